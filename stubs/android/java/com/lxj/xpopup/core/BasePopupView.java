// Stand-in for the XPopup library: the base popup view, shown in an android.app.Dialog.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * A popup is a view holding the layout of getImplLayoutId(). On the first show the layout is
 * inflated into it, then initPopupContent() runs, then it is shown in a dialog window.
 */
public class BasePopupView extends FrameLayout {

    private Dialog dialog;
    private XPopupCallback callback;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    /** Layout inflated into the popup; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the layout is inflated and before the popup first shows. */
    protected void initPopupContent() {
    }

    /** Largest width in pixels; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Popups here show without animation. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** true to show at the bottom over the full width, false to show centred. */
    boolean atBottom() {
        return false;
    }

    /** Shows the popup; callback (may be null) is told of show and dismiss. */
    public void show(XPopupCallback callback) {
        this.callback = callback;
        if (dialog == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            initPopupContent();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Bottom popups span the width; others are as wide as their layout asks (match_parent
            // fills up to getMaxWidth()).
            View content = getChildAt(0);
            int width = atBottom() || content == null || content.getLayoutParams().width == LayoutParams.MATCH_PARENT
                    ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
            dialog.setContentView(this, new LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            window.setGravity(atBottom() ? Gravity.BOTTOM : Gravity.CENTER);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    if (BasePopupView.this.callback != null) BasePopupView.this.callback.onShow();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (BasePopupView.this.callback != null) BasePopupView.this.callback.onDismiss();
                }
            });
        }
        dialog.show();
    }

    /** Closes the popup; does nothing if it is not showing or its activity is gone. */
    public void dismiss() {
        if (dialog == null || !dialog.isShowing()) return;
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) return;
        dialog.dismiss();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, getMaxWidth()), limit(heightMeasureSpec, getMaxHeight()));
    }

    private static int limit(int spec, int max) {
        if (max <= 0) return spec;
        int mode = MeasureSpec.getMode(spec);
        if (mode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        return MeasureSpec.makeMeasureSpec(Math.min(max, MeasureSpec.getSize(spec)), mode);
    }
}
