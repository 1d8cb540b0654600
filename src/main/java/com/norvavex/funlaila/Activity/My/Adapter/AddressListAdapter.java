/*
 * Shows a list of delivery addresses in a RecyclerView and reports taps back to the caller. The
 * adapter holds a list of address beans that callers replace with updateData or shrink with
 * RemoveData. Each bind writes the name, phone and address into a row. It also attaches two
 * listeners that pass the row's uaid out through the two callback interfaces. Both listeners must
 * be set before the user taps the edit icon or long-presses a row, because the handlers call them
 * directly.
 */
package com.norvavex.funlaila.Activity.My.Adapter;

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

/**
 * 收货地址列表adapter
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * Kept by reference, so RemoveData removes the entry from the caller's list as well.
     */
    private List<AddressModel.ListBean> mListBeans;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private OnLongItemClickListener mOnLongItemClickListener;

    public void updateData(List<AddressModel.ListBean> ListBeans) {
        this.mListBeans = ListBeans;
        notifyDataSetChanged();
    }

    /**
     * Position must be in 0..size-1, or List.remove throws IndexOutOfBoundsException. Redrawing
     * every row re-binds them, so later long presses report the shifted indices.
     */
    public void RemoveData(int position){
        mListBeans.remove(position);
        notifyDataSetChanged();
    }


    //自定义的单击监听接口
    public interface OnItemClickListener {
        /**
         * Receives the uaid of the address whose edit icon was tapped.
         */
        void OnItemClick(String uaid);
    }

    //为ItemClick设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //自定义的长按监听接口
    public interface OnLongItemClickListener {
        /**
         * Gets the uaid plus the position captured at bind time, which a caller can pass straight
         * to RemoveData.
         */
        void OnLongItemClick(String uaid,int position);
    }

    //为ItemLongClick设置监听
    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.mOnLongItemClickListener = onLongItemClickListener;
    }

    /**
     * The inflater is built once from the activity so every onCreateViewHolder call reuses it.
     */
    public AddressListAdapter(Activity activity, List<AddressModel.ListBean> mListBeans) {
        this.mListBeans = mListBeans;
        this.mActivity = activity;

        // 在构造函数中将Context转换成LayoutInflater
        mInflater = LayoutInflater.from(mActivity);
    }

    // 编写ViewHolder类，在这里面拿到item布局中的组件
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_user)
        TextView tvUser;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills tvUser, tvAddress and ivEdit through the matching ViewBinding class, which
            // throws if any id is missing from item_address_list.
            ButterKnife.bind(this,itemView);
        }
    }

    @NonNull
    @Override
    // 创建ViewHolder，相当于getView中的一次创建View
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // 加载item布局，相当于一次setContentView
        View view = mInflater.inflate(
                R.layout.item_address_list, parent, false);

        // 返回ViewHolder对象，这个对象里面拿到了item布局的实例，因此有了操作布局的能力，
        // 因为可以拿到item里的组件的实例
        return new ViewHolder(view);
    }

    @Override
    // 相当于把数据装进item布局里
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // 通过初始化列表参数中的position位置获得当前item的数据
        final AddressModel.ListBean bean = mListBeans.get(position);

        // 数据装进item布局里
        holder.tvUser.setText(bean.getName()+"   "+bean.getMobile());
        // The user line above joins name and mobile with three spaces, e.g. name "A" and mobile
        // "123" show as "A   123".
        holder.tvAddress.setText(bean.getAddress());
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.OnItemClick(bean.getUaid());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnLongItemClickListener.OnLongItemClick(bean.getUaid(),position);
                // Returning false leaves the long press unconsumed, so the view may still handle
                // it after the callback runs.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return mListBeans == null ? 0 : mListBeans.size();
    }

}
