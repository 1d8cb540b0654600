/*
 * Supplies the checkout screen: it loads usable coupons, the address list and the cart, creates an
 * order from a caller-built JSON body and clears the cart, and each result goes to the attached
 * SettlementView. Every call Base64-encodes a JSON body and sends it with the user's token and the
 * stored imei value through the inherited apiService. List replies are decoded with
 * NetClient.decode and parsed by Gson into model objects. All five requests report failure through
 * the single onHttpFailed callback, and only order creation shows a loading dialog.
 */
package com.norvavex.funlaila.Activity.Order.Presenter;

import android.app.Activity;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.My.Model.AddressModel;
import com.norvavex.funlaila.Activity.My.Model.CouponModel;
import com.norvavex.funlaila.Activity.Order.View.SettlementView;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class SettlementPresenter extends BasePresenter<SettlementView> {

    public SettlementPresenter(SettlementView view) {
        super();
        attachView(view);
    }

    /**
     * Requests one page of coupons with status fixed at 1; for page 2 the body holds status 1 and
     * page 2. No bracket replacement is applied because both values are numbers.
     */
    public void HttpGetCouponListData(final Activity activity, int page){
        JSONObject params = new JSONObject();
        try {
            params.put("status",1);
            params.put("page",page);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String data=String.valueOf(params);
        String pa= Base64.encodeToString(data.getBytes(),Base64.NO_WRAP);
        String token= UserInfo.getInstance(activity).getUser().getModel().getToken();
        String imei= SPUtils.getInstance().getString("imei");
        addSubscription(this.apiService.httpGetCouponlistReq(token,pa,imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                String resultData = NetClient.decode(baseModel.getData());
                Gson son = new Gson();
                CouponModel couponData = son.fromJson(resultData, CouponModel.class);
                mvpView.onHttpGetCouponListSuccess(couponData);
            }
            @Override
            public void onFailure(String msg) {
                mvpView.onHttpFailed(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Requests one page of the user's addresses; the body carries only the page number.
     */
    public void HttpGetAddressListData(final Activity activity, int page){
        JSONObject params = new JSONObject();
        try {
            params.put("page",page);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String data=String.valueOf(params);
        String pa= Base64.encodeToString(data.getBytes(),Base64.NO_WRAP);
        String token= UserInfo.getInstance(activity).getUser().getModel().getToken();
        String imei= SPUtils.getInstance().getString("imei");
        addSubscription(this.apiService.httpGetAddressListReq(token,pa,imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                String resultData = NetClient.decode(baseModel.getData());
                Gson son = new Gson();
                AddressModel addressData = son.fromJson(resultData, AddressModel.class);
                mvpView.onHttpGeAddressListSuccess(addressData);
            }
            @Override
            public void onFailure(String msg) {
                mvpView.onHttpFailed(msg);
            }
            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Fetches the whole cart with an empty JSON object, which serialises to {} and so encodes the
     * same body that httpUpdateCarData sends.
     */
    public void httpGetCarData(final Activity activity){

        JSONObject params = new JSONObject();
        String data=String.valueOf(params);
        String pa= Base64.encodeToString(data.getBytes(),Base64.NO_WRAP);
        String token= UserInfo.getInstance(activity).getUser().getModel().getToken();
        String imei= SPUtils.getInstance().getString("imei");
        addSubscription(this.apiService.httpGetCarReq(token,pa,imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                String resultData = NetClient.decode(baseModel.getData());
                Gson son = new Gson();
                CarModel carData = son.fromJson(resultData, CarModel.class);
                // The cart is parsed into the goods package's CarModel, so changes to that class
                // alter what the view receives here.
                mvpView.onHttpGetCarSuccess(carData);
            }
            @Override
            public void onFailure(String msg) {
                mvpView.onHttpFailed(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sends the order body exactly as the caller built it. There is no bracket replacement here,
     * so any array must already be a real JSON array inside jsonObject rather than a bracketed
     * string.
     */
    public void HttpOrderCreateData(final Activity activity, JSONObject jsonObject){
        String data=String.valueOf(jsonObject);
        String pa= Base64.encodeToString(data.getBytes(),Base64.NO_WRAP);
        String token= UserInfo.getInstance(activity).getUser().getModel().getToken();
        String imei= SPUtils.getInstance().getString("imei");
        // The loading dialog opens before subscribing and every callback dismisses it; on success
        // and on failure it is closed before the view is notified.
        XPopup.get(activity).asLoading().show();
        addSubscription(this.apiService.httpOrderCreateReq(token,pa,imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                XPopup.get(activity).dismiss();
                mvpView.onHttpOrderCreateSuccess(baseModel);
            }

            @Override
            public void onFailure(String msg) {
                XPopup.get(activity).dismiss();
                mvpView.onHttpFailed(msg);
            }

            @Override
            public void onFinish() {
                XPopup.get(activity).dismiss();
            }
        });
    }

    /**
     * Sends the literal body {} and reports success through onHttpClearCarSuccess with the raw
     * BaseModel, without decoding its data field.
     */
    public void httpUpdateCarData(final Activity activity){
        String data="{}";
        String pa= Base64.encodeToString(data.getBytes(),Base64.NO_WRAP);
        String token= UserInfo.getInstance(activity).getUser().getModel().getToken();
        String imei= SPUtils.getInstance().getString("imei");
        addSubscription(this.apiService.httpUpdateCarReq(token,pa,imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                mvpView.onHttpClearCarSuccess(baseModel);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpFailed(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
