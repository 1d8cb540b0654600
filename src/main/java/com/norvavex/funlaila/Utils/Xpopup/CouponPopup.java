/*
 * Shows a bottom popup that lists the caller's coupons and lets the user pick one. It reuses the
 * popup_address layout, binds its views with ButterKnife, retitles the header and hides the
 * add_address view. The adapter also receives money. Picking an item marks it as the only selected
 * bean in the list and closes the popup, so the choice is read back from the beans themselves.
 */
package com.norvavex.funlaila.Utils.Xpopup;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavex.funlaila.Activity.My.Model.CouponModel;
import com.norvavex.funlaila.Activity.Order.Adapter.PopCouponAdapter;
import com.norvavex.funlaila.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class CouponPopup extends BottomPopupView implements View.OnClickListener{

    private MyClickListener mMyClickListener;
    private Activity mActivity;
    private PopCouponAdapter mCouponAdapter;
    private List<CouponModel.ListBean> beanList;
    /**
     * Filled by ButterKnife.bind in initPopupContent through CouponPopup_ViewBinding; these fields
     * are null before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_header)
    TextView tv_header;
    @BindView(R.id.add_address)
    TextView add_address;
    private double money;

    public interface MyClickListener {
        void onClickListener(View view);
    }
    @Override
    public void onClick(View v) {
        mMyClickListener.onClickListener(v);

    }

    public CouponPopup(@NonNull Activity activity, List<CouponModel.ListBean> beanList,double money) {
        super(activity);
        this.mActivity=activity;
        this.beanList=beanList;
        this.money=money;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_address;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Binding must happen here, before tv_header, add_address and recyclerView are used just
        // below.
        ButterKnife.bind(this,this);
        tv_header.setText(mActivity.getResources().getString(R.string.choose_coupon));
        add_address.setVisibility(View.GONE);


        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCouponAdapter = new PopCouponAdapter(mActivity, beanList,money);
        recyclerView.setAdapter(mCouponAdapter);
        mCouponAdapter.notifyDataSetChanged();

        mCouponAdapter.setOnItemClickListener(new PopCouponAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(CouponModel.ListBean listBean) {
                // Clears the flag on every bean first, so only the tapped coupon stays selected,
                // even when the same one is tapped again.
                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setSelector(false);

                }
                listBean.setSelector(true);



                //关闭弹窗
                CouponPopup.this.dismiss();

            }
        });





    }


    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();

    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
