/*
 * Shows a vertical list of goods categories as tabs, with one tab highlighted. The highlighted tab
 * is chosen only through setSelectedPosition, which redraws every row. Tapping a tab merely
 * reports its category and position to the listener. To move the highlight, the caller must call
 * setSelectedPosition itself. The listener must be set before any tap, since the click handler
 * calls it directly.
 */
package com.norvavex.funlaila.Activity.Goods.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavex.funlaila.Activity.Goods.Model.GoodsModel;
import com.norvavex.funlaila.R;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    private Activity mContext;
    private LayoutInflater mInflater;
    private List<GoodsModel.ListBean.CategoryBean> tabList;

    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the highlighted tab; it starts at 0, the first tab. It is not checked against the
     * list size, so an index outside the list highlights nothing.
     */
    private int SelectorPos = 0;

    public TabAdapter(Activity context, List<GoodsModel.ListBean.CategoryBean> list) {
        mContext = context;
        tabList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * A full redraw is used so that the previously highlighted row also repaints in the unselected
     * colour.
     */
    public void setSelectedPosition(int position) {
        SelectorPos = position;
        notifyDataSetChanged();
    }

    /**
     * A null list shows no tabs. The selected index is kept, so it may now point at a different
     * category.
     */
    public void setDatas(List<GoodsModel.ListBean.CategoryBean> datas) {
        this.tabList = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_goods_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final GoodsModel.ListBean.CategoryBean data = tabList.get(position);
        // The selected tab gets a white background and all others a light grey one. Both branches
        // set a colour so that recycled rows never keep a stale highlight.
        if (SelectorPos == position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        holder.tvTabTitle.setText(data.getGcname());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index at bind time; the listener usually passes it back to
                // setSelectedPosition.
                mOnItemClickListener.OnItemClick(data, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tabList == null ? 0 : tabList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tab_icon)
        ImageView ivTabIcon;
        @BindView(R.id.tv_tab_title)
        TextView tvTabTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(GoodsModel.ListBean.CategoryBean data, int position);
    }
}
