package com.norvavex.funlaila.my;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvavex.funlaila.testing.TestServer;

import org.robolectric.RuntimeEnvironment;

import static com.norvavex.funlaila.testing.TestServer.api;
import static com.norvavex.funlaila.testing.TestServer.body;
import static com.norvavex.funlaila.testing.TestServer.call;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps: start, read and tap screens; call the server as another device of the user would,
 * to set up what the screens under test don't make and to read back what the server holds.
 */
final class Steps {

    private Steps() {
    }

    /** TestServer.start(), with the phone permission (and these) granted as a user would. */
    static void start(String... permissions) {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps a view and lets the click's follow-up run, as the next tap of a user would. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this position, laid out on a tall screen so that every row is there. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user of this token as the server holds it. */
    static JsonObject user(String token) {
        return call(api().httpGetUserReq(token, body("{}"), "")).getAsJsonObject("user");
    }

    /** Sets the password of this +86 number the way a forgotten password is reset. */
    static void setPassword(String mobile, String password) {
        call(api().httpGetYzmReq("", body("{\"mobile\":\"" + mobile + "\",\"mobile_code\":\"+86\"}")));
        call(api().httpForgetReq("", body("{\"mobile\":\"" + mobile + "\",\"mobile_code\":\"+86\",\"password\":\"" + password
                + "\",\"code\":\"" + TestServer.lastSmsCode(mobile) + "\"}")));
    }
}
