package com.norvavex.funlaila.order;

import com.google.gson.JsonObject;

import static com.norvavex.funlaila.testing.TestServer.api;
import static com.norvavex.funlaila.testing.TestServer.body;
import static com.norvavex.funlaila.testing.TestServer.call;

/**
 * Sets up and reads a user's state on the server stand-in through the app's own ApiService calls.
 */
final class Shop {

    private Shop() {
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
