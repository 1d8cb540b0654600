package com.norvavex.funlaila.goods;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.norvavex.funlaila.Activity.Goods.Controller.GoodsDetailAC;
import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.Activity.Order.Controller.OrderSettlementAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.norvavex.funlaila.goods.Goods.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GoodsDetailAC: the goods and cart shown, "+" and "-" with the stock checks, the cart and confirm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class GoodsDetailTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void aRowOpensItsDetailWhereTheCartCanChange() {
        String token = TestServer.login("13800000001");
        // One Pork Sinigang Rice (135) and one Iced Tea Combo (35), so the detail shows 1 for this
        // goods and 2 in the cart.
        TestServer.addToCart(token, "2", 1, null);
        TestServer.addToCart(token, "6", 1, null);
        MainActivity a = Goods.openApp().get();
        Goods.row(a, 0, "Pork Sinigang Rice").performClick();
        // The detail is built from the intent that the row tap started.
        GoodsDetailAC d = Robolectric.buildActivity(GoodsDetailAC.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View v = d.getWindow().getDecorView();
        TestServer.waitUntil("the detail", () -> text(v, R.id.tv_num).equals("1")
                && ((ImageView) d.findViewById(R.id.iv_img)).getDrawable() != null);
        assertEquals("Pork Sinigang Rice", text(v, R.id.tv_name));
        assertEquals("135.00", text(v, R.id.tv_price));
        assertEquals("Pork in a sour tamarind broth with vegetables, served with rice.",
                text(v, R.id.tv_content).trim());
        assertEquals("2", text(v, R.id.car_num));
        // 135 + 35 = 170: the total covers every cart line, not just the goods shown.
        assertEquals("170.00", text(v, R.id.tv_all_price));

        d.findViewById(R.id.iv_increase).performClick();
        TestServer.waitUntil("the count", () -> text(v, R.id.tv_num).equals("2"));
        // Each tap reaches the server cart, which reads 2:2 and then 2:1, while the combo line
        // stays untouched.
        assertEquals("2:2 6:1", Goods.cart(token));
        d.findViewById(R.id.iv_reduce).performClick();
        TestServer.waitUntil("the count", () -> text(v, R.id.tv_num).equals("1"));
        assertEquals("2:1 6:1", Goods.cart(token));

        d.findViewById(R.id.iv_car).performClick();
        // The cart popup opened from the detail is closed, and the looper is idled so the
        // dismissal completes before confirm is tapped.
        Goods.popup(R.id.tv_clear).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.confirmBtn).performClick();
        assertEquals(OrderSettlementAC.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Confirm starts checkout and finishes the detail.
        assertTrue(d.isFinishing());
    }

    @Test
    public void plusStopsWhenSoldOutAndAtTheStock() {
        String token = TestServer.login("13800000001");
        TestServer.addToCart(token, "11", 10, null);
        GoodsDetailAC tapa = open("3");
        tapa.findViewById(R.id.iv_increase).performClick();
        // gid 3 is sold out, so + is refused with the Insufficient_stock toast.
        assertEquals(tapa.getString(R.string.Insufficient_stock), ShadowToast.getTextOfLatestToast());
        GoodsDetailAC bulalo = open("11");
        // The count starts at the 10 units already in the cart.
        TestServer.waitUntil("the count", () -> text(bulalo.getWindow().getDecorView(), R.id.tv_num).equals("10"));
        bulalo.findViewById(R.id.iv_increase).performClick();
        assertEquals(bulalo.getString(R.string.Surplus) + 10 + bulalo.getString(R.string.copies), ShadowToast.getTextOfLatestToast());
        // The refused + leaves the server cart at 10.
        assertEquals("11:10", Goods.cart(token));
    }

    @Test
    public void withoutItsRepliesTheDetailSaysWhyCannotCountButItsCartWorks() {
        TestServer.login("13800000001");
        // The port is read before the server is stopped, so the failure toast can be checked for
        // the address the app tried.
        int port = TestServer.server().port();
        TestServer.server().stop();
        GoodsDetailAC d = Robolectric.buildActivity(GoodsDetailAC.class, intent("2")).setup().get();
        TestServer.waitUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:" + port));
        // With no goods loaded, + stays disabled, yet the cart popup still opens and its confirm
        // reports no_Commodity.
        assertFalse(d.findViewById(R.id.iv_increase).isEnabled());
        d.findViewById(R.id.iv_car).performClick();
        Goods.popup(R.id.tv_clear).findViewById(R.id.confirmBtn).performClick();
        assertEquals(d.getString(R.string.no_Commodity), ShadowToast.getTextOfLatestToast());
    }

    /** The detail of this goods as a tap on its row opens it, once loaded. */
    private static GoodsDetailAC open(String gid) {
        GoodsDetailAC d = Robolectric.buildActivity(GoodsDetailAC.class, intent(gid)).setup().get();
        TestServer.waitUntil("the detail", () -> d.findViewById(R.id.iv_increase).isEnabled());
        return d;
    }

    private static Intent intent(String gid) {
        // Carries the goods id in the gid extra and canBuyOk as "1".
        return new Intent(RuntimeEnvironment.getApplication(), GoodsDetailAC.class).putExtra("gid", gid).putExtra("canBuyOk", "1");
    }
}
