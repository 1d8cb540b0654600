/*
 * Wires LoginAC's views and click handlers through ButterKnife's Utils helpers, then clears them
 * again. The constructor looks up every view by id in the given root. It stores the views on the
 * activity's fields and gives each clickable one a listener that forwards the clicked View to
 * onViewClicked, so that method must tell the six views apart by id. Each clickable view is also
 * kept in a private field of this class, because unbind needs it to detach the listener. unbind
 * may run only once; a second call throws.
 */
package com.norvavex.funlaila.Activity.Login.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

/**
 * Binds LoginAC's views and routes clicks on tv_message, tv_code, tv_login, lv_facebook,
 * tv_forget and FL_Back to onViewClicked.
 */
public class LoginAC_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; a null here marks the bindings as already cleared.
   */
  private LoginAC target;

  /**
   * Only the six clickable views are kept here, because their listeners must be detached in
   * unbind; views without listeners need no entry.
   */
  private View tvMessageView;

  private View tvCodeView;

  private View tvLoginView;

  private View lvFacebookView;

  private View tvForgetView;

  private View flBackView;

  @UiThread
  public LoginAC_ViewBinding(LoginAC target) {
    // Searches the activity's whole window, so the layout must already be set, or every required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAC_ViewBinding(final LoginAC target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a TextView, so a changed
    // layout fails at bind time rather than later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tv_message' and method 'onViewClicked'");
    target.tv_message = Utils.castView(view, R.id.tv_message, "field 'tv_message'", TextView.class);
    tvMessageView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from its id, spinner_qh; the activity reads it as actionSpinner.
    target.actionSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_qh, "field 'actionSpinner'", AppCompatSpinner.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_facebook, "field 'lv_facebook' and method 'onViewClicked'");
    target.lv_facebook = Utils.castView(view, R.id.lv_facebook, "field 'lv_facebook'", LinearLayout.class);
    lvFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // FL_Back is bound only to the click method, so the activity gets no field for it and unbind
    // clears only its listener.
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
    LoginAC target = this.target;
    // Guards against a second unbind, which would otherwise find the private view fields already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_message = null;
    target.actionSpinner = null;
    target.etMobile = null;
    target.tv_code = null;
    target.et_yzm = null;
    target.tvLogin = null;
    target.lv_facebook = null;
    target.tvForget = null;

    // Detaching each listener drops the listener's hold on the activity, so the views no longer
    // keep it reachable.
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    lvFacebookView.setOnClickListener(null);
    lvFacebookView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
