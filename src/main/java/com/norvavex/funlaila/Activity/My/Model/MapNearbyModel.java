/*
 * Holds the decoded nearby places reply. results lists the places, each with a display name, a
 * vicinity line and a point under geometry.location as double latitude and longitude.
 */
package com.norvavex.funlaila.Activity.My.Model;

import java.util.List;

/**
 * Nearby search reply (Google places JSON): places around a point with their vicinity line.
 */
public class MapNearbyModel {

    /**
     * Field names match the places JSON keys, and the nesting results, geometry, location mirrors
     * the reply.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private String name;
        private String vicinity;
        private GeometryBean geometry;

        public String getName() {
            return name;
        }

        public String getVicinity() {
            return vicinity;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public static class GeometryBean {

            private LocationBean location;

            public LocationBean getLocation() {
                return location;
            }

            public static class LocationBean {

                private double lat;
                private double lng;

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }
            }
        }
    }
}
