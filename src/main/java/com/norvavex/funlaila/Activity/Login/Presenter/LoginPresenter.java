/*
 * Serves the login screen with four requests: SMS-code login, a request for that code, a language
 * list fetch, and a password login that returns the decoded user. Each one builds a JSON body,
 * Base64-encodes its text and passes it with the stored imei to apiService through
 * addSubscription, and reports to the LoginView. All failures go to onHttpLoginFailed. The
 * language and user calls also read the token from UserInfo, so those two need a stored user model
 * first.
 */
package com.norvavex.funlaila.Activity.Login.Presenter;

import android.app.Activity;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.Login.Model.UserModel;
import com.norvavex.funlaila.Activity.Login.View.LoginView;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginView> {
    public LoginPresenter(LoginView view) {
        attachView(view);
    }

    /**
     * The key here is mobileCode, but httpRegisterYzmData uses mobile_code, so keep each
     * endpoint's spelling. device is the fixed string "3", and the imei goes both in the body and
     * as the first request argument.
     */
    public void httpLoginData(Activity activity,String qu,String phone,String code){
        JSONObject obj=new JSONObject();
        try {
            obj.put("mobileCode",qu);
            obj.put("mobile", phone);
            obj.put("code", code);
            obj.put("device", "3");
            obj.put("imei", SPUtils.getInstance().getString("imei"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        String data = Base64.encodeToString(String.valueOf(obj).getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        XPopup.get(activity)
                .asLoading()
                .show();
        // The loading popup is dismissed in onSuccess and onFailure before the view gets the
        // result, and again in onFinish.
        addSubscription(apiService.httpLoginReq(imei,data),new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel bean) {
                XPopup.get(activity).dismiss();
                mvpView.onHttpLoginSuccess(bean);
            }

            @Override
            public void onFailure(String msg) {
                XPopup.get(activity).dismiss();
                mvpView.onHttpLoginFailed(msg);
            }

            @Override
            public void onFinish() {
                XPopup.get(activity).dismiss();
            }
        });
    }

    /**
     * Requests the SMS code for login. Success goes to onHttpRegisterYzmSuccess, the same callback
     * name RegisterView uses, and failure goes to the shared onHttpLoginFailed.
     */
    public void httpRegisterYzmData(String phone,String qu){
        JSONObject obj=new JSONObject();
        try {
            obj.put("mobile",phone);
            obj.put("mobile_code",qu);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String data = Base64.encodeToString(String.valueOf(obj).getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        addSubscription(apiService.httpGetYzmReq(imei,data),new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel bean) {
                mvpView.onHttpRegisterYzmSuccess(bean);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpLoginFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The body holds only page, set to the number 1 rather than a string, so the Base64 payload
     * comes out as eyJwYWdlIjoxfQ==.
     */
    public void httpGetLanguageData(Activity activity){
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = Base64.encodeToString(String.valueOf(obj).getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(activity).getUser().getModel().getToken();
        // The arguments here are in the order token, data, imei, unlike the imei-first order of
        // the login and code calls.
        addSubscription(apiService.httpGetLanguageReq(token,data,imei),new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel bean) {
                mvpView.onHttpGetLanguageSuccess(bean);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpLoginFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Logs in with a password instead of an SMS code. Unlike httpLoginData, it also sends the
     * stored token and shows no loading popup.
     */
    public void httpUserData(Activity activity,String qu,String phone,String pwd){
        JSONObject obj=new JSONObject();
        try {
            obj.put("mobileCode",qu);
            obj.put("mobile", phone);
            obj.put("password", pwd);
            obj.put("device", "3");
            obj.put("imei", SPUtils.getInstance().getString("imei"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        String token = UserInfo.getInstance(activity).getUser().getModel().getToken();
        String data = Base64.encodeToString(String.valueOf(obj).getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        addSubscription(apiService.httpGetUserReq(token,data,imei),new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel bean) {
                // The response data goes through NetClient.decode before Gson maps it onto
                // UserModel, so the view gets a parsed model instead of the raw BaseModel.
                UserModel decodeData = new Gson().fromJson(NetClient.decode(bean.getData()), UserModel.class);
                mvpView.onHttpGetUserSuccess(decodeData);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpLoginFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
