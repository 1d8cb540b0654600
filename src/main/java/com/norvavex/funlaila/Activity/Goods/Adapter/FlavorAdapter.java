/*
 * Lets the user pick flavours: each RecyclerView row is one flavour group whose options are shown
 * as tags in a TagFlowLayout. Binding a group resets its options' selector flags to false, and
 * selecting or unselecting a tag sets the flag on the matching option bean. After each of these
 * changes showChosen walks all groups, enables the confirm button only when the number of chosen
 * options equals the number of groups, and writes the chosen names into the summary view. The
 * option beans' selector flags are the state that the tags, the summary and the confirm button all
 * read.
 */
package com.norvavex.funlaila.Activity.Goods.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvavex.funlaila.Activity.Goods.Model.GoodsModel;
import com.norvavex.funlaila.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FlavorAdapter extends RecyclerView.Adapter<FlavorAdapter.ViewHolder> {

    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Views owned by the host; this adapter only sets their text, colour and enabled state.
     */
    private TextView mTvFlavor,mConfirmBtn;
    /**
     * Overwritten on every bind and tag callback, so it holds only the options of the group
     * touched last; the callbacks re-read their own group instead of relying on it.
     */
    private List<GoodsModel.ListBean.FlaoveBean.SonBean> mSonBeans = new ArrayList<>();
    //数据
    private List<GoodsModel.ListBean.FlaoveBean> listBean;
    /**
     * Option names of the group bound last, handed to that group's TagAdapter.
     */
    private String[] mVals;

    /**
     * tvFlavor receives the "chosen" summary text. confirmBtn is enabled only when the selection
     * covers every group.
     */
    public FlavorAdapter(Activity context, List<GoodsModel.ListBean.FlaoveBean> beanlist, TextView tvFlavor, TextView confirmBtn) {
        this.mActivity = context;
        this.listBean = beanlist;
        this.mTvFlavor = tvFlavor;
        this.mConfirmBtn = confirmBtn;
        mInflater = LayoutInflater.from(this.mActivity);
    }

    @NonNull
    @Override
    public FlavorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_flavor, parent, false);

        return new FlavorAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlavorAdapter.ViewHolder holder, final int position) {
        //绑定数据到view
        holder.mTvFlavor.setText(listBean.get(position).getName());

        // Groups with a null or empty option list get a name but no tags.
        if(listBean.get(position).getSon()!=null && listBean.get(position).getSon().size() >0){
                mSonBeans = listBean.get(position).getSon();
                mVals = new String[mSonBeans.size()];
                for (int i=0 ; i<mSonBeans.size();i++) {
                    mVals[i] = mSonBeans.get(i).getName();
                    // Clearing the flags keeps the beans in step with the new tag adapter, which
                    // is given no preselected tags.
                    mSonBeans.get(i).setSelector(false);
                }
                // This group has no choice now, so confirm is disabled and the summary keeps the
                // other groups' choices.
                showChosen();
                // The getView parameter named position shadows the row position, but the selection
                // callbacks name their index position2, so inside them position is still the outer
                // row position.
                TagAdapter tagAdapter = new TagAdapter<String>(mVals) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.item_textview,
                                parent, false);
                        tv.setText(s);
                        return tv;
                    }

                    @Override
                    public void onSelected(int position2, View view) {
                        super.onSelected(position2, view);
                        //选中需要改变成的颜色
                        ((TextView) view).setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
                        view.setBackgroundColor(mActivity.getResources().getColor(R.color.flavor_color));
                        // Taken from the row's own group through the captured row position, since
                        // the mSonBeans field may hold another group's options by now.
                        mSonBeans = listBean.get(position).getSon();
                        //选中后的bean的数据
                        mSonBeans.get(position2).setSelector(true);
                        showChosen();
                    }

                    @Override
                    public void unSelected(int position2, View view) {
                        super.unSelected(position2, view);
                        //取消需要改成的颜色
                        ((TextView) view).setTextColor(mActivity.getResources().getColor(R.color.black));
                        view.setBackgroundColor(mActivity.getResources().getColor(R.color.edit_bg));
                        mSonBeans = listBean.get(position).getSon();
                        //取消选中后的bean的数据
                        mSonBeans.get(position2).setSelector(false);
                        showChosen();
                    }


                };
                holder.mFlowLayout.setAdapter(tagAdapter);
        }


    }

    /**
     * Counts the chosen flavours of all groups, sets confirm from that count and shows the choices
     * in the summary.
     */
    private void showChosen() {
        //选中的数据拼接字段
        StringBuffer flavorStr = new StringBuffer();
        // Counts selected options across all groups, not groups that have a selection.
        int selectedCount = 0;
        //循环所有味道的对象
        for (int i = 0 ;i<listBean.size() ; i++){
            List<GoodsModel.ListBean.FlaoveBean.SonBean> sonBeans = listBean.get(i).getSon();
            //循环选中的味道对象
            for (int j = 0 ;sonBeans!=null && j<sonBeans.size() ; j++){
                if(sonBeans.get(j).isSelector()){
                    selectedCount ++;
                    flavorStr.append(sonBeans.get(j).getName());
                    flavorStr.append("/");
                }
            }
        }

        // With two groups: one choice in each gives 2, which equals the group count and enables
        // confirm; no choice in one group gives 1 and disables it; two choices in one group plus
        // one in the other gives 3, which also disables it.
        if(selectedCount!=listBean.size()){
            mConfirmBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.code_bg));
            mConfirmBtn.setEnabled(false);
        }else{
            mConfirmBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.topbar_bg));
            mConfirmBtn.setEnabled(true);
        }

        // Names are joined with a trailing slash, as in A/B/, and the last character is cut before
        // showing; an empty buffer skips the cut, which would otherwise start at index -1.
        if (flavorStr.toString().equals("")){
            mTvFlavor.setText("");
        }else{
            mTvFlavor.setText(mActivity.getResources().getString(R.string.choosed)+flavorStr.replace(flavorStr.length()-1,flavorStr.length(),"").toString());
        }
    }

    @Override
    public int getItemCount() {
        return listBean == null ? 0 : listBean.size();
    }

    /**
     * These holder fields are the row's group name and tag layout, separate from the adapter's
     * mTvFlavor summary view despite the shared name.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvFlavor;
        private final TagFlowLayout mFlowLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvFlavor = itemView.findViewById(R.id.tv_flavor);
            mFlowLayout = itemView.findViewById(R.id.flow_layout);
        }

    }

}
