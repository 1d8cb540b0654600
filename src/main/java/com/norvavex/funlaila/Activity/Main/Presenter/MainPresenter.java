/*
 * Fetches the app version and the user's coupons for the main screen and passes the results to the
 * MainView given to the constructor. Neither request builds a body: the version call takes no
 * arguments, and the coupon call sends the stored token and imei. Failures of both go to
 * onHttpGetActionFailed, and neither shows a loading popup.
 */
package com.norvavex.funlaila.Activity.Main.Presenter;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.Main.MainView;
import com.norvavex.funlaila.Activity.Main.Model.VersionModel;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;

public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(MainView view) {
        this.attachView(view);
    }
    public void httpGetVersionData() {
        addSubscription(apiService.httpGetVersionReq(), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel bean) {
                // bean.getData() is decoded by NetClient.decode and parsed by Gson into
                // VersionModel before the view sees it.
                VersionModel decodeData = new Gson().fromJson(NetClient.decode(bean.getData()), VersionModel.class);
                mvpView.onHttpGetVersionSuccess(decodeData);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetActionFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    public void HttpGetCouponData(Activity activity) {
        String imei = SPUtils.getInstance().getString("imei");
        // This call chain needs UserInfo to hold a user model with a token before the coupon
        // request can be sent.
        String token = UserInfo.getInstance(activity).getUser().getModel().getToken();
        addSubscription(apiService.httpGetCouponReq(token,imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel bean) {
                mvpView.onHttpGetCouponSuccess(bean);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetActionFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
