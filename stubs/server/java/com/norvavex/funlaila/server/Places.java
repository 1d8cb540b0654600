/*
 * Answers geocoding and nearby-search requests from places, areas and one city read once from
 * places.json, shaping each reply like the Google Maps web service's results-and-status objects,
 * with reverse lookups giving the nearest place and its area within 200 metres, then the city
 * within 3000 metres.
 */
package com.norvavex.funlaila.server;

// Stands in for Google's geocoding/places web service (FunlailaServer also stands in for the
// app's backend): reverse and forward geocoding and nearby search over the places in
// server/places.json, in Google's reply shape.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Geocoding over the seeded places of one city. Every reply is {"results":[...],"status":...}.
 */
final class Places {

    /** A place (with its area) is the address of points this near it, in metres. */
    private static final double PLACE_RANGE = 200;
    /** The city holds points this near its centre, in metres; farther out, e.g. over the bay, nothing is found. */
    private static final double CITY_RANGE = 3000;

    private final JsonObject city;
    private final Map<String, JsonObject> areas = new HashMap<>();
    private final List<JsonObject> places = new ArrayList<>();

    Places() {
        JsonObject seed = FunlailaServer.readJson("places.json");
        city = seed.getAsJsonObject("city");
        for (JsonElement e : seed.getAsJsonArray("areas")) {
            areas.put(Backend.str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("places")) {
            places.add(e.getAsJsonObject());
        }
    }

    /** GET maps/api/geocode/json: by latlng (reverse) or by address (forward). */
    JsonObject geocode(Map<String, String> query) {
        // Any non-blank key is accepted, and other parameters such as language are ignored,
        // whereas Google denies a key it does not recognize with REQUEST_DENIED.
        if (isBlank(query.get("key"))) {
            return denied();
        }
        if (query.containsKey("latlng")) {
            double[] at = latLng(query.get("latlng"));
            if (at == null) {
                return reply(new JsonArray(), "INVALID_REQUEST");
            }
            // The nearest place and its area when the point is near it, then the city when it holds the point
            JsonObject place = nearest(at);
            JsonArray results = new JsonArray();
            if (metres(at, place) <= PLACE_RANGE) {
                results.add(placeResult(place));
                results.add(areaResult(areas.get(Backend.str(place, "area"))));
            }
            if (metres(at, city) <= CITY_RANGE) {
                results.add(cityResult());
            }
            return reply(results, results.size() == 0 ? "ZERO_RESULTS" : "OK");
        }
        String text = query.get("address");
        if (isBlank(text)) {
            return reply(new JsonArray(), "INVALID_REQUEST");
        }
        // Forward geocoding here is a case-insensitive substring test over the seeded names and
        // addresses, with matching places listed before matching areas, not Google's address
        // matching.
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        for (JsonObject place : places) {
            if ((Backend.str(place, "name") + " " + formatted(place)).toLowerCase(Locale.ROOT).contains(wanted)) {
                results.add(placeResult(place));
            }
        }
        for (JsonObject area : areas.values()) {
            if (areaFormatted(area).toLowerCase(Locale.ROOT).contains(wanted)) {
                results.add(areaResult(area));
            }
        }
        return reply(results, results.size() == 0 ? "ZERO_RESULTS" : "OK");
    }

    /** GET maps/api/place/nearbysearch/json: places within radius metres, nearest first. */
    JsonObject nearby(Map<String, String> query) {
        if (isBlank(query.get("key"))) {
            return denied();
        }
        double[] at = latLng(query.get("location"));
        double radius;
        try {
            radius = Double.parseDouble(query.get("radius"));
        } catch (RuntimeException e) {
            return reply(new JsonArray(), "INVALID_REQUEST");
        }
        if (at == null) {
            return reply(new JsonArray(), "INVALID_REQUEST");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places) {
            if (metres(at, place) <= radius) {
                found.add(place);
            }
        }
        // Results always come nearest first, with no page limit and no next_page_token, whereas
        // Google ranks by prominence unless rankby=distance is given and pages its results.
        found.sort((a, b) -> Double.compare(metres(at, a), metres(at, b)));
        JsonArray results = new JsonArray();
        for (JsonObject place : found) {
            JsonObject r = new JsonObject();
            r.addProperty("place_id", "stub-" + Backend.str(place, "id"));
            r.addProperty("name", Backend.str(place, "name"));
            r.addProperty("vicinity", street(place) + ", " + Backend.str(city, "name"));
            r.add("geometry", geometry(place));
            r.add("types", place.getAsJsonArray("types").deepCopy());
            results.add(r);
        }
        return reply(results, results.size() == 0 ? "ZERO_RESULTS" : "OK");
    }

    private JsonObject nearest(double[] at) {
        JsonObject best = places.get(0);
        for (JsonObject place : places) {
            if (metres(at, place) < metres(at, best)) {
                best = place;
            }
        }
        return best;
    }

    private JsonObject placeResult(JsonObject place) {
        JsonObject area = areas.get(Backend.str(place, "area"));
        JsonArray parts = new JsonArray();
        parts.add(component(Backend.str(place, "name"), Backend.str(place, "name"), place.getAsJsonArray("types")));
        if (!isBlank(Backend.str(place, "number"))) {
            parts.add(component(Backend.str(place, "number"), Backend.str(place, "number"), types("street_number")));
        }
        parts.add(component(Backend.str(place, "street"), Backend.str(place, "street"), types("route")));
        addAreaParts(parts, area);
        JsonObject r = new JsonObject();
        r.add("address_components", parts);
        r.addProperty("formatted_address", Backend.str(place, "name") + ", " + formatted(place));
        r.add("geometry", geometry(place));
        r.addProperty("place_id", "stub-" + Backend.str(place, "id"));
        r.add("types", place.getAsJsonArray("types").deepCopy());
        return r;
    }

    private JsonObject areaResult(JsonObject area) {
        JsonArray parts = new JsonArray();
        addAreaParts(parts, area);
        JsonObject r = new JsonObject();
        r.add("address_components", parts);
        r.addProperty("formatted_address", areaFormatted(area));
        r.add("geometry", geometry(area));
        r.addProperty("place_id", "stub-area-" + Backend.str(area, "id"));
        r.add("types", types("neighborhood", "political"));
        return r;
    }

    private JsonObject cityResult() {
        JsonArray parts = new JsonArray();
        addCityParts(parts);
        JsonObject r = new JsonObject();
        r.add("address_components", parts);
        r.addProperty("formatted_address", Backend.str(city, "name") + ", " + Backend.str(city, "region")
                + ", " + Backend.str(city, "country"));
        r.add("geometry", geometry(city));
        r.addProperty("place_id", "stub-city");
        r.add("types", types("locality", "political"));
        return r;
    }

    private void addAreaParts(JsonArray parts, JsonObject area) {
        parts.add(component(Backend.str(area, "name"), Backend.str(area, "name"), types("neighborhood", "political")));
        addCityParts(parts);
        parts.add(component(Backend.str(area, "postal_code"), Backend.str(area, "postal_code"), types("postal_code")));
    }

    private void addCityParts(JsonArray parts) {
        parts.add(component(Backend.str(city, "name"), Backend.str(city, "short_name"), types("locality", "political")));
        parts.add(component(Backend.str(city, "region"), Backend.str(city, "region_short"),
                types("administrative_area_level_1", "political")));
        parts.add(component(Backend.str(city, "country"), Backend.str(city, "country_short"), types("country", "political")));
    }

    /** "112 Legaspi St, Legaspi Village, Makati, Metro Manila, Philippines" */
    private String formatted(JsonObject place) {
        return street(place) + ", " + areaFormatted(areas.get(Backend.str(place, "area")));
    }

    private String areaFormatted(JsonObject area) {
        return Backend.str(area, "name") + ", " + Backend.str(city, "name") + ", " + Backend.str(city, "region")
                + ", " + Backend.str(city, "country");
    }

    private static String street(JsonObject place) {
        String number = Backend.str(place, "number");
        return (isBlank(number) ? "" : number + " ") + Backend.str(place, "street");
    }

    private static JsonObject component(String longName, String shortName, JsonArray types) {
        JsonObject c = new JsonObject();
        c.addProperty("long_name", longName);
        c.addProperty("short_name", shortName);
        c.add("types", types.deepCopy());
        return c;
    }

    private static JsonArray types(String... names) {
        JsonArray a = new JsonArray();
        for (String n : names) {
            a.add(n);
        }
        return a;
    }

    private static JsonObject geometry(JsonObject at) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", at.get("lat").getAsDouble());
        location.addProperty("lng", at.get("lng").getAsDouble());
        JsonObject g = new JsonObject();
        g.add("location", location);
        // location_type is fixed at APPROXIMATE for every result, while Google's geocoder reports
        // ROOFTOP and other values per result.
        g.addProperty("location_type", "APPROXIMATE");
        return g;
    }

    private static double metres(double[] at, JsonObject place) {
        double lat1 = Math.toRadians(at[0]);
        double lat2 = Math.toRadians(place.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(place.get("lng").getAsDouble() - at[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** "lat,lng" as two numbers, or null. */
    private static double[] latLng(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject reply(JsonArray results, String status) {
        JsonObject r = new JsonObject();
        r.add("results", results);
        r.addProperty("status", status);
        return r;
    }

    private static JsonObject denied() {
        JsonObject r = reply(new JsonArray(), "REQUEST_DENIED");
        r.addProperty("error_message", "You must use an API key to authenticate each request.");
        return r;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
