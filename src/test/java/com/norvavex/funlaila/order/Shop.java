package com.norvavex.funlaila.order;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvavex.funlaila.Api.ApiService;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import io.reactivex.Observable;

/**
 * Sets up and reads a user's state on the server stand-in through the app's own ApiService calls.
 */
final class Shop {

    private Shop() {
    }

    static ApiService api() {
        return NetClient.appRetrofit().create(ApiService.class);
    }

    /** The Base64 body of this JSON. */
    static String body(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Waits for the reply, fails on a refusal and gives its decoded data. */
    static JsonObject call(Observable<BaseModel> request) {
        BaseModel reply = request.blockingFirst();
        if (!"0".equals(reply.getErrcode())) {
            throw new AssertionError(reply.getMsg());
        }
        return JsonParser.parseString(new String(Base64.getDecoder().decode(reply.getData()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** Adds num units of gid with these flavour ids ("" for none) to the cart. */
    static void addToCart(String token, String gid, int num, String fids) {
        call(api().httpAddCarReq(token, body("{\"gid\":\"" + gid + "\",\"num\":" + num + ",\"fids\":\"" + fids + "\"}"), ""));
    }

    /** Saves a new address and gives its uaid. */
    static String addAddress(String token, String name, String address) {
        return call(api().httpSaveAddressReq(token, body("{\"name\":\"" + name + "\",\"mobile\":\"13900000000\",\"address\":\""
                + address + "\"}"), "")).get("uaid").getAsString();
    }

    /** Places an order of one unit of each gid (with the coupon id or "", and the remark) and gives its oid. */
    static String order(String token, String uaid, String couponId, String remark, String... gids) {
        StringBuilder content = new StringBuilder();
        for (String gid : gids) {
            content.append(content.length() == 0 ? "" : ",").append("{\"gid\":\"").append(gid).append("\",\"num\":1}");
        }
        return call(api().httpOrderCreateReq(token, body("{\"content\":[" + content + "],\"uaid\":\"" + uaid + "\",\"remark\":\""
                + remark + "\",\"user_coupon_data\":{\"1\":\"" + couponId + "\"}}"), "")).get("oid").getAsString();
    }

    static JsonObject cart(String token) {
        return call(api().httpGetCarReq(token, body("{}"), ""));
    }

    /** The user's orders of these statuses, newest first, e.g. "[1,2,3,4]". */
    static JsonObject orders(String token, String statuses) {
        return call(api().httpGetOrderlistReq(token, body("{\"status\":" + statuses + ",\"page\":1}"), ""));
    }
}
