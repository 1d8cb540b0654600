/*
 * Assigns CouponPopup's three bound view fields by looking up each id in a source view, and clears
 * them again on unbind. The one-argument constructor uses the popup itself as the source, since
 * CouponPopup is a View. A missing or mistyped view fails the lookup. unbind may run only once: a
 * second call throws IllegalStateException because target is already null.
 */
package com.norvavex.funlaila.Utils.Xpopup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

public class CouponPopup_ViewBinding implements Unbinder {
  private CouponPopup target;

  @UiThread
  public CouponPopup_ViewBinding(CouponPopup target) {
    this(target, target);
  }

  @UiThread
  public CouponPopup_ViewBinding(CouponPopup target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    target.add_address = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'add_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_header = null;
    target.add_address = null;
  }
}
