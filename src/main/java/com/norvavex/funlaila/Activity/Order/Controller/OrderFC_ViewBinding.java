/*
 * ButterKnife binding for OrderFC. The constructor looks up each of the five views by id in the
 * inflated layout and assigns them to the fragment's fields, and unbind sets those fields back to
 * null.
 */
package com.norvavex.funlaila.Activity.Order.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

public class OrderFC_ViewBinding implements Unbinder {
  private OrderFC target;

  @UiThread
  public OrderFC_ViewBinding(OrderFC target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.orderRv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'orderRv'", RecyclerView.class);
    target.orderOldRv = Utils.findRequiredViewAsType(source, R.id.order_old_rv, "field 'orderOldRv'", RecyclerView.class);
    target.lvNoOrder = Utils.findRequiredViewAsType(source, R.id.lv_no_order, "field 'lvNoOrder'", LinearLayout.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", LinearLayout.class);
    target.lvOldOrder = Utils.findRequiredViewAsType(source, R.id.lv_old_order, "field 'lvOldOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFC target = this.target;
    // The target is nulled right after this check, so a second unbind call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRv = null;
    target.orderOldRv = null;
    target.lvNoOrder = null;
    target.lvOrder = null;
    target.lvOldOrder = null;
  }
}
