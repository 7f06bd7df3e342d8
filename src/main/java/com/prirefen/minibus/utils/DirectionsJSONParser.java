/*
 * parse walks routes, then legs, then steps, and decodes each step's polyline. It appends the
 * points to one flat path per route, and every point carries the route's duration text.
 */
package com.prirefen.minibus.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Directions reply: one list of points per route, each point a map of "lat" and "lng"
 * and "duration", the text of the route's whole travel time.
 */
public class DirectionsJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        // A JSONException is logged and the routes finished so far are returned. The route being
        // read when the error hit is dropped, and input without routes gives an empty list.
        try {
            JSONArray jRoutes = jObject.getJSONArray("routes");
            for (int i = 0; i < jRoutes.length(); i++) {
                JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
                String duration = duration(jLegs);
                List<HashMap<String, String>> path = new ArrayList<>();
                for (int j = 0; j < jLegs.length(); j++) {
                    JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                        for (double[] point : decodePoly(polyline)) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString(point[0]));
                            hm.put("lng", Double.toString(point[1]));
                            hm.put("duration", duration);
                            path.add(hm);
                        }
                    }
                }
                routes.add(path);
            }
        } catch (JSONException e) {
            Util.showErrorLog("DirectionsJSONParser", e.toString());
        }
        return routes;
    }

    /** One leg's own text; over several legs, their seconds added up. */
    private String duration(JSONArray jLegs) throws JSONException {
        // Two legs of 600 and 330 seconds add up to 930, which is 15.5 minutes and rounds to "16
        // mins". A total of zero, including the no-legs case, still reads "1 min".
        if (jLegs.length() == 1) {
            return jLegs.getJSONObject(0).getJSONObject("duration").getString("text");
        }
        long seconds = 0;
        for (int j = 0; j < jLegs.length(); j++) {
            seconds += jLegs.getJSONObject(j).getJSONObject("duration").getLong("value");
        }
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        return minutes + (minutes == 1 ? " min" : " mins");
    }

    /** Google's encoded polyline format, to {lat, lng} pairs. */
    private List<double[]> decodePoly(String encoded) {
        List<double[]> poly = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        // Points alternate a latitude delta and a longitude delta, each a run of characters. The
        // running sums are the coordinates, scaled by 1e5.
        while (index < encoded.length()) {
            int[] value = new int[2];
            for (int n = 0; n < 2; n++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character minus 63 carries 5 bits, lowest bits first. Bit 0x20 set
                    // means more chunks follow.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit marks a negative number: "A" gives 2, meaning +1, while "@" gives
                // 1, meaning -1. Each unit is 0.00001 degrees.
                value[n] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += value[0];
            lng += value[1];
            poly.add(new double[]{lat / 1E5, lng / 1E5});
        }
        return poly;
    }
}
