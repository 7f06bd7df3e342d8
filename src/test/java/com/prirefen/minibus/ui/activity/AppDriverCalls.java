package com.prirefen.minibus.ui.activity;

import com.prirefen.minibus.AppDriver;

import org.json.JSONObject;

/** Replies of the Google stand-in, as the app asks for them. */
final class AppDriverCalls {

    private AppDriverCalls() {
    }

    static JSONObject directions(String origin, String destination, String waypoints) throws Exception {
        return AppDriver.call("GET", "https://maps.googleapis.com/maps/api/directions/json?origin=" + origin
                + "&destination=" + destination + "&sensor=false" + (waypoints == null ? "" : "&waypoints=" + waypoints)
                + "&key=KEY", null);
    }
}
