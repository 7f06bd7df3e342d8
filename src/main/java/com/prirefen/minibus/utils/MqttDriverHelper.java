package com.prirefen.minibus.utils;

import android.content.Context;

/** Follows a bus through its driver's app: the driver broker, topic the bus number. */
public class MqttDriverHelper extends MqttHelper {

    public MqttDriverHelper(Context context, String busNumber) {
        super(context, Urls.MQTT_URL, new String[]{busNumber});
    }
}
