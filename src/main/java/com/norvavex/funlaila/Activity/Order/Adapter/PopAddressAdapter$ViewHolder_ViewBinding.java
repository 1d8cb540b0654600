/*
 * Looks up the four child views of an address row by id inside the row view and stores them in the
 * holder's fields. unbind clears those fields again so the holder no longer references the views.
 * The constructor must run first, and a second unbind throws because the stored target is already
 * cleared.
 */
package com.norvavex.funlaila.Activity.Order.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavex.funlaila.R;

public class PopAddressAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PopAddressAdapter.ViewHolder target;

    @UiThread
    public PopAddressAdapter$ViewHolder_ViewBinding(PopAddressAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view found has a
        // different type, so a layout without all four ids fails as soon as the holder is built.
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tv_selector = Utils.findRequiredViewAsType(source, R.id.tv_selector, "field 'tv_selector'", TextView.class);
        target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopAddressAdapter.ViewHolder target = this.target;
        // The null target marks an instance that has already been unbound; clearing it before
        // nulling the fields makes any repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUser = null;
        target.tvAddress = null;
        target.tv_selector = null;
        target.iv_edit = null;
    }
}
