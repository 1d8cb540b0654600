/*
 * Connects GoogleMapActivity's layout to its fields and its click handler. The constructor looks
 * up each view by id and stores it in the activity's field. It also gives tv_cancel, lv_address
 * and FL_Back a debouncing listener that forwards to onViewClicked. unbind reverses all of this by
 * nulling the fields and removing the listeners.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

public class GoogleMapActivity_ViewBinding implements Unbinder {
  private GoogleMapActivity target;

  /**
   * Held only so unbind can remove these views' click listeners.
   */
  private View tvCancelView;
  private View lvAddressView;
  private View flBackView;

  @UiThread
  public GoogleMapActivity_ViewBinding(GoogleMapActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set; otherwise
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleMapActivity_ViewBinding(final GoogleMapActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInputAddress = Utils.findRequiredViewAsType(source, R.id.et_input_address, "field 'etInputAddress'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVicinity = Utils.findRequiredViewAsType(source, R.id.tv_vicinity, "field 'tvVicinity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_address, "field 'lv_address' and method 'onViewClicked'");
    target.lv_address = Utils.castView(view, R.id.lv_address, "field 'lv_address'", LinearLayout.class);
    lvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // FL_Back has no field in the activity, only this click hookup.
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
    GoogleMapActivity target = this.target;
    // A second unbind throws instead of passing silently, and target is cleared before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etInputAddress = null;
    target.recyclerView = null;
    target.tvName = null;
    target.tv_cancel = null;
    target.tvVicinity = null;
    target.lv_address = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    lvAddressView.setOnClickListener(null);
    lvAddressView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
