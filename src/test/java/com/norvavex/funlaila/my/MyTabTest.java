/*
 * Tests the My tab of MainActivity: the logged-out rows, the header after a TestServer login,
 * logout, the language switch and the customer-service call. openMyTab builds MainActivity,
 * selects the third bottom tab and waits. assertLoggedOut checks the three views whose visibility
 * tells the two states apart. Results are read through started intents, the latest dialog and the
 * shared UserInfo.
 */
package com.norvavex.funlaila.my;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.norvavex.funlaila.Activity.Login.Controller.LoginAC;
import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.norvavex.funlaila.my.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My tab: login row, header when logged in, logout, language row, customer service row.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Before
    public void setUp() {
        Steps.start();
    }

    private static MainActivity openMyTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.llBottomTab3).performClick();
        TestServer.idleFor(100);
        return activity;
    }

    /**
     * Logged out means the login row shows and both the person header and the logout row are gone.
     */
    private static void assertLoggedOut(MainActivity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_person).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void loggedOutLoginRowOpensLogin() {
        MainActivity activity = openMyTab();
        assertLoggedOut(activity);
        activity.findViewById(R.id.lv_login).performClick();
        assertEquals(LoginAC.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsMaskedHeaderAndLogoutReturnsToLoggedOut() {
        TestServer.login("13813812345");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Characters 3-6 are masked by position, though "1381" occurs earlier in the number too.
        assertEquals("138****2345", text(activity, R.id.tv_mobile));
        // Showing the tab masks again, by the same rule.
        UserInfo.getInstance(activity).saveMobile("11111111111");
        activity.findViewById(R.id.llBottomTab3).performClick();
        TestServer.idleFor(0);
        assertEquals("111****1111", text(activity, R.id.tv_mobile));
        // The user name keeps the last four digits of the login number, not of the number saved
        // since.
        assertEquals("User2345", text(activity, R.id.tv_userName));
        ImageView picture = activity.findViewById(R.id.iv_user);
        // With no picture set, the header shows the user drawable.
        assertEquals(R.drawable.user, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_login).getVisibility());

        // While logged in, tv_login is the logout row. Clicking it clears the login in UserInfo
        // and restores the logged-out layout at once, without reselecting the tab.
        activity.findViewById(R.id.tv_login).performClick();
        assertFalse(UserInfo.getInstance(activity).isLogin());
        assertLoggedOut(activity);
    }

    @Test
    public void languageRowRestartsMainInTheOtherLanguage() {
        MainActivity activity = openMyTab();
        // The row names the language to switch to, so it reads 中文版 in English and English in
        // Chinese.
        assertEquals("中文版", text(activity, R.id.tv_language));
        activity.findViewById(R.id.lv_language).performClick();
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK, plus finishing this activity, leaves the restarted
        // MainActivity alone in its task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        // Built from the restart intent, the new MainActivity shows even the bottom tab label in
        // Chinese.
        MainActivity chinese = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        chinese.findViewById(R.id.llBottomTab3).performClick();
        assertEquals("English", text(chinese, R.id.tv_language));
        assertEquals("我的", text(chinese, R.id.tvBottomTab3));
    }

    @Test
    public void customerServiceSureDialsTheNumber() {
        MainActivity activity = openMyTab();
        activity.findViewById(R.id.lv_server).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.call_phone), text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The positive button leads to ACTION_DIAL, which opens the dialer with the number rather
        // than placing the call.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.idleFor(0);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());
    }
}
