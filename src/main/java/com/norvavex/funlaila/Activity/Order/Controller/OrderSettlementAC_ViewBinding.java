/*
 * Connects OrderSettlementAC to its layout. It looks up each annotated view by id in a root view,
 * stores it in the activity's field, and wires the four clickable views to onViewClicked. unbind
 * reverses this: it nulls the fields and removes the listeners, and it can run only once per
 * binding.
 */
package com.norvavex.funlaila.Activity.Order.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

public class OrderSettlementAC_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private OrderSettlementAC target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View lvCouponView;

  private View flBackView;

  private View lvAddressView;

  private View tvCommitView;

  @UiThread
  public OrderSettlementAC_ViewBinding(OrderSettlementAC target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSettlementAC_ViewBinding(final OrderSettlementAC target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvAllmoney = Utils.findRequiredViewAsType(source, R.id.tv_allmoney, "field 'tvAllmoney'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvPaymoney = Utils.findRequiredViewAsType(source, R.id.tv_paymoney, "field 'tvPaymoney'", TextView.class);
    target.lvSalemoney = Utils.findRequiredViewAsType(source, R.id.lv_sale_money, "field 'lvSalemoney'", LinearLayout.class);
    target.tvSalemoney = Utils.findRequiredViewAsType(source, R.id.tv_sale_money, "field 'tvSalemoney'", TextView.class);
    target.tv_qsj = Utils.findRequiredViewAsType(source, R.id.tv_qsj, "field 'tv_qsj'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_allNum = Utils.findRequiredViewAsType(source, R.id.tv_allNum, "field 'tv_allNum'", TextView.class);
    // lv_coupon is both a field and a click target, so it is found once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.lv_coupon, "field 'lv_coupon' and method 'onViewClicked'");
    target.lv_coupon = Utils.castView(view, R.id.lv_coupon, "field 'lv_coupon'", LinearLayout.class);
    lvCouponView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not open two popups or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.FL_Back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_address, "method 'onViewClicked'");
    lvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSettlementAC target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAddress = null;
    target.tvUser = null;
    target.recyclerView = null;
    target.tvAllmoney = null;
    target.tvCoupon = null;
    target.tvPaymoney = null;
    target.lvSalemoney = null;
    target.tvSalemoney = null;
    target.tv_qsj = null;
    target.et_remark = null;
    target.tv_allNum = null;
    target.lv_coupon = null;
    target.iv_right = null;

    // Removing the listeners drops their references to the activity.
    lvCouponView.setOnClickListener(null);
    lvCouponView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    lvAddressView.setOnClickListener(null);
    lvAddressView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
