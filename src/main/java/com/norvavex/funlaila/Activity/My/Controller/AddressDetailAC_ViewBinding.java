/*
 * Binds AddressDetailAC's title, two input fields, address and street labels, and delete button,
 * plus four click targets. Each click target forwards to onViewClicked, which switches on the view
 * id. The delete button is both a field and a click target; the other three click targets have no
 * field. unbind detaches every listener, nulls the fields, and may run only once.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

/**
 * Binds AddressDetailAC's fields and click handlers, and clears them in unbind().
 */
public class AddressDetailAC_ViewBinding implements Unbinder {
  private AddressDetailAC target;

  private View tvDeleteView;
  private View flBackView;
  private View lvMapView;
  private View tvSaveView;

  @UiThread
  public AddressDetailAC_ViewBinding(AddressDetailAC target) {
    // Looks the views up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressDetailAC_ViewBinding(final AddressDetailAC target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has the wrong view type, so a layout change fails
    // as soon as the bindings are made.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStreet = Utils.findRequiredViewAsType(source, R.id.tv_street, "field 'tvStreet'", TextView.class);
    // One lookup serves both uses: tvDelete is stored for the activity, which hides it in add
    // mode, and it also gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, map and save are bound only to the method, so they are kept only in this class, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.FL_Back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_map, "method 'onViewClicked'");
    lvMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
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
    AddressDetailAC target = this.target;
    // Nulling target first makes a second unbind throw instead of running on views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etName = null;
    target.etMobile = null;
    target.tvAddress = null;
    target.tvStreet = null;
    target.tvDelete = null;

    // Detaching the listeners drops their hold on AddressDetailAC once the screen is gone.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    lvMapView.setOnClickListener(null);
    lvMapView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
