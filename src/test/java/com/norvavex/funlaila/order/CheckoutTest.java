package com.norvavex.funlaila.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.Activity.My.Controller.AddressDetailAC;
import com.norvavex.funlaila.Activity.Order.Controller.OrderSettlementAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout (OrderSettlementAC): what it shows, coupons, addresses and placing the order.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Set anew for each test in setUp; the refusal test reassigns it to a second user partway
     * through.
     */
    private String token;

    @Before
    public void setUp() {
        TestServer.start();
        token = TestServer.login("13800000001");
    }

    /** Opens checkout and waits for its cart, addresses and coupons. */
    private static OrderSettlementAC open() {
        OrderSettlementAC ac = Robolectric.buildActivity(OrderSettlementAC.class).setup().get();
        // The coupon and address texts start empty and are only filled by server replies, so
        // waiting for both keeps assertions from reading a half-loaded screen.
        TestServer.waitUntil("checkout", () -> text(ac, R.id.tv_coupon).length() > 0 && text(ac, R.id.tv_address).length() > 0);
        return ac;
    }

    static String text(Activity ac, int id) {
        return ((TextView) ac.findViewById(id)).getText().toString();
    }

    /** The rows of the RecyclerView of the popup showing now. */
    static RecyclerView popupList() {
        // Runs pending main-thread work first so that the popup opened by the preceding click is
        // the latest dialog.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    }

    /** Taps the coupon row, then the popup row of this coupon name. */
    private static void pickCoupon(OrderSettlementAC ac, String name) {
        ac.findViewById(R.id.lv_coupon).performClick();
        RecyclerView list = popupList();
        // Only laid-out child rows are searched; a name with no matching row, including the
        // placeholder string, ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_coupon)).getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
                // Lets the choice's follow-up (closing the popup, updating the coupon and pay
                // texts) run before the caller asserts.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("No coupon " + name);
    }

    /** Taps submit and confirms in the CancelPopup. */
    static void submit(OrderSettlementAC ac) {
        confirm(ac.findViewById(R.id.tv_commit), ac.getString(R.string.place_order));
    }

    /** Taps the view and confirms in the CancelPopup that it opens, which asks this question. */
    static void confirm(View tapped, String question) {
        tapped.performClick();
        ShadowLooper.idleMainLooper();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Asserting the question proves the latest dialog is the confirm popup and not some other
        // dialog.
        assertEquals(question, ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // Nothing is idled after the confirm tap, so callers that expect a server reply must wait
        // for it themselves.
        ask.findViewById(R.id.confirmBtn).performClick();
    }

    /** Cart lines, count, total, discount row, pay amount, first address and coupon row. */
    @Test
    public void checkoutShowsCartAddressAndCoupons() {
        // The amounts in these comments add up on screen: 135 + 35 = 170 total, minus 15 = 155 to
        // pay.
        TestServer.addToCart(token, "2", 1, null);   // 135.00, discount 15.00
        TestServer.addToCart(token, "6", 1, null);   // combo 35.00: takes the meal's 15.00 off
        Shop.addAddress(token, "Ana", "1 First St");
        Shop.addAddress(token, "Ben", "2 Second St");
        OrderSettlementAC ac = open();
        RecyclerView lines = ac.findViewById(R.id.recyclerView);
        assertEquals(2, lines.getChildCount());
        assertEquals("Iced Tea Combo", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2 items in total", text(ac, R.id.tv_allNum));
        assertEquals("170.00", text(ac, R.id.tv_allmoney));
        // The discount row is shown here; the no-coupon test checks it is hidden when nothing is
        // taken off.
        assertTrue(ac.findViewById(R.id.lv_sale_money).isShown());
        assertEquals("15.00", text(ac, R.id.tv_sale_money));
        assertEquals("155.00", text(ac, R.id.tv_paymoney));
        assertEquals("Ana   13900000000", text(ac, R.id.tv_user));
        assertEquals("1 First St", text(ac, R.id.tv_address));
        // Coupons 1, 3 and 4 (need 0, 100, 0); coupon 2 needs 300; the expired one is not listed
        assertEquals("3 coupons available", text(ac, R.id.tv_coupon));
        assertTrue(ac.findViewById(R.id.lv_coupon).isEnabled());
    }

    /** Used coupons and coupons needing more than the total are not offered; the row is disabled. */
    @Test
    public void noUsableCouponDisablesTheCouponRow() {
        // Two orders placed with coupons 1 and 4 use those coupons up, leaving only coupons 2 and
        // 3.
        String uaid = Shop.addAddress(token, "Ana", "1 First St");
        Shop.order(token, uaid, "1", "", "2");
        Shop.order(token, uaid, "4", "", "2");
        // Against 35.00, neither remaining coupon reaches its minimum, so none is offered.
        TestServer.addToCart(token, "6", 1, null);   // 35.00: coupon 3 needs 100, coupon 2 needs 300
        OrderSettlementAC ac = open();
        assertEquals(ac.getString(R.string.un_coupon), text(ac, R.id.tv_coupon));
        assertFalse(ac.findViewById(R.id.lv_coupon).isEnabled());
        // With the row disabled its arrow is hidden as well, and the pay amount equals the plain
        // total.
        assertFalse(ac.findViewById(R.id.iv_right).isShown());
        assertFalse(ac.findViewById(R.id.lv_sale_money).isShown());
        assertEquals("35.00", text(ac, R.id.tv_paymoney));
    }

    /**
     * A cotype "2" coupon takes its sale off at once, another coupon does not (submit
     * applies it), and the placeholder row takes the sale off again.
     */
    @Test
    public void choosingACouponFollowsTheCouponRule() {
        TestServer.addToCart(token, "2", 1, null);
        TestServer.addToCart(token, "5", 1, null);   // 135 + 140 = 275, no combo
        Shop.addAddress(token, "Ana", "1 First St");
        OrderSettlementAC ac = open();
        // 275 - 15 = 260 is shown straight away because this coupon is a cotype 2 coupon.
        pickCoupon(ac, "Lunch saver");   // cotype 2, 15 off
        // Picking a row closes the popup.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Lunch saver", text(ac, R.id.tv_coupon));
        assertEquals("260.00", text(ac, R.id.tv_paymoney));
        // The placeholder row restores the available-coupon count and the full 275.00.
        pickCoupon(ac, ac.getString(R.string.No_coupons));
        assertEquals("3 coupons available", text(ac, R.id.tv_coupon));
        assertEquals("275.00", text(ac, R.id.tv_paymoney));
        // Picking Lunch saver first shows that switching to a cotype 1 coupon brings the pay
        // amount back to 275.00, removing the earlier sale.
        pickCoupon(ac, "Lunch saver");
        pickCoupon(ac, "New user treat20 off any order");   // cotype 1, 20 off on submit
        assertEquals("New user treat20 off any order", text(ac, R.id.tv_coupon));
        assertEquals("275.00", text(ac, R.id.tv_paymoney));
    }

    /** No address: the row asks for one, opens AddressDetailAC and reloads on return. */
    @Test
    public void withoutAddressTheRowAddsOneAndCheckoutReloads() {
        TestServer.addToCart(token, "2", 1, null);
        OrderSettlementAC ac = open();
        assertEquals(ac.getString(R.string.please_add_address), text(ac, R.id.tv_address));
        assertFalse(ac.findViewById(R.id.tv_user).isShown());
        ac.findViewById(R.id.lv_address).performClick();
        // Consumes the started intent, so later checks read the next one.
        ShadowActivity.IntentForResult add = shadowOf(ac).getNextStartedActivityForResult();
        assertEquals(AddressDetailAC.class.getName(), add.intent.getComponent().getClassName());
        assertEquals("add", add.intent.getStringExtra("type"));
        // AddressDetailAC itself does not run, so the address is created on the server directly
        // before the result is delivered.
        Shop.addAddress(token, "Cy", "3 Third St");
        // An OK result is what makes checkout ask for its addresses again; the wait below sees the
        // reload.
        shadowOf(ac).receiveResult(add.intent, Activity.RESULT_OK, null);
        TestServer.waitUntil("the new address", () -> text(ac, R.id.tv_address).equals("3 Third St"));
        assertEquals("Cy   13900000000", text(ac, R.id.tv_user));
        assertTrue(ac.findViewById(R.id.tv_user).isShown());
    }

    /** With addresses: AddressPopup picks another; its edit and add open AddressDetailAC. */
    @Test
    public void addressPopupPicksEditsAndAdds() {
        TestServer.addToCart(token, "2", 1, null);
        Shop.addAddress(token, "Ana", "1 First St");
        String second = Shop.addAddress(token, "Ben", "2 Second St");
        OrderSettlementAC ac = open();
        ac.findViewById(R.id.lv_address).performClick();
        RecyclerView list = popupList();
        assertEquals(2, list.getChildCount());
        // The edit icon of the second row must carry that address's uaid, checked below.
        list.getChildAt(1).findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(ac).getNextStartedActivityForResult().intent;
        assertEquals(AddressDetailAC.class.getName(), edit.getComponent().getClassName());
        assertEquals(second, edit.getStringExtra("uaid"));

        // The popup is reopened for the add button; there is no list to read, so the looper is
        // idled directly.
        ac.findViewById(R.id.lv_address).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_address).performClick();
        assertEquals("add", shadowOf(ac).getNextStartedActivityForResult().intent.getStringExtra("type"));

        ac.findViewById(R.id.lv_address).performClick();
        // Picking a row changes both the name/mobile line and the address line on checkout.
        popupList().getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2 Second St", text(ac, R.id.tv_address));
        assertEquals("Ben   13900000000", text(ac, R.id.tv_user));
    }

    /**
     * Confirming creates the order with the remark and the chosen coupon, toasts, empties
     * the cart, closes checkout and shows the orders tab.
     */
    @Test
    public void submitPlacesTheOrderAndShowsTheOrdersTab() {
        // MainActivity exists before checkout so that, once the order is placed, its orders tab
        // can be checked as selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.addToCart(token, "2", 1, null);
        TestServer.addToCart(token, "5", 1, null);
        Shop.addAddress(token, "Ana", "1 First St");
        OrderSettlementAC ac = open();
        pickCoupon(ac, "New user treat20 off any order");
        ((EditText) ac.findViewById(R.id.et_remark)).setText("No onions ");
        submit(ac);
        TestServer.waitUntil("checkout to close", ac::isFinishing);
        assertEquals(ac.getString(R.string.order_success), ShadowToast.getTextOfLatestToast());
        // The cotype 1 coupon is applied on submit, so the shown amount goes from 275.00 to 275 -
        // 20 = 255.00.
        assertEquals("255.00", text(ac, R.id.tv_paymoney));
        // Statuses 1 to 4 are the current orders; the first entry is the newest, i.e. this one.
        JsonObject order = Shop.orders(token, "[1,2,3,4]").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("255.00", order.get("pay_money").getAsString());
        assertEquals("No onions", order.get("remark").getAsString());
        // Coupon id 1 is the New user treat chosen above.
        assertEquals("1", order.getAsJsonArray("coupons").get(0).getAsJsonObject().get("id").getAsString());
        // An empty cart list proves placing the order cleared the cart on the server.
        assertEquals(0, Shop.cart(token).getAsJsonArray("list").size());
        assertTrue(main.findViewById(R.id.tvBottomTab2).isSelected());
    }

    /** The order body: every cart line with its flavours, the chosen address, no coupon as "{}". */
    @Test
    public void orderBodyCarriesLinesFlavoursAndTheChosenAddress() {
        // The flavour ids 2 and 4 reach the order as the text "Hot/Garlic rice" checked below.
        TestServer.addToCart(token, "1", 2, "2,4");   // 2 x Chicken Adobo Rice, Hot, Garlic rice
        TestServer.addToCart(token, "5", 1, null);
        Shop.addAddress(token, "Ana", "1 First St");
        Shop.addAddress(token, "Ben", "2 Second St");
        OrderSettlementAC ac = open();
        ac.findViewById(R.id.lv_address).performClick();
        // Choosing the second address makes the order use it instead of the first one shown.
        popupList().getChildAt(1).performClick();
        submit(ac);
        TestServer.waitUntil("checkout to close", ac::isFinishing);
        JsonObject order = Shop.orders(token, "[1,2,3,4]").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("2 Second St", order.getAsJsonObject("address_info").get("address").getAsString());
        JsonObject first = order.getAsJsonArray("info").get(0).getAsJsonObject();
        assertEquals("2", first.get("num").getAsString());
        assertEquals("Hot/Garlic rice", first.get("namestr").getAsString());
        assertEquals(2, order.getAsJsonArray("info").size());
        assertFalse(order.has("coupons"));
        // 380.00 is the two cart lines added together with nothing taken off.
        assertEquals("380.00", order.get("pay_money").getAsString());
    }

    /** Refusals: an empty cart, then a cart without an address, place nothing. */
    @Test
    public void submitWithEmptyCartOrNoAddressOnlyToasts() {
        Shop.addAddress(token, "Ana", "1 First St");
        OrderSettlementAC empty = open();
        // The empty cart is refused with its own toast before anything else.
        submit(empty);
        assertEquals(empty.getString(R.string.Commodity_Free), ShadowToast.getTextOfLatestToast());

        // A new number means a new user without addresses, so the second attempt fails on the
        // address instead.
        token = TestServer.login("13800000002");
        TestServer.addToCart(token, "2", 1, null);
        OrderSettlementAC noAddress = open();
        submit(noAddress);
        assertEquals(noAddress.getString(R.string.please_add_address), ShadowToast.getTextOfLatestToast());
        // Gives any late reply time to arrive, so the checks below prove nothing was placed and
        // checkout stayed open.
        TestServer.idleFor(200);
        assertFalse(noAddress.isFinishing());
        assertEquals(0, Shop.orders(token, "[1,2,3,4]").getAsJsonArray("list").size());
    }
}
