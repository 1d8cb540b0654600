/*
 * Shows a list of coupons in a RecyclerView, one row per coupon, with the coupon name and a
 * selector circle that is orange when the entry is selected and grey otherwise. Rows are inflated
 * from item_pop_coupon, and the holder binds their views through ButterKnife. A tap on a row hands
 * the whole entry to the registered click listener. The list given to the constructor is kept by
 * reference and is not copied.
 */
package com.norvavex.funlaila.Activity.Order.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavex.funlaila.Activity.My.Model.CouponModel;
import com.norvavex.funlaila.R;

import java.util.List;

public class PopCouponAdapter extends RecyclerView.Adapter<PopCouponAdapter.ViewHolder> {

    private Activity mActivity;

    private LayoutInflater mInflater;

    private List<CouponModel.ListBean> mListBeans;
    private double money;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The inflater is created once from the activity and reused for every row.
     */
    public PopCouponAdapter(Activity mActivity, List<CouponModel.ListBean> mListBeans, double money) {
        this.mListBeans = mListBeans;
        this.mActivity = mActivity;
        this.money = money;
        this.mInflater = LayoutInflater.from(mActivity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PopCouponAdapter.ViewHolder(mInflater.inflate(R.layout.item_pop_coupon,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        CouponModel.ListBean listBean = mListBeans.get(position);
        // Coupon names may contain line breaks, which are removed so the name fits on one line,
        // e.g. "10 off\nall items" becomes "10 offall items". There is no space put in their
        // place.
        String oldString = listBean.getCoupon().getConame();
        String newString = oldString.replace("\n", "");
        viewHolder.tv_coupon.setText(newString);
        // Both cases set a background because recycled holders would otherwise keep the previous
        // row's colour.
        if (listBean.isSelector()){
            viewHolder.tv_selector.setBackgroundResource(R.drawable.shape_quan_orange);
        }else {
            viewHolder.tv_selector.setBackgroundResource(R.drawable.shape_quan_hui);
        }
        // The listener captures this row's entry. mOnItemClickListener is read when the tap
        // happens, so it must be set before then.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.OnItemClick(listBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mListBeans == null ? 0 : mListBeans.size();
    }

    /**
     * Holds the name text and the selector view of one coupon row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_coupon)
        TextView tv_coupon;
        @BindView(R.id.tv_selector)
        TextView tv_selector;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener {
        void OnItemClick(CouponModel.ListBean listBean);
    }
}
