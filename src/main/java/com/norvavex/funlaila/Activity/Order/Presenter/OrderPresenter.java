/*
 * Drives the order screens: it loads paged order lists, cancels an order, fetches one order's
 * details and adds goods to the cart, reporting results to the attached OrderView. Every request
 * builds a small JSON object, serialises it, Base64-encodes it and sends it with the user's token
 * and the stored imei value through the inherited apiService and addSubscription. Replies that
 * carry data are decoded with NetClient.decode and parsed by Gson before they reach the view. The
 * cancel and details requests show an XPopup loading dialog before sending and dismiss it from
 * their callbacks.
 */
package com.norvavex.funlaila.Activity.Order.Presenter;

import android.app.Activity;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.Order.Model.ODetailsModel;
import com.norvavex.funlaila.Activity.Order.Model.OrderModel;
import com.norvavex.funlaila.Activity.Order.View.OrderView;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPresenter extends BasePresenter<OrderView> {

    public OrderPresenter(OrderView view) {
        super();
        attachView(view);
    }

    /**
     * Loads one page of orders filtered by status. The status string is sent as given, so a
     * bracketed list such as "[5,6]" becomes a JSON array after the replace below. Both callbacks
     * compare that same string with "[5,6]" to choose which view methods receive the result, so
     * status must not be null.
     */
    public void HttpGetOrderData(final Activity activity, int page, String status){
        JSONObject params = new JSONObject();
        try {
            params.put("status",status);
            params.put("page",page);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String data=String.valueOf(params);
        // Example: status "[5,6]" serialises as "status":"[5,6]", and the two replaces turn it
        // into "status":[5,6]; a status like "1" has no brackets and stays a quoted string.
        data=data.replace("\"[", "[").replace("]\"","]");
        String pa= Base64.encodeToString(data.getBytes(),Base64.NO_WRAP);
        String token= UserInfo.getInstance(activity).getUser().getModel().getToken();
        String imei= SPUtils.getInstance().getString("imei");
        addSubscription(this.apiService.httpGetOrderlistReq(token,pa,imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                String resultData = NetClient.decode(baseModel.getData());
                Gson son = new Gson();
                OrderModel oderData = son.fromJson(resultData, OrderModel.class);
                // Only the exact string "[5,6]" selects the completed-order callbacks; any other
                // status, including the same numbers written with spaces, goes to the general
                // order callbacks.
                if(status.equals("[5,6]")) {
                    mvpView.onHttpGetCompleteOrderSuccess(oderData);
                }else {
                    mvpView.onHttpGeOrderSuccess(oderData);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(status.equals("[5,6]")) {
                    mvpView.onHttpGetOldOrderFailed(msg);
                }else {
                    mvpView.onHttpGetOrderFailed(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
    public void HttpCancelData(final Activity activity, String orderId){
        JSONObject params = new JSONObject();
        try {
            params.put("oid", orderId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String data=String.valueOf(params);
        data=data.replace("\"[", "[").replace("]\"","]");
        String pa= Base64.encodeToString(data.getBytes(),Base64.NO_WRAP);
        String token= UserInfo.getInstance(activity).getUser().getModel().getToken();
        String imei= SPUtils.getInstance().getString("imei");
        // The loading dialog is shown before the request is subscribed, and success, failure and
        // finish each dismiss it; on success the view is notified before the dismiss.
        XPopup.get(activity).asLoading().show();
        addSubscription(this.apiService.httpCancelOrderReq(token,pa,imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                mvpView.onHttpCancelSuccess(baseModel);
                XPopup.get(activity).dismiss();
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is not passed to the view here; only the dialog is closed.
                XPopup.get(activity).dismiss();
            }

            @Override
            public void onFinish() {
                XPopup.get(activity).dismiss();
            }
        });
    }
    public void HttpOdetailsData(final Activity activity, String id){
        JSONObject params = new JSONObject();
        try {
            params.put("oid", id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String data=String.valueOf(params);
        data=data.replace("\"[", "[").replace("]\"","]");
        String pa= Base64.encodeToString(data.getBytes(),Base64.NO_WRAP);
        String token= UserInfo.getInstance(activity).getUser().getModel().getToken();
        String imei= SPUtils.getInstance().getString("imei");
        XPopup.get(activity).asLoading().show();
        addSubscription(this.apiService.httpGetODetailsReq(token,pa,imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // The dialog is dismissed before decoding and parsing, so the view receives the
                // parsed details after the loading dialog has been closed.
                XPopup.get(activity).dismiss();
                String resultData = NetClient.decode(baseModel.getData());
                Gson son = new Gson();
                ODetailsModel odetailsData = son.fromJson(resultData, ODetailsModel.class);
                mvpView.onHttpGetOdetailsSuccess(odetailsData);
            }

            @Override
            public void onFailure(String msg) {
                XPopup.get(activity).dismiss();
            }

            @Override
            public void onFinish() {
                XPopup.get(activity).dismiss();
            }
        });

    }
    public void httpAddCarData(final Activity activity, String gid, String num){
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("num", num);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String data=String.valueOf(params);
        // Unlike the other requests in this class, this body skips the bracket replacement, so gid
        // and num are sent as quoted strings.
        String pa= Base64.encodeToString(data.getBytes(),Base64.NO_WRAP);
        String token= UserInfo.getInstance(activity).getUser().getModel().getToken();
        String imei= SPUtils.getInstance().getString("imei");
        addSubscription(this.apiService.httpAddCarReq(token,pa,imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // Only success reaches the view; the failure and finish callbacks do nothing.
                mvpView.onHttpAddCarSuccess(baseModel);
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
