/*
 * Fills a RecyclerView list of goods rows from a list of ListBean items. Each row shows the item's
 * name, price and first image, a category header and its sale state. It also shows the count
 * already in the cart. A category header appears only where the category id differs from the row
 * above, and never for ids "1" and "2". Tapping a row opens GoodsDetailAC only when the status is
 * "1". Taps on the add and reduce buttons go to listeners supplied through the two setters. Those
 * listeners must be set before the user taps, because the click handlers call them directly.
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

import com.bumptech.glide.Glide;
import com.norvavex.funlaila.Activity.Goods.Controller.GoodsDetailAC;
import com.norvavex.funlaila.Activity.Goods.Model.GoodsModel;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.StringUtils;

import java.util.List;

//我的夜宵
public class GoodsNightAdapter extends RecyclerView.Adapter<GoodsNightAdapter.ViewHolder> {

    private Activity mContext;
    private LayoutInflater mInflater;
    private OnItemCutClickListener mOnItemCutClickListener;
    private OnItemAddClickListener mOnItemAddClickListener;
    /**
     * This list may be null, in which case getItemCount reports no rows. Header placement assumes
     * items of one category sit next to each other.
     */
    private List<GoodsModel.ListBean> dataList;

    public void setOnItemCutClickListener(OnItemCutClickListener onItemCutClickListener) {
        this.mOnItemCutClickListener = onItemCutClickListener;
    }

    public void setOnItemAddClickListener(OnItemAddClickListener onItemAddClickListener) {
        this.mOnItemAddClickListener = onItemAddClickListener;
    }

    public GoodsNightAdapter(Activity context, List<GoodsModel.ListBean> list) {
        mContext = context;
        dataList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the new list and rebinds every row, so headers and stored positions are worked out
     * again.
     */
    public void setDatas(List<GoodsModel.ListBean> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_goodlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final GoodsModel.ListBean data = dataList.get(position);

        holder.tvName.setText(data.getGname());
        holder.tvPrice.setText(StringUtils.setMoney(data.getPrice()));

        // Only the first image is shown. With no images an empty string is loaded, so the default
        // placeholder stays in place.
        if (data.getImages() != null && !data.getImages().isEmpty()) {
            Glide.with(mContext).load(data.getImages().get(0).getUrl()).placeholder(R.drawable.default_icon).into(holder.ivImg);
        } else {
            Glide.with(mContext).load("").placeholder(R.drawable.default_icon).into(holder.ivImg);
        }

        // getGcid must not be null here. Rows in categories "1" and "2" always hide the header.
        if (data.getGcid().equals("1") || data.getGcid().equals("2")) {
            holder.lvHead.setVisibility(View.GONE);
            holder.tvHeader.setText("");

        } else {
            // The header shows only at the start of a run of equal gcids. For example, gcids 3, 3,
            // 4 give headers on rows 0 and 2 but not on row 1.
            if (position > 0) {
                //不是第一个的格子
                if (dataList.get(position).getGcid().equals(dataList.get(position - 1).getGcid())) {
                    //当前的分类跟上一个分类一样，所以隐藏当前部分
                    holder.lvHead.setVisibility(View.GONE);
                    holder.tvHeader.setText("");
                } else {
                    holder.lvHead.setVisibility(View.VISIBLE);
                    holder.tvHeader.setText(data.getCategory().getGcname());
                }
            } else {
                holder.lvHead.setVisibility(View.VISIBLE);
                holder.tvHeader.setText(data.getCategory().getGcname());
            }
        }

        //设置购买状态,状态为1时可以跳转到详情，反之不能跳转
        if (data.getStatus().equals("1")) {
            // The detail screen receives the item's gid, and the status string is passed under
            // "canBuyOk".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GoodsDetailAC.class).putExtra("gid", data.getGid()).putExtra("canBuyOk", data.getStatus()));
                }
            });

            // A buyable item with able_sell_num 0 hides the quantity controls and shows the
            // sold-out text instead.
            if (data.getAble_sell_num() == 0) {
                holder.lv_choose.setVisibility(View.GONE);
                holder.tv_no_goods.setVisibility(View.VISIBLE);
                holder.tv_no_goods.setText(mContext.getResources().getString(R.string.Sell_out));
            } else {
                holder.lv_choose.setVisibility(View.VISIBLE);
                holder.tv_no_goods.setVisibility(View.GONE);
                holder.tv_no_goods.setText("");
            }

        } else {
            // Clearing the listener matters because a recycled holder may still carry a click
            // listener from an earlier row whose status was "1".
            holder.itemView.setOnClickListener(null);
            holder.lv_choose.setVisibility(View.GONE);
            holder.tv_no_goods.setVisibility(View.VISIBLE);
            holder.tv_no_goods.setText(mContext.getResources().getString(R.string.Waitting_eat));
        }

        // With nothing in the cart, the reduce button and the count are hidden. Otherwise the
        // count is shown as text, for example 2 gives "2".
        if (data.getCarNum() == 0) {
            holder.ivReduce.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
            holder.tvNum.setText("");

        } else {
            holder.ivReduce.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText(data.getCarNum() + "");

        }

        //增加
        holder.ivIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the one captured at bind time; it stays right only while the rows
                // have not shifted since the last rebind.
                mOnItemAddClickListener.OnItemClick(holder.ivIncrease, data, position);
            }
        });
        //减少
        holder.ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemCutClickListener.OnItemClick(data, position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * These fields are filled by ButterKnife.bind, which uses the matching ViewBinding class to
     * look up each id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.lv_head)
        LinearLayout lvHead;
        @BindView(R.id.tv_header)
        TextView tvHeader;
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
     * Receives taps on a row's reduce button together with its item and bound position.
     */
    public interface OnItemCutClickListener {
        void OnItemClick(GoodsModel.ListBean data, int position);
    }

    public interface OnItemAddClickListener {
        void OnItemClick(ImageView ivIncrease, GoodsModel.ListBean data, int position);
    }

}
