/*
 * Renders a user's coupons as RecyclerView rows and reacts to the use button. Each bind picks the
 * background images and button text from the coupon's status and cdtype. It fills the rule,
 * expiry, name and amount from the nested extend and coupon beans. It then sets a click handler
 * that either forwards the status to the single OnItemClickListener or shows a toast. Callers swap
 * the list with updateData, which redraws every row.
 */
package com.norvavex.funlaila.Activity.My.Adapter;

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

import com.blankj.utilcode.util.ToastUtils;
import com.norvavex.funlaila.Activity.My.Model.CouponModel;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.DateFormatUtils;

import java.util.List;

/**
 * 优惠券列表adapter
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * May be null before data arrives; getItemCount then reports zero rows.
     */
    private List<CouponModel.ListBean> dataList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public void updateData(List<CouponModel.ListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    //自定义的单击监听接口
    public interface OnItemClickListener {
        /**
         * Receives the coupon's status string, and only for coupons whose usestatus is "1".
         */
        void OnItemClick(String status);
    }

    //为ItemClick设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public CouponListAdapter(Activity activity, List<CouponModel.ListBean> mListBeans) {
        this.dataList = mListBeans;
        this.mActivity = activity;

        // 在构造函数中将Context转换成LayoutInflater
        mInflater = LayoutInflater.from(mActivity);
    }

    // 编写ViewHolder类，在这里面拿到item布局中的组件
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_use)
        TextView tvUse;
        @BindView(R.id.iv_bg1)
        ImageView ivBg1;
        @BindView(R.id.iv_bg2)
        ImageView ivBg2;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_Rules)//满足使用的规则
        TextView tv_Rules;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    // 创建ViewHolder，相当于getView中的一次创建View
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载item布局，相当于一次setContentView
        View view = mInflater.inflate(
                R.layout.item_coupon, parent, false);

        // 返回ViewHolder对象，这个对象里面拿到了item布局的实例，因此有了操作布局的能力，
        // 因为可以拿到item里的组件的实例
        return new ViewHolder(view);
    }

    @Override
    // 相当于把数据装进item布局里
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // 通过初始化列表参数中的position位置获得当前item的数据
        final CouponModel.ListBean listBean = dataList.get(position);

        //status为1：可立即使用，否则显示status_str提示内容
        if (listBean.getStatus().equals("1")) {
            // Status "1" gets the quan_1 background, the localized Immediate_use text and orange
            // #FF9708. Every other value, including an unknown code, takes the else branch with
            // grey #666666 and the status_str text. getStatus must not be null, since equals is
            // called on it.
            holder.ivBg1.setImageResource(R.drawable.quan_1);
            holder.tvUse.setText(mActivity.getResources().getString(R.string.Immediate_use));
            holder.tvUse.setTextColor(Color.parseColor("#FF9708"));

            //按cdtype选择红包背景图
            switch (listBean.getCdtype()) {
                // cdtype chooses the second background; "1" and any unlisted value fall to default
                // and share tongyong1 with "0", e.g. cdtype "1" shows tongyong1.
                case "0":
                    holder.ivBg2.setImageResource(R.drawable.tongyong1);
                    break;
                case "2":
                    holder.ivBg2.setImageResource(R.drawable.wucan1);
                    break;
                case "3":
                    holder.ivBg2.setImageResource(R.drawable.wancan1);
                    break;
                case "4":
                    holder.ivBg2.setImageResource(R.drawable.yexiao1);
                    break;
                default:
                    holder.ivBg2.setImageResource(R.drawable.tongyong1);
                    break;
            }

        } else {
            // Same cdtype mapping as above, but with the image set that lacks the 1 suffix, so an
            // unusable coupon keeps its type artwork in the alternate style.
            holder.ivBg1.setImageResource(R.drawable.quan);
            holder.tvUse.setText(listBean.getStatus_str());
            holder.tvUse.setTextColor(Color.parseColor("#666666"));

            //按cdtype选择红包背景图
            switch (listBean.getCdtype()) {
                case "0":
                    holder.ivBg2.setImageResource(R.drawable.tongyong);
                    break;
                case "2":
                    holder.ivBg2.setImageResource(R.drawable.wucan);
                    break;
                case "3":
                    holder.ivBg2.setImageResource(R.drawable.wancan);
                    break;
                case "4":
                    holder.ivBg2.setImageResource(R.drawable.yexiao);
                    break;
                default:
                    holder.ivBg2.setImageResource(R.drawable.tongyong);
                    break;
            }
        }

        //满足使用规则
        if (listBean.getExtend() != null && listBean.getExtend().getEnable_money() != null) {
            // rule_use is a format string with one placeholder, e.g. enable_money "20" is
            // substituted into it. If extend or enable_money is null, the wmk string is shown
            // instead.
            holder.tv_Rules.setText(String.format(mActivity.getResources().getString(R.string.rule_use), listBean.getExtend().getEnable_money()));
        } else {
            holder.tv_Rules.setText(mActivity.getResources().getString((R.string.wmk)));
        }
        //可使用时间
        String can_use_time = DateFormatUtils.time2DateNormal_HHMM(listBean.getCoupon().getEnd_time());
        // The end time is formatted by DateFormatUtils into a date with hours and minutes, then
        // put into the can_use format. getCoupon must be non-null here and for the name and amount
        // set below.
        holder.tv_time.setText(String.format(mActivity.getResources().getString(R.string.can_use), can_use_time));

        //内容
        holder.tvContent.setText(listBean.getCoupon().getConame().replace("\n", ""));
        //金额
        holder.tvMoney.setText(listBean.getCoupon().getSale());

        //立即使用 usestatus
        holder.tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // usestatus, not status, decides the tap. "1" passes status to the listener;
                // anything else shows the un_use toast. So a row styled as usable by status can
                // still toast if usestatus differs.
                if (listBean.getUsestatus().equals("1")) {
                    mOnItemClickListener.OnItemClick(listBean.getStatus());
                } else {
                    ToastUtils.showShort(mActivity.getResources().getString(R.string.un_use));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

}
