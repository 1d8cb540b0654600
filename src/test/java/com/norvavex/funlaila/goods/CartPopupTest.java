package com.norvavex.funlaila.goods;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.Activity.Order.Controller.OrderSettlementAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.norvavex.funlaila.goods.Goods.row;
import static com.norvavex.funlaila.goods.Goods.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart button and CarPopup: lines, total after the combo discount, "+" up to the stock, "-",
 * clear and settle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CartPopupTest {

    /**
     * Session token of the logged-in test user, used both to seed the server cart and to read it
     * back.
     */
    private String token;

    @Before
    public void setUp() {
        TestServer.start();
        token = TestServer.login("13800000001");
    }

    @Test
    public void cartButtonDragsToASideAndATapOpensTheCart() {
        // One Chicken Adobo Rice (120) with a flavour string, two Pork Sinigang Rice (135) and one
        // Iced Tea Combo (35): four units, which the badge wait below expects.
        TestServer.addToCart(token, "1", 1, "1,3,");
        TestServer.addToCart(token, "2", 2, null);
        TestServer.addToCart(token, "6", 1, null);
        MainActivity a = Goods.openApp().get();
        TextView badge = a.findViewById(R.id.car_num);
        TestServer.waitUntil("the badge", () -> badge.getText().toString().equals("4"));
        View button = cartButton(a);
        // A drag from x 10 to x 310 moves the button, which ends against the right edge of the
        // 400-wide screen.
        touch(button, 10, 310);
        assertEquals(400 - button.getWidth(), button.getX(), 0);
        // A drag is not a tap, so no cart popup is showing yet.
        assertNull(Goods.popup(R.id.tv_clear));
        // The start and end x are the same, so no move event is sent; this plain tap opens the
        // popup.
        touch(button, 10, 10);
        View popup = Goods.popup(R.id.tv_clear).getWindow().getDecorView();
        TestServer.waitUntil("the cart lines", () -> line(popup, "Iced Tea Combo") != null);
        assertEquals("Mild/Plain rice", text(line(popup, "Chicken Adobo Rice"), R.id.tv_flavor));
        // 120 + 2 x 135 + 35, less the largest discount (15) for the one combo unit
        assertEquals("4", text(popup, R.id.car_num));
        assertEquals("410.00", total(popup));

        Goods.tap(line(popup, "Iced Tea Combo"), R.id.iv_increase);
        // One more combo unit with its own 15 off: 410 + 35 - 15 = 430.
        assertEquals("430.00", total(popup));
        TestServer.waitUntil("the server cart", () -> Goods.cart(token).contains("6:2"));
        // Adobo has a single unit, so minus removes its whole line.
        Goods.tap(line(popup, "Chicken Adobo Rice"), R.id.iv_reduce);
        TestServer.idleFor(50);
        assertNull(line(popup, "Chicken Adobo Rice"));
        // Two combo units for two other units: both discounts go
        assertEquals("4", text(popup, R.id.car_num));
        assertEquals("310.00", total(popup));
        TestServer.waitUntil("the server cart", () -> Goods.cart(token).equals("2:2 6:2"));

        // Closing the popup makes the goods tab catch up: Sinigang shows 2, and the adobo row's
        // count is hidden, which text() reads as empty.
        Goods.popup(R.id.tv_clear).dismiss();
        TestServer.waitUntil("the badge and rows", () -> badge.getText().toString().equals("4")
                && text(row(a, 0, "Pork Sinigang Rice"), R.id.tv_num).equals("2")
                && text(row(a, 0, "Chicken Adobo Rice"), R.id.tv_num).isEmpty());
    }

    @Test
    public void clearEmptiesTheCartAndAnEmptyCartCannotBeSettled() {
        TestServer.addToCart(token, "2", 1, null);
        MainActivity a = Goods.openApp().get();
        TestServer.waitUntil("the badge", () -> ((TextView) a.findViewById(R.id.car_num)).getText().toString().equals("1"));
        touch(cartButton(a), 10, 10);
        View popup = Goods.popup(R.id.tv_clear).getWindow().getDecorView();
        Goods.tap(popup, R.id.tv_clear);
        // Clear asks for confirmation in a dialog; its positive button is what empties the cart.
        Goods.popup(android.R.id.button1).findViewById(android.R.id.button1).performClick();
        TestServer.waitUntil("the cleared cart", () -> text(popup, R.id.car_num).equals("0") && Goods.cart(token).isEmpty());
        // With the cart empty, settle only toasts no_Commodity and starts no activity.
        Goods.tap(popup, R.id.confirmBtn);
        assertEquals(a.getString(R.string.no_Commodity), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void settleOpensCheckoutWithTheSameDiscountAndPlusStopsAtTheStock() {
        // Ten Bulalo Soup units, the whole stock as the toast below shows, plus one unit of
        // another goods, for eleven units in all.
        TestServer.addToCart(token, "11", 10, null);
        TestServer.addToCart(token, "12", 1, null);
        MainActivity a = Goods.openApp().get();
        TestServer.waitUntil("the badge", () -> ((TextView) a.findViewById(R.id.car_num)).getText().toString().equals("11"));
        touch(cartButton(a), 10, 10);
        View popup = Goods.popup(R.id.tv_clear).getWindow().getDecorView();
        TestServer.waitUntil("the cart lines", () -> line(popup, "Bulalo Soup") != null);
        Goods.tap(line(popup, "Bulalo Soup"), R.id.iv_increase);
        // Plus at the stock is refused with a toast naming the ten left, and the total stays at
        // 1820.00.
        assertEquals(a.getString(R.string.Surplus) + 10 + a.getString(R.string.copies), ShadowToast.getTextOfLatestToast());
        assertEquals("1820.00", total(popup));
        Goods.tap(popup, R.id.confirmBtn);
        // The checkout is built from the intent the main activity started, and is expected to show
        // 20.00 in tv_sale_money.
        OrderSettlementAC checkout = Robolectric.buildActivity(OrderSettlementAC.class, shadowOf(a).getNextStartedActivity())
                .setup().get();
        TestServer.waitUntil("the checkout discount", () -> text(checkout.getWindow().getDecorView(), R.id.tv_sale_money).equals("20.00"));
    }

    /** GoodsFC's cart button, the one holding the badge. */
    private static View cartButton(Activity a) {
        // The badge sits inside the cart button, so its parent is the view that receives the
        // touches.
        return (View) a.findViewById(R.id.car_num).getParent();
    }

    /** The popup's total price. */
    private static String total(View popup) {
        return text((View) popup.findViewById(R.id.car_num).getParent(), R.id.tv_price);
    }

    /** The popup's cart line of this goods name, or null. */
    private static View line(View popup, String name) {
        // Only lines currently laid out as children of the RecyclerView are searched, so a line
        // scrolled out of view reads as null.
        return row(popup.findViewById(R.id.recyclerView), name);
    }

    /** A press at x, moved to toX and released there. */
    private static void touch(View view, float x, float toX) {
        // The events are timed 0, 10 and 20 ms, all at y 10. The move is sent only when the end x
        // differs, so an unmoved touch acts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        if (toX != x) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 10, 0));
    }
}
