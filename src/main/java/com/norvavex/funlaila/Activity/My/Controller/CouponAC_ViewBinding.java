/*
 * Butter Knife binding for CouponAC. The constructor finds each annotated view under the source
 * view, assigns it to the activity's fields and attaches debouncing click listeners to the three
 * tab rows and the back button. The back button is claimed by both onViewClicked methods, so its
 * single listener calls both. unbind clears the fields and listeners and drops the activity, and
 * it may run only once.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

/**
 * target is non-null from construction until the first unbind.
 */
public class CouponAC_ViewBinding implements Unbinder {
  private CouponAC target;

  /**
   * Each clickable view is kept here only so that unbind can detach its listener.
   */
  private View lvWsyView;

  private View lvYsyView;

  private View lvYgqView;

  private View flBackView;

  @UiThread
  public CouponAC_ViewBinding(CouponAC target) {
    // Searches from the decor view, so the ids can sit anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponAC_ViewBinding(final CouponAC target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes findRequiredViewAsType throw, naming the field in the
    // quoted text.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWsy = Utils.findRequiredViewAsType(source, R.id.tv_wsy, "field 'tvWsy'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    // Each tab row is found once, cast into its field and kept for listener removal, then wired to
    // onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.lv_wsy, "field 'lvWsy' and method 'onViewClicked'");
    target.lvWsy = Utils.castView(view, R.id.lv_wsy, "field 'lvWsy'", LinearLayout.class);
    lvWsyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYsy = Utils.findRequiredViewAsType(source, R.id.tv_ysy, "field 'tvYsy'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_ysy, "field 'lvYsy' and method 'onViewClicked'");
    target.lvYsy = Utils.castView(view, R.id.lv_ysy, "field 'lvYsy'", LinearLayout.class);
    lvYsyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYgq = Utils.findRequiredViewAsType(source, R.id.tv_ygq, "field 'tvYgq'", TextView.class);
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_ygq, "field 'lvYgq' and method 'onViewClicked'");
    target.lvYgq = Utils.castView(view, R.id.lv_ygq, "field 'lvYgq'", LinearLayout.class);
    lvYgqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // FL_Back has no field, only the two handler methods, so the view is kept solely for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.FL_Back, "method 'onViewClicked' and method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument handler first, which closes the activity, then the View handler,
        // which has no case for FL_Back and does nothing.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAC target = this.target;
    // A repeated unbind throws because target became null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.tvTitle = null;
    target.tvWsy = null;
    target.tvLine1 = null;
    target.lvWsy = null;
    target.tvYsy = null;
    target.tvLine2 = null;
    target.lvYsy = null;
    target.tvYgq = null;
    target.tvLine3 = null;
    target.lvYgq = null;

    // Listeners are detached before their references are dropped so the views no longer call into
    // the activity.
    lvWsyView.setOnClickListener(null);
    lvWsyView = null;
    lvYsyView.setOnClickListener(null);
    lvYsyView = null;
    lvYgqView.setOnClickListener(null);
    lvYgqView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
