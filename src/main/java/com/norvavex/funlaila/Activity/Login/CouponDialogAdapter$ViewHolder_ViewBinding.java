/*
 * Binds the coupon row holder's three text fields to views found under the row's item view, and
 * unbind clears them.
 */
package com.norvavex.funlaila.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

public class CouponDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponDialogAdapter.ViewHolder target;

  @UiThread
  public CouponDialogAdapter$ViewHolder_ViewBinding(CouponDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing tv_money, tv_content or tv_coname fails at
    // bind time rather than later.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvConame = Utils.findRequiredViewAsType(source, R.id.tv_coname, "field 'tvConame'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDialogAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvContent = null;
    target.tvConame = null;
  }
}
