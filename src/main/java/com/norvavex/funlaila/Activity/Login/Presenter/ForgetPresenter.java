/*
 * Drives the password-reset screen: httpForgetData sends the new password with an SMS code, and
 * httpForgetYzmData asks for that code. Each builds a JSON object, Base64-encodes its text and
 * passes it with the stored imei to apiService through addSubscription. Results go back to the
 * ForgetView given to the constructor. Only the reset call shows a loading popup.
 */
package com.norvavex.funlaila.Activity.Login.Presenter;

import android.app.Activity;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.norvavex.funlaila.Activity.Login.View.ForgetView;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPresenter extends BasePresenter<ForgetView> {
    public ForgetPresenter(ForgetView view) {
        attachView(view);
    }

    /**
     * qu is sent as mobile_code, while LoginPresenter sends mobileCode for its login calls, so
     * keep each endpoint's key spelling as it is. JSONObject.put drops a key whose value is null,
     * so a null argument leaves that key out of the body.
     */
    public void httpForgetData(Activity activity,String password,String phone,String qu,String code){
        JSONObject obj=new JSONObject();
        try {
            obj.put("password", password);
            obj.put("mobile_code", qu);
            obj.put("mobile", phone);
            obj.put("code", code);
            obj.put("device", "3");
            obj.put("imei", SPUtils.getInstance().getString("imei"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        // NO_WRAP keeps the Base64 text on one line. The imei is read again below because it goes
        // both inside the payload and as a separate request argument.
        String data = Base64.encodeToString(String.valueOf(obj).getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        // The popup is dismissed from onSuccess, onFailure and onFinish, so it is closed from
        // whichever of them runs.
        XPopup.get(activity)
                .asLoading()
                .show();
        addSubscription(apiService.httpForgetReq(imei,data),new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel bean) {
                XPopup.get(activity).dismiss();
                mvpView.onHttpForgetSuccess(bean);
            }

            @Override
            public void onFailure(String msg) {
                // Here the view is told of the failure before the popup is dismissed, which is the
                // opposite order from onSuccess.
                mvpView.onHttpForgetFailed(msg);
                XPopup.get(activity).dismiss();
            }

            @Override
            public void onFinish() {
                XPopup.get(activity).dismiss();
            }
        });
    }
    public void httpForgetYzmData(String phone,String qu){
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
                mvpView.onHttpForgetYzmSuccess(bean);
            }

            @Override
            public void onFailure(String msg) {
                // Code-request failures use the same onHttpForgetFailed as the reset call, so the
                // callback alone does not tell the view which request failed.
                mvpView.onHttpForgetFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
