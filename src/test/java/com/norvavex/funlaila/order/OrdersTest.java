package com.norvavex.funlaila.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.Activity.Order.Controller.OrderDetailsActivity;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.norvavex.funlaila.order.CheckoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The orders tab (OrderFC): current and past orders, cancel, order again and the order details.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Both are per test: the token of the logged-in user and the uaid of the address that setUp
     * adds for them.
     */
    private String token;
    private String uaid;

    @Before
    public void setUp() {
        TestServer.start();
        token = TestServer.login("13800000001");
        uaid = Shop.addAddress(token, "Ana", "1 First St");
    }

    /** Starts the app, opens the orders tab and waits until both lists have these many rows. */
    private static MainActivity ordersTab(int current, int past) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new user's coupons are announced first; the user closes that dialog.
        TestServer.waitUntil("the coupon dialog", () -> ShadowDialog.getLatestDialog() != null);
        // Closing this dialog first keeps it from being the latest dialog that cancel and its
        // checks later read.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_del).performClick();
        main.findViewById(R.id.llBottomTab2).performClick();
        // Both counts must match at once, since the two lists are filled by separate replies.
        TestServer.waitUntil("the orders", () -> rows(main, R.id.order_rv) == current && rows(main, R.id.order_old_rv) == past);
        return main;
    }

    private static int rows(MainActivity main, int list) {
        // Counts laid-out child views, which is what the waits compare against.
        return ((RecyclerView) main.findViewById(list)).getChildCount();
    }

    private static View row(MainActivity main, int list, int i) {
        return ((RecyclerView) main.findViewById(list)).getChildAt(i);
    }

    /** Taps the row's action and confirms in the CancelPopup. */
    private static void cancel(MainActivity main) {
        // Always acts on the first current order.
        CheckoutTest.confirm(row(main, R.id.order_rv, 0).findViewById(R.id.tv_cancel), main.getString(R.string.cancel_order2));
    }

    /** Current orders (status 1-4) and past ones (5, 6) in their own sections. */
    @Test
    public void ordersTabShowsCurrentAndPastOrders() {
        // This order is cancelled straight away through the API, so it lands in the past list.
        String past = Shop.order(token, uaid, "", "", "2");
        TestServer.call(TestServer.api().httpCancelOrderReq(token, TestServer.body("{\"oid\":\"" + past + "\"}"), ""));
        // Gid 5 alone gives the 140.00 price checked on the current row.
        String now = Shop.order(token, uaid, "", "", "5");
        MainActivity main = ordersTab(1, 1);
        assertTrue(main.findViewById(R.id.lv_order).isShown());
        assertTrue(main.findViewById(R.id.lv_old_order).isShown());
        assertFalse(main.findViewById(R.id.lv_no_order).isShown());
        View current = row(main, R.id.order_rv, 0);
        assertEquals(now, ((TextView) current.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("140.00", ((TextView) current.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(main.getString(R.string.order_cancel), ((TextView) current.findViewById(R.id.tv_cancel)).getText().toString());
        View old = row(main, R.id.order_old_rv, 0);
        assertEquals(past, ((TextView) old.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("Cancelled", ((TextView) old.findViewById(R.id.tv_status)).getText().toString());
        // The same button is labelled cancel on current orders and order again on past ones.
        assertEquals(main.getString(R.string.order_again), ((TextView) old.findViewById(R.id.tv_cancel)).getText().toString());
    }

    /** Logged out when the app came up, the user logs in and taps the orders tab: the orders show. */
    @Test
    public void ordersTabAfterALoginShowsTheOrders() {
        String oid = Shop.order(token, uaid, "", "", "2");
        // Clears the stored login before MainActivity is built, so the app comes up logged out.
        UserInfo.getInstance(RuntimeEnvironment.getApplication()).loginOff();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTab2).performClick();
        // Logs the same user back in, as a login screen would, between the two tab taps.
        TestServer.login("13800000001");
        main.findViewById(R.id.llBottomTab2).performClick();
        TestServer.waitUntil("the orders", () -> rows(main, R.id.order_rv) == 1);
        assertTrue(main.findViewById(R.id.lv_order).isShown());
        assertEquals(oid, ((TextView) row(main, R.id.order_rv, 0).findViewById(R.id.tv_number)).getText().toString());
    }

    /** Cancel asks with CancelPopup, then the order moves to the past orders. */
    @Test
    public void cancelMovesTheOrderToThePast() {
        String oid = Shop.order(token, uaid, "", "", "2");
        MainActivity main = ordersTab(1, 0);
        cancel(main);
        TestServer.waitUntil("the cancelled order", () -> rows(main, R.id.order_old_rv) == 1
                && !main.findViewById(R.id.lv_order).isShown());
        assertEquals(oid, ((TextView) row(main, R.id.order_old_rv, 0).findViewById(R.id.tv_number)).getText().toString());
        // The filter on status 6 finds the order, showing the cancel set that status on the
        // server.
        assertEquals("6", Shop.orders(token, "[6]").getAsJsonArray("list").get(0).getAsJsonObject().get("status").getAsString());
    }

    /** A cancel that fails (server gone) leaves the current orders on screen. */
    @Test
    public void failedCancelKeepsTheCurrentOrders() {
        Shop.order(token, uaid, "", "", "2");
        MainActivity main = ordersTab(1, 0);
        // The tab's show asks for the orders again; those replies come before the server goes.
        TestServer.idleFor(300);
        // From here every request from the app fails, so the cancel cannot succeed.
        TestServer.server().stop();
        try {
            cancel(main);
            // After the confirm tap, the latest dialog is the loading popup; its closing marks the
            // end of the failed request.
            TestServer.waitUntil("the loading popup to close", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(main.findViewById(R.id.lv_order).isShown());
        } finally {
            // Restarting in finally also resets the seed state, so later tests in the same sandbox
            // get a working server.
            TestServer.start();
        }
    }

    /** Order again puts the past order's goods back in the cart and shows the goods tab. */
    @Test
    public void orderAgainRefillsTheCartAndShowsTheGoodsTab() {
        // Two gids give two lines and a cart count of 2 once the order is repeated.
        String oid = Shop.order(token, uaid, "", "", "2", "5");
        TestServer.call(TestServer.api().httpCancelOrderReq(token, TestServer.body("{\"oid\":\"" + oid + "\"}"), ""));
        MainActivity main = ordersTab(0, 1);
        // The orders tab is selected before the tap, so the switch to the goods tab below is
        // caused by order again.
        assertTrue(main.findViewById(R.id.tvBottomTab2).isSelected());
        row(main, R.id.order_old_rv, 0).findViewById(R.id.tv_cancel).performClick();
        TestServer.waitUntil("the goods tab", () -> main.findViewById(R.id.tvBottomTab1).isSelected());
        TestServer.waitUntil("the cart", () -> Shop.cart(token).get("num").getAsInt() == 2);
        assertEquals(2, Shop.cart(token).getAsJsonArray("list").size());
    }

    /** A tap on an order opens its details with every row the order has. */
    @Test
    public void tapOnAnOrderOpensItsDetails() {
        String oid = Shop.order(token, uaid, "1", "Less salt", "2", "6");   // 170 - 15 combo - 20 coupon
        MainActivity main = ordersTab(1, 0);
        row(main, R.id.order_rv, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only recorded, so the details screen is built from it here.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        TestServer.waitUntil("the details", () -> text(details, R.id.tv_number).equals(oid));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recyclerView)).getChildCount());
        // 135 + 35 = 170, minus the 15 combo discount and the 20 coupon, leaves 135.00 paid.
        assertEquals("Paid: 135.00", text(details, R.id.tv_pay_price));
        assertTrue(details.findViewById(R.id.lv_card).isShown());
        assertEquals("New user treat20 off any order", text(details, R.id.tv_card_name));
        assertEquals("-20.00", text(details, R.id.tv_card_price));
        assertEquals("Discount: -15.00", text(details, R.id.tv_safe_price));
        // The address line comes first, then the name and mobile joined with no separator.
        assertEquals("1 First St\nAna13900000000", text(details, R.id.tv_address));
        assertEquals("Cash on delivery", text(details, R.id.tv_pay_type));
        assertEquals("Waiting for the shop", text(details, R.id.tv_status));
        assertEquals("Less salt", text(details, R.id.tv_remark));
        assertTrue(details.findViewById(R.id.lv_remark).isShown());
        assertFalse(details.findViewById(R.id.lv_cancel).isShown());
        assertTrue(text(details, R.id.tv_shopname).length() > 0);
        assertTrue(text(details, R.id.tv_time).length() > 0);
    }
}
