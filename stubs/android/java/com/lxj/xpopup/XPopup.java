// Stand-in for the XPopup library: the builder that shows custom and loading popups.
package com.lxj.xpopup;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * XPopup.get(context) starts a popup for that context; show() shows it and makes it the context's
 * current popup, which XPopup.get(context).dismiss() closes.
 */
public class XPopup {

    private static final Map<Context, WeakReference<BasePopupView>> current = new WeakHashMap<>();

    private final Context context;
    private BasePopupView popupView;
    private XPopupCallback callback;

    private XPopup(Context context) {
        this.context = context;
    }

    public static XPopup get(Context context) {
        return new XPopup(context);
    }

    public XPopup asCustom(BasePopupView popupView) {
        this.popupView = popupView;
        return this;
    }

    public XPopup asLoading() {
        this.popupView = new LoadingPopupView(context);
        return this;
    }

    public XPopup setPopupCallback(XPopupCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        if (popupView == null) return;
        current.put(context, new WeakReference<>(popupView));
        popupView.show(callback);
    }

    /** Dismisses the current popup of the context; nothing happens when none is showing. */
    public void dismiss() {
        WeakReference<BasePopupView> ref = current.remove(context);
        if (ref != null && ref.get() != null) ref.get().dismiss();
    }

    /** The loading popup: a plain progress spinner. */
    private static class LoadingPopupView extends CenterPopupView {

        LoadingPopupView(Context context) {
            super(context);
        }

        @Override
        protected void initPopupContent() {
            int pad = (int) (24 * getResources().getDisplayMetrics().density);
            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setPadding(pad, pad, pad, pad);
            addView(progressBar, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
