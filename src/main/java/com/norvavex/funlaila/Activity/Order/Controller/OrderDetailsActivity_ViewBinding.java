/*
 * Connects OrderDetailsActivity to its layout. The constructor looks up each annotated view by id
 * and stores it in the activity's fields. It also attaches a click handler to the back frame that
 * calls onViewClicked. unbind nulls every field and detaches that handler. The one-argument
 * constructor searches the activity's whole window, and a second unbind throws because the target
 * is already cleared.
 */
package com.norvavex.funlaila.Activity.Order.Controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {

    private OrderDetailsActivity target;
    /**
     * Kept separately so unbind can still remove the click listener after the target's fields are
     * nulled.
     */
    private View flBackView;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
// Uses the window's decor view as the root, so every id in the activity's content can be found.
// The layout must be set before this runs.
this(target, target.getWindow().getDecorView());
        }

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The view is fetched once and then cast, because the same instance is stored in FLBack
        // and also receives the click handler. The description names both uses in any error.
        view = Utils.findRequiredView(source, R.id.FL_Back, "field 'FLBack' and method 'onViewClicked'");
        target.FLBack = Utils.castView(view, R.id.FL_Back, "field 'FLBack'", FrameLayout.class);
        flBackView = view;
        // The debouncing listener filters out taps in quick succession, so one double tap does not
        // close the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Each remaining lookup throws if its id is missing from the layout or has another view
        // type. This means the activity cannot come up with a null view field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
        target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
        target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_card_price, "field 'tvCardPrice'", TextView.class);
        target.lvCard = Utils.findRequiredViewAsType(source, R.id.lv_card, "field 'lvCard'", LinearLayout.class);
        target.tv_safe_price = Utils.findRequiredViewAsType(source, R.id.tv_safe_price, "field 'tv_safe_price'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.lv_remark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lv_remark'", LinearLayout.class);
        target.tv_admin_remark = Utils.findRequiredViewAsType(source, R.id.tv_admin_remark, "field 'tv_admin_remark'", TextView.class);
        target.lv_cancel = Utils.findRequiredViewAsType(source, R.id.lv_cancel, "field 'lv_cancel'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // A null target shows that unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.FLBack = null;
        target.tvTitle = null;
        target.tvShopname = null;
        target.recyclerView = null;
        target.tvPayPrice = null;
        target.tvStatus = null;
        target.tvAddress = null;
        target.tvNumber = null;
        target.tvPayType = null;
        target.tvTime = null;
        target.tvCardName = null;
        target.tvCardNum = null;
        target.tvCardPrice = null;
        target.lvCard = null;
        target.tv_safe_price = null;
        target.tv_remark = null;
        target.lv_remark = null;
        target.tv_admin_remark = null;
        target.lv_cancel = null;

        // The anonymous listener captured the activity. Removing it breaks the view's reference
        // back to the activity after unbinding.
        flBackView.setOnClickListener(null);
        flBackView = null;
    }
}
