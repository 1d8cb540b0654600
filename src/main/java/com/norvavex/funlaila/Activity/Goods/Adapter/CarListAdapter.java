/*
 * Shows the cart's items in a RecyclerView, one item_car row per CarModel.ListBean, with name,
 * quantity, formatted price and flavour text. The host passes the list to the constructor and
 * registers an add and a cut listener. The plus and minus buttons only report the clicked bean and
 * its position to those listeners; the adapter never changes a quantity itself. Before reporting,
 * the plus button compares the shown quantity with the goods' sellable stock and shows a toast
 * instead when the limit is reached.
 */
package com.norvavex.funlaila.Activity.Goods.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.StringUtils;

import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.ViewHolder> {
    /**
     * Used for the inflater and for the resource strings in the stock toasts.
     */
    private Activity mContext;
    private LayoutInflater mInflater;
    //数据
    private List<CarModel.ListBean> beanList;
    //相应的点击回调监听
    private CarListAdapter.OnItemAddClickListener mOnItemAddClickListener;
    private CarListAdapter.OnItemCutClickListener mOnItemCutClickListener;


    public void setOnItemCutClickListener(CarListAdapter.OnItemCutClickListener onItemCutClickListener) {
        this.mOnItemCutClickListener = onItemCutClickListener;
    }

    public void setOnItemAddClickListener(CarListAdapter.OnItemAddClickListener onItemAddClickListener) {
        this.mOnItemAddClickListener = onItemAddClickListener;
    }

    //构造函数
    public CarListAdapter(Activity context, List<CarModel.ListBean> beanList) {
        this.mContext = context;
        this.beanList = beanList;
        mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public CarListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarListAdapter.ViewHolder(mInflater.inflate(R.layout.item_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CarListAdapter.ViewHolder viewHolder, final int position) {
        // Each row's click handlers capture this bean and this bind position, so a click reports
        // the values from the most recent bind of that holder.
        final CarModel.ListBean listBean = beanList.get(position);
        //绑定数据到view
        viewHolder.tvName.setText(listBean.getGood().getGname());
        viewHolder.tvNum.setText(listBean.getNum() + "");
        viewHolder.tvPrice.setText(StringUtils.setMoney(listBean.getGood().getPrice()));

        // A missing flavour string clears the text, so a recycled row does not keep the previous
        // item's flavour.
        if (listBean.getNamestr() != null) {
            viewHolder.tv_flavor.setText(listBean.getNamestr());
        } else {
            viewHolder.tv_flavor.setText("");
        }


        //添加点击事件
        viewHolder.ivIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击加号会触发的方法
                if (!viewHolder.tvNum.getText().toString().trim().equals("")) {
                    int shownNum = Integer.valueOf(viewHolder.tvNum.getText().toString());
                    if (shownNum >= listBean.getGood().getAble_sell_num()) {
                        ToastUtils.showShort(mContext.getResources().getString(R.string.Surplus) + listBean.getGood().getAble_sell_num() + mContext.getResources().getString(R.string.copies));
                    } else {
                        mOnItemAddClickListener.OnItemClick(listBean, position);
                    }
                } else {
                    // With no count shown, only a stock of zero blocks the add.
                    if (listBean.getGood().getAble_sell_num() == 0) {
                        ToastUtils.showShort(mContext.getResources().getString(R.string.Insufficient_stock));
                    } else {
                        mOnItemAddClickListener.OnItemClick(listBean, position);
                    }
                }
            }
        });
        //添加点击事件
        viewHolder.ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击减号会触发的方法
                mOnItemCutClickListener.OnItemClick(listBean, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return beanList == null ? 0 : beanList.size();
    }


    /**
     * Holds the row's views, found by id once per inflated item_car layout, so binding does no
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPrice;
        private ImageView ivReduce;
        private TextView tvNum;
        private ImageView ivIncrease;
        private TextView tv_flavor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ivReduce = itemView.findViewById(R.id.iv_reduce);
            tvNum = itemView.findViewById(R.id.tv_num);
            ivIncrease = itemView.findViewById(R.id.iv_increase);
            tv_flavor = itemView.findViewById(R.id.tv_flavor);

        }

    }

    /**
     * 功能简述：定义回调
     */
    public interface OnItemAddClickListener {
        /**
         * Receives the bean and adapter position of the row whose plus button passed the stock
         * check.
         */
        void OnItemClick(CarModel.ListBean listBean, int position);
    }

    /**
     * 功能简述：定义回调
     */
    public interface OnItemCutClickListener {
        void OnItemClick(CarModel.ListBean listBean, int position);
    }

}
