/*
 * Drives the order checkout screen: it loads the cart, the user's addresses and, once the cart
 * total is known, the usable coupons through SettlementPresenter, whose callbacks fill the views
 * and the three money fields. The payable amount shown is the goods total minus the chosen coupon
 * sale and the discount worked out by initSaleMoney. Address and coupon choices are made in popups
 * and read back from the selector flags of addressList and couponList when each popup closes.
 * Placing an order goes from a confirm popup to submit, then to the order-create callback, which
 * asks the presenter to update the cart; that callback posts an event and closes the screen.
 */
package com.norvavex.funlaila.Activity.Order.Controller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavex.funlaila.Activity.Goods.Controller.UserEvent;
import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.My.Controller.AddressDetailAC;
import com.norvavex.funlaila.Activity.My.Model.AddressModel;
import com.norvavex.funlaila.Activity.My.Model.CouponModel;
import com.norvavex.funlaila.Activity.Order.Adapter.OcarListAdapter;
import com.norvavex.funlaila.Activity.Order.Presenter.SettlementPresenter;
import com.norvavex.funlaila.Activity.Order.View.SettlementView;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.ActivityUtil;
import com.norvavex.funlaila.Utils.RxBus.RxBus;
import com.norvavex.funlaila.Utils.StringUtils;
import com.norvavex.funlaila.Utils.Xpopup.AddressPopup;
import com.norvavex.funlaila.Utils.Xpopup.CancelPopup;
import com.norvavex.funlaila.Utils.Xpopup.CouponPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单结算
 */
