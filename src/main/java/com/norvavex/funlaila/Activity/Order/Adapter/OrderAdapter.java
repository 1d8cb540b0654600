/*
 * Lists orders with their number, state text, creation time and paid amount. Tapping a row starts
 * OrderDetailsActivity with the order's oid as the "oid" extra. Tapping the action text hands the
 * row and its position to the listener set by setOnItemClickListener. The action text reads order
 * again for status 5 or 6 and cancel for every other status, so the listener must check the status
 * to know which action was meant.
 */
package com.norvavex.funlaila.Activity.Order.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvavex.funlaila.Activity.Order.Controller.OrderDetailsActivity;
import com.norvavex.funlaila.Activity.Order.Model.OrderModel;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.StringUtils;

import java.util.List;

/**
 * Order rows. A tap on a row opens its details; the action button reports the row to the
 * listener: "cancel" on a current order, "order again" on a past one (status 5 or 6).
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private Activity mContext;
    private LayoutInflater mInflater;
    private List<OrderModel.ListBean> beanList;
    private OnItemClickListener mOnItemClickListener;

    public OrderAdapter(Activity context, List<OrderModel.ListBean> beanList) {
        this.mContext = context;
        this.beanList = beanList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setData(List<OrderModel.ListBean> data) {
        this.beanList = data;
        notifyDataSetChanged();
    }

    /**
     * The action click calls this listener directly, so it must be set before rows can be tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final OrderModel.ListBean listBean = beanList.get(position);
        viewHolder.tvNumber.setText(listBean.getOid());
        viewHolder.tvStatus.setText(listBean.getStatus_str());
        viewHolder.tvTime.setText(listBean.getCreate_time());
        viewHolder.tvPrice.setText(StringUtils.setMoney(listBean.getPay_money()));
        // The status is compared as text: "5" or "6" gives the again label, and any other value,
        // null included, gives the cancel label.
        if ("5".equals(listBean.getStatus()) || "6".equals(listBean.getStatus())) {
            viewHolder.tvCancel.setText(mContext.getResources().getString(R.string.order_again));
        } else {
            viewHolder.tvCancel.setText(mContext.getResources().getString(R.string.order_cancel));
        }

        // Listeners are set again on each bind, which replaces those of the row's earlier item
        // when views are recycled.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("oid", listBean.getOid()));
            }
        });
        viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound item and its position at bind time; the adapter itself changes
                // nothing here.
                mOnItemClickListener.OnItemClick(listBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before the first setData, counts as zero rows.
        return beanList == null ? 0 : beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvStatus;
        private TextView tvTime;
        private TextView tvPrice;
        private TextView tvCancel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
        }
    }

    /**
     * Called for the action text only; a tap on the row opens the details directly.
     */
    public interface OnItemClickListener {
        void OnItemClick(OrderModel.ListBean data, int pos);
    }
}
