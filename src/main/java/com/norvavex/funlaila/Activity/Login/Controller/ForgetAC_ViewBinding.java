/*
 * Wires ForgetAC's annotated fields and click handler to views found under a source view. The
 * constructor looks up each required view and assigns it to the activity's field. It attaches
 * debouncing click listeners to the code, commit and back views, and all three call onViewClicked.
 * It keeps those three views so that unbind can detach their listeners after clearing every field.
 */
package com.norvavex.funlaila.Activity.Login.Controller;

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

public class ForgetAC_ViewBinding implements Unbinder {
  private ForgetAC target;

  private View tvCodeView;

  private View tvCommitView;

  /**
   * The back view has no activity field, so this is its only reference and is kept so unbind can
   * remove its listener.
   */
  private View flBackView;

  @UiThread
  public ForgetAC_ViewBinding(ForgetAC target) {
    // Uses the window's decor view as the search root, so every id must be in the content the
    // activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetAC_ViewBinding(final ForgetAC target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.actionSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_qh, "field 'actionSpinner'", AppCompatSpinner.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    // A single lookup serves both the field and the listener, because tv_code is bound as a field
    // and is also a click target.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetAC target = this.target;
    // A second unbind fails fast instead of clearing the fields again; target is nulled first so
    // any later call sees the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.actionSpinner = null;
    target.etMobile = null;
    target.tvCode = null;
    target.etCode = null;
    target.etPassword = null;
    target.etPassword2 = null;
    target.tvCommit = null;

    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
