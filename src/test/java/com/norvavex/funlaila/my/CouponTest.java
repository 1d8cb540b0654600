/*
 * Tests the coupon screen against the TestServer, starting each time from a logged-in user whose
 * extra coupons and saved address are set up in setUp, with the default time zone forced to UTC
 * and restored after. The screen holds three RecyclerViews in one FrameLayout, reached by index: 0
 * unused, 1 used, 2 expired. The helpers page those lists with slow touch drags. Later tests cover
 * use-now navigation, a refused or failed load-more, and, without the server, how one adapter row
 * is bound from a CouponModel parsed from JSON.
 */
package com.norvavex.funlaila.my;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.Activity.My.Adapter.CouponListAdapter;
import com.norvavex.funlaila.Activity.My.Controller.CouponAC;
import com.norvavex.funlaila.Activity.My.Model.CouponModel;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import static com.norvavex.funlaila.my.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupons: the three tabs from the server, refresh and load more, use now; and the row rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /**
     * The same number logs in again after the server is reset in the load-more test.
     */
    private static final String MOBILE = "13800001234";
    /**
     * Captured at construction, before setUp changes the default, so tearDown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private String token;
    private String uaid;

    @Before
    public void setUp() {
        Steps.start();
        // UTC fixes how the end time is formatted: the row test expects it as 2100-01-01 00:00.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        token = TestServer.login(MOBILE);
        // The new user's coupons 1-4 are unused and 5 expired; 20 more unused ones make two pages.
        TestServer.server().giveCoupons("+86", MOBILE, "3", 20);
        // The address id is kept because orderWithCoupon creates its orders against it.
        uaid = TestServer.call(TestServer.api().httpSaveAddressReq(token, TestServer.body("{\"name\":\"Ann\",\"mobile\":\"" + MOBILE + "\",\"address\":\"Legaspi St\"}"), ""))
                .get("uaid").getAsString();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Orders three Pork Sinigang Rice with this coupon, which then counts as used. */
    private void orderWithCoupon(String couponId) {
        // The order is what moves the coupon from the unused tab's data to the used tab's on the
        // server.
        TestServer.call(TestServer.api().httpOrderCreateReq(token, TestServer.body("{\"content\":[{\"gid\":\"2\",\"num\":3}],\"uaid\":\"" + uaid
                + "\",\"user_coupon_data\":{\"0\":\"" + couponId + "\"}}"), ""));
    }

    private static RecyclerView list(CouponAC activity, int tab) {
        // Children of coupon_layout are the tab lists in the order the tests use: 0 unused, 1
        // used, 2 expired.
        return (RecyclerView) ((FrameLayout) activity.findViewById(R.id.coupon_layout)).getChildAt(tab);
    }

    private static String text(RecyclerView list, int row, int id) {
        return Steps.text(row(list, row), id);
    }

    /** A finger drag on the list by dy pixels (negative = up), slow enough not to fling. */
    private static void drag(View view, float dy) {
        // Ten moves 500 ms apart over 6 s keep the speed low. A negative dy starts 10 px above the
        // bottom and moves up to load more; a positive dy starts 10 px from the top and pulls down
        // to refresh. Example: dy -20000 on a list of height h starts at y = h - 10 and each move
        // goes up another 2000 px.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy < 0 ? view.getHeight() - 10 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling the main looper runs the scroll and whatever the drag posted before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(RecyclerView list) {
        // The adapter count, not the child count, so rows scrolled off screen still count.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void tabsListTheServersCouponsAndLoadMoreAndRefresh() {
        // Using coupon 1 first leaves 3 of coupons 1-4 plus the 20 given, 23 unused: 20 on the
        // first page and 23 after load more.
        orderWithCoupon("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTab3).performClick();
        main.findViewById(R.id.lv_card).performClick();
        CouponAC activity = Robolectric.buildActivity(CouponAC.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView unused = list(activity, 0);
        TestServer.waitUntil("the first page", () -> count(unused) == 20);
        assertEquals("50", text(unused, 0, R.id.tv_money));
        assertEquals("Big order saver", text(unused, 0, R.id.tv_content));

        // Dragging far up past the end asks for the second page, which adds the remaining 3 rows.
        drag(unused, -20000);
        TestServer.waitUntil("the second page", () -> count(unused) == 23);
        // Using coupon 2 on the server changes what a refresh returns: Lunch saver moves to the
        // top and the list drops back to one page of 20.
        orderWithCoupon("2");
        drag(unused, 20000);
        drag(unused, 20000);
        TestServer.waitUntil("the refreshed first page", () -> text(unused, 0, R.id.tv_content).equals("Lunch saver"));
        assertEquals(20, count(unused));

        // Selecting the used tab swaps which list is visible; the expired list was already filled
        // when the screen opened.
        activity.findViewById(R.id.lv_ysy).performClick();
        RecyclerView used = list(activity, 1);
        TestServer.waitUntil("the used coupon", () -> count(used) == 1);
        assertEquals(View.VISIBLE, used.getVisibility());
        assertEquals(View.GONE, unused.getVisibility());
        assertEquals(1, count(used));
        assertEquals("New user treat20 off any order", text(used, 0, R.id.tv_content));
        assertEquals("Used", text(used, 0, R.id.tv_use));
        RecyclerView expired = list(activity, 2);
        assertEquals(1, count(expired));
        assertEquals("Expired", text(expired, 0, R.id.tv_use));
    }

    private static CouponAC openCoupons() {
        CouponAC activity = Robolectric.buildActivity(CouponAC.class).setup().get();
        // Both the unused and the expired lists fill when the screen opens; waiting for both lets
        // callers click rows at once.
        TestServer.waitUntil("the first pages", () -> count(list(activity, 0)) == 20 && count(list(activity, 2)) == 1);
        return activity;
    }

    @Test
    public void useNowShowsTheGoodsTabAndAnExpiredCouponCannotBeUsed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTab3).performClick();
        TestServer.idleFor(0);
        assertTrue(main.findViewById(R.id.tvBottomTab3).isSelected());
        CouponAC activity = openCoupons();
        RecyclerView expired = list(activity, 2);
        // An expired row's button only toasts un_use.
        row(expired, 0).findViewById(R.id.tv_use).performClick();
        assertEquals(activity.getString(R.string.un_use), ShadowToast.getTextOfLatestToast());

        RecyclerView unused = list(activity, 0);
        // Use-now on an unused row finishes the coupon screen and switches MainActivity to its
        // first bottom tab.
        row(unused, 0).findViewById(R.id.tv_use).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(main.findViewById(R.id.tvBottomTab1).isSelected());
    }

    @Test
    public void failedLoadMoreStopsTheSpinnerAndAsksForThatPageAgain() {
        CouponAC activity = openCoupons();
        RecyclerView unused = list(activity, 0);
        // The server forgets the session, so the next page is refused.
        TestServer.server().reset();
        drag(unused, -20000);
        TestServer.waitUntil("the refusal", () -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));
        // The reset server holds a fresh user: 4 starter coupons plus 20 given make 24 unused.
        // Reaching 24 rows means the second page was asked for again and appended.
        TestServer.login(MOBILE);
        TestServer.server().giveCoupons("+86", MOBILE, "3", 20);
        drag(unused, -20000);
        TestServer.waitUntil("the second page", () -> count(unused) == 24);
    }

    @Test
    public void loadMoreWithTheServerGoneTellsTheUser() {
        CouponAC activity = openCoupons();
        TestServer.server().stop();
        try {
            drag(list(activity, 0), -20000);
            // Only that some toast appears is checked, not its text.
            TestServer.waitUntil("the failure message", () -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // Restarted in finally, so later tests find the server even when the wait fails.
            TestServer.start();
        }
    }

    /** One row bound from this coupon JSON; its coupon part is the same for every row. */
    private static View bound(Activity activity, String json) {
        // Single quotes become double quotes after joining, so the JSON can be written inline. The
        // \n inside coname is a JSON escape, and the row shows the name as Lunchsaver.
        CouponModel model = new Gson().fromJson(("{'list':[{" + json + ",'coupon':{'coname':'Lunch\\nsaver',"
                + "'sale':'15.50','end_time':'4102444800'}}]}").replace('\'', '"'), CouponModel.class);
        CouponListAdapter adapter = new CouponListAdapter(activity, model.getList());
        // The holder is made directly with a throwaway FrameLayout parent and view type 0, with no
        // RecyclerView involved.
        CouponListAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static int image(View row, int id) {
        // getCreatedFromResId tells which drawable resource the ImageView's image was set from.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void rowShowsBackgroundsByStatusAndKindAndFormatsRuleAndEndTime() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // cdtype 0 and 1 share the general background; 2, 3 and 4 each have their own, in both the
        // usable and the other set.
        String[] cdtypes = {"0", "1", "2", "3", "4"};
        int[] usable = {R.drawable.tongyong1, R.drawable.tongyong1, R.drawable.wucan1, R.drawable.wancan1, R.drawable.yexiao1};
        int[] other = {R.drawable.tongyong, R.drawable.tongyong, R.drawable.wucan, R.drawable.wancan, R.drawable.yexiao};
        for (int i = 0; i < cdtypes.length; i++) {
            // status 1 with usestatus 1 is the usable case: quan_1 frame, usable background,
            // Immediate_use in orange, and a rule text built from enable_money.
            View row = bound(activity, "'status':'1','usestatus':'1','extend':{'enable_money':'100'},'cdtype':'" + cdtypes[i] + "'");
            assertEquals(R.drawable.quan_1, image(row, R.id.iv_bg1));
            assertEquals(usable[i], image(row, R.id.iv_bg2));
            assertEquals(activity.getString(R.string.Immediate_use), Steps.text(row, R.id.tv_use));
            assertEquals(Color.parseColor("#FF9708"), color(row, R.id.tv_use));
            assertEquals("15.50", Steps.text(row, R.id.tv_money));
            assertEquals("Lunchsaver", Steps.text(row, R.id.tv_content));
            assertEquals(String.format(activity.getString(R.string.rule_use), "100"), Steps.text(row, R.id.tv_Rules));
            assertEquals(String.format(activity.getString(R.string.can_use), "2100-01-01 00:00"), Steps.text(row, R.id.tv_time));

            // status 3 with usestatus 0 takes the plain frame and the other backgrounds and shows
            // status_str in gray. With no extend, the rule text falls back to wmk.
            row = bound(activity, "'status':'3','status_str':'Expired','usestatus':'0','cdtype':'" + cdtypes[i] + "'");
            assertEquals(R.drawable.quan, image(row, R.id.iv_bg1));
            assertEquals(other[i], image(row, R.id.iv_bg2));
            assertEquals("Expired", Steps.text(row, R.id.tv_use));
            assertEquals(Color.parseColor("#666666"), color(row, R.id.tv_use));
            assertEquals(activity.getString(R.string.wmk), Steps.text(row, R.id.tv_Rules));
        }
    }
}
