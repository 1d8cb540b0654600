/*
 * Fetches one order's details for the attached ODetailsView. The order id is wrapped in a JSON
 * object, serialised, Base64-encoded and sent with the logged-in user's token and the stored imei
 * value through the inherited apiService and addSubscription. The reply's data field is decoded
 * with NetClient.decode, parsed by Gson into an ODetailsModel and handed to the view, while
 * failure messages go to onHttpGetOdetailsFailed.
 */
package com.norvavex.funlaila.Activity.Order.Presenter;

import android.app.Activity;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.Order.Model.ODetailsModel;
import com.norvavex.funlaila.Activity.Order.View.ODetailsView;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ODetailsPresenter extends BasePresenter<ODetailsView> {

    public ODetailsPresenter(ODetailsView view) {
        super();
        attachView(view);
    }

    public void HttpOdetailsData(final Activity activity, String id){
        JSONObject params = new JSONObject();
        try {
            params.put("oid", id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String data=String.valueOf(params);
        // Strips the quotes around any string value that holds a bracketed list, so the server
        // receives a real JSON array; a plain oid has no brackets and passes through unchanged.
        data=data.replace("\"[", "[").replace("]\"","]");
        // NO_WRAP keeps the whole Base64 payload on one line with no trailing newline.
        String pa= Base64.encodeToString(data.getBytes(),Base64.NO_WRAP);
        String token= UserInfo.getInstance(activity).getUser().getModel().getToken();
        String imei= SPUtils.getInstance().getString("imei");
        addSubscription(this.apiService.httpGetODetailsReq(token,pa,imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                String resultData = NetClient.decode(baseModel.getData());
                Gson son = new Gson();
                ODetailsModel odetailsData = son.fromJson(resultData, ODetailsModel.class);
                mvpView.onHttpGetOdetailsSuccess(odetailsData);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetOdetailsFailed(msg);
            }

            @Override
            public void onFinish() {
            }
        });

    }
}
