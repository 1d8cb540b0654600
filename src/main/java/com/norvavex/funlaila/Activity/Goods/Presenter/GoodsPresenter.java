/*
 * Presenter for the goods list screen that loads a page of goods for a type, loads the categories,
 * and adds to, deletes from and loads the cart. Every request builds a JSONObject body,
 * Base64-encodes its text with NO_WRAP and sends it with the stored "imei" preference, and cart
 * calls also send the logged-in user's token first. The list, category and cart-load responses are
 * decoded by NetClient.decode and parsed by Gson before they reach the view, while the add and
 * delete calls pass back the raw BaseModel. The list, category and cart-load failures each have
 * their own view callback. The add and delete failures are not forwarded to the view at all.
 */
package com.norvavex.funlaila.Activity.Goods.Presenter;

import android.app.Activity;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.Goods.Model.CategoryModel;
import com.norvavex.funlaila.Activity.Goods.Model.GoodsModel;
import com.norvavex.funlaila.Activity.Goods.View.GoodsView;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;


import org.json.JSONException;
import org.json.JSONObject;


public class GoodsPresenter extends BasePresenter<GoodsView> {

    public GoodsPresenter(GoodsView goodsView) {
        // attachView sets mvpView, which every callback below reads.
        attachView(goodsView);
    }
    //--------------------------------获取商品列表--------------------------------------------------------
    public void httpGetGoodsData(Activity context, int page, String gtype) {
        JSONObject object = new JSONObject();
        try {
            // The shop id here is the number 1, so the body has "sid":1. GoodsCarPresenter sends
            // the string "1" instead.
            object.put("sid", 1);
            // page is passed straight through as a JSON number, and nothing checks its range.
            object.put("page", page);
            // A null gtype drops the key, because Android's put ignores null values, so the
            // request then has only sid and page.
            object.put("gtype", gtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String getdata = String.valueOf(object);
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        // The list and category calls send no token, and the encoded body comes before imei.
        addSubscription(apiService.httpGetglistReq(base64, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                Gson gson = new Gson();
                // The payload is decoded, then parsed into GoodsModel. A mismatch makes Gson throw
                // before onHttpGetGoodsSuccess.
                GoodsModel goodsModel = gson.fromJson(NetClient.decode(baseModel.getData()), GoodsModel.class);
                mvpView.onHttpGetGoodsSuccess(goodsModel);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetGoodsFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //--------------------------------获取分类种类--------------------------------------------------------
    public void httpGetCategoryData() {
        JSONObject object = new JSONObject();
        try {
            // The body is only {"sid":1}, so the categories always come from the same shop.
            object.put("sid", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String getdata = String.valueOf(object);
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        addSubscription(apiService.httpGetcategoryReq(base64, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                Gson gson = new Gson();
                // The categories are decoded and parsed like the goods list, into CategoryModel.
                CategoryModel categoryModel = gson.fromJson(NetClient.decode(baseModel.getData()), CategoryModel.class);
                mvpView.onHttpGetCategorySuccess(categoryModel);
            }
            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetCategoryFailed(msg);
            }
            @Override
            public void onFinish() {

            }
        });
    }
    //--------------------------------购物车（添加 2）--------------------------------------------------------

    public void httpAddCarData(Activity context, String goodsid, String goodsNum) {
        JSONObject object = new JSONObject();
        try {
            // The id and count are both JSON strings, for example {"gid":"42","num":"1"}, and no
            // "fids" key is sent.
            object.put("gid", goodsid);
            object.put("num", goodsNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String getdata = String.valueOf(object);
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();
        // This uses the same endpoint as httpAddCarFlavorData, and both report success on
        // onHttpAddCarSuccess.
        addSubscription(apiService.httpAddCarReq(token, base64, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                mvpView.onHttpAddCarSuccess(baseModel);
            }

            // A failed add is swallowed here, and the view gets no callback.
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //--------------------------------购物车（添加）--------------------------------------------------------

    public void httpAddCarFlavorData(Activity context, String goodsid, String flavorID, String goodsNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("gid", goodsid);
            object.put("num", goodsNum);
            // The flavour id string is sent as given. If it is null, "fids" is left out and the
            // request matches httpAddCarData.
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

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //--------------------------------购物车（删除）--------------------------------------------------------
    public void httpDeleteCarData(final Activity context, String goodsid) {

        // Delete always sends a fixed count of "1" with the item id, for example
        // {"gid":"42","num":"1"}, to the delete endpoint.
        JSONObject object = new JSONObject();
        try {
            object.put("gid",goodsid);
            object.put("num","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String getdata = String.valueOf(object);
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();
        addSubscription(apiService.httpDeleteCarReq(token, base64, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // A delete result is reported through the update-success callback, so the view
                // handles deletes and updates in one place.
                mvpView.onHttpUpdateCarSuccess(baseModel);
            }

            // A failed delete is dropped, and the view is not told.
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //--------------------------------购物车（初始化获取）--------------------------------------------------------
    public void httpGetCarData(Activity context) {
        // The body is always "{}", and the token picks the cart to load.
        JSONObject object = new JSONObject();
        String getdata = String.valueOf(object);
        String base64 = Base64.encodeToString(getdata.getBytes(), Base64.NO_WRAP);
        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();
        addSubscription(apiService.httpGetCarReq(token, base64, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                Gson gson = new Gson();
                CarModel carModel = gson.fromJson(NetClient.decode(baseModel.getData()), CarModel.class);
                // The cart is decoded and parsed into CarModel before onHttpGetCarSuccess. A parse
                // error skips that callback.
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

}
