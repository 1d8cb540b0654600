/*
 * Connects the views of one goods row to a GoodsNightAdapter.ViewHolder and later releases them.
 * The constructor finds each required view in the row's root by id and stores it in the holder's
 * matching field. A lookup fails if its view is missing or of the wrong type. unbind nulls every
 * field so the holder no longer keeps the views.
 */
package com.norvavex.funlaila.Activity.Goods.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

public class GoodsNightAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsNightAdapter.ViewHolder target;

  @UiThread
  public GoodsNightAdapter$ViewHolder_ViewBinding(GoodsNightAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field name so that a failed lookup names the field it could not fill.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivIncrease = Utils.findRequiredViewAsType(source, R.id.iv_increase, "field 'ivIncrease'", ImageView.class);
    target.lvHead = Utils.findRequiredViewAsType(source, R.id.lv_head, "field 'lvHead'", LinearLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.lv_choose = Utils.findRequiredViewAsType(source, R.id.lv_choose, "field 'lv_choose'", LinearLayout.class);
    target.tv_no_goods = Utils.findRequiredViewAsType(source, R.id.tv_no_goods, "field 'tv_no_goods'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsNightAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvPrice = null;
    target.ivReduce = null;
    target.tvNum = null;
    target.ivIncrease = null;
    target.lvHead = null;
    target.tvHeader = null;
    target.lv_choose = null;
    target.tv_no_goods = null;
  }
}
