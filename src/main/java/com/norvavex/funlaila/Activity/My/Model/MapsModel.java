/*
 * Holds the decoded reverse geocoding reply. For each result it keeps the address components (only
 * the long name of each), the full formatted address line, and the point under geometry.location
 * as doubles. The nested classes mirror the JSON nesting of the reply.
 */
package com.norvavex.funlaila.Activity.My.Model;

import java.util.List;

/**
 * Reverse geocoding reply (Google geocode JSON): the places found at a point, best match first.
 */
public class MapsModel {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        /**
         * Each component keeps only long_name, so the kind of each part cannot be read from this
         * class.
         */
        private List<AddressComponentsBean> address_components;
        private String formatted_address;
        private GeometryBean geometry;

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        public static class AddressComponentsBean {

            private String long_name;

            public String getLong_name() {
                return long_name;
            }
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
