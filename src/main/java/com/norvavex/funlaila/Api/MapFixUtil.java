/*
 * Converts a WGS-84 position to GCJ-02 through transform, the only public method. First,
 * outOfChina tests the point against the REGIONS boxes and then the EXCLUDES boxes, and any point
 * it rejects comes back unchanged. For a point inside, transformLat and transformLng compute
 * offsets from the point's distance to 105°E, 35°N. Those offsets are then scaled to degrees using
 * the Krasovsky ellipsoid in A and EE. The class keeps no state, so calls can run from any thread.
 */
package com.norvavex.funlaila.Api;

/**
 * Shifts a WGS-84 position to GCJ-02, the offset grid used by maps inside mainland China.
 * Positions outside China are returned unchanged. Result: [0] latitude, [1] longitude.
 */
public class MapFixUtil {

    /**
     * The literal rounds to the same double as Math.PI; the extra digits change nothing.
     */
    private static final double PI = 3.14159265358979324;

    // Krasovsky 1940 ellipsoid
    private static final double A = 6378245.0;

    /**
     * Square of the ellipsoid's first eccentricity, used with A for the two radii of curvature.
     */
    private static final double EE = 0.00669342162296594323;

    public static double[] transform(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // Both offset formulas take the same inputs, degrees east of 105 and north of 35, but in
        // swapped roles.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        // magic becomes 1 - e²·sin²φ, the shared term of both radii below.
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Meridian radius A(1-e²)/(1-e²sin²φ)^1.5, since magic*sqrtMagic is that power; dividing
        // by radius·π/180 turns the arc offset into degrees of latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        // Radius of the parallel, N·cosφ with N = A/√magic, so the longitude shift grows toward
        // the poles.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    // Rough outline of mainland China as boxes {north, west, south, east}, and boxes cut out of it
    // (Taiwan, northern Vietnam, Mongolia and Russian borders). A single bounding box would also
    // shift places such as Manila.
    private static final double[][] REGIONS = {
            {49.220400, 79.446200, 42.889900, 96.330000},
            {54.141500, 109.687200, 39.374200, 135.000200},
            {42.889900, 73.124600, 29.529700, 124.143255},
            {29.529700, 82.968400, 26.718600, 97.035200},
            {29.529700, 97.025300, 20.414096, 124.367395},
            {20.414096, 107.975793, 17.871542, 111.744104},
    };

    private static final double[][] EXCLUDES = {
            {25.398623, 119.921265, 21.785006, 122.497559},
            {22.284000, 101.865200, 20.098800, 106.665000},
            {21.542200, 106.452500, 20.487800, 108.051000},
            {55.817500, 109.032300, 50.325700, 119.127000},
            {55.817500, 127.456800, 49.557400, 137.022700},
            {44.892200, 131.266200, 42.569200, 137.022700},
    };

    /**
     * The first region box that contains the point decides the result. With (0, 0), no box matches
     * because each one's south edge is above 17°N, so the method returns true and the point stays
     * unchanged.
     */
    private static boolean outOfChina(double lat, double lng) {
        for (double[] region : REGIONS) {
            if (inBox(region, lat, lng)) {
                for (double[] exclude : EXCLUDES) {
                    if (inBox(exclude, lat, lng))
                        return true;
                }
                return false;
            }
        }
        return true;
    }

    private static boolean inBox(double[] box, double lat, double lng) {
        // Box order is {north, west, south, east}, and all four edges count as inside.
        return lat <= box[0] && lat >= box[2] && lng >= box[1] && lng <= box[3];
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
