/*
 * Exercises MainActivity under Robolectric against the test server, with READ_PHONE_STATE granted
 * before each test. It checks the bottom tabs and which fragment each one shows, including that
 * orders open the login screen while logged out. It checks the start-up version check: a newer
 * version offers the download, a reply built with setLatestVersion("2.0", 1) finishes the screen,
 * the same version shows nothing, and versions compare part by part. It also covers the coupon
 * dialog after a logged-in start, the release of a closed main screen, back pressed twice, and a
 * saved language restored. Server state such as the latest version or a login is set before the
 * activity is built, because the requests go out during setup.
 */
package com.norvavex.funlaila.main;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.norvavex.funlaila.Activity.Goods.Controller.GoodsFC;
import com.norvavex.funlaila.Activity.Login.Controller.LoginAC;
import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.Activity.My.Controller.MyFC;
import com.norvavex.funlaila.Activity.Order.Controller.OrderFC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.language.LanguageUtils;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs: tabs, version check, start-up coupon dialog, back to exit, language. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Idles the main looper so pending fragment transactions commit, then returns the visibility
     * of the first fragment of that class. A fragment that was added but hidden returns false. One
     * never added throws.
     */
    private static boolean shown(MainActivity activity, Class<?> fragment) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.isVisible();
            }
        }
        // Failing loudly here keeps "not added" apart from "hidden".
        throw new AssertionError("No " + fragment.getSimpleName());
    }

    private static TextView tab(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void startShowsGoodsAndTabsSwitch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.tab_goods), tab(activity, R.id.tvBottomTab1).getText().toString());
        assertEquals(activity.getString(R.string.tab_orders), tab(activity, R.id.tvBottomTab2).getText().toString());
        assertEquals(activity.getString(R.string.tab_my), tab(activity, R.id.tvBottomTab3).getText().toString());
        assertTrue(tab(activity, R.id.tvBottomTab1).isSelected());
        // Both GoodsFC and MyFC exist at start, since shown would throw otherwise. Only goods is
        // visible.
        assertTrue(shown(activity, GoodsFC.class));
        assertFalse(shown(activity, MyFC.class));

        activity.findViewById(R.id.llBottomTab3).performClick();
        assertTrue(tab(activity, R.id.tvBottomTab3).isSelected());
        assertFalse(tab(activity, R.id.tvBottomTab1).isSelected());
        assertTrue(shown(activity, MyFC.class));
        assertFalse(shown(activity, GoodsFC.class));

        activity.findViewById(R.id.llBottomTab2).performClick();
        // Logged out, the orders tab only starts LoginAC. The selection stays on tab 3 and OrderFC
        // stays hidden.
        assertEquals(LoginAC.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tab(activity, R.id.tvBottomTab3).isSelected());
        assertFalse(tab(activity, R.id.tvBottomTab2).isSelected());
        assertFalse(shown(activity, OrderFC.class));

        activity.findViewById(R.id.llBottomTab1).performClick();
        assertTrue(tab(activity, R.id.tvBottomTab1).isSelected());
        assertTrue(shown(activity, GoodsFC.class));

        // Once logged in through the server, the same orders tab selects itself and shows OrderFC.
        TestServer.login("13800001111");
        activity.findViewById(R.id.llBottomTab2).performClick();
        assertTrue(tab(activity, R.id.tvBottomTab2).isSelected());
        assertTrue(shown(activity, OrderFC.class));
    }

    @Test
    public void newerVersionOffersTheDownload() {
        // The test server is told to report 1.1 as the latest version before the activity sends
        // its version request during setup.
        TestServer.setLatestVersion("1.1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.newapp), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts an ACTION_VIEW Intent for the download URL from the reply.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(TestServer.server().baseUrl() + "download", intent.getDataString());
    }

    @Test
    public void forcedVersionOpensTheUrlAndFinishes() {
        // With the second argument set to 1, no dialog is waited for. The activity toasts
        // download2, opens the download URL and finishes.
        TestServer.server().setLatestVersion("2.0", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitUntil("the forced update", activity::isFinishing);
        assertEquals(activity.getString(R.string.download2), ShadowToast.getTextOfLatestToast());
        assertEquals(TestServer.server().baseUrl() + "download", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sameVersionShowsNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onHttpGetVersionSuccess logs the compared versions under this tag.
        TestServer.waitUntil("the version reply", () -> !ShadowLog.getLogsForTag("ctionSuccess: ").isEmpty());
        // No dialog, no started Intent and no finish: an equal version has no visible effect.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void versionPartsCompareAsNumbers() {
        // Installed 1.10, latest 2.0: with the dots dropped, 20 would look older than 110.
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The installed versionName is changed before the activity is built, so its version check
        // reads 1.10.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionName = "1.10";
        TestServer.setLatestVersion("2.0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitUntil("the version reply", () -> !ShadowLog.getLogsForTag("ctionSuccess: ").isEmpty());
        // Comparing part by part, 2 > 1 in the first part, so 2.0 is newer and the update dialog
        // appears.
        assertEquals(activity.getString(R.string.newapp), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void loggedInStartListsTheAnnouncedCoupons() {
        // The login is stored before setup, so the start-up coupon request is sent as a logged-in
        // user.
        TestServer.login("13800001111");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitUntil("the coupon dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // The server announces four coupons, and the dialog's adapter holds all four.
        assertEquals(4, list.getAdapter().getItemCount());
        // The RecyclerView needs a layout pass before findViewHolderForAdapterPosition returns a
        // holder.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("20", ((TextView) first.itemView.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("New user treat20 off any order", ((TextView) first.itemView.findViewById(R.id.tv_coname)).getText().toString());
        // can_use is formatted with "2". The line only has to start with that text.
        String until = activity.getString(R.string.can_use, "2");
        assertTrue(((TextView) first.itemView.findViewById(R.id.tv_content)).getText().toString().startsWith(until));
        // dialog_del closes the dialog.
        dialog.findViewById(R.id.dialog_del).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Leaving and coming back, then a new main screen (as a language switch opens): the old one is let go. */
    @Test
    public void aClosedMainScreenIsLetGo() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the version reply first means that request's callback has already run when
        // the screen is destroyed.
        TestServer.waitUntil("the version reply", () -> !ShadowLog.getLogsForTag("ctionSuccess: ").isEmpty());
        // The extra pause and resume give any listener registered on resume a chance to be left
        // behind by the later destroy.
        first.pause().resume().pause().stop().destroy();
        WeakReference<MainActivity> old = new WeakReference<>(first.get());
        // Clearing the local variable leaves the WeakReference as the only reference held by the
        // test.
        first = null;
        // A second main screen is built, as a language switch would do. The old one must not be
        // kept alive through it.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Up to 20 rounds of GC plus 50 ms of idling, about one second, before giving up.
        for (int i = 0; i < 20 && old.get() != null; i++) {
            System.gc();
            TestServer.idleFor(50);
        }
        assertNull(old.get());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only ACTION_DOWN events are sent. One press must toast and stay open, and the second
        // must finish the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals(activity.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedLanguageIsRestored() {
        // The setting is saved before the activity is built, so it applies when the tab labels are
        // first set.
        LanguageUtils.saveLanguageSetting(Locale.SIMPLIFIED_CHINESE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("商品", tab(activity, R.id.tvBottomTab1).getText().toString());
        // A later saved locale replaces the earlier one for the next activity built.
        LanguageUtils.saveLanguageSetting(Locale.US);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Goods", tab(activity, R.id.tvBottomTab1).getText().toString());
    }
}
