package com.norvavex.funlaila.goods;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.norvavex.funlaila.Activity.Goods.Controller.GoodsDetailAC;
import com.norvavex.funlaila.Activity.Goods.Model.GoodsModel;
import com.norvavex.funlaila.Activity.Login.Controller.LoginAC;
import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.Xpopup.GoodsFlavorPopup;
import com.norvavex.funlaila.server.FunlailaServer;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static com.norvavex.funlaila.goods.Goods.row;
import static com.norvavex.funlaila.goods.Goods.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods tab: its lists and categories, pull to refresh, "+" and "-" on rows, the flavour popup
 * and the counts shown when coming back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class GoodsTabTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void goodsTabShowsShopAndGoodsByCategory() {
        MainActivity a = Goods.openApp().get();
        assertEquals("Lunch 10:30-14:00, night snacks 18:00-02:00. We deliver anywhere in Makati.",
                ((TextView) a.findViewById(R.id.tv_notice)).getText().toString());
        // The shop picture loads on its own, so the test waits for it separately.
        TestServer.waitUntil("the shop pictures", () -> ((ImageView) a.findViewById(R.id.iv_head)).getDrawable() != null);
        View adobo = row(a, 0, "Chicken Adobo Rice");
        assertEquals("Rice Meals", text(adobo, R.id.tv_header));
        assertEquals("120.00", text(adobo, R.id.tv_price));
        // A category header shows only on the first row of its category; Sinigang's header is
        // hidden, so text() reads it as empty.
        assertEquals("", text(row(a, 0, "Pork Sinigang Rice"), R.id.tv_header));
        assertEquals("Noodles", text(row(a, 0, "Pancit Canton"), R.id.tv_header));
        View tapa = row(a, 0, "Beef Tapa Rice");
        assertEquals(a.getString(R.string.Sell_out), text(tapa, R.id.tv_no_goods));
        // Sold-out goods show Sell_out and hide +, so they cannot be added from their row.
        assertFalse(tapa.findViewById(R.id.iv_increase).isShown());
        assertEquals(a.getString(R.string.Waitting_eat), text(row(a, 0, "Mango Shake"), R.id.tv_no_goods));

        a.findViewById(R.id.lv_night).performClick();
        TestServer.waitUntil("the night list", () -> row(a, 1, "Pork Barbecue Skewers") != null);
        assertEquals("Grill", text(row(a, 1, "Pork Barbecue Skewers"), R.id.tv_header));
        // Switching to the night tab hides the food list.
        assertFalse(Goods.list(a, 0).isShown());
    }

    @Test
    public void aCategoryWhoseNameHoldsTheOneBeforeGetsItsOwnTab() {
        // The renamed category's name contains "Grill", the name of the category before it, and it
        // must still get its own tab, the third.
        TestServer.server().renameCategory("7", "Grill Specials");
        MainActivity a = Goods.openApp().get();
        a.findViewById(R.id.lv_night).performClick();
        RecyclerView tabs = ((View) Goods.list(a, 1).getParent().getParent()).findViewById(R.id.tabRecyclerview);
        TestServer.waitUntil("the night tabs", () -> text(tabs.getChildAt(2), R.id.tv_tab_title).equals("Grill Specials"));
    }

    @Test
    public void turningTheScreenLeavesEachGoodsTabOneListThatStillSwitches() {
        // recreate() rebuilds the activity as a configuration change such as turning the screen
        // does.
        MainActivity a = Goods.openApp().recreate().get();
        ViewGroup pages = a.findViewById(R.id.frame_layout);
        // Three pages sit in the frame layout; the check below skips any page without a
        // goods_layout.
        assertEquals(3, pages.getChildCount());
        TestServer.waitUntil("one food list on each goods tab", () -> {
            boolean one = true;
            for (int p = 0; p < pages.getChildCount(); p++) {
                ViewGroup tabs = pages.getChildAt(p).findViewById(R.id.goods_layout);
                int shown = 0;
                for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
                    shown += tabs.getChildAt(i).isShown() ? 1 : 0;
                }
                // A goods page passes only when exactly one of its lists is shown and its first
                // list holds the food rows.
                one &= tabs == null || shown == 1 && row(tabs.getChildAt(0).findViewById(R.id.xRecyclerview), "Chicken Adobo Rice") != null;
            }
            return one;
        });
        a.findViewById(R.id.lv_night).performClick();
        TestServer.waitUntil("the night list", () -> row(a, 1, "Pork Barbecue Skewers") != null);
    }

    @Test
    @Config(qualifiers = "w400dp-h640dp")
    public void categoryListScrollsTheGoodsAndFollowsThem() {
        // On a 640-high screen the food list is longer than its view, so picking a category has to
        // scroll it.
        MainActivity a = Goods.openApp().get();
        RecyclerView goods = Goods.list(a, 0);
        RecyclerView tabs = ((View) goods.getParent().getParent()).findViewById(R.id.tabRecyclerview);
        TextView header = ((View) goods.getParent()).findViewById(R.id.tv_header);
        tabs.getChildAt(1).performClick();
        TestServer.idleFor(50);
        // Tapping the Noodles category brings its first goods to the top, and the header above the
        // list follows.
        assertEquals("Pancit Canton", text(goods.getChildAt(0), R.id.tv_name));
        assertEquals("Noodles", header.getText().toString());
        // The selected category gets a white background.
        assertEquals(Color.WHITE, ((ColorDrawable) tabs.getChildAt(1).getBackground()).getColor());
        // Scrolling up by more than the list has moved returns it to Rice Meals. The header and
        // the tab colours follow: the selected tab is white, the rest 0xFFEEEEEE.
        goods.scrollBy(0, -2000);
        TestServer.idleFor(50);
        assertEquals("Rice Meals", header.getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) tabs.getChildAt(0).getBackground()).getColor());
        assertEquals(0xFFEEEEEE, ((ColorDrawable) tabs.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void pullToRefreshSaysWhyItFailedAndReloadsAfterwards() throws Exception {
        int port = TestServer.server().port();
        TestServer.server().stop();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = Goods.list(a, 0);
        pull(list);
        // The list's private refreshing field is read by reflection to tell when the failed
        // refresh has ended.
        TestServer.waitUntil("the failed refresh to end", () -> !(Boolean) ReflectionHelpers.getField(list, "refreshing"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:" + port));
        // Restarting on the same port keeps the address the app already uses valid.
        FunlailaServer.start(port);
        // Each poll fetches the list anew and pulls again, until one pull reloads the food rows.
        TestServer.waitUntil("a pull that reloads", () -> {
            pull(Goods.list(a, 0));
            return row(a, 0, "Chicken Adobo Rice") != null;
        });
    }

    @Test
    public void plusWithoutLoginAsksToLogIn() {
        MainActivity a = Goods.openApp().get();
        // Without a login, + toasts toast_login and opens the login screen instead of changing a
        // cart.
        Goods.tap(row(a, 0, "Pork Sinigang Rice"), R.id.iv_increase);
        assertEquals(a.getString(R.string.toast_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginAC.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plusAndMinusOnARowChangeTheServerCartRowAndBadge() {
        String token = TestServer.login("13800000001");
        MainActivity a = Goods.openApp().get();
        TextView badge = a.findViewById(R.id.car_num);
        Goods.tap(row(a, 0, "Pork Sinigang Rice"), R.id.iv_increase);
        TestServer.waitUntil("the badge", () -> badge.getText().toString().equals("1"));
        // gid 2 is Pork Sinigang Rice; one + makes a server line of one unit.
        assertEquals("2:1", Goods.cart(token));
        assertEquals("1", text(row(a, 0, "Pork Sinigang Rice"), R.id.tv_num));
        Goods.tap(row(a, 0, "Pork Sinigang Rice"), R.id.iv_reduce);
        TestServer.waitUntil("the badge", () -> badge.getText().toString().equals("0"));
        assertEquals("", Goods.cart(token));
        // Once the last unit is removed, the row's count is hidden and reads as empty, and the
        // server cart is empty too.
        assertEquals("", text(row(a, 0, "Pork Sinigang Rice"), R.id.tv_num));
    }

    @Test
    public void aRowCountsEveryCartLineOfItsGoods() {
        String token = TestServer.login("13800000001");
        TestServer.addToCart(token, "1", 1, "1,3,");
        TestServer.addToCart(token, "2", 1, null);
        // Two Adobo lines with different flavour strings (1 + 2 units) and one Sinigang line: the
        // Adobo row shows 3, summing its own lines only.
        TestServer.addToCart(token, "1", 2, "2,4,");
        MainActivity a = Goods.openApp().get();
        TestServer.waitUntil("the count", () -> text(row(a, 0, "Chicken Adobo Rice"), R.id.tv_num).equals("3"));
    }

    @Test
    public void flavouredGoodsAreAddedWithOneChoicePerGroup() {
        String token = TestServer.login("13800000001");
        MainActivity a = Goods.openApp().get();
        // Adobo has flavours, so + opens the flavour popup instead of adding the goods at once.
        Goods.tap(row(a, 0, "Chicken Adobo Rice"), R.id.iv_increase);
        View popup = Goods.popup(R.id.lv_close).getWindow().getDecorView();
        View confirm = popup.findViewById(R.id.confirmBtn);
        TestServer.waitUntil("the flavours", () -> tag(popup, "Mild") != null);
        assertFalse(confirm.isEnabled());
        tag(popup, "Mild").performClick();
        // Hot replaces Mild in the same group, so the other group is still unchosen and confirm
        // stays disabled.
        tag(popup, "Hot").performClick();
        assertFalse(confirm.isEnabled());
        tag(popup, "Garlic rice").performClick();
        // Each group now has one choice, which enables confirm; the summary joins the choices with
        // "/".
        assertTrue(confirm.isEnabled());
        assertEquals(a.getString(R.string.choosed) + "Hot/Garlic rice", text(popup, R.id.tv_flavor));
        confirm.performClick();
        TestServer.waitUntil("the badge", () -> ((TextView) a.findViewById(R.id.car_num)).getText().toString().equals("1"));
        // The chosen names are stored on the server line, read back as gid:num:namestr.
        assertEquals("1:1:Hot/Garlic rice", Goods.cart(token));
        assertEquals("1", text(row(a, 0, "Chicken Adobo Rice"), R.id.tv_num));
        Goods.tap(row(a, 0, "Chicken Adobo Rice"), R.id.iv_reduce);
        // Minus on a flavoured row is refused with the delete_tags toast.
        assertEquals(a.getString(R.string.delete_tags), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupWithoutOptionsLeavesTheOtherGroupsChoosable() {
        MainActivity a = Goods.openApp().get();
        // Extras has no son list at all, yet the popup still builds and Spice can be chosen.
        View popup = flavourPopup(a, "{\"name\":\"Extras\"},{\"name\":\"Spice\",\"son\":[{\"id\":\"1\",\"name\":\"Mild\"}]}");
        tag(popup, "Mild").performClick();
        assertEquals(a.getString(R.string.choosed) + "Mild", text(popup, R.id.tv_flavor));
    }

    @Test
    @Config(qualifiers = "w400dp-h480dp")
    public void aGroupScrolledOffAndBackNeedsItsChoiceAgain() {
        // A 480-high screen fits only some of the eight groups, so each group is scrolled into
        // view before its option is picked.
        MainActivity a = Goods.openApp().get();
        StringBuilder groups = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            groups.append(i > 0 ? "," : "").append("{\"name\":\"Group ").append(i).append("\",\"son\":[{\"id\":\"")
                    .append(i).append("\",\"name\":\"Option ").append(i).append("\"}]}");
        }
        View popup = flavourPopup(a, groups.toString());
        RecyclerView list = popup.findViewById(R.id.recyclerView);
        for (int i = 0; i < 8; i++) {
            list.scrollToPosition(i);
            TestServer.idleFor(20);
            tag(popup, "Option " + i).performClick();
        }
        assertTrue(popup.findViewById(R.id.confirmBtn).isEnabled());
        list.scrollToPosition(0);
        TestServer.idleFor(20);
        // Scrolling back to the first group rebinds its view, which loses the choice: confirm is
        // disabled again and the summary drops Option 0.
        assertFalse(popup.findViewById(R.id.confirmBtn).isEnabled());
        assertFalse(text(popup, R.id.tv_flavor).contains("Option 0"));
    }

    @Test
    public void returningFromTheDetailShowsCurrentCounts() {
        TestServer.login("13800000001");
        ActivityController<MainActivity> app = Goods.openApp();
        MainActivity a = app.get();
        row(a, 0, "Pork Sinigang Rice").performClick();
        // Pausing and stopping the main activity mirrors what happens when the detail covers it.
        app.pause().stop();
        ActivityController<GoodsDetailAC> detail = Robolectric.buildActivity(GoodsDetailAC.class,
                shadowOf(a).getNextStartedActivity()).setup();
        TestServer.waitUntil("the detail", () -> detail.get().findViewById(R.id.iv_increase).isEnabled());
        detail.get().findViewById(R.id.iv_increase).performClick();
        TestServer.waitUntil("the count", () -> text(detail.get().findViewById(R.id.lv_choose), R.id.tv_num).equals("1"));
        detail.get().findViewById(R.id.FL_Back).performClick();
        detail.pause().stop().destroy();
        // Coming back must refresh the row count and the badge from the cart the detail changed.
        app.restart().resume();
        TestServer.waitUntil("the counts", () -> text(row(a, 0, "Pork Sinigang Rice"), R.id.tv_num).equals("1")
                && ((TextView) a.findViewById(R.id.car_num)).getText().toString().equals("1"));
    }

    @Test
    public void reopeningTheAppLeavesNoHandlerOfTheClosedOne() {
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver are collected in this list instead of crashing, so any
        // error left over from the destroyed first app shows up here.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Goods.openApp().pause().stop().destroy();
            Goods.openApp();
            assertEquals("[]", crashes.toString());
        } finally {
            // The handler is reset in finally so it does not carry over into later tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void orderAgainShowsCurrentCountsOnTheGoodsTab() {
        String token = TestServer.login("13800000001");
        // A cancelled order of two Pork Sinigang Rice and one gid 5 goods, so it is listed as a
        // past order.
        Goods.pastOrder(token, "{\"gid\":\"2\",\"num\":2},{\"gid\":\"5\",\"num\":1}");
        MainActivity a = Goods.openApp().get();
        // Switches to the tab that holds the past-orders list.
        a.findViewById(R.id.llBottomTab2).performClick();
        RecyclerView past = a.findViewById(R.id.order_old_rv);
        TestServer.waitUntil("the past order", () -> past.getChildCount() > 0);
        // Tapping tv_cancel on this order orders it again; the goods tab must then show 2, 1 and a
        // badge of 3.
        past.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        TestServer.waitUntil("the counts", () -> text(row(a, 0, "Pork Sinigang Rice"), R.id.tv_num).equals("2")
                && text(row(a, 0, "Beef Noodle Soup"), R.id.tv_num).equals("1")
                && ((TextView) a.findViewById(R.id.car_num)).getText().toString().equals("3"));
    }

    /** Shows the flavour popup, as the night list does, for a goods of these flavour groups. */
    private static View flavourPopup(MainActivity a, String groups) {
        // Chicken Adobo Rice with harFlaove set and the given groups as flaove; only the groups
        // vary between tests.
        GoodsModel.ListBean goods = new Gson().fromJson("{\"gid\":\"1\",\"gname\":\"Chicken Adobo Rice\",\"price\":\"120.00\","
                + "\"status\":\"1\",\"harFlaove\":\"1\",\"flaove\":[" + groups + "]}", GoodsModel.ListBean.class);
        // The popup is shown directly through XPopup, with null as the second argument, rather
        // than from a row tap.
        XPopup.get(a).asCustom(new GoodsFlavorPopup(a, null, goods)).show();
        // A short idle lets the popup finish showing before it is looked up by its close view.
        TestServer.idleFor(20);
        return Goods.popup(R.id.lv_close).getWindow().getDecorView();
    }

    /** The flavour tag of this name in the popup, or null. */
    private static View tag(View popup, String name) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the name, ignoring case, so
        // the summary line ending in "Mild" would match too; the loop keeps only the exact match.
        popup.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(name)) {
                return v;
            }
        }
        return null;
    }

    /** A pull down by 290 px at the top of the list. */
    private static void pull(View list) {
        // Down, move and up are sent at 0, 10 and 20 ms, all at x 10.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
    }
}
