/*
 * Shows the goods lines of one order read-only, using the same row layout as checkout: name,
 * flavour string, count prefixed with x and unit price, all taken straight from each InfoBean.
 * setData swaps the list and redraws all rows; a null list shows no rows.
 */
package com.norvavex.funlaila.Activity.Order.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvavex.funlaila.Activity.Order.Model.ODetailsModel;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.StringUtils;

import java.util.List;

/**
 * Read-only goods lines of one order: name, flavours, count and unit price.
 */
public class OdetailsAdapter extends RecyclerView.Adapter<OdetailsAdapter.ViewHolder> {
    private Activity mContext;
    private LayoutInflater mInflater;
    private List<ODetailsModel.InfoBean> beanList;

    public OdetailsAdapter(Activity context, List<ODetailsModel.InfoBean> beanList) {
        this.mContext = context;
        this.beanList = beanList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself, so changes made to it later appear only after another notify.
     */
    public void setData(List<ODetailsModel.InfoBean> data) {
        this.beanList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        ODetailsModel.InfoBean infoBean = beanList.get(position);
        viewHolder.tvName.setText(infoBean.getGname());
        // Empty text when namestr is null clears the flavours a recycled row showed before.
        viewHolder.tvFlavor.setText(infoBean.getNamestr() != null ? infoBean.getNamestr() : "");
        // The count is shown as sent, so a num of 3 shows as x3.
        viewHolder.tvNum.setText("x" + infoBean.getNum());
        // This is the unit price as sent, formatted by setMoney; it is not multiplied by the
        // count.
        viewHolder.tvPrice.setText(StringUtils.setMoney(infoBean.getPrice()));
    }

    @Override
    public int getItemCount() {
        // A null list, before data arrives, counts as zero rows.
        return beanList == null ? 0 : beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvFlavor;
        private TextView tvNum;
        private TextView tvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvFlavor = itemView.findViewById(R.id.tv_flavor);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
