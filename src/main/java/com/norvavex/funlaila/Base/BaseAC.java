/*
 * Shared base for the app's activities. onCreate runs the subclass's initView, binds views with
 * ButterKnife, hands the activity to ActivityUtil, and registers a receiver for connectivity
 * broadcasts, which onDestroy unregisters. onResume and onPause report to the MobclickAgent
 * analytics. One LoadingDialog field backs showDialog and dismissDialog, and the toast and
 * empty-view helpers give subclasses a common way to report errors.
 */
package com.norvavex.funlaila.Base;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvavex.funlaila.Utils.ActivityUtil;
import com.norvavex.funlaila.Utils.LoadingDialog;
import com.norvavex.funlaila.Utils.NetReceiver;
import com.norvavex.funlaila.Utils.XToast;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("WeakerAccess")
public abstract class BaseAC extends AppCompatActivity {

    private LoadingDialog dialog;

    /**
     * Set to this activity in onCreate; null before then.
     */
    private BaseAC context;

    /**
     * Registered for CONNECTIVITY_ACTION in checkNetState and unregistered in onDestroy.
     */
    NetReceiver mReceiver = new NetReceiver();

    IntentFilter mFilter = new IntentFilter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before ButterKnife.bind, so the views it puts on screen exist when the
        // bound fields are looked up.
        initView();
        ButterKnife.bind(this);
        // Hands this activity to ActivityUtil's shared instance.
        ActivityUtil.getInstance().addActivity(this);
        context = this;
        setTitleBar();
        checkNetState();
        //统计场景集成
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Called from onCreate before views are bound; a subclass sets its content view here and
     * cannot rely on ButterKnife fields yet.
     */
    protected abstract void initView();

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so analytics sees when the activity enters
        // and leaves the foreground.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 监听网络变化
     */
    private void checkNetState() {

        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // The receiver stays registered until onDestroy; unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so this call must run
        // first.
        this.registerReceiver(mReceiver, mFilter);

    }

    private void setTitleBar() {


    }

    /**
     * 显示提示语句
     */
    public void showMessage(Activity activity, String msg) {

        // Passes the activity's Application to XToast rather than the activity itself.
        XToast.show(activity.getApplication(), msg);

    }

    /**
     * 显示dialog
     */
    @SuppressWarnings("All")
    public void showDialog(String msg) {

        showDzDialog(msg);
    }

    protected void showDzDialog(String msg) {

        if (isFinishing())
            return;

        // A call builds and shows a new dialog unless one is still showing; while it shows, later
        // calls do nothing and keep its message.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new LoadingDialog.Builder(this)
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


    protected void dismissDzDialog() {

        if (isFinishing())
            return;

        // The isShowing check keeps a dialog that was already dismissed or cancelled from being
        // dismissed again.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Not through dismissDzDialog, which skips a finishing activity.
        if (dialog != null)
            dialog.dismiss();
        // Pairs with the registerReceiver call that checkNetState makes during onCreate.
        unregisterReceiver(mReceiver);
    }
}
