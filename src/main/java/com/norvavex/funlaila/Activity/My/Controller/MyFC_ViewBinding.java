/*
 * Connects MyFC to its inflated layout for ButterKnife: the constructor looks up each view by id,
 * stores it in the fragment's fields and attaches click listeners, and unbind undoes all of this.
 * Clickable views are also kept in private fields here, because unbind has to remove their
 * listeners after the fragment's own fields are nulled. A missing id or a view of the wrong type
 * makes construction fail, and unbind may run only once.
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

public class MyFC_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is how a second unbind call is detected.
   */
  private MyFC target;

  /**
   * Kept so that unbind can detach each listener. lvLanguageView has no matching field in the
   * fragment at all.
   */
  private View tvMobileView;
  private View lvPersonView;
  private View lvAddressView;
  private View lvCardView;
  private View lvServerView;
  private View tvLoginView;
  private View lvLoginView;
  private View lvLanguageView;

  /**
   * Touches views, so it runs on the UI thread. It takes the root view supplied by the fragment,
   * since a fragment has no window of its own.
   */
  @UiThread
  public MyFC_ViewBinding(MyFC target, View source) {
    this.target = target;

    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    View view;
    // The description text appears only in the error thrown when the layout lacks this id, naming
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    tvMobileView = view;
    // Each listener forwards to the single onViewClicked, which tells the rows apart by view id.
    // The debouncing base class drops a rapid second click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_person, "field 'lvPerson' and method 'onViewClicked'");
    target.lvPerson = Utils.castView(view, R.id.lv_person, "field 'lvPerson'", LinearLayout.class);
    lvPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_address, "field 'lvAddress' and method 'onViewClicked'");
    target.lvAddress = Utils.castView(view, R.id.lv_address, "field 'lvAddress'", LinearLayout.class);
    lvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_card, "field 'lvCard' and method 'onViewClicked'");
    target.lvCard = Utils.castView(view, R.id.lv_card, "field 'lvCard'", LinearLayout.class);
    lvCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_server, "field 'lvServer' and method 'onViewClicked'");
    target.lvServer = Utils.castView(view, R.id.lv_server, "field 'lvServer'", LinearLayout.class);
    lvServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_login, "field 'lvLogin' and method 'onViewClicked'");
    target.lvLogin = Utils.castView(view, R.id.lv_login, "field 'lvLogin'", LinearLayout.class);
    lvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lvContent and tvLanguage are only read or written by the fragment, so they get no listener.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", LinearLayout.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    // This row is looked up only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.lv_language, "method 'onViewClicked'");
    lvLanguageView = view;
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
    MyFC target = this.target;
    // Guards against unbinding twice, which would otherwise reach the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means fragment code that runs after onDestroyView sees null rather than
    // detached views.
    target.ivUser = null;
    target.tvUserName = null;
    target.tvMobile = null;
    target.lvPerson = null;
    target.lvAddress = null;
    target.lvCard = null;
    target.lvServer = null;
    target.tvLogin = null;
    target.lvLogin = null;
    target.lvContent = null;
    target.tvLanguage = null;

    // Removing the listeners stops late clicks from calling into a fragment whose views are gone.
    tvMobileView.setOnClickListener(null);
    tvMobileView = null;
    lvPersonView.setOnClickListener(null);
    lvPersonView = null;
    lvAddressView.setOnClickListener(null);
    lvAddressView = null;
    lvCardView.setOnClickListener(null);
    lvCardView = null;
    lvServerView.setOnClickListener(null);
    lvServerView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    lvLoginView.setOnClickListener(null);
    lvLoginView = null;
    lvLanguageView.setOnClickListener(null);
    lvLanguageView = null;
  }
}
