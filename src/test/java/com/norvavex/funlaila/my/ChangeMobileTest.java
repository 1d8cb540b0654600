/*
 * Drives the mobile-change flow end to end against the TestServer: log in, open the My tab, then
 * follow each started intent from the mobile row to the bound-number screen and on to the detail
 * screen. Each screen is built from the intent the one before it started, so the taps must come in
 * this order. The detail screen is checked for its empty-field toasts, the code countdown, a
 * refused code that leaves the stored number alone, and an accepted code that updates both the
 * local UserInfo and the server's user record.
 */
package com.norvavex.funlaila.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.Activity.My.Controller.ChangeMobileActivity;
import com.norvavex.funlaila.Activity.My.Controller.ChangeMobileDetailActivity;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.norvavex.funlaila.my.Steps.tap;
import static com.norvavex.funlaila.my.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mobile row of the My tab: the bound number, then the change with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest {

    @Before
    public void setUp() {
        Steps.start();
    }

    @Test
    public void rightCodeChangesTheNumberAndWrongCodeKeepsIt() {
        // The token is kept to read the server's user record at the end; the bound screen later
        // shows this login number.
        String token = TestServer.login("13800001234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.llBottomTab3);
        tap(main, R.id.tv_mobile);
        // The intent the tap started is handed to buildActivity, so the next screen gets the same
        // extras a real launch would.
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<ChangeMobileActivity> bound = Robolectric.buildActivity(ChangeMobileActivity.class, next).setup();
        assertEquals(main.getString(R.string.change_mobile) + "13800001234", text(bound.get(), R.id.tv_mobile));
        tap(bound.get(), R.id.tv_change);
        next = shadowOf(bound.get()).getNextStartedActivity();
        ChangeMobileDetailActivity detail = Robolectric.buildActivity(ChangeMobileDetailActivity.class, next).setup().get();

        // With both fields empty the number prompt comes first; only once the number is filled
        // does the code prompt appear, so the checks run number, then code.
        tap(detail, R.id.tv_change_mobile);
        assertEquals(detail.getString(R.string.input_num), ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_mobile)).setText("13900005678");
        tap(detail, R.id.tv_change_mobile);
        assertEquals(detail.getString(R.string.input_code), ShadowToast.getTextOfLatestToast());

        tap(detail, R.id.tv_code);
        View code = detail.findViewById(R.id.tv_code);
        // The button's disabling is waited for rather than asserted at once; after it, the label
        // ends with the delayed suffix.
        TestServer.waitUntil("the countdown", () -> !code.isEnabled());
        assertTrue(text(detail, R.id.tv_code).endsWith(detail.getString(R.string.delayed)));

        ((EditText) detail.findViewById(R.id.et_yzm)).setText("0");
        tap(detail, R.id.tv_change_mobile);
        // The wrong code "0" must leave both the stored number and the open screen unchanged.
        TestServer.waitUntil("the refusal", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800001234", UserInfo.getInstance(detail).getMobile());
        assertFalse(detail.isFinishing());

        ((EditText) detail.findViewById(R.id.et_yzm)).setText(TestServer.lastSmsCode("13900005678"));
        // lastSmsCode reads the code the server sent to the new number, so this submission carries
        // the right code.
        tap(detail, R.id.tv_change_mobile);
        TestServer.waitUntil("the screen closed", detail::isFinishing);
        assertEquals("13900005678", UserInfo.getInstance(detail).getMobile());
        assertEquals("13900005678", Steps.user(token).get("mobile").getAsString());
        // Pausing and resuming the bound screen makes it show the number again, which must now be
        // the new one.
        bound.pause().resume();
        assertEquals(main.getString(R.string.change_mobile) + "13900005678", text(bound.get(), R.id.tv_mobile));
    }
}
