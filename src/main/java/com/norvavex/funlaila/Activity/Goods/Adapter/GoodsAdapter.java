/*
 * Lists goods in a RecyclerView, one item_goodlist row per GoodsModel.ListBean, with image, name,
 * price, the quantity already in the cart, and plus and minus buttons. Each bind picks the row's
 * mode from its status and sellable stock: status "1" opens the detail screen on tap and shows the
 * controls unless stock is zero, and any other status shows a waiting label. The quantity buttons
 * report the clicked bean and position to host listeners; the plus button first compares the shown
 * cart count with the stock. The host replaces the data through setDatas.
 */
package com.norvavex.funlaila.Activity.Goods.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.norvavex.funlaila.Activity.Goods.Controller.GoodsDetailAC;
import com.norvavex.funlaila.Activity.Goods.Model.GoodsModel;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.StringUtils;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {

    private Activity mContext;
    private LayoutInflater mInflater;
    //数据
    private List<GoodsModel.ListBean> dataList;
    //相应的点击回调监听
    private OnItemAddClickListener mOnItemAddClickListener;
    /**
     * Both listeners are invoked without a null check, so they must be registered before rows can
     * be clicked.
     */
    private OnItemCutClickListener mOnItemCutClickListener;


    public void setDatas(List<GoodsModel.ListBean> dataList) {
        this.dataList = dataList;
        // The notify makes the RecyclerView rebind its rows from the new list and reread
        // getItemCount.
        this.notifyDataSetChanged();//不能少
    }

    public void setOnItemCutClickListener(OnItemCutClickListener onItemCutClickListener) {
        this.mOnItemCutClickListener = onItemCutClickListener;
    }

    public void setOnItemAddClickListener(OnItemAddClickListener onItemAddClickListener) {
        this.mOnItemAddClickListener = onItemAddClickListener;
    }

    //构造函数
    public GoodsAdapter(Activity context, List<GoodsModel.ListBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @NonNull
    @Override
    public GoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_goodlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        //绑定数据到view
        final GoodsModel.ListBean data = dataList.get(position);

        viewHolder.tvName.setText(data.getGname());
        viewHolder.tvPrice.setText(StringUtils.setMoney(data.getPrice()));
        // Only the first image is shown; with no images an empty URL is loaded with
        // R.drawable.default_icon as its placeholder.
        if (data.getImages() != null && !data.getImages().isEmpty()) {
            Glide.with(mContext).load(data.getImages().get(0).getUrl()).into(viewHolder.ivImg);
        } else {
            Glide.with(mContext).load("").placeholder(R.drawable.default_icon).into(viewHolder.ivImg);
        }

        // The header block is hidden on every row.
        viewHolder.lvHead.setVisibility(View.GONE);

        // Both branches set the click listener and the label's visibility and text, so a recycled
        // holder does not keep these from the item it showed before.
        if (data.getStatus().equals("1")) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                //点击事件
                @Override
                public void onClick(View v) {
                    // The detail screen gets the goods id, and the status string under the
                    // canBuyOk key.
                    mContext.startActivity(new Intent(mContext, GoodsDetailAC.class)
                            .putExtra("gid", data.getGid())
                            .putExtra("canBuyOk", data.getStatus())
                    );
                }
            });
            // A zero stock hides the quantity controls and shows the Sell_out label in their
            // place.
            if (data.getAble_sell_num() == 0) {
                viewHolder.lv_choose.setVisibility(View.GONE);
                viewHolder.tv_no_goods.setVisibility(View.VISIBLE);
                viewHolder.tv_no_goods.setText(mContext.getResources().getString(R.string.Sell_out));
            } else {
                viewHolder.lv_choose.setVisibility(View.VISIBLE);
                viewHolder.tv_no_goods.setVisibility(View.GONE);
                viewHolder.tv_no_goods.setText("");
            }
        } else {
            // Any other status shows the waiting label and no controls, and the row opens nothing.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.lv_choose.setVisibility(View.GONE);
            viewHolder.tv_no_goods.setVisibility(View.VISIBLE);
            viewHolder.tv_no_goods.setText(mContext.getResources().getString(R.string.Waitting_eat));
        }


        // A zero cart count leaves the count text empty, which the plus handler reads as nothing
        // in the cart yet.
        if (data.getCarNum() == 0) {
            viewHolder.ivReduce.setVisibility(View.GONE);
            viewHolder.tvNum.setVisibility(View.GONE);
            viewHolder.tvNum.setText("");
        } else {
            viewHolder.ivReduce.setVisibility(View.VISIBLE);
            viewHolder.tvNum.setVisibility(View.VISIBLE);
            viewHolder.tvNum.setText(data.getCarNum() + "");
        }


        //添加点击事件
        viewHolder.ivIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击加号会触发的方法
                if (!viewHolder.tvNum.getText().toString().trim().equals("")) {
                    int shownNum = Integer.valueOf(viewHolder.tvNum.getText().toString());
                    if (shownNum >= data.getAble_sell_num()) {
                        ToastUtils.showShort(mContext.getResources().getString(R.string.Surplus) + data.getAble_sell_num() + mContext.getResources().getString(R.string.copies));
                    } else {
                        // The listener also receives the plus ImageView that was tapped.
                        mOnItemAddClickListener.OnItemClick(viewHolder.ivIncrease, data, position);
                    }
                } else {
                    if (data.getAble_sell_num() == 0) {
                        ToastUtils.showShort(mContext.getResources().getString(R.string.Insufficient_stock));
                    } else {
                        mOnItemAddClickListener.OnItemClick(viewHolder.ivIncrease, data, position);
                    }
                }
            }
        });

        //添加点击事件
        viewHolder.ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击减号会触发的方法
                mOnItemCutClickListener.OnItemClick(data, position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * Fields are package-visible rather than private because GoodsAdapter$ViewHolder_ViewBinding
     * assigns them directly; ButterKnife.bind fills them from item_goodlist in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.lv_head)
        LinearLayout lvHead;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_reduce)
        ImageView ivReduce;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_increase)
        ImageView ivIncrease;

        @BindView(R.id.lv_choose)
        LinearLayout lv_choose;

        @BindView(R.id.tv_no_goods)
        TextView tv_no_goods;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * 功能简述：定义回调
     */
    public interface OnItemAddClickListener {
        /**
         * Called for a plus tap that passed the stock check, with the tapped plus view, the row's
         * bean and its adapter position.
         */
        void OnItemClick(ImageView view, GoodsModel.ListBean bean, int position);
    }

    /**
     * 功能简述：定义回调
     */
    public interface OnItemCutClickListener {
        void OnItemClick(GoodsModel.ListBean bean, int position);
    }


}
