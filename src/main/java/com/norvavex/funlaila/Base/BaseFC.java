/*
 * Shared base for the app's fragments. onCreateView asks the subclass for its layout through
 * initFragmentLayout and keeps it as the root view. onViewCreated then binds ButterKnife fields
 * against that same view. A loading dialog built on the host activity backs showDialog and
 * dismissDialog, and the toast and empty-view helpers mirror those of the activity base.
 */
package com.norvavex.funlaila.Base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvavex.funlaila.Utils.LoadingDialog;
import com.norvavex.funlaila.Utils.XToast;

@SuppressWarnings("WeakerAccess")
public abstract class BaseFC extends Fragment {

    private LoadingDialog dialog;

    /**
     * Holds the view last returned by initFragmentLayout.
     */
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, against the view onCreateView returned, once the fragment has that
        // view.
        ButterKnife.bind(this, view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass inflates and returns its layout, and the same view arrives later in
        // onViewCreated for binding.
        rootView = initFragmentLayout(inflater);
        return rootView;
    }

    /**
     * If this returns null, the framework skips onViewCreated, so ButterKnife fields stay unbound.
     */
    protected abstract View initFragmentLayout(LayoutInflater inflater);

    /**
     * 显示dialog
     */
    @SuppressWarnings("All")
    public void showDialog(String msg) {
        showDzDialog(msg);
    }

    protected void showDzDialog(String msg) {
        // Call only while the fragment is attached, since getActivity() returns null otherwise.
        if (getActivity().isFinishing())
            return;

        // The dialog uses the host activity; a call creates and shows a new one unless one is
        // still showing, and later calls are ignored while it shows.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new LoadingDialog.Builder(getActivity())
                    .setMessage(msg)
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .create();

            dialog.show();
        }
    }

    @SuppressWarnings("All")
    public void dismissDialog() {
        dismissDzDialog();
    }

    protected void dismissDzDialog() {
        // Same attachment rule as showDzDialog; while the host is finishing, the dialog is left
        // for onDestroyView to dismiss.
        if (getActivity().isFinishing())
            return;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * 显示提示语句
     */
    public void showMessage(Activity activity, String msg) {
        // Passes the host activity's Application to XToast rather than the activity itself.
        XToast.show(activity.getApplication(), msg);
    }


    public void showOffLineEmptyView(TextView textView, ImageView imageView) {
        textView.setText("服务出错,点击重试");
    }

    public void showNoDataEmptyView(TextView textView, ImageView imageView) {
        textView.setText("暂无数据,点击重试");
    }

    /**
     * 请求数据接口
     */
    @SuppressWarnings("All")
    public void httpData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tied to the view's lifetime: the dialog is dismissed when the view goes away, also while
        // the host activity finishes, which dismissDzDialog skips.
        if (dialog != null)
            dialog.dismiss();
    }
}