public class OrderSettlementAC extends MvpAC<SettlementPresenter> implements SettlementView, CancelPopup.MyClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_allmoney)
    TextView tvAllmoney;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_paymoney)
    TextView tvPaymoney;
    @BindView(R.id.lv_sale_money)
    LinearLayout lvSalemoney;//锌厂优惠
    @BindView(R.id.tv_sale_money)
    TextView tvSalemoney;
    @BindView(R.id.tv_qsj)
    TextView tv_qsj;//起送价
    @BindView(R.id.et_remark)
    EditText et_remark;//备注
    @BindView(R.id.tv_allNum)
    TextView tv_allNum;
    @BindView(R.id.lv_coupon)
    LinearLayout lv_coupon;
    @BindView(R.id.iv_right)
    ImageView iv_right;


    /**
     * Request code for opening AddressDetailAC; onActivityResult reloads the addresses when that
     * screen returns with RESULT_OK under this code.
     */
    private static final int UPDATE_ADDRESS=1;
    private OcarListAdapter mOcarListAdapter;
    /**
     * Replaced as a whole by each address response; the entry whose selector flag is true is the
     * one shown and the one whose uaid submit sends.
     */
    private List<AddressModel.ListBean> addressList=new ArrayList<>();
    /**
     * Index 0 holds the "no coupon" placeholder added first by onHttpGetCouponListSuccess, which
     * is why the coupon count shown is the size minus one.
     */
    private List<CouponModel.ListBean> couponList=new ArrayList<>();
    private List<CarModel.ListBean> carList=new ArrayList<>();
   /**
    * The pay text is money - payMoney - xcSaleMoney, e.g. 100 - 10 - 13 = 77.
    */
   double money=0;//商品总价
   double payMoney=0;//优惠券金额,满减使用
   double xcSaleMoney=0;//锌厂优惠
    @Override
    protected SettlementPresenter createPresenter() {
        return new SettlementPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getResources().getString(R.string.Order_Settlement));
        // The fixed 400.0 is formatted with setMoney between the two strings; it is display text
        // only.
        tv_qsj.setText(getResources().getString(R.string.Actual_pay) + StringUtils.setMoney(400.0) +
                getResources().getString(R.string.deliveries));
        // Coupons are not requested here: onHttpGetCarSuccess requests them after the cart total
        // is known, because their filter compares against money.
        mvpPresenter.httpGetCarData(this);
        mvpPresenter.HttpGetAddressListData(this,1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {//解决scroview嵌套recycleview的滑动卡顿
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter starts on the empty list; onHttpGetCarSuccess hands it the loaded list
        // through setData.
        mOcarListAdapter=new OcarListAdapter(this,carList);
        recyclerView.setAdapter(mOcarListAdapter);


    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_settlement_ac);
    }

    @Override
    public void onHttpGetCouponListSuccess(CouponModel couponModel) {
        // The placeholder uses empty strings, so submit and the dismiss handler find an empty sale
        // and send no coupon id for it. It starts selected, so "no coupon" is the default choice.
        CouponModel.ListBean listBean=new CouponModel.ListBean();
        CouponModel.ListBean.CouponBean couponBean=new CouponModel.ListBean.CouponBean();
        couponBean.setCotype("");
        couponBean.setEnd_time("");
        couponBean.setStart_time("");
        couponBean.setSale("");
        couponBean.setConame(getResources().getString(R.string.No_coupons));
        listBean.setCoupon(couponBean);
        listBean.setSelector(true);
        listBean.setId("");
        listBean.setStatus("");
        listBean.setStatus_str("");
        listBean.setStart_time("");
        listBean.setEnd_time("");
        couponList.add(listBean);
        // Keeps coupons with usestatus "1" whose enable_money is at most money. For example, with
        // money 150 a coupon needing 100 is kept and one needing 200 is dropped. Double.valueOf
        // throws on a non-numeric enable_money.
        for(int i=0;i<couponModel.getList().size();i++){
            if(couponModel.getList().get(i).getUsestatus().equals("1")
                &&money>=Double.valueOf(couponModel.getList().get(i).getExtend().getEnable_money())){//状态为可用状态的才显示
                couponList.add(couponModel.getList().get(i));
            }
        }
        // A size above 1 means at least one real coupon besides the placeholder; only then is the
        // row enabled and styled as a red badge showing the count.
        if(couponList.size()>1){
            lv_coupon.setEnabled(true);
            tvCoupon.setText(String.format(getResources().getString(R.string.coupon_num),
                    ""+(couponList.size()-1)));
            iv_right.setVisibility(View.VISIBLE);
            tvCoupon.setTextColor(Color.WHITE);
            tvCoupon.setBackgroundColor(Color.RED);
            tvCoupon.setTextSize(13);
            Drawable drawable= getResources().getDrawable(R.drawable.red_card);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
            tvCoupon.setCompoundDrawables(drawable, null, null, null);//画在左边
            tvCoupon.setCompoundDrawablePadding(10);
        }else{
            // A disabled lv_coupon does not deliver taps, so the coupon popup cannot open when
            // there is nothing to choose.
            lv_coupon.setEnabled(false);
            tvCoupon.setText(getResources().getString(R.string.un_coupon));
            iv_right.setVisibility(View.GONE);
            tvCoupon.setTextColor(Color.parseColor("#999999"));
            tvCoupon.setBackgroundColor(Color.WHITE);
            tvCoupon.setTextSize(15);
        }
    }

    @Override
    public void onHttpGeAddressListSuccess(AddressModel addressModel) {
        // The response list itself is kept, so the flag set on index 0 below is what submit reads
        // unless the address popup changes it.
        addressList=addressModel.getList();
        if(addressModel.getList().size()>0){
            AddressModel.ListBean listDTO= addressModel.getList().get(0);
            // The first address is preselected as the default delivery address.
            addressList.get(0).setSelector(true);
            tvUser.setText(listDTO.getName()+"   "+listDTO.getMobile()+"");
            tvAddress.setText(listDTO.getAddress());
            tvUser.setVisibility(View.VISIBLE);
        }else{
            // This exact string is what the lv_address click compares against to choose between
            // adding an address and opening the picker.
            tvAddress.setText(getResources().getString(R.string.please_add_address));
            tvUser.setVisibility(View.GONE);
        }

    }

    @Override
    public void onHttpGetCarSuccess(CarModel carModel) {
        // money is reset before summing, so a reloaded cart does not add to the old total.
        carList=carModel.getList();
        mOcarListAdapter.setData(carList);
        int allgoodsnum=0;
        money = 0;
        for(int i=0;i<carList.size();i++){
            // Adds num × price for each line, e.g. 2 × "12.5" = 25.0, with the price string parsed
            // by Double.valueOf.
            money+=carList.get(i).getNum()*Double.valueOf(carList.get(i).getGood().getPrice());
            allgoodsnum+=carList.get(i).getNum();
        }
        // Must run after carList is replaced, since it walks the same list.
        initSaleMoney();
        tv_allNum.setText(String.format(getResources().getString(R.string.all_goods), "" + allgoodsnum));
        tvAllmoney.setText(StringUtils.setMoney(money));
        // On the first load payMoney is still 0, because no coupon has been chosen yet.
        tvPaymoney.setText(StringUtils.setMoney(money-payMoney-xcSaleMoney));
        mvpPresenter.HttpGetCouponListData(this,1);
    }

    //=====锌厂备用金优惠==================/
    private void initSaleMoney() {
        List<Double> data = new ArrayList<>();
        int num = 0;
        int num2 = 0;
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).getGood().getSub_gtype().equals("1")) {
                // Counts per unit, not per line, so a line with num 3 adds 3.
                for (int k = 0; k < carList.get(i).getNum(); k++) {
                    num++;
                }
            } else {
                for (int k = 0; k < carList.get(i).getNum(); k++) {
                    num2++;
                    data.add(Double.valueOf(carList.get(i).getGood().getDiscount_price()));

                }
            }

        }
        //主要是到底是按照某一个类型来计算还是两个类型组合计算
        if (num == 0 || num2 == 0) {//如果有一个为零直接返回
            lvSalemoney.setVisibility(View.GONE);
            return;
        } else {
            lvSalemoney.setVisibility(View.VISIBLE);
        }
        if (data.size() > 0) {
            Collections.sort(data, Collections.reverseOrder());//降序排列
            if (num >= num2) {//1类型不少于其他类型，全部计入
                for (int i = 0; i < data.size(); i++) {
                    xcSaleMoney += data.get(i);
                }
            } else {
                // Here num is less than num2, which equals data.size(), so every index read is in
                // range after the descending sort.
                for (int i = 0; i < num; i++) {
                    xcSaleMoney += data.get(i);
                }
            }
        }

        tvSalemoney.setText(StringUtils.setMoney(xcSaleMoney));
    }

    @Override
    public void onHttpOrderCreateSuccess(BaseModel baseModel) {
       // Errcode "0" takes the success path; any other code shows the server's msg and leaves the
       // screen open.
       if(baseModel.getErrcode().equals("0")){
           ToastUtils.showShort(getResources().getString(R.string.order_success));
           // Posts event 7 on RxBus, then asks the presenter to update the cart; the screen closes
           // in that request's callback.
           RxBus.getInstance().post(new UserEvent(7,null));
           mvpPresenter.httpUpdateCarData(this);
       }else{
           ToastUtils.showShort(baseModel.getMsg());
       }
    }

    @Override
    public void onHttpClearCarSuccess(BaseModel baseModel) {
         // Event 3 is posted before the activity is finished.
         RxBus.getInstance().post(new UserEvent(3,null));
         ActivityUtil.getInstance().finishThisActivity(this);
    }

    @Override
    public void onHttpFailed(String mString) {

    }

    @OnClick({R.id.FL_Back, R.id.lv_address, R.id.lv_coupon, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.FL_Back:
                ActivityUtil.getInstance().finishThisActivity(this);
                break;
            case R.id.lv_address:
                // The address text still equals please_add_address only when no address was
                // loaded, so that case opens the add-address screen for a result.
                if(tvAddress.getText().toString().trim().equals(getResources().getString(R.string.please_add_address))){
                    startActivityForResult(new Intent(this, AddressDetailAC.class).putExtra("type", "add"),UPDATE_ADDRESS);
                }else
                    showAddress();
                break;
            case R.id.lv_coupon:
                showCoupon();
                break;
            case R.id.tv_commit:
                // Opens a confirm popup with this activity as its listener; its confirm calls
                // onClickListener, which runs submit.
                XPopup.get(this).asCustom(new CancelPopup(this, this, getResources().getString(R.string.place_order), null))
                        .show();//下单
                break;
        }
    }
    private void submit() {
        // An empty cart stops here before any request is sent.
        if (carList.size() == 0) {
            ToastUtils.showShort(getResources().getString(R.string.Commodity_Free));
            return;
        }
        List<JSONObject> obj = new ArrayList<>();
        // Each cart line becomes {gid, num, fids}. A line whose JSON put fails is skipped and the
        // others are still sent.
        for (int i = 0; i < carList.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("gid", carList.get(i).getGood().getGid());
                object.put("num", carList.get(i).getNum());
                object.put("fids", carList.get(i).getFids());
                obj.add(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The address check comes after the items are built; with no address it only shows a toast
        // and returns.
        if (addressList.size() == 0) {
            ToastUtils.showShort(getResources().getString(R.string.please_add_address));
            return;
        }
        // Defaults to index 0. The loop overwrites it with each selected entry, so the last
        // selected address wins.
        String uaid = addressList.get(0).getUaid();
        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i).isSelector()) {
                uaid = addressList.get(i).getUaid();
            }
        }
        JSONObject jsonObject = new JSONObject();
        // Refreshes the coupon label and pay text from the selected entry, as the coupon popup's
        // dismiss handler does. Here payMoney is subtracted for any coupon with a non-empty sale.
        for (int i=0;i<couponList.size();i++) {
            if (couponList.get(i).isSelector()) {
                CouponModel.ListBean listBean = couponList.get(i);
                if (i == 0) {
                    tvCoupon.setText(String.format(getResources().getString(R.string.coupon_num),
                            ""+(couponList.size()-1)));
                } else {
                    tvCoupon.setText(listBean.getCoupon().getConame().replace("\n", ""));
                }

                 // The placeholder has an empty sale, so choosing it adds no id and
                 // user_coupon_data is sent as "{}".
                 if(!listBean.getCoupon().getSale().equals("")){
                     payMoney=Double.valueOf(listBean.getCoupon().getSale());
                     tvPaymoney.setText(StringUtils.setMoney(money-payMoney-xcSaleMoney));
                try {
                    // The chosen coupon's id is stored under the key "1".
                    jsonObject.put("1", listBean.getId());

                } catch (JSONException e) {
                    e.printStackTrace();

                }}
            }
        }
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("content", obj);
            jsonObject1.put("uaid",uaid);
            jsonObject1.put("remark", et_remark.getText().toString().trim());
            // The coupon data is sent as a JSON string inside the body, not as a nested object.
            jsonObject1.put("user_coupon_data", jsonObject.toString());
            Log.e("submit: ", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result arrives in onHttpOrderCreateSuccess.
        mvpPresenter.HttpOrderCreateData(this, jsonObject1);

    }
    private void showCoupon(){
        // The popup receives couponList and money; the choice is read back from the selector flags
        // when it closes.
        XPopup.get(this).asCustom(new CouponPopup(this,couponList,money))
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        // Each flagged entry is applied. Picking index 0 restores the count label
                        // instead of a coupon name.
                        for(int i=0;i<couponList.size();i++){
                            if(couponList.get(i).isSelector()){
                                CouponModel.ListBean listBean=couponList.get(i);
                                if(i==0){
                                    tvCoupon.setText(String.format(getResources().getString(R.string.coupon_num),
                                            ""+(couponList.size()-1)));
                                }else{
                                    tvCoupon.setText(listBean.getCoupon().getConame().replace("\n",""));
                                }

                               if(!listBean.getCoupon().getSale().equals("")){
                                   payMoney=Double.valueOf(listBean.getCoupon().getSale());
                                   // payMoney is set for any coupon with a sale, but only cotype
                                   // "2" takes it off the shown pay amount.
                                   if(listBean.getCoupon().getCotype().equals("2")){//满减
                                   tvPaymoney.setText(StringUtils.setMoney(money-payMoney-xcSaleMoney));}
                                   else tvPaymoney.setText(StringUtils.setMoney(money-xcSaleMoney));
                               }else{
                                   // A coupon with no sale value, such as the placeholder, shows
                                   // the total minus only the extra discount.
                                   tvPaymoney.setText(StringUtils.setMoney(money-xcSaleMoney));
                               }
                            }
                        }
                    }
                }).show();
    }
    private void showAddress() {
        // The popup receives addressList itself; on dismiss, the entry flagged as selected is
        // displayed.
        XPopup.get(OrderSettlementAC.this).asCustom(new AddressPopup(OrderSettlementAC.this, addressList))
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                       // If several entries are flagged, the last one is displayed, matching how
                       // submit picks uaid.
                       for(int i=0;i<addressList.size();i++){
                           if(addressList.get(i).isSelector()){
                               AddressModel.ListBean listDTO=addressList.get(i);
                               tvUser.setText(listDTO.getName()+"   "+listDTO.getMobile()+"");
                               tvAddress.setText(listDTO.getAddress());

                           }
                       }
                    }
                }).show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return reloads the list, which also reselects the first address.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case UPDATE_ADDRESS:
                mvpPresenter.HttpGetAddressListData(this,1);
                break;
            }
        }
    }
    /**
     * Called when the confirm popup opened from the commit button is accepted; it places the
     * order.
     */
    @Override
    public void onClickListener(View v, String msg) {
//确定按钮
        submit();
    }
}
