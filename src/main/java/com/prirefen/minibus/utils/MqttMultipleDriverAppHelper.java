package com.prirefen.minibus.utils;

import android.content.Context;

import org.json.JSONArray;

import java.util.LinkedHashSet;
import java.util.Set;

/** Follows several buses through their drivers' apps: one topic per "vehicleName" of the array. */
public class MqttMultipleDriverAppHelper extends MqttHelper {

    public MqttMultipleDriverAppHelper(Context context, JSONArray vehicles) {
        super(context, Urls.MQTT_URL, vehicleNames(vehicles));
    }

    private static String[] vehicleNames(JSONArray vehicles) {
        Set<String> names = new LinkedHashSet<>();
        for (int i = 0; i < vehicles.length(); i++) {
            names.add(vehicles.optJSONObject(i).optString("vehicleName"));
        }
        return names.toArray(new String[0]);
    }
}
