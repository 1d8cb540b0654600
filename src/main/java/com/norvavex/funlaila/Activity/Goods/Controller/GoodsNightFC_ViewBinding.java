/*
 * Binds GoodsNightFC's five view fields to the views with matching ids in the given root, and
 * clears them again on unbind. The fields are filled in the constructor; unbind may run once,
 * since a second call throws IllegalStateException.
 */
package com.norvavex.funlaila.Activity.Goods.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GoodsNightFC_ViewBinding implements Unbinder {
  private GoodsNightFC target;

  @UiThread
  public GoodsNightFC_ViewBinding(GoodsNightFC target, View source) {
    this.target = target;

    // Each lookup is required: the text names the field in the error raised when the id is missing
    // or the view has another type.
    target.tabRecyclerview = Utils.findRequiredViewAsType(source, R.id.tabRecyclerview, "field 'tabRecyclerview'", RecyclerView.class);
    target.xRecyclerview = Utils.findRequiredViewAsType(source, R.id.xRecyclerview, "field 'xRecyclerview'", XRecyclerView.class);
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsNightFC target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.tabRecyclerview = null;
    target.xRecyclerview = null;
    target.iv_car = null;
    target.relativeLayout = null;
    target.tv_header = null;
  }
}
