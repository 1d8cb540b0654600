/*
 * Connects PersonAC to its layout for ButterKnife: the constructor stores views from the
 * activity's window in the activity's fields and sends clicks on four of them to onViewClicked.
 * unbind clears those fields and listeners. The clickable views are also kept here so their
 * listeners can be removed. A missing id or a wrong view type makes construction fail, and a
 * second unbind throws.
 */
package com.norvavex.funlaila.Activity.My.Controller;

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

public class PersonAC_ViewBinding implements Unbinder {
  private PersonAC target;

  private View lvImgView;
  private View lvNickView;
  private View lvPhoneView;
  private View flBackView;

  /**
   * An activity binds against its window's decor view, which holds everything set by
   * setContentView, so the content has to be set before this runs.
   */
  @UiThread
  public PersonAC_ViewBinding(PersonAC target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonAC_ViewBinding(PersonAC target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    View view;
    // The text names the field and method in the exception thrown when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.lv_img, "field 'lvImg' and method 'onViewClicked'");
    target.lvImg = Utils.castView(view, R.id.lv_img, "field 'lvImg'", LinearLayout.class);
    lvImgView = view;
    // Every listener forwards to the one onViewClicked, which dispatches on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_nick, "field 'lvNick' and method 'onViewClicked'");
    target.lvNick = Utils.castView(view, R.id.lv_nick, "field 'lvNick'", LinearLayout.class);
    lvNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_phone, "field 'lvPhone' and method 'onViewClicked'");
    target.lvPhone = Utils.castView(view, R.id.lv_phone, "field 'lvPhone'", LinearLayout.class);
    lvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // FL_Back has no field in PersonAC; it is looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.FL_Back, "method 'onViewClicked'");
    flBackView = view;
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
    PersonAC target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.lvImg = null;
    target.tvNick = null;
    target.lvNick = null;
    target.tvPhone = null;
    target.lvPhone = null;
    target.tvTitle = null;

    // Detaching the listeners keeps late clicks from reaching the activity after its fields are
    // nulled.
    lvImgView.setOnClickListener(null);
    lvImgView = null;
    lvNickView.setOnClickListener(null);
    lvNickView = null;
    lvPhoneView.setOnClickListener(null);
    lvPhoneView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
