/*
 * Ties MainActivity's bound view fields to views found by id and clears them again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one looks up
 * each id in the given root, requiring a view of the declared class. unbind nulls every field and
 * may run only once; a second call throws IllegalStateException.
 */
package com.norvavex.funlaila.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not of the given class; the quoted field name goes
    // into that error message.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.ivBottomTab1 = Utils.findRequiredViewAsType(source, R.id.ivBottomTab1, "field 'ivBottomTab1'", ImageView.class);
    target.tvBottomTab1 = Utils.findRequiredViewAsType(source, R.id.tvBottomTab1, "field 'tvBottomTab1'", TextView.class);
    target.llBottomTab1 = Utils.findRequiredViewAsType(source, R.id.llBottomTab1, "field 'llBottomTab1'", LinearLayout.class);
    target.ivBottomTab2 = Utils.findRequiredViewAsType(source, R.id.ivBottomTab2, "field 'ivBottomTab2'", ImageView.class);
    target.tvBottomTab2 = Utils.findRequiredViewAsType(source, R.id.tvBottomTab2, "field 'tvBottomTab2'", TextView.class);
    target.llBottomTab2 = Utils.findRequiredViewAsType(source, R.id.llBottomTab2, "field 'llBottomTab2'", LinearLayout.class);
    target.ivBottomTab3 = Utils.findRequiredViewAsType(source, R.id.ivBottomTab3, "field 'ivBottomTab3'", ImageView.class);
    target.tvBottomTab3 = Utils.findRequiredViewAsType(source, R.id.tvBottomTab3, "field 'tvBottomTab3'", TextView.class);
    target.llBottomTab3 = Utils.findRequiredViewAsType(source, R.id.llBottomTab3, "field 'llBottomTab3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a repeat call hits the check above.
    this.target = null;

    target.frameLayout = null;
    target.ivBottomTab1 = null;
    target.tvBottomTab1 = null;
    target.llBottomTab1 = null;
    target.ivBottomTab2 = null;
    target.tvBottomTab2 = null;
    target.llBottomTab2 = null;
    target.ivBottomTab3 = null;
    target.tvBottomTab3 = null;
    target.llBottomTab3 = null;
  }
}
