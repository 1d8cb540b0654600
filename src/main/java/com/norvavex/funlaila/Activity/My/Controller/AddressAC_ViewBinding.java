/*
 * Binds AddressAC's two views, the title and the list, and its two click targets, back and add.
 * Both click targets forward to onViewClicked, which tells them apart by id. unbind clears
 * everything and may run only once.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

/**
 * Binds AddressAC's fields and click handlers, and clears them in unbind().
 */
public class AddressAC_ViewBinding implements Unbinder {
  private AddressAC target;

  private View flBackView;
  private View tvAddAddressView;

  /**
   * Uses the window's decor view as root, so the layout must already be set.
   */
  @UiThread
  public AddressAC_ViewBinding(AddressAC target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressAC_ViewBinding(final AddressAC target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Both click targets are bound only to the method, so AddressAC has no field for them; only
    // this class keeps them, so that unbind can detach the listeners.
    view = Utils.findRequiredView(source, R.id.FL_Back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_address, "method 'onViewClicked'");
    tvAddAddressView = view;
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
    AddressAC target = this.target;
    // A second call throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;

    // Removing the listeners drops their hold on AddressAC.
    flBackView.setOnClickListener(null);
    flBackView = null;
    tvAddAddressView.setOnClickListener(null);
    tvAddAddressView = null;
  }
}
