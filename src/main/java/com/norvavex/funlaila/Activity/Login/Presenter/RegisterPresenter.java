/*
 * Serves the sign-up screen: httpRegisterYzmData asks for an SMS code, and httpRegisterData
 * submits the new account with that code. Both build a JSON body, Base64-encode its text and send
 * it with the stored imei through addSubscription. Results go to the RegisterView given to the
 * constructor. Only the registration call shows a loading popup.
 */
package com.norvavex.funlaila.Activity.Login.Presenter;

import android.app.Activity;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.norvavex.funlaila.Activity.Login.View.RegisterView;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    public RegisterPresenter(RegisterView view) {
        attachView(view);
    }

    /**
     * The parameter phone is sent under the key mobile. The device value is always "3".
     */
    public void httpRegisterData(Activity activity,String name,String password,String phone,String qu,String code){
        // name is sent as username and qu as mobile_code, the same snake_case key the code request
        // uses. JSONObject.put drops a key whose value is null, so a null argument leaves that key
        // out.
        JSONObject obj=new JSONObject();
        try {
            obj.put("username",name);
            obj.put("password", password);
            obj.put("mobile_code", qu);
            obj.put("mobile", phone);
            obj.put("code", code);
            obj.put("device", "3");
            obj.put("imei", SPUtils.getInstance().getString("imei"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        // NO_WRAP keeps the encoded body on one line. The imei is both inside the body and the
        // first argument to httpRegisterReq.
        String data = Base64.encodeToString(String.valueOf(obj).getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");

        // Each of the three callbacks dismisses this popup.
        XPopup.get(activity)
                .asLoading()
                .show();
        addSubscription(apiService.httpRegisterReq(imei,data),new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel bean) {
                XPopup.get(activity).dismiss();
                mvpView.onHttpRegisterSuccess(bean);
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the popup closes and msg is not passed to the view, while the
                // code request below forwards its failure to onHttpRegisterFailed.
                XPopup.get(activity).dismiss();
            }

            @Override
            public void onFinish() {
                XPopup.get(activity).dismiss();
            }
        });
    }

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
        // The code request shows no popup, so its onFinish has nothing to dismiss.
        addSubscription(apiService.httpGetYzmReq(imei,data),new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel bean) {
                mvpView.onHttpRegisterYzmSuccess(bean);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpRegisterFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
