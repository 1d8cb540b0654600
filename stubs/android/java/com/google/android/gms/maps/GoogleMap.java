// Stand-in for Google Maps (needs Google Play services): the map, keeping its camera, markers and
// click listener.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by SupportMapFragment: where the camera points, its zoom, the markers and the
 * listener told of taps. Changes redraw the fragment's view.
 */
public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    LatLng target = new LatLng(0, 0);
    float zoom = 2;
    final List<MarkerOptions> markers = new ArrayList<>();
    OnMapClickListener clickListener;
    View view;
    private final UiSettings uiSettings = new UiSettings();

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The plain map has no my-location layer, so this shows nothing. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.clickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        redraw();
    }

    public void clear() {
        markers.clear();
        redraw();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        redraw();
    }

    private void redraw() {
        if (view != null) view.invalidate();
    }
}
