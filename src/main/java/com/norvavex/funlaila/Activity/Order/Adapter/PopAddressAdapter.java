/*
 * Shows a list of addresses in a RecyclerView, one row per entry. Each row has the name and mobile
 * on one line, the address under them, and a selector circle coloured by the entry's selected
 * flag. Rows are inflated from item_pop_address, and the holder binds their views through
 * ButterKnife. A tap on a row passes the whole entry to the click listener, while a tap on the
 * edit icon passes only the entry's uaid to the edit listener. updateData swaps the backing list
 * and redraws every row.
 */
package com.norvavex.funlaila.Activity.Order.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavex.funlaila.Activity.My.Model.AddressModel;
import com.norvavex.funlaila.R;

import java.util.List;

public class PopAddressAdapter extends RecyclerView.Adapter<PopAddressAdapter.ViewHolder> {

    private Activity mActivity;

    private LayoutInflater mInflater;

    private List<AddressModel.ListBean> mListBeans;

    private OnItemClickListener mOnItemClickListener;
    private OnItemEditListener mOnItemEditListener;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * only after another notify. Passing null yields zero rows, because getItemCount treats null
     * as empty.
     */
    public void updateData(List<AddressModel.ListBean> data) {
        this.mListBeans = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemEditListener(OnItemEditListener onItemEditListener) {
        this.mOnItemEditListener = onItemEditListener;
    }

    /**
     * The inflater is taken from the activity once and reused for every row created.
     */
    public PopAddressAdapter(Activity mActivity, List<AddressModel.ListBean> mListBeans) {
        this.mListBeans = mListBeans;
        this.mActivity = mActivity;
        this.mInflater = LayoutInflater.from(mActivity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_pop_address,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        AddressModel.ListBean listBean = mListBeans.get(position);
        // Name and mobile are joined by exactly three spaces on one line.
        viewHolder.tvUser.setText(listBean.getName()+"   "+listBean.getMobile());
        viewHolder.tvAddress.setText(listBean.getAddress());
        // Both branches set a background because holders are recycled, so a row that was orange
        // for an earlier entry must be reset to grey.
        if (listBean.isSelector()){
            viewHolder.tv_selector.setBackgroundResource(R.drawable.shape_quan_orange);
        }else {
            viewHolder.tv_selector.setBackgroundResource(R.drawable.shape_quan_hui);
        }
        // Each bind installs fresh listeners that capture this position's entry. The listener
        // fields are read at click time, so both setters must have been called before the user
        // taps.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.OnItemClick(listBean);
            }
        });

        viewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemEditListener.onItemEditClick(listBean.getUaid());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return mListBeans == null ? 0 : mListBeans.size();
    }

    /**
     * Holds the four views of one row, filled by ButterKnife when the holder is constructed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_user)
        TextView tvUser;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_selector)
        TextView tv_selector;
        @BindView(R.id.iv_edit)
        ImageView iv_edit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Receives the full entry of the tapped row.
     */
    public interface OnItemClickListener {
        void OnItemClick(AddressModel.ListBean listBean);
    }

    /**
     * Receives only the uaid of the entry whose edit icon was tapped.
     */
    public interface OnItemEditListener{
        void onItemEditClick(String uaid);
    }
}
