/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.analytics;

import android.util.Log;

/**
 * Records custom events in the log; nothing is uploaded.
 */
public class Analytics {

    private static final String TAG = "UALib";

    public void addEvent(CustomEvent event) {
        if (event != null) {
            Log.d(TAG, "custom event: " + event.getEventName());
        }
    }
}
