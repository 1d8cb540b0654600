/*
 * Shows a list of coupons, each held as a JSONObject, as RecyclerView rows inflated from
 * item_dialog_coupon. Each row shows the sale value, the coupon name, and a line built from the
 * can_use format with the formatted end time.
 */
package com.norvavex.funlaila.Activity.Login;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.DateFormatUtils;

import java.util.List;

import org.json.JSONObject;

public class CouponDialogAdapter extends RecyclerView.Adapter<CouponDialogAdapter.ViewHolder> {

    private List<JSONObject> couponBeans;
    private Activity mActivity;
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list itself rather than a copy, and uses the activity to inflate rows and
     * read string resources.
     */
    public CouponDialogAdapter(Activity mActivity, List<JSONObject> couponBeans) {
        this.mActivity = mActivity;
        this.couponBeans = couponBeans;
        mInflater = LayoutInflater.from(mActivity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_dialog_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject coupon = couponBeans.get(position);
        holder.tvMoney.setText(coupon.optString("sale"));
        // optString returns a default instead of throwing when a key is missing, and newlines are
        // removed from the name so it stays on one line.
        holder.tvConame.setText(coupon.optString("coname").replace("\n",""));
        String data = DateFormatUtils.time2DateNormal_HHMM(coupon.optString("end_time"));
        holder.tvContent.setText(String.format(mActivity.getResources().getString(R.string.can_use),data));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return couponBeans == null ? 0 : couponBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_coname)
        TextView tvConame;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three text fields through the generated view binding for this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
