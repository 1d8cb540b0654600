/*
 * Shows the details of one order. onCreate reads the "oid" extra, asks the presenter to fetch that
 * order, and attaches an adapter backed by an initially empty item list. When the presenter calls
 * onHttpGetOdetailsSuccess, the text fields are filled from the model and the adapter receives the
 * order's item list. The optional rows (coupon card, discount, customer remark and admin remark)
 * are shown only when the model carries a value for them. The back frame closes the screen.
 */
package com.norvavex.funlaila.Activity.Order.Controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavex.funlaila.Activity.Order.Adapter.OdetailsAdapter;
import com.norvavex.funlaila.Activity.Order.Model.ODetailsModel;
import com.norvavex.funlaila.Activity.Order.Presenter.ODetailsPresenter;
import com.norvavex.funlaila.Activity.Order.View.ODetailsView;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.ActivityUtil;
import com.norvavex.funlaila.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends MvpAC<ODetailsPresenter> implements ODetailsView {

    @BindView(R.id.FL_Back)
    FrameLayout FLBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_card_price)
    TextView tvCardPrice;
    @BindView(R.id.lv_card)
    LinearLayout lvCard;
    @BindView(R.id.tv_safe_price)
    TextView tv_safe_price;

    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.lv_remark)
    LinearLayout lv_remark;

    @BindView(R.id.tv_admin_remark)
    TextView tv_admin_remark;
    @BindView(R.id.lv_cancel)
    LinearLayout lv_cancel;

    private OdetailsAdapter mOdetailsAdapter;
    /**
     * Starts empty so the adapter can be built before any data arrives, and is replaced by the
     * model's list on success.
     */
    private List<ODetailsModel.InfoBean> infoBean = new ArrayList<>();

    @Override
    protected ODetailsPresenter createPresenter() {
        return new ODetailsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tvTitle is used right after this call, so the layout must already be set and the views
        // bound by the base class during super.onCreate.
        super.onCreate(savedInstanceState);
        tvTitle.setText(getResources().getString(R.string.order_details));
        String oid = getIntent().getStringExtra("oid");
        mvpPresenter.HttpOdetailsData(this, oid);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not scroll by itself and lets its scrolling
        // parent handle the gesture.
        recyclerView.setNestedScrollingEnabled(false);
        mOdetailsAdapter = new OdetailsAdapter(this, infoBean);
        recyclerView.setAdapter(mOdetailsAdapter);
    }

    @Override
    protected void initView() {
        // Supplies the layout that the bound view fields are looked up in.
        setContentView(R.layout.activity_order_details);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onHttpGetOdetailsSuccess(ODetailsModel odetailsModel) {
        // Only the field is reassigned here; the adapter still holds the old list until setData at
        // the end of this method.
        infoBean = odetailsModel.getInfo();
        tvShopname.setText(odetailsModel.getShop().getSname());
        // The label is followed directly by the formatted amount, with no separator.
        tvPayPrice.setText(getResources().getString(R.string.Actual_payment) + StringUtils.setMoney(odetailsModel.getPay_money()));
        // The card row appears only when the coupon list is non-null and non-empty, and only the
        // first coupon is shown. Its sale string is parsed as a double and shown with a leading
        // minus sign.
        if (odetailsModel.getCoupons() != null && !odetailsModel.getCoupons().isEmpty()){
            lvCard.setVisibility(View.VISIBLE);
            tvCardName.setText(odetailsModel.getCoupons().get(0).getCoupon().getConame().replace("\n",""));
            tvCardNum.setText("");
            tvCardPrice.setText("-"+StringUtils.setMoney(Double.valueOf(odetailsModel.getCoupons().get(0).getCoupon().getSale())));
        }
        // The discount line appears only when the value is non-null, not empty, not the literal
        // text "null", and parses above zero. For example "0" stays hidden and "2.5" is shown.
        // When the test fails, the view's visibility is not changed here.
        if (odetailsModel.getDiscount_money() != null && !odetailsModel.getDiscount_money().equals("") && !odetailsModel.getDiscount_money().equals("null") && Double.valueOf(odetailsModel.getDiscount_money()) > 0){
            tv_safe_price.setVisibility(View.VISIBLE);
            tv_safe_price.setText(getResources().getString(R.string.Discount) + StringUtils.setMoney(odetailsModel.getDiscount_money()));
        }
        // The address comes first, then a line break, then the name immediately followed by the
        // mobile with no space between them.
        tvAddress.setText(odetailsModel.getAddress_info().getAddress() + "\n" + odetailsModel.getAddress_info().getName() + odetailsModel.getAddress_info().getMobile());
        tvNumber.setText(odetailsModel.getOid());
        tvPayType.setText(odetailsModel.getPay_type_str());
        tvTime.setText(odetailsModel.getCreate_time());
        tvStatus.setText(odetailsModel.getStatus_str());
        // The remark row is hidden when the remark is null or empty.
        if (odetailsModel.getRemark() != null && !odetailsModel.getRemark().equals("")){
            lv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(""+odetailsModel.getRemark());
        }else {
            lv_remark.setVisibility(View.GONE);
        }

        // Both the null case and the empty-string case hide the admin remark row, so only real
        // text makes it visible.
        if (odetailsModel.getAdmin_remark() != null){
            if (!odetailsModel.getAdmin_remark().equals("")){
                lv_cancel.setVisibility(View.VISIBLE);
                tv_admin_remark.setText(odetailsModel.getAdmin_remark());
            }else {
                lv_cancel.setVisibility(View.GONE);
            }
        }else {
            lv_cancel.setVisibility(View.GONE);
        }
        // Hands the fetched item list to the adapter after the header fields are filled.
        mOdetailsAdapter.setData(infoBean);
    }

    @Override
    public void onHttpGetOdetailsFailed(String msg) {

    }

    @OnClick(R.id.FL_Back)
    public void onViewClicked() {
        ActivityUtil.getInstance().finishThisActivity(this);
    }
}
