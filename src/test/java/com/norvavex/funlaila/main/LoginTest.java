/*
 * Drives the login screens under Robolectric against the test server, with READ_PHONE_STATE
 * granted before each test. getCode is the shared first step: it picks the second area-code entry,
 * types the mobile, taps "get code" and waits for the countdown. It then returns the SMS code the
 * server recorded under "+63 " plus the mobile. The tests log in and see the user on the My tab,
 * let the countdown run out before a wrong code is refused, follow the lv_facebook and tv_message
 * rows, and reset a password in ForgetAC. Started activities are not launched on their own, so
 * each test takes the Intent from the shadow and builds the next activity from it.
 */
package com.norvavex.funlaila.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.AppCompatSpinner;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvavex.funlaila.Activity.Login.Controller.ForgetAC;
import com.norvavex.funlaila.Activity.Login.Controller.LoginAC;
import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.Api.ServiceMessageActivity;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by SMS code, its countdown and refusal, the Facebook row, the service page and the password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The server's SMS record is looked up under "+63 " + MOBILE. The My tab shows this number
     * masked as 917****567.
     */
    private static final String MOBILE = "9171234567";

    @Before
    public void setUp() {
        TestServer.start();
        // Granted before any activity in the test is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as spinner callbacks, so later clicks see
        // their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks +63, types the mobile and taps "get code"; returns the code the server sent. */
    private static String getCode(LoginAC login) {
        ((AppCompatSpinner) login.findViewById(R.id.spinner_qh)).setSelection(1);
        idle();
        type(login, R.id.et_mobile, MOBILE);
        TextView code = login.findViewById(R.id.tv_code);
        code.performClick();
        // The button turns disabled only once the countdown starts, which is the sign the code
        // request went through.
        TestServer.waitUntil("the countdown", () -> !code.isEnabled());
        // Right after it starts the countdown shows its full 60 with the delayed suffix, before
        // any tick.
        assertEquals("60" + login.getString(R.string.delayed), code.getText().toString());
        // The lookup key joins the area code and the mobile with one space.
        return TestServer.lastSmsCode("+63 " + MOBILE);
    }

    @Test
    public void loginStoresTheUserAndMyTabShowsIt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // While logged out, the orders tab starts LoginAC instead of switching tabs. That Intent
        // opens the login screen below.
        main.get().findViewById(R.id.llBottomTab2).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Main is paused and stopped as if covered by the login screen, so restart() later replays
        // the return to it.
        main.pause().stop();
        LoginAC login = Robolectric.buildActivity(LoginAC.class, intent).setup().get();
        type(login, R.id.et_yzm, getCode(login));
        login.findViewById(R.id.tv_login).performClick();
        // Finishing is the only success signal the login screen gives.
        TestServer.waitUntil("the login", login::isFinishing);

        UserInfo user = UserInfo.getInstance(login);
        assertTrue(user.isLogin());
        assertEquals("User4567", user.getNickName());
        assertEquals(MOBILE, user.getMobile());
        assertEquals("", user.getUserPic());
        // restart, start and resume bring main back to the front. The My tab must then read the
        // user saved by the login.
        main.restart().start().resume();
        main.get().findViewById(R.id.llBottomTab3).performClick();
        idle();
        assertEquals("User4567", ((TextView) main.get().findViewById(R.id.tv_userName)).getText().toString());
        // The mask keeps the first three and last three digits: 9171234567 becomes 917 + **** +
        // 567.
        assertEquals("917****567", ((TextView) main.get().findViewById(R.id.tv_mobile)).getText().toString());
    }

    @Test
    public void countdownEndsAndWrongCodeLogsNobodyIn() {
        LoginAC login = Robolectric.buildActivity(LoginAC.class).setup().get();
        // Adding a digit to the real code makes the server refuse it.
        type(login, R.id.et_yzm, getCode(login) + "1");
        // Moving the clock 60 seconds ends the countdown, which re-enables the button and restores
        // its get_code text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TextView code = login.findViewById(R.id.tv_code);
        assertTrue(code.isEnabled());
        assertEquals(login.getString(R.string.get_code), code.getText().toString());

        login.findViewById(R.id.tv_login).performClick();
        // The refusal text comes from the server, so the test waits for it to arrive as a toast.
        TestServer.waitUntil("the refusal", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfo.getInstance(login).isLogin());
        assertFalse(login.isFinishing());
        // The latest dialog is no longer showing after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void facebookAndServiceMessage() {
        LoginAC login = Robolectric.buildActivity(LoginAC.class).setup().get();
        login.findViewById(R.id.lv_facebook).performClick();
        // The toast starts with the fixed prefix "失败：" and carries the error text, which here
        // contains "not available".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败："));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not available"));

        // Lets the toast and any queued work finish before the next click.
        idle();
        login.findViewById(R.id.tv_message).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ServiceMessageActivity.class.getName(), intent.getComponent().getClassName());
        ServiceMessageActivity page = Robolectric.buildActivity(ServiceMessageActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The service page loads a fixed path on the configured base URL, here the test server's.
        assertEquals(TestServer.server().baseUrl() + "api/ServiceMessage", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void forgetResetsThePassword() {
        TestServer.tokenFor("+63", MOBILE);
        LoginAC login = Robolectric.buildActivity(LoginAC.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetAC.class.getName(), intent.getComponent().getClassName());
        ForgetAC forget = Robolectric.buildActivity(ForgetAC.class, intent).setup().get();
        // No area code is picked on this screen, yet the SMS code is read under "+63 " below.
        type(forget, R.id.et_mobile, MOBILE);
        TextView code = forget.findViewById(R.id.tv_code);
        code.performClick();
        TestServer.waitUntil("the countdown", () -> !code.isEnabled());

        type(forget, R.id.et_code, TestServer.lastSmsCode("+63 " + MOBILE));
        type(forget, R.id.et_password, "secret1");
        type(forget, R.id.et_password2, "secret2");
        forget.findViewById(R.id.tv_commit).performClick();
        // The mismatch toast is asserted without waiting for the server, so the password check
        // happens on the screen before any request.
        assertEquals(forget.getString(R.string.inconsistent_passwords), ShadowToast.getTextOfLatestToast());
        idle();
        type(forget, R.id.et_password2, "secret1");
        forget.findViewById(R.id.tv_commit).performClick();
        // A successful reset finishes ForgetAC and shows the server's message as a toast.
        TestServer.waitUntil("the reset", forget::isFinishing);
        assertEquals("Your password has been reset", ShadowToast.getTextOfLatestToast());
    }
}
