package com.zalratec.popcollage.config;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the remote analytics service: the event sink of the app, which writes each event to
 * the log under the tag "Analytics" instead of sending it.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    /**
     * Nothing leaves the device. A null argument is logged as the word null.
     */
    public static void track(String event, String value) {
        Log.i(TAG, event + " " + value);
    }

    public static void track(String category, String action, String label) {
        Log.i(TAG, category + " " + action + " " + label);
    }

    /**
     * params appear in their JSON text form.
     */
    public static void track(String event, JSONObject params) {
        Log.i(TAG, event + " " + params);
    }
}
