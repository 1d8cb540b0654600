/*
 * Tests the map picker opened from the add-address form, with location permissions granted and the
 * TestServer answering lookups. setUp fills the form's name and mobile. openMap clicks the map
 * row, builds the map from the started-for-result intent, simulates a fix at fixed coordinates and
 * waits until the place is named. saved hands the map's result back to the form, saves it and
 * reads the first address back from the server. The tests compare what was picked with what was
 * stored: a nearby row after a search, the current place, a map tap, and back.
 */
package com.norvavex.funlaila.my;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norvavex.funlaila.Activity.My.Controller.AddressDetailAC;
import com.norvavex.funlaila.Activity.My.Controller.GoogleMapActivity;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.norvavex.funlaila.my.Steps.row;
import static com.norvavex.funlaila.my.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking the address on the map from the address form: location fix, search, tap, nearby row,
 * current place, back.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private static final String PLACE = "Sunrise Kitchen";
    private static final String AREA = "Legaspi Village, Makati, Metro Manila, Philippines";
    private String token;
    private AddressDetailAC form;
    /**
     * Kept by openMap so saved can answer that same request.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void setUp() {
        Steps.start(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        token = TestServer.login("13800001234");
        // The form is opened in add mode, so saving creates a new address.
        form = Robolectric.buildActivity(AddressDetailAC.class, new Intent().putExtra("type", "add")).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("Ann");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13800001234");
    }

    /** Opens the map from the form and gives it a location fix at Sunrise Kitchen. */
    private ActivityController<GoogleMapActivity> openMap() {
        form.findViewById(R.id.lv_map).performClick();
        request = shadowOf(form).getNextStartedActivityForResult();
        ActivityController<GoogleMapActivity> map = Robolectric.buildActivity(GoogleMapActivity.class, request.intent).setup();
        // Idling lets the map finish its setup before a fix is simulated.
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager manager = (LocationManager) map.get().getSystemService(Context.LOCATION_SERVICE);
        // The fix uses the network provider when it is enabled and GPS otherwise, so its provider
        // is one the device reports.
        Location fix = new Location(manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER);
        fix.setLatitude(14.556);
        fix.setLongitude(121.019);
        shadowOf(manager).simulateLocation(fix);
        // Waits for the lookup of the fix to name the place.
        TestServer.waitUntil("the place named", () -> text(map.get(), R.id.tv_name).equals(PLACE));
        return map;
    }

    /** Hands the map's result back to the form, saves the address and returns it as the server holds it. */
    private JsonObject saved(GoogleMapActivity map) {
        // The map must already have finished with a result before it goes to the form.
        assertTrue(map.isFinishing());
        // The result is delivered to the form under the original request's intent.
        shadowOf(form).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.tv_save).performClick();
        TestServer.waitUntil("the address saved", form::isFinishing);
        return TestServer.call(TestServer.api().httpGetAddressListReq(token, TestServer.body("{\"page\":1}"), "")).getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void fixListsNearbyPlacesTypingMovesThereAndARowIsReturned() {
        GoogleMapActivity map = openMap().get();
        assertEquals(AREA, text(map, R.id.tv_vicinity));
        RecyclerView nearby = map.findViewById(R.id.recyclerView);
        // The nearby list fills asynchronously, with the fix's own place as row 0.
        TestServer.waitUntil("the nearby places", () -> nearby.getAdapter().getItemCount() > 1);
        assertEquals(PLACE, text(row(nearby, 0), R.id.tv_name));
        assertEquals("112 Legaspi St, Makati", text(row(nearby, 0), R.id.tv_vicinity));

        ((EditText) map.findViewById(R.id.et_input_address)).setText("Salcedo Park");
        // Typing a query moves both the header and the first nearby row to the searched place.
        TestServer.waitUntil("the searched place", () -> text(map, R.id.tv_name).equals("Salcedo Park")
                && text(row(nearby, 0), R.id.tv_name).equals("Salcedo Park"));
        assertEquals("Salcedo Village, Makati, Metro Manila, Philippines", text(map, R.id.tv_vicinity));

        // Clicking a row returns it at once, with lat as a string extra.
        row(nearby, 0).performClick();
        assertEquals("14.5612", shadowOf(map).getResultIntent().getStringExtra("lat"));
        JsonObject address = saved(map);
        assertEquals("Salcedo Park", address.get("address").getAsString());
        // The street comes from the row's vicinity, not from the header's area line checked above.
        assertEquals("Tordesillas St, Makati", address.get("street").getAsString());
        assertEquals("14.5612", address.get("lat").getAsString());
        assertEquals("121.0243", address.get("lng").getAsString());
    }

    @Test
    public void currentPlaceIsReturnedAsStringsAndBackReturnsNothing() {
        ActivityController<GoogleMapActivity> back = openMap();
        // Back must finish with RESULT_CANCELED and no data, so the form gets nothing to apply.
        back.get().findViewById(R.id.FL_Back).performClick();
        assertTrue(back.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back.get()).getResultCode());
        assertNull(shadowOf(back.get()).getResultIntent());
        back.pause().stop().destroy();
        LocationManager manager = (LocationManager) back.get().getSystemService(Context.LOCATION_SERVICE);
        // After destroy, no location listener may remain registered with the LocationManager.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        TestServer.idleFor(0);

        GoogleMapActivity map = openMap().get();
        // lv_address returns the current place with the fix's coordinates.
        map.findViewById(R.id.lv_address).performClick();
        // The same types as a nearby row.
        assertEquals("14.556", shadowOf(map).getResultIntent().getStringExtra("lat"));
        assertEquals("121.019", shadowOf(map).getResultIntent().getStringExtra("lng"));
        JsonObject address = saved(map);
        // The place name becomes the address and the area line becomes the street.
        assertEquals(PLACE, address.get("address").getAsString());
        assertEquals(AREA, address.get("street").getAsString());
        assertEquals("14.556", address.get("lat").getAsString());
        assertEquals("121.019", address.get("lng").getAsString());
    }

    /** A tap west of Sunrise Kitchen, 400 m from any place but in the city: the lookup finds the city alone. */
    @Test
    public void tapWhereOnlyTheCityIsFoundShowsTheCity() {
        GoogleMapActivity map = openMap().get();
        View view = map.findViewById(R.id.map);
        long t = SystemClock.uptimeMillis();
        // DOWN then UP at the same point 100 ms apart makes a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, view.getHeight() / 2f, 0));
        TestServer.waitUntil("the city named", () -> text(map, R.id.tv_name).equals("Makati"));
        assertEquals("Makati, Metro Manila, Philippines", text(map, R.id.tv_vicinity));
    }
}
