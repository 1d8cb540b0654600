// Stand-in for Google Maps (needs Google Play services): the map's on-screen controls.
package com.google.android.gms.maps;

/**
 * Map controls; the plain map here has no zoom buttons, so the setting is not shown.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
