package com.norvavex.funlaila;

import android.widget.TextView;

import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void startShowsThreeTabsWithGoodsSelected() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView goods = activity.findViewById(R.id.tvBottomTab1);
        assertEquals(activity.getString(R.string.tab_goods), goods.getText().toString());
        assertEquals(activity.getString(R.string.tab_orders), ((TextView) activity.findViewById(R.id.tvBottomTab2)).getText().toString());
        assertEquals(activity.getString(R.string.tab_my), ((TextView) activity.findViewById(R.id.tvBottomTab3)).getText().toString());
        assertTrue(goods.isSelected());
    }
}
