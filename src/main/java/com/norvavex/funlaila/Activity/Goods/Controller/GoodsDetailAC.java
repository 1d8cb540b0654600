/*
 * Shows one product's details and the logged-in user's cart for it, and lets the user change that
 * product's quantity. onCreate asks GoodsDetailPresenter for the product and, when logged in, for
 * the cart. The results come back through the onHttp* callbacks, which fill the screen and store
 * mGoodsDetailModel and beanList. An add or update that the server accepts (errcode "0") triggers
 * a fresh cart fetch, so onHttpGetCarSuccess redraws the count badge, total price and this
 * product's quantity from server data. The cart popup instead works on the shared beanList, and
 * the totals are recomputed from that list when the popup closes.
 */
package com.norvavex.funlaila.Activity.Goods.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.Goods.Model.GoodsDetailModel;
import com.norvavex.funlaila.Activity.Goods.Presenter.GoodsDetailPresenter;
import com.norvavex.funlaila.Activity.Goods.View.GoodsDetailView;
import com.norvavex.funlaila.Activity.Login.Controller.LoginAC;
import com.norvavex.funlaila.Activity.Order.Controller.OrderSettlementAC;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.Utils.ActivityUtil;
import com.norvavex.funlaila.Utils.AnimatorUtils;
import com.norvavex.funlaila.Utils.RxBus.RxBus;
import com.norvavex.funlaila.Utils.StringUtils;
import com.norvavex.funlaila.Utils.XToast;
import com.norvavex.funlaila.Utils.Xpopup.CarPopup;
import com.norvavex.funlaila.Utils.Xpopup.GoodsFlavorPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAC extends MvpAC<GoodsDetailPresenter> implements GoodsDetailView {

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_no_goods)
    TextView tvNoGoods;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_increase)
    ImageView ivIncrease;
    @BindView(R.id.lv_choose)
    LinearLayout lvChoose;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.confirmBtn)
    TextView confirmBtn;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.car_num)
    TextView carNum;
    @BindView(R.id.FL_Back)
    FrameLayout FLBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //商品ID
    private String mGid;
    //商品是否可以购买
    private String mCanBuyOk;

    /**
     * Never adjusted step by step: it is reset to zero and summed again over every cart line in
     * onHttpGetCarSuccess and again when the cart popup closes.
     */
    private int num=0;//购物车总数量
    /**
     * Null until onHttpGetGoodsDetailSuccess. The reduce and increase branches read it, which is
     * why those buttons start disabled.
     */
    private GoodsDetailModel mGoodsDetailModel;

    /**
     * Stays empty until the first cart response. The same list object is handed to CarPopup.
     */
    private List<CarModel.ListBean> beanList = new ArrayList<>();

    /**
     * The presenter is given this activity as its view, so its request results arrive in the
     * onHttp* methods below.
     */
    @Override
    protected GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tvTitle is used right after this call, so the bound views must already exist when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        //获取传递过来的gid
        tvTitle.setText(getResources().getString(R.string.Commodity_details));
        // Reduce and increase read the detail, so they wait for it (an ImageView takes no
        // android:enabled from XML).
        ivReduce.setEnabled(false);
        ivIncrease.setEnabled(false);
        // Cart lines are matched to this product by comparing their gid with this extra.
        mGid=getIntent().getStringExtra("gid");
        mCanBuyOk=getIntent().getStringExtra("canBuyOk");
        // A guest gets only the detail request, so beanList stays empty and the cart badge and
        // total are never set.
        if(UserInfo.getInstance(this).isLogin()){
            mvpPresenter.httpGetCarData(this);
        }
        mvpPresenter.httpGetGdetailData(mGid);

    }

    @Override
    protected void initView() {
        // This layout supplies the ids that GoodsDetailAC_ViewBinding looks up.
        setContentView(R.layout.activity_goods_detail_ac);
    }

    @Override
    public void onHttpGoodsDetailFiled(String msg) {
        // Shows the presenter's message unchanged.
        XToast.show(this,msg);
    }

    @Override
    public void onHttpGetGoodsDetailSuccess(GoodsDetailModel model) {
        mGoodsDetailModel = model;
        // Only the first image is loaded, so the detail must carry at least one image.
        Glide.with(this).load(model.getImages().get(0).getUrl()).into(ivImg);
        tvName.setText(model.getGname());
        tvPrice.setText(StringUtils.setMoney(model.getPrice()));
        // gdesc is parsed as HTML and shown as styled text instead of raw markup.
        tvContent.setText(Html.fromHtml(model.getGdesc()));
        // Enabled only now, after mGoodsDetailModel has been set.
        ivReduce.setEnabled(true);
        ivIncrease.setEnabled(true);
    }


    @Override
    public void onHttpAddCarSuccess(BaseModel model) {
        // On success the cart is fetched again instead of editing beanList locally, so the screen
        // shows the server's quantities.
        if(model.getErrcode().equals("0")){
            if(UserInfo.getInstance(this).isLogin()){
                mvpPresenter.httpGetCarData(this);
            }
        }else {
            XToast.show(this,model.getMsg());
        }
    }

    @Override
    public void onHttpUpdateCarSuccess(BaseModel model) {
        // Same rule as the add callback: on "0" the cart is refetched, otherwise the server's
        // message is shown.
        if(model.getErrcode().equals("0")){
            if(UserInfo.getInstance(this).isLogin()){
                mvpPresenter.httpGetCarData(this);
            }
        }else {
            XToast.show(this,model.getMsg());
        }
    }

    @Override
    public void onHttpGetCarSuccess(CarModel model) {
        Log.e("onHttpGetCarSuccess: ",model.getList().size()+"" );
        // The field now points to a new list object rather than refilling the old one.
        beanList = model.getList();
        Log.e("onHttpGetCarSuccess: ",beanList.size()+"" );
        num=0;
        double carPrice = 0;
        // Totals over every cart line. Prices are strings parsed with Double.valueOf: lines priced
        // "2.5" ×2 and "10" ×1 give num 3 and carPrice 15.0.
        for(int i=0;i<beanList.size();i++){
            num = num + beanList.get(i).getNum();
            carPrice = carPrice + Double.valueOf(beanList.get(i).getGood().getPrice())*beanList.get(i).getNum();
        }
        tvAllPrice.setText(StringUtils.setMoney(carPrice));
        carNum.setText(num+"");

        // Quantities of every line carrying this gid are summed. Zero leaves tvNum empty, which
        // the increase branch reads as "not in the cart".
        int buyNum = 0;//这个商品购买的数量
        for(int i=0;i<beanList.size();i++){
            if(beanList.get(i).getGood().getGid().equals(mGid)){
                buyNum = buyNum + beanList.get(i).getNum();
            }
        }
        if(buyNum!=0){
            tvNum.setText(buyNum+"");
            ivReduce.setVisibility(View.VISIBLE);
        }else {
            tvNum.setText("");
            ivReduce.setVisibility(View.GONE);
        }
    }


    /**
     * One handler for five views, chosen by id. Every case except FL_Back checks login first and
     * sends a guest to LoginAC with a toast.
     */
    @OnClick({R.id.iv_reduce, R.id.iv_increase, R.id.confirmBtn, R.id.iv_car, R.id.FL_Back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_reduce:
                if(UserInfo.getInstance(this).isLogin()){
                    // When getHarFlaove() is "1", the quantity cannot be lowered here and a toast
                    // is shown instead.
                    if(mGoodsDetailModel.getHarFlaove()!=null&&mGoodsDetailModel.getHarFlaove().equals("1")){
                        ToastUtils.showShort(getResources().getString(R.string.delete_tags));
                    }else {
                        int goodNum;
                        // Each matching line with a positive count is lowered by one inside
                        // beanList itself, and the whole list is sent as the update, once per
                        // matching line. For example, a count of 1 becomes 0: tvNum is cleared and
                        // the reduce button hidden at once, before the server answers. The refetch
                        // after a successful update then redraws the screen.
                        for (int i=0;i<beanList.size();i++){
                            if(beanList.get(i).getGood().getGid().equals(mGid)){
                                goodNum = beanList.get(i).getNum();
                                if (goodNum > 0){
                                    --goodNum;
                                    if (goodNum == 0){
                                        tvNum.setText("");
                                        ivReduce.setVisibility(View.GONE);
                                    }
                                    beanList.get(i).setNum(goodNum);
                                    mvpPresenter.httpUpdateCarData(GoodsDetailAC.this,beanList);
                                }
                            }
                        }
                    }
                }else {
                    XToast.show(this,getResources().getString(R.string.toast_login));
                    startActivity(new Intent(this,LoginAC.class));
                }
                break;
            case R.id.iv_increase:
                if(UserInfo.getInstance(this).isLogin()){

                        // When getHarFlaove() is "1", a GoodsFlavorPopup built with the presenter
                        // and model is opened instead of adding directly. Both popup callbacks are
                        // empty.
                        if(mGoodsDetailModel.getHarFlaove()!=null
                                &&mGoodsDetailModel.getHarFlaove().equals("1")){
                            XPopup.get(this).asCustom(new GoodsFlavorPopup(GoodsDetailAC.this,mvpPresenter,mGoodsDetailModel))
                                    .setPopupCallback(new XPopupCallback() {
                                        @Override
                                        public void onShow() {

                                        }

                                        @Override
                                        public void onDismiss() {

                                        }
                                    }).show();
                        }else {
                            // An empty tvNum means this product is not in the cart, and then only
                            // zero sellable stock blocks adding one.
                            if(tvNum.getText().toString().trim().equals("")){
                                if(mGoodsDetailModel.getAble_sell_num()==0){
                                    ToastUtils.showShort(getResources().getString(R.string.Insufficient_stock));
                                }else {
                                    mvpPresenter.httpAddCarData(GoodsDetailAC.this,mGid,"1");
                                    AnimatorUtils.doCartAnimator(this,ivIncrease,ivCar,relativeLayout,null);
                                }
                            }else {
                                // tvNum holds this product's cart count. With 5 shown and
                                // getAble_sell_num() 5, a toast quoting the number 5 appears and
                                // nothing is added. With 4 shown, one more is added.
                                if(Integer.valueOf(tvNum.getText().toString())
                                        >=mGoodsDetailModel.getAble_sell_num()){
                                    ToastUtils.showShort(getResources().getString(R.string.Surplus)+mGoodsDetailModel.getAble_sell_num()+getResources().getString(R.string.copies));
                                }else {
                                    // The animation starts alongside the request without waiting
                                    // for its result. tvNum changes only after the cart refetch.
                                    mvpPresenter.httpAddCarData(GoodsDetailAC.this,mGid,"1");
                                    AnimatorUtils.doCartAnimator(this,ivIncrease,ivCar,relativeLayout,null);
                                }
                            }
                        }

                }else {
                    XToast.show(this,getResources().getString(R.string.toast_login));
                    startActivity(new Intent(this,LoginAC.class));
                }
                break;
            case R.id.confirmBtn:
                if(UserInfo.getInstance(this).isLogin()){
                    // The settlement screen opens and this activity finishes, so going back from
                    // settlement does not return here.
                    startActivity(new Intent(this,OrderSettlementAC.class));
                    finish();
                }else {
                    XToast.show(this,getResources().getString(R.string.toast_login));
                    startActivity(new Intent(this,LoginAC.class));
                }
                break;
            case R.id.iv_car:
                if(UserInfo.getInstance(this).isLogin()){
                    // CarPopup receives beanList itself, so onDismiss reads whatever that same
                    // list holds when the popup closes.
                    XPopup.get(this).asCustom(new CarPopup(this,mvpPresenter,beanList))
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow() {

                                }

                                @Override
                                public void onDismiss() {
                                    // Repeats the totals and quantity calculation of
                                    // onHttpGetCarSuccess in a single pass, then posts
                                    // UserEvent(3, null) on RxBus for its subscribers.
                                    if(beanList!=null){
                                        num=0;
                                        int buyNum = 0;//这个商品购买的数量
                                        double carPrice = 0;
                                        for(int i=0;i<beanList.size();i++){
                                            num = num + beanList.get(i).getNum();
                                            carPrice = carPrice+ Double.valueOf(beanList.get(i).getGood().getPrice())*beanList.get(i).getNum();

                                            if(beanList.get(i).getGood().getGid().equals(mGid)){
                                                buyNum = buyNum + beanList.get(i).getNum();
                                            }
                                        }
                                        if(buyNum!=0){
                                            tvNum.setText(buyNum+"");
                                            ivReduce.setVisibility(View.VISIBLE);
                                        }else {
                                            tvNum.setText("");
                                            ivReduce.setVisibility(View.GONE);
                                        }
                                        carNum.setText(num+"");
                                        tvAllPrice.setText(StringUtils.setMoney(carPrice));
                                        RxBus.getInstance().post(new UserEvent(3,null));
                                    }
                                }
                            }).show();
                }else {
                    XToast.show(this,getResources().getString(R.string.toast_login));
                    startActivity(new Intent(this,LoginAC.class));
                }
                break;
            case R.id.FL_Back:
                // Closes through ActivityUtil rather than calling finish() directly.
                ActivityUtil.getInstance().finishThisActivity(this);
                break;
        }
    }
}
