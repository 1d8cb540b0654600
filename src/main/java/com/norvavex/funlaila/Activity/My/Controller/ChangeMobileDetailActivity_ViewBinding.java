/*
 * Butter Knife binding for ChangeMobileDetailActivity. The constructor looks up each annotated
 * view by id under the source view, casts it and assigns it to the activity's field. It routes
 * clicks on tv_code, FL_Back and tv_change_mobile to onViewClicked through debouncing listeners.
 * unbind clears those fields, detaches the listeners and drops the activity reference, so a
 * binding can be cleared only once.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

public class ChangeMobileDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private ChangeMobileDetailActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View tvCodeView;

  private View flBackView;

  private View tvChangeMobileView;

  @UiThread
  public ChangeMobileDetailActivity_ViewBinding(ChangeMobileDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMobileDetailActivity_ViewBinding(final ChangeMobileDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
    target.actionSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_qh, "field 'actionSpinner'", AppCompatSpinner.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    // tv_code is both a bound field and a click source, so it is found once, cast for the field
    // and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // The debouncing listener ignores further clicks that come right after one it has just
    // handled, which stops double taps from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.FL_Back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_mobile, "method 'onViewClicked'");
    tvChangeMobileView = view;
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
    ChangeMobileDetailActivity target = this.target;
    // A second unbind reaches this throw because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDetails = null;
    target.actionSpinner = null;
    target.etMobile = null;
    target.etYzm = null;
    target.tvCode = null;

    // Listeners are removed before the references are dropped so the views no longer point back at
    // the activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    tvChangeMobileView.setOnClickListener(null);
    tvChangeMobileView = null;
  }
}
