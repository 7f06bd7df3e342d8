/*
 * Creates a Paho Android MQTT client for one broker and subscribes to a fixed list of topics once
 * the asynchronous connect succeeds. The constructor only starts the connect; subscribing happens
 * later, in the success callback, and messages reach a listener only after setCallback. The
 * package-private constructor lets subclasses choose the broker and the topics.
 */
package com.prirefen.minibus.utils;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Follows a bus's on-board device: connects to the device broker and subscribes to the device id.
 * Messages reach the callback set with setCallback.
 */
public class MqttHelper {

    public MqttAndroidClient mqttAndroidClient;

    public MqttHelper(Context context, String iotaSmartDeviceId) {
        this(context, Urls.MQTT_URL_OBD, new String[]{iotaSmartDeviceId});
    }

    MqttHelper(Context context, String serverUri, final String[] topics) {
        // A generated client id per instance, so separate helpers do not share an id on the
        // broker; the application context keeps the client from holding an activity.
        mqttAndroidClient = new MqttAndroidClient(context.getApplicationContext(), serverUri, MqttClient.generateClientId());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        // With a clean session the broker keeps no subscriptions or queued messages for this
        // client between connections.
        options.setCleanSession(true);
        try {
            mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    subscribe(topics);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // A failed connect is only logged, and the caller is not told.
                    Util.showErrorLog("MQTT", "connect to " + serverUri + " failed: " + exception);
                }
            });
        } catch (MqttException e) {
            Util.showErrorLog("MQTT", e.toString());
        }
    }

    public void setCallback(MqttCallbackExtended callback) {
        mqttAndroidClient.setCallback(callback);
    }

    private void subscribe(String[] topics) {
        try {
            for (String topic : topics) {
                // QoS 0 means at most once delivery. An exception on one topic leaves the loop, so
                // the topics after it stay unsubscribed.
                mqttAndroidClient.subscribe(topic, 0);
            }
        } catch (MqttException e) {
            Util.showErrorLog("MQTT", "subscribe failed: " + e);
        }
    }
}
