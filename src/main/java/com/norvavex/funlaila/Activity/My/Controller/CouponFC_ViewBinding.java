/*
 * Butter Knife binding for CouponFC: the constructor finds xRecyclerview under the fragment's root
 * view, which throws if it is missing, and unbind clears the field; a second unbind throws because
 * the target reference is already null.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CouponFC_ViewBinding implements Unbinder {
  private CouponFC target;

  @UiThread
  public CouponFC_ViewBinding(CouponFC target, View source) {
    this.target = target;

    target.xRecyclerview = Utils.findRequiredViewAsType(source, R.id.xRecyclerview, "field 'xRecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerview = null;
  }
}
