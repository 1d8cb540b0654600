package com.norvavex.funlaila.goods;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.testing.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.norvavex.funlaila.testing.TestServer.api;
import static com.norvavex.funlaila.testing.TestServer.body;
import static com.norvavex.funlaila.testing.TestServer.call;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods tab as a user sees it (rows found by goods name, the cart popup), and the user's cart
 * on the server stand-in, set and read through the app's own ApiService.
 */
final class Goods {

    private Goods() {
    }

    /** Starts the app and waits until the food tab lists its goods. */
    static ActivityController<MainActivity> openApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitUntil("the food list", () -> row(app.get(), 0, "Chicken Adobo Rice") != null);
        return app;
    }

    /** The goods list of tab 0 (food) or 1 (night). */
    static RecyclerView list(Activity a, int tab) {
        return ((ViewGroup) a.findViewById(R.id.goods_layout)).getChildAt(tab).findViewById(R.id.xRecyclerview);
    }

    /** The shown row of this goods name, or null. */
    static View row(Activity a, int tab, String name) {
        return row(list(a, tab), name);
    }

    static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(text(list.getChildAt(i), R.id.tv_name))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of this view in parent as shown ("" when hidden or parent is null). */
    static String text(View parent, int id) {
        TextView view = parent == null ? null : parent.findViewById(id);
        return view != null && view.isShown() ? view.getText().toString() : "";
    }

    static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
    }

    /** The showing popup or dialog that shows this view id, or null. */
    static Dialog popup(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null && dialog.findViewById(id).isShown()) {
                return dialog;
            }
        }
        return null;
    }

    /** A cancelled (so past) order of these content lines, e.g. {"gid":"2","num":2}. */
    static void pastOrder(String token, String lines) {
        String uaid = call(api().httpSaveAddressReq(token, body("{\"name\":\"Ann\",\"mobile\":\"13900000000\","
                + "\"address\":\"112 Legaspi St\"}"), "")).get("uaid").getAsString();
        String oid = call(api().httpOrderCreateReq(token, body("{\"content\":[" + lines + "],\"uaid\":\"" + uaid
                + "\",\"remark\":\"\",\"user_coupon_data\":{}}"), "")).get("oid").getAsString();
        call(api().httpCancelOrderReq(token, body("{\"oid\":\"" + oid + "\"}"), ""));
    }

    /** The server cart as "gid:num" or "gid:num:namestr" lines joined by " ". */
    static String cart(String token) {
        StringBuilder out = new StringBuilder();
        for (JsonElement e : call(api().httpGetCarReq(token, body("{}"), "")).getAsJsonArray("list")) {
            JsonObject line = e.getAsJsonObject();
            out.append(out.length() > 0 ? " " : "").append(line.get("gid").getAsString()).append(':')
                    .append(line.get("num").getAsInt()).append(line.has("namestr") ? ":" + line.get("namestr").getAsString() : "");
        }
        return out.toString();
    }
}
