/*
 * Presenter for the goods detail screen that loads one item's detail and works on the cart from
 * there. Each request is a JSONObject body, Base64-encoded with NO_WRAP and sent with the stored
 * "imei" preference, and cart requests also send the logged-in user's token. Responses that carry
 * data are decoded by NetClient.decode and parsed by Gson into GoodsDetailModel or CarModel, and
 * the other cart calls pass back the raw BaseModel. Every failure is reported through
 * onHttpGoodsDetailFiled. The two add methods call the same endpoint and the same success
 * callback, so the view cannot tell which one finished.
 */
package com.norvavex.funlaila.Activity.Goods.Presenter;

import android.app.Activity;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.Goods.Model.GoodsDetailModel;
import com.norvavex.funlaila.Activity.Goods.View.GoodsDetailView;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


public class GoodsDetailPresenter extends BasePresenter<GoodsDetailView> {

    public GoodsDetailPresenter(GoodsDetailView goodsDetailView) {
        // attachView sets mvpView for all callbacks, so it has to run before any request is
        // started.
        attachView(goodsDetailView);
    }

    //--------------------------------商品详情 --------------------------------------------------------
    public void httpGetGdetailData(String gid) {
        JSONObject object = new JSONObject();
        try {
            // The item id is sent as a JSON string, for example {"gid":"42"}.
            object.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String getdata = String.valueOf(object);
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        // The detail call sends no token and takes the encoded body before imei, unlike the cart
        // calls, which put the token first.
        addSubscription(apiService.httpGetGdetailReq(base64, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                Gson gson = new Gson();
                // If the decoded data does not match GoodsDetailModel, Gson throws here and the
                // view gets neither callback.
                GoodsDetailModel goodsDetailModel = gson.fromJson(NetClient.decode(baseModel.getData()), GoodsDetailModel.class);
                mvpView.onHttpGetGoodsDetailSuccess(goodsDetailModel);

            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGoodsDetailFiled(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //--------------------------------购物车（添加）--------------------------------------------------------
    public void httpAddCarFlavorData(Activity context, String goodsid, String flavorID, String goodsNum) {
        // gid, num and fids are all sent as strings. A null flavorID drops the "fids" key, because
        // Android's put ignores null values.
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
                // A failed add is reported on the same callback as a failed detail load.
                mvpView.onHttpGoodsDetailFiled(msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    //--------------------------------购物车（添加 2）-------------------------------------------------------
    public void httpAddCarData(Activity context, String goodsid, String goodsNum) {

        // This variant never sends "fids", so the body holds only gid and num, for example
        // {"gid":"42","num":"2"}.
        JSONObject object = new JSONObject();
        try {
            object.put("gid", goodsid);
            object.put("num", goodsNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String getdata = String.valueOf(object);
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();
        // This uses the same add endpoint and success callback as httpAddCarFlavorData.
        addSubscription(apiService.httpAddCarReq(token, base64, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                mvpView.onHttpAddCarSuccess(baseModel);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGoodsDetailFiled(msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    //--------------------------------购物车（更新）--------------------------------------------------------
    public void httpUpdateCarData(Activity context, List<CarModel.ListBean> goodsDatas) {

        List<JSONObject> list = new ArrayList<>();

        for (int i = 0; i < goodsDatas.size(); i++) {
            // Lines with a count of zero or less are left out of the update body.
            if (goodsDatas.get(i).getNum() > 0) {
                JSONObject object = new JSONObject();
                try {
                    object.put("gid", goodsDatas.get(i).getGood().getGid());
                    object.put("num", goodsDatas.get(i).getNum());
                    // fids is added only when it is non-null, so a line without flavours becomes
                    // {"gid":...,"num":...}.
                    if(goodsDatas.get(i).getFids() != null){
                        object.put("fids", goodsDatas.get(i).getFids());
                    }
                    list.add(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The list's toString gives a JSON array, so the body is {"content":[...]}, and with no
        // positive counts it is {"content":[]}.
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
                mvpView.onHttpGoodsDetailFiled(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //--------------------------------购物车（获取）--------------------------------------------------------
    public void httpGetCarData(Activity context) {
        JSONObject object = new JSONObject();
        // The body is always "{}". The cart is chosen by the token, not by any field in the body.
        String getdata = String.valueOf(object);
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();
        addSubscription(apiService.httpGetCarReq(token, base64, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                Gson gson = new Gson();
                // The cart is decoded and parsed the same way as in the detail call, and a parse
                // error skips onHttpGetCarSuccess.
                CarModel carModel = gson.fromJson(NetClient.decode(baseModel.getData()), CarModel.class);
                mvpView.onHttpGetCarSuccess(carModel);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGoodsDetailFiled(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
