/*
 * Presenter for the cart screen that loads the cart, adds to it, replaces its quantities, and
 * loads the shop's info and notices. Every method follows the same path: it builds a JSONObject
 * body, turns it into a string, Base64-encodes it on one line, reads the stored "imei" preference
 * and, for cart calls, the logged-in user's token, then passes the apiService call and a
 * Subscriber to addSubscription. On success the response data is either run through
 * NetClient.decode and parsed by Gson into a model, or handed to the view as the raw BaseModel.
 * Every failure, shop calls included, is reported through onHttpGetCarFailed.
 */
package com.norvavex.funlaila.Activity.Goods.Presenter;

import android.app.Activity;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.Goods.Model.ShopModel;
import com.norvavex.funlaila.Activity.Goods.Model.ShopNoticesModel;
import com.norvavex.funlaila.Activity.Goods.View.GoodsCarView;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


public class GoodsCarPresenter extends BasePresenter<GoodsCarView> {

    /**
     * attachView sets mvpView, which every Subscriber callback below uses, so a view must be
     * supplied before any request runs.
     */
    public GoodsCarPresenter(GoodsCarView goodsCarView) {
        attachView(goodsCarView);
    }

    //--------------------------------购物车（获取）--------------------------------------------------------
    public void httpGetCarData(Activity context) {
        // An empty body serializes to "{}", which NO_WRAP encodes as "e30=". The cart endpoint
        // still expects an encoded body even when there are no parameters.
        JSONObject object = new JSONObject();
        String getdata = String.valueOf(object);
        // NO_WRAP keeps the output on one line with no trailing newline. The default flags would
        // break lines every 76 characters and end with a newline.
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        // Needs a logged-in user whose model holds a token. The token goes first, then the body,
        // then imei, for every cart endpoint here.
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();
        addSubscription(apiService.httpGetCarReq(token, base64, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                Gson gson = new Gson();
                // The payload is decoded first and only then parsed as JSON into CarModel. If the
                // decoded text does not fit CarModel, Gson throws inside onSuccess and the view
                // callback is never reached.
                CarModel carModel = gson.fromJson(NetClient.decode(baseModel.getData()), CarModel.class);
                mvpView.onHttpGetCarSuccess(carModel);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetCarFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    //--------------------------------购物车（添加）--------------------------------------------------------

    public void httpAddCarData(Activity context, String goodsid, String flavorID, String goodsNum) {
        // All three values are stored as JSON strings, so a count of 3 is sent as "3". Android's
        // JSONObject.put drops a key whose value is null, so a null flavorID sends no "fids" at
        // all.
        JSONObject object = new JSONObject();
        try {
            object.put("gid", goodsid);
            object.put("num", goodsNum);
            object.put("fids", flavorID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String getdata = String.valueOf(object);
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();
        addSubscription(apiService.httpAddCarReq(token, base64, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                mvpView.onHttpAddCarSuccess(baseModel);
            }

            @Override
            public void onFailure(String msg) {
                // An add failure uses the same view callback as a failed cart load, so the view
                // cannot tell the two apart.
                mvpView.onHttpGetCarFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //--------------------------------购物车（更新）--------------------------------------------------------
    public void httpUpdateCarData(Activity context, List<CarModel.ListBean> goodsDatas) {

        // Only lines with a positive count are sent, and lines at zero are left out of the body.
        // For example, counts 2, 0 and 1 produce a content array of two objects.
        List<JSONObject> list = new ArrayList<>();

        for (int i = 0; i < goodsDatas.size(); i++) {
            if(goodsDatas.get(i).getNum()>0){
                JSONObject object = new JSONObject();
                try {
                    object.put("gid", goodsDatas.get(i).getGood().getGid());
                    object.put("num", goodsDatas.get(i).getNum());
                    // Here fids is put without a null check. A null fids is still left out,
                    // because Android's put drops null values.
                    object.put("fids", goodsDatas.get(i).getFids());
                    list.add(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // ArrayList.toString joins each JSONObject's text with ", " inside brackets, which stays
        // valid JSON. An empty list gives {"content":[]}.
        String getdata = "{\"content\":" + list + "}";
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();
        addSubscription(apiService.httpUpdateCarReq(token, base64, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                mvpView.onHttpUpdateCarSuccess(baseModel);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetCarFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //--------------------------------店铺信息--------------------------------------------------------
    public void httpGetShopData() {
        // The shop id is fixed at the string "1", so this always asks for the same shop.
        JSONObject object = new JSONObject();
        try {
            object.put("sid", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String getdata = String.valueOf(object);
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        // Shop calls take no token, and imei comes before the encoded body, which is the reverse
        // of the cart calls.
        addSubscription(apiService.httpGetShopReq(imei, base64), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                Gson gson = new Gson();
                ShopModel shopModel = gson.fromJson(NetClient.decode(baseModel.getData()), ShopModel.class);
                mvpView.onHttpGetShopSuccess(shopModel);
            }

            @Override
            public void onFailure(String msg) {
                // A shop-info failure is reported through the cart failure callback.
                mvpView.onHttpGetCarFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //--------------------------------店铺公告信息--------------------------------------------------------
    public void httpGetShopNoticesData() {
        // The request is the same as in httpGetShopData, but it goes to the notices endpoint and
        // is parsed into ShopNoticesModel.
        JSONObject object = new JSONObject();
        try {
            object.put("sid", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String getdata = String.valueOf(object);
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        addSubscription(apiService.httpGetShopNoticesReq(imei, base64), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                Gson gson = new Gson();
                ShopNoticesModel noticesModel = gson.fromJson(NetClient.decode(baseModel.getData()), ShopNoticesModel.class);
                mvpView.onHttpGetShopNoticesSuccess(noticesModel);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetCarFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
