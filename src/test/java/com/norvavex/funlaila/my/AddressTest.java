/*
 * Walks the address book from the My tab against the test server. Before each test it logs in and
 * saves two addresses, Ann's with a street and Ben's without, through direct API calls. Each
 * activity is built from the Intent the previous one started. saveInto stands in for the
 * framework: it saves the form, waits for RESULT_OK and hands that result to the list, which then
 * reloads. The test edits Ann, adds Cy after a refused save and a map pick, and deletes Ben after
 * confirmation. It then checks the server's own list.
 */
package com.norvavex.funlaila.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.Activity.My.Controller.AddressAC;
import com.norvavex.funlaila.Activity.My.Controller.AddressDetailAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.norvavex.funlaila.my.Steps.row;
import static com.norvavex.funlaila.my.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Addresses: the list, edit, delete after asking, add; a save returns to the reloaded list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Login token for the seeded user, also used to query the server directly at the end of the
     * test.
     */
    private String token;

    @Before
    public void setUp() {
        Steps.start();
        token = TestServer.login("13800001234");
        // Each call is made through TestServer.call before the screen opens, so the list starts
        // with exactly these two rows.
        TestServer.call(TestServer.api().httpSaveAddressReq(token, TestServer.body("{\"name\":\"Ann\",\"mobile\":\"13800001234\",\"address\":\"Sunrise Kitchen\",\"street\":\"112 Legaspi St, Makati\"}"), ""));
        TestServer.call(TestServer.api().httpSaveAddressReq(token, TestServer.body("{\"name\":\"Ben\",\"mobile\":\"13900005678\",\"address\":\"Salcedo Park\"}"), ""));
    }

    /** Saves the open form and hands its result back to the list, as closing it would. */
    private static void saveInto(AddressAC list, ShadowActivity.IntentForResult form, AddressDetailAC detail) {
        detail.findViewById(R.id.tv_save).performClick();
        TestServer.waitUntil("the form closed", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // No result data is passed. RESULT_OK alone must make the list reload.
        shadowOf(list).receiveResult(form.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void listEditAddAndDelete() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTab3).performClick();
        main.findViewById(R.id.lv_address).performClick();
        AddressAC activity = Robolectric.buildActivity(AddressAC.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows load asynchronously, so the test waits for both seeded addresses.
        TestServer.waitUntil("the list", () -> list.getAdapter().getItemCount() == 2);
        // tv_user joins the name and the mobile with three spaces.
        assertEquals("Ann   13800001234", text(row(list, 0), R.id.tv_user));
        assertEquals("Sunrise Kitchen", text(row(list, 0), R.id.tv_address));

        // The edit icon starts the form for a result. The list reloads once that result comes
        // back.
        row(list, 0).findViewById(R.id.iv_edit).performClick();
        ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
        AddressDetailAC detail = Robolectric.buildActivity(AddressDetailAC.class, form.intent).setup().get();
        // The form fills its fields asynchronously after opening, so the test waits for the name
        // before reading the rest.
        TestServer.waitUntil("the form filled", () -> text(detail, R.id.et_name).equals("Ann"));
        assertEquals("13800001234", text(detail, R.id.et_mobile));
        // The street saved with Ann's address appears in tv_street.
        assertEquals("112 Legaspi St, Makati", text(detail, R.id.tv_street));
        ((EditText) detail.findViewById(R.id.et_name)).setText("Anna");
        saveInto(activity, form, detail);
        // Only the reloaded list shows the new name, so this confirms the save and the reload.
        TestServer.waitUntil("the list reloaded", () -> text(row(list, 0), R.id.tv_user).startsWith("Anna"));

        activity.findViewById(R.id.tv_add_address).performClick();
        form = shadowOf(activity).getNextStartedActivityForResult();
        AddressDetailAC added = Robolectric.buildActivity(AddressDetailAC.class, form.intent).setup().get();
        assertEquals("", text(added, R.id.et_name));
        // A new address has nothing to delete, so tv_delete is hidden.
        assertEquals(View.GONE, added.findViewById(R.id.tv_delete).getVisibility());
        ((EditText) added.findViewById(R.id.et_name)).setText("Cy");
        ((EditText) added.findViewById(R.id.et_mobile)).setText("13700001111");
        added.findViewById(R.id.tv_save).performClick();
        // A name and a mobile without an address are refused with this toast, and the form stays
        // open.
        TestServer.waitUntil("the refusal", () -> "Please enter the address".equals(ShadowToast.getTextOfLatestToast()));
        added.findViewById(R.id.lv_map).performClick();
        // The map picker returns address, street and coordinates as Intent extras. The form shows
        // the address at once.
        ShadowActivity.IntentForResult map = shadowOf(added).getNextStartedActivityForResult();
        shadowOf(added).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("address", "Poblacion Park")
                .putExtra("street", "Poblacion, Makati").putExtra("lat", 14.565).putExtra("lng", 121.031));
        assertEquals("Poblacion Park", text(added, R.id.tv_address));
        TestServer.idleFor(0);
        saveInto(activity, form, added);
        // The new address is listed last, at index 2.
        TestServer.waitUntil("the new address listed", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Cy   13700001111", text(row(list, 2), R.id.tv_user));

        // A long click asks for confirmation in an AlertDialog, and the positive button deletes
        // that row, here Ben's.
        row(list, 1).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil("the row removed", () -> list.getAdapter().getItemCount() == 2);
        // Page 1 of the server's list also holds two entries, so the delete reached the server and
        // is not only local.
        assertEquals(2, TestServer.call(TestServer.api().httpGetAddressListReq(token, TestServer.body("{\"page\":1}"), "")).getAsJsonArray("list").size());
        // With Ben removed, Cy moves up from index 2 to 1.
        assertTrue(text(row(list, 1), R.id.tv_user).startsWith("Cy"));
    }
}
