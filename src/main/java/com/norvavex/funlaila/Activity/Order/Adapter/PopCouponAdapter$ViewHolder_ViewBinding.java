/*
 * Looks up the coupon name text and the selector view of a coupon row by id and stores them in the
 * holder. unbind clears both fields, and a second unbind throws because the target is already
 * null.
 */
package com.norvavex.funlaila.Activity.Order.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

public class PopCouponAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PopCouponAdapter.ViewHolder target;

    @UiThread
    public PopCouponAdapter$ViewHolder_ViewBinding(PopCouponAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
        target.tv_selector = Utils.findRequiredViewAsType(source, R.id.tv_selector, "field 'tv_selector'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopCouponAdapter.ViewHolder target = this.target;
        // A cleared target means this binding was already undone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_coupon = null;
        target.tv_selector = null;
    }
}
