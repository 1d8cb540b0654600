/*
 * Shows cart lines read-only at checkout. Each row takes its name and unit price from the line's
 * goods, shows the flavour string, and prefixes the count with x. setData swaps the list and
 * redraws all rows; a null list shows no rows.
 */
package com.norvavex.funlaila.Activity.Order.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.StringUtils;

import java.util.List;

/**
 * Read-only cart lines on the checkout screen: name, flavours, count and unit price.
 */
public class OcarListAdapter extends RecyclerView.Adapter<OcarListAdapter.ViewHolder> {
    private Activity mContext;
    private LayoutInflater mInflater;
    private List<CarModel.ListBean> beanList;

    public OcarListAdapter(Activity context, List<CarModel.ListBean> beanList) {
        this.mContext = context;
        this.beanList = beanList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show only after another
     * notify.
     */
    public void setData(List<CarModel.ListBean> data) {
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
        CarModel.ListBean listBean = beanList.get(position);
        // Each line needs its goods object, because both the name and the price come from it.
        viewHolder.tvName.setText(listBean.getGood().getGname());
        // A line without flavours gets empty text, which clears whatever a recycled row showed
        // before.
        viewHolder.tvFlavor.setText(listBean.getNamestr() != null ? listBean.getNamestr() : "");
        // A num of 2 shows as x2.
        viewHolder.tvNum.setText("x" + listBean.getNum());
        // This is the goods' unit price; it is not multiplied by the count.
        viewHolder.tvPrice.setText(StringUtils.setMoney(listBean.getGood().getPrice()));
    }

    @Override
    public int getItemCount() {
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
