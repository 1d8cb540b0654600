/*
 * Coupon screen that switches between three CouponFC tabs shown inside coupon_layout. curIndex
 * holds the selected tab (0, 1 or 2); setTabSelection colours the tab headers and underlines from
 * it, and showCurrentFragment shows the matching fragment. All three fragments are added once in
 * onCreate, and each loads its own list, so switching tabs only shows one and hides the others.
 * The back button closes the activity through the no-argument onViewClicked.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.norvavex.funlaila.Activity.My.Presenter.CouponPresenter;
import com.norvavex.funlaila.Activity.My.View.CouponView;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.ActivityUtil;

//优惠券
public class CouponAC extends MvpAC<CouponPresenter> implements CouponView {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_wsy)
    TextView tvWsy;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.lv_wsy)
    LinearLayout lvWsy;
    @BindView(R.id.tv_ysy)
    TextView tvYsy;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.lv_ysy)
    LinearLayout lvYsy;
    @BindView(R.id.tv_ygq)
    TextView tvYgq;
    @BindView(R.id.tv_line3)
    TextView tvLine3;
    @BindView(R.id.lv_ygq)
    LinearLayout lvYgq;
    @BindView(R.id.coupon_layout)
    FrameLayout mFrameLayout;


    /**
     * Shared by setTabSelection, showCurrentFragment and the initial add, so these must agree on
     * which tab is shown.
     */
    private int curIndex = 0;
    /**
     * Slot i holds the fragment created with newInstance(i), so a slot index equals a tab index.
     */
    private Fragment[] mFragments = new Fragment[3];


    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getResources().getString(R.string.coupon));
        // Runs before the fragments exist because it only restyles the header views, marking tab 0
        // as selected.
        setTabSelection();
        mFragments[0] = CouponFC.newInstance(0);
        mFragments[1] = CouponFC.newInstance(1);
        mFragments[2] = CouponFC.newInstance(2);
        // Adds all three fragments to the container and shows only the one at curIndex (0 here),
        // leaving the rest hidden.
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.coupon_layout, curIndex);

    }

    //选择切换事件
    private void setTabSelection() {
        // The selected tab gets the orange text colour and a visible underline, the others grey
        // text and an invisible underline; any index other than 0 or 1 falls into the last branch.
        if (curIndex == 0) {
            tvWsy.setTextColor(Color.parseColor("#FF9708"));
            tvYsy.setTextColor(Color.parseColor("#333333"));
            tvYgq.setTextColor(Color.parseColor("#333333"));
            tvLine1.setVisibility(View.VISIBLE);
            tvLine2.setVisibility(View.INVISIBLE);
            tvLine3.setVisibility(View.INVISIBLE);

        } else if (curIndex == 1) {
            tvYsy.setTextColor(Color.parseColor("#FF9708"));
            tvWsy.setTextColor(Color.parseColor("#333333"));
            tvYgq.setTextColor(Color.parseColor("#333333"));
            tvLine2.setVisibility(View.VISIBLE);
            tvLine1.setVisibility(View.INVISIBLE);
            tvLine3.setVisibility(View.INVISIBLE);

        } else {
            tvYgq.setTextColor(Color.parseColor("#FF9708"));
            tvYsy.setTextColor(Color.parseColor("#333333"));
            tvWsy.setTextColor(Color.parseColor("#333333"));
            tvLine2.setVisibility(View.INVISIBLE);
            tvLine1.setVisibility(View.INVISIBLE);
            tvLine3.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_coupon_ac);
    }


    /**
     * The activity's presenter sends no list request in this class; each fragment handles its own
     * list results, so these callbacks do nothing here.
     */
    @Override
    public void onHttpGetCouponListSuccess(BaseModel baseModel) {

    }

    @Override
    public void onHttpGetCouponListFailed(String msg) {

    }


    /**
     * Only closing happens here; FL_Back is also listed in the other handler, but that switch has
     * no case for it.
     */
    @OnClick(R.id.FL_Back)
    public void onViewClicked() {
        ActivityUtil.getInstance().finishThisActivity(this);
    }

    /**
     * Each tab sets curIndex, restyles the headers, then swaps the visible fragment; the FL_Back
     * id matches no case, so that click ends here without effect.
     */
    @OnClick({R.id.lv_wsy, R.id.lv_ysy, R.id.lv_ygq,R.id.FL_Back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_wsy:
                curIndex = 0;
                setTabSelection();
                showCurrentFragment(curIndex);
                break;
            case R.id.lv_ysy:
                curIndex = 1;
                setTabSelection();
                showCurrentFragment(curIndex);
                break;
            case R.id.lv_ygq:
                curIndex = 2;
                setTabSelection();
                showCurrentFragment(curIndex);
                break;
        }
    }

    private void showCurrentFragment(int index) {
        // Stores the index again so the method also keeps curIndex correct when called with a
        // different value.
        this.curIndex = index;
        // Shows the fragment at index and hides the other two in the array.
        FragmentUtils.showHide(index, mFragments);
    }


}
