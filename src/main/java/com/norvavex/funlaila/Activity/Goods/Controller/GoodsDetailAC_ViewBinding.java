/*
 * Binds GoodsDetailAC's annotated fields to views in its layout and routes clicks to its
 * onViewClicked. The constructor looks up each id under a root view, checks the view's type and
 * assigns the activity field. The five clickable views also get a listener that forwards to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and it may run only
 * once per binding.
 */
package com.norvavex.funlaila.Activity.Goods.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

/**
 * Implements butterknife's Unbinder. The activity's bound fields cannot be private, because this
 * class writes them directly.
 */
public class GoodsDetailAC_ViewBinding implements Unbinder {
  private GoodsDetailAC target;

  /**
   * Kept only so that unbind can remove the click listeners from these views.
   */
  private View ivReduceView;
  private View ivIncreaseView;
  private View confirmBtnView;
  private View ivCarView;
  private View flBackView;

  @UiThread
  public GoodsDetailAC_ViewBinding(GoodsDetailAC target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailAC_ViewBinding(final GoodsDetailAC target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the description string, when the id is missing or the
    // view has a different type.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNoGoods = Utils.findRequiredViewAsType(source, R.id.tv_no_goods, "field 'tvNoGoods'", TextView.class);
    // A clickable view is fetched once, cast for the field, remembered for unbind, and then given
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    ivReduceView = view;
    // DebouncingOnClickListener drops further clicks on any view using it until a reset posted to
    // the main thread runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_increase, "field 'ivIncrease' and method 'onViewClicked'");
    target.ivIncrease = Utils.castView(view, R.id.iv_increase, "field 'ivIncrease'", ImageView.class);
    ivIncreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvChoose = Utils.findRequiredViewAsType(source, R.id.lv_choose, "field 'lvChoose'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car, "field 'ivCar' and method 'onViewClicked'");
    target.ivCar = Utils.castView(view, R.id.iv_car, "field 'ivCar'", ImageView.class);
    ivCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'carNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.FL_Back, "field 'FLBack' and method 'onViewClicked'");
    target.FLBack = Utils.castView(view, R.id.FL_Back, "field 'FLBack'", FrameLayout.class);
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailAC target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this object no longer references the activity.
    this.target = null;

    target.relativeLayout = null;
    target.ivImg = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvNoGoods = null;
    target.ivReduce = null;
    target.tvNum = null;
    target.ivIncrease = null;
    target.lvChoose = null;
    target.tvContent = null;
    target.tvAllPrice = null;
    target.confirmBtn = null;
    target.ivCar = null;
    target.carNum = null;
    target.FLBack = null;
    target.tvTitle = null;

    // Removing the listeners stops the views from holding the anonymous listener classes, which
    // reference the old target.
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    ivIncreaseView.setOnClickListener(null);
    ivIncreaseView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    ivCarView.setOnClickListener(null);
    ivCarView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
