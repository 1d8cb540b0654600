/*
 * Fetches one page of the user's coupons, filtered by a status value, and passes the raw BaseModel
 * to the attached CouponView without decoding it. The request follows the same steps as the other
 * presenters: a JSON body, Base64 with no line wrap, the stored "imei" value and the current
 * token.
 */
package com.norvavex.funlaila.Activity.My.Presenter;

import android.app.Activity;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.norvavex.funlaila.Activity.My.View.CouponView;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponPresenter extends BasePresenter<CouponView> {

    public CouponPresenter(CouponView view){
        attachView(view);
    }

    /**
     * status is put before page, so page 1 with status 0 gives {"status":0,"page":1}. No loading
     * popup is shown here, and the onFinish callback does nothing.
     */
    public void HttpGetCouponListData(Activity activity, int page,int status){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = String.valueOf(jsonObject);
        final String strBody = Base64.encodeToString(body.getBytes(), Base64.NO_WRAP);

        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(activity).getUser().getModel().getToken();


        addSubscription(apiService.httpGetCouponlistReq(token, strBody, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.onHttpGetCouponListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetCouponListFailed(msg);
            }
            @Override
            public void onFinish() {
            }
        });
    }


}
