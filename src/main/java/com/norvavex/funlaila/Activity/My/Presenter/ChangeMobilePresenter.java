/*
 * Changes the account's mobile number in two steps: requesting a verification code for the new
 * number, then submitting the number together with a code. Both steps send a Base64-encoded JSON
 * body with the stored "imei" value. Only the change step also sends the user token and shows a
 * loading popup. Results go to the attached ChangeMobileView, and both steps share the same
 * failure callback.
 */
package com.norvavex.funlaila.Activity.My.Presenter;

import android.content.Context;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.norvavex.funlaila.Activity.My.View.ChangeMobileView;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMobilePresenter extends BasePresenter<ChangeMobileView> {

    public ChangeMobilePresenter(ChangeMobileView view){
        attachView(view);
    }




    /**
     * httpGetYzmReq takes imei first and the body second and gets no token, unlike the token-based
     * calls in this file.
     */
    public void httpRegisterYzmData(String mobile, String mobileCode){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("mobile_code", mobileCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = String.valueOf(jsonObject);
        // NO_WRAP keeps the encoded body on one line, e.g. {"mobile":"...","mobile_code":"..."}
        // becomes a single Base64 string with no newline.
        final String strBody = Base64.encodeToString(body.getBytes(), Base64.NO_WRAP);

        String imei = SPUtils.getInstance().getString("imei");



        addSubscription(apiService.httpGetYzmReq(imei, strBody), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.onHttpRegisterYzmSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpChangeMobileFiled(msg);
            }
            @Override
            public void onFinish() {
            }
        });



    }

    /**
     * mobile, mobile_code and code all go into one Base64 body. The popup shown before the call is
     * dismissed in every callback.
     */
    public void httpChangeMobileData(Context context, String mobile, String mobileCode, String code){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("mobile_code", mobileCode);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = String.valueOf(jsonObject);
        final String strBody = Base64.encodeToString(body.getBytes(), Base64.NO_WRAP);

        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();

        XPopup.get(context).asLoading().show();

        addSubscription(apiService.httpChangeMobileReq(token, strBody, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                XPopup.get(context).dismiss();
                mvpView.onHttpChangeMobileSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                XPopup.get(context).dismiss();
                mvpView.onHttpChangeMobileFiled(msg);

            }
            @Override
            public void onFinish() {
                XPopup.get(context).dismiss();
            }
        });
    }
}
