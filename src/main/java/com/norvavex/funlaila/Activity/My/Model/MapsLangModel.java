/*
 * Holds the decoded forward geocoding reply down to the point only: each result keeps just
 * geometry.location, its latitude and longitude as doubles, and the reply's other keys have no
 * field here.
 */
package com.norvavex.funlaila.Activity.My.Model;

import java.util.List;

/**
 * Forward geocoding reply (Google geocode JSON) for typed text; only the coordinates are read.
 */
public class MapsLangModel {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private GeometryBean geometry;

        public GeometryBean getGeometry() {
            return geometry;
        }

        public static class GeometryBean {

            private LocationBean location;

            public LocationBean getLocation() {
                return location;
            }

            public static class LocationBean {

                /**
                 * Kept as doubles, unlike the string lat and lng of AddressDetailModel.
                 */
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
