/*
 * Binds the views of a GoodsFC layout into the fragment's fields, sends clicks on three of them to
 * its onViewClicked, and clears all of it again on unbind. The constructor looks up each id as
 * required and casts it to the field's type. It keeps the three clickable views in its own fields
 * so that unbind can later remove their listeners. unbind may run only once, because a second call
 * finds target already null and throws IllegalStateException.
 */
package com.norvavex.funlaila.Activity.Goods.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.IconImageView;

public class GoodsFC_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private GoodsFC target;

  /**
   * This field and the next two hold the clickable views only so that unbind can remove their
   * click listeners.
   */
  private View lvFoodView;

  private View lvNightView;

  private View ivCarView;

  @UiThread
  public GoodsFC_ViewBinding(final GoodsFC target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.icon_user = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'icon_user'", IconImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextView.class);
    target.tvNight = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'tvNight'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    // The view is looked up once, then both cast into the field and given a listener, so the field
    // and the click target are the same view.
    view = Utils.findRequiredView(source, R.id.lv_food, "field 'lvFood' and method 'onViewClicked'");
    target.lvFood = Utils.castView(view, R.id.lv_food, "field 'lvFood'", LinearLayout.class);
    lvFoodView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three views share one handler, which receives the clicked view.
        target.onViewClicked(clicked);
      }
    });
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_night, "field 'lvNight' and method 'onViewClicked'");
    target.lvNight = Utils.castView(view, R.id.lv_night, "field 'lvNight'", LinearLayout.class);
    lvNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lvDinner = Utils.findRequiredViewAsType(source, R.id.lv_dinner, "field 'lvDinner'", LinearLayout.class);
    target.tvDinner = Utils.findRequiredViewAsType(source, R.id.tv_dinner, "field 'tvDinner'", TextView.class);
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", TextView.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_car, "field 'iv_car' and method 'onViewClicked'");
    // castView throws if the view under this id is not a LinearLayout.
    target.iv_car = Utils.castView(view, R.id.iv_car, "field 'iv_car'", LinearLayout.class);
    ivCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.carNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'carNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsFC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.icon_user = null;
    target.tvNotice = null;
    target.tvFood = null;
    target.tvNight = null;
    target.tvLine1 = null;
    target.lvFood = null;
    target.tvLine2 = null;
    target.lvNight = null;
    target.lvDinner = null;
    target.tvDinner = null;
    target.tvLine3 = null;
    target.linearLayout3 = null;
    target.iv_car = null;
    target.carNum = null;

    // Removing the listeners drops their reference to the fragment, so views that outlive the
    // binding do not keep it reachable.
    lvFoodView.setOnClickListener(null);
    lvFoodView = null;
    lvNightView.setOnClickListener(null);
    lvNightView = null;
    ivCarView.setOnClickListener(null);
    ivCarView = null;
  }
}
