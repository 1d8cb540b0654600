/*
 * Loads a page of saved addresses and deletes an address, reporting results to the attached
 * AddressView. Both methods build a small JSON body, Base64-encode it, read the stored "imei"
 * value and the user token, show a loading popup, and register the call through addSubscription.
 * The list call decodes the response data string with NetClient.decode and parses it into
 * AddressModel. The delete call toasts the server message and passes the raw BaseModel on.
 */
package com.norvavex.funlaila.Activity.My.Presenter;

import android.app.Activity;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.My.Model.AddressModel;
import com.norvavex.funlaila.Activity.My.View.AddressView;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressPresenter extends BasePresenter<AddressView> {


    public AddressPresenter(AddressView view){
        attachView(view);
    }


    /**
     * page is sent as a JSON number, so page 2 gives {"page":2}; if put throws, the exception is
     * only printed and an empty object goes out.
     */
    public void HttpGetAddressListData(Activity activity, int page){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = String.valueOf(jsonObject);
        final String strBody = Base64.encodeToString(body.getBytes(), Base64.NO_WRAP);

        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(activity).getUser().getModel().getToken();

        XPopup.get(activity).asLoading().show();
        // Each of the three callbacks dismisses the popup, so it closes whether the call succeeds,
        // fails or only finishes.
        addSubscription(apiService.httpGetAddressListReq(token, strBody, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                XPopup.get(activity).dismiss();
                // The dialog is hidden before the decode and parse.
                String result = model.getData();
                Gson gson = new Gson();
                // NetClient.decode turns the encoded data field back into JSON text, which Gson
                // then maps onto AddressModel.
                result = NetClient.decode(result);
                AddressModel addressModel = gson.fromJson(result, AddressModel.class);
                mvpView.onHttpGeAddressListSuccess(addressModel);
            }

            @Override
            public void onFailure(String msg) {
                XPopup.get(activity).dismiss();
                mvpView.onHttpGetAddressListFailed(msg);
            }

            @Override
            public void onFinish() {
                XPopup.get(activity).dismiss();
            }
        });
    }

    /**
     * This sends the same request as the delete in AddressDetailPresenter, but a failure goes to
     * onHttpDeleteAddressFaild and shows no toast.
     */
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

        XPopup.get(activity).asLoading().show();
        addSubscription(apiService.httpDeleteAddressReq(token, strBody, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                XPopup.get(activity).dismiss();
                ToastUtils.showShort(model.getMsg());
                mvpView.onHttpDeleteAddressSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                XPopup.get(activity).dismiss();
                mvpView.onHttpDeleteAddressFaild(msg);
            }
            @Override
            public void onFinish() {
                XPopup.get(activity).dismiss();
            }
        });
    }
}
