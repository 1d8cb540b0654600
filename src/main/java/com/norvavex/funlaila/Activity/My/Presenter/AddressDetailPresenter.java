/*
 * Sends the address detail, save and delete requests for one address and reports each outcome to
 * the attached AddressDetailView. Each request method builds a JSON body, Base64-encodes it onto
 * one line, reads the stored "imei" string and the current user's token, then registers the API
 * call through addSubscription with a Subscriber that routes success and failure to the view. Only
 * the detail call decodes and parses the response data. Save and delete pass the raw BaseModel on,
 * and delete also wraps its call in a loading popup and toasts the server message.
 */
package com.norvavex.funlaila.Activity.My.Presenter;

import android.app.Activity;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.My.Model.AddressDetailModel;
import com.norvavex.funlaila.Activity.My.View.AddressDetailView;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressDetailPresenter extends BasePresenter<AddressDetailView> {

    /**
     * The view is attached here, before any request method runs, because every callback below
     * reports through mvpView.
     */
    public AddressDetailPresenter(AddressDetailView view){
        attachView(view);
    }


    /**        获取地址 详情接口
     *
      */
    public void GetHttpAddressDetailData(Activity activity, String uaid){

        // The request body holds only the address id, so uaid "12" gives {"uaid":"12"}; if put
        // throws, the exception is only printed and an empty object is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uaid", uaid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = String.valueOf(jsonObject);
        // NO_WRAP keeps the Base64 text on a single line with no trailing newline; getBytes uses
        // the platform default charset, which is UTF-8 on Android.
        final String strBody = Base64.encodeToString(body.getBytes(), Base64.NO_WRAP);

        String imei = SPUtils.getInstance().getString("imei");
        // The token is read from UserInfo on every call, so a token saved after login is picked up
        // by the next request.
        String token = UserInfo.getInstance(activity).getUser().getModel().getToken();

        addSubscription(apiService.httpGetAddressDetailReq(token, strBody, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                // The data is decoded before Gson parses it.
                String result = model.getData();
                Gson gson = new Gson();
                result = NetClient.decode(result);
                AddressDetailModel addressModel = gson.fromJson(result, AddressDetailModel.class);
                mvpView.onHttpGeAddressDetailSuccess(addressModel);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetAddressDetailFailed(msg);
            }
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The caller-built JSON is sent as it is, with no fields added, so the caller decides the
     * whole body; success hands the undecoded BaseModel to the view.
     */
    public void GetHttpSaveAddressData(Activity activity, JSONObject jsonObject){
        String body = String.valueOf(jsonObject);
        final String strBody = Base64.encodeToString(body.getBytes(), Base64.NO_WRAP);

        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(activity).getUser().getModel().getToken();

        addSubscription(apiService.httpSaveAddressReq(token, strBody, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.onHttpSaveAddressSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetAddressDetailFailed(msg);
            }
            @Override
            public void onFinish() {
            }
        });
    }

    public void HttpDeleteAddressData(Activity activity, String uaid){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uaid", uaid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = String.valueOf(jsonObject);
        final String strBody = Base64.encodeToString(body.getBytes(), Base64.NO_WRAP);

        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(activity).getUser().getModel().getToken();

        // The loading popup is shown before the request, and onSuccess, onFailure and onFinish
        // each dismiss it, so it closes whichever callback runs.
        XPopup.get(activity).asLoading().show();
        addSubscription(apiService.httpDeleteAddressReq(token, strBody, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                XPopup.get(activity).dismiss();
                // The server message is toasted before the view is notified of the deletion.
                ToastUtils.showShort(model.getMsg());
                mvpView.onHttpDeleteAddressSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                XPopup.get(activity).dismiss();
                mvpView.onHttpGetAddressDetailFailed(msg);
                ToastUtils.showShort(msg);
            }
            @Override
            public void onFinish() {
                XPopup.get(activity).dismiss();
            }
        });
    }

}
