/*
 * Tests the profile screen with a TestServer login and storage read permission granted. The
 * picture test copies a bundled image into the public pictures folder and lets the picker activity
 * list it. It then feeds the picked result back to PersonAC and checks the stored URL in UserInfo,
 * on the server and on the My tab. The nickname and mobile tests drive popups found as the latest
 * dialog. The mobile change needs an SMS code and the account password, and on success it logs the
 * user out and closes the screen.
 */
package com.norvavex.funlaila.my;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.Activity.My.Controller.PersonAC;
import com.norvavex.funlaila.Api.UrlUtils;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.norvavex.funlaila.my.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile: picture through the picker, nickname popup, mobile popup with password.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    private static final String MOBILE = "13800001234";
    /**
     * Token for reading the server's user record in the assertions.
     */
    private String token;
    private PersonAC activity;

    @Before
    public void setUp() {
        // Read permission lets the picker list files from external storage.
        Steps.start(Manifest.permission.READ_EXTERNAL_STORAGE);
        token = TestServer.login(MOBILE);
        activity = Robolectric.buildActivity(PersonAC.class).setup().get();
    }

    @Test
    public void pickedPictureIsUploadedSavedAndShownOnTheMyTab() throws Exception {
        assertEquals("User1234", text(activity, R.id.tv_nick));
        assertEquals(MOBILE, text(activity, R.id.tv_phone));
        ImageView picture = activity.findViewById(R.id.iv_img);
        assertEquals(R.drawable.user, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // The photo is written to the public pictures folder before lv_img opens the picker.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        photo.getParentFile().mkdirs();
        // A missing resource gives a null stream, and Files.copy then throws.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("server/img/rice.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        activity.findViewById(R.id.lv_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        // The first child of the picker's content view is its GridView; clicking item 0 picks the
        // first image.
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(picker.isFinishing());
        // The finished picker's result code and data are passed back to PersonAC under the
        // original request.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        TestServer.waitUntil("the picture saved", () -> !UserInfo.getInstance(activity).getUserPic().isEmpty());
        assertEquals(activity.getString(R.string.change_success2), ShadowToast.getTextOfLatestToast());
        String url = UserInfo.getInstance(activity).getUserPic();
        // The URL sits under the app base URL's uploads path and equals the head field the server
        // holds.
        assertTrue(url, url.startsWith(UrlUtils.APP_BASE_URL + "uploads/"));
        assertEquals(url, Steps.user(token).get("head").getAsString());
        // The My tab loads the picture from the server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTab3).performClick();
        ImageView myPicture = main.findViewById(R.id.iv_user);
        // The My tab loads the image asynchronously; it counts as loaded once its drawable is no
        // longer the default user resource.
        TestServer.waitUntil("the picture on the My tab", () -> myPicture.getDrawable() != null
                && shadowOf(myPicture.getDrawable()).getCreatedFromResId() != R.drawable.user);
    }

    @Test
    public void nickPopupChangesTheNickname() {
        activity.findViewById(R.id.lv_nick).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_nick)).setText("Neo");
        popup.findViewById(R.id.confirmBtn).performClick();
        // Both the screen label and the server's nickname must change.
        TestServer.waitUntil("the new nickname", () -> text(activity, R.id.tv_nick).equals("Neo"));
        assertEquals("Neo", Steps.user(token).get("nickname").getAsString());
    }

    @Test
    public void mobilePopupNeedsThePasswordThenChangesTheMobileAndLogsOut() {
        // A password is set first so the popup has one to check against.
        Steps.setPassword(MOBILE, "secret");
        Dialog popup = mobilePopup("13900005678");
        popup.findViewById(R.id.tv_code).performClick();
        TestServer.waitUntil("the code sent", () -> "The code has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // The code button stays disabled after the code is sent.
        assertFalse(popup.findViewById(R.id.tv_code).isEnabled());
        String code = TestServer.lastSmsCode("13900005678");
        // With the right code but a wrong password the server refuses, and the user stays logged
        // in on the open screen.
        confirm(popup, code, "wrong");
        TestServer.waitUntil("the refusal", () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserInfo.getInstance(activity).isLogin());
        assertFalse(activity.isFinishing());

        // The first popup closed on confirm, so a new one is opened and the same code is reused
        // with the right password.
        confirm(mobilePopup("13900005678"), code, "secret");
        TestServer.waitUntil("the screen closed", activity::isFinishing);
        assertEquals(activity.getString(R.string.change_success), ShadowToast.getTextOfLatestToast());
        // Success logs the user out locally, while the server now holds the new mobile.
        assertFalse(UserInfo.getInstance(activity).isLogin());
        assertEquals("13900005678", Steps.user(token).get("mobile").getAsString());
    }

    private Dialog mobilePopup(String mobile) {
        activity.findViewById(R.id.lv_phone).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup must be showing before its fields are filled.
        assertTrue(popup.isShowing());
        ((EditText) popup.findViewById(R.id.et_mobile)).setText(mobile);
        return popup;
    }

    private static void confirm(Dialog popup, String code, String password) {
        ((EditText) popup.findViewById(R.id.et_code)).setText(code);
        ((EditText) popup.findViewById(R.id.et_password)).setText(password);
        popup.findViewById(R.id.confirmBtn).performClick();
        // The popup closes on confirm whatever the server answers, which is why a retry needs a
        // new popup.
        assertFalse(popup.isShowing());
    }
}
