/*
 * Stand-in for Google Play services, not the real library. It carries only the members the app
 * calls. Play services are not present here: nothing goes over the network, and calls that need
 * the services answer as they do on a device without them.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends hits for one property: each hit, with the tracker's screen name, is written to the log,
 * unless the app opted out.
 */
public class Tracker {

    private static final String TAG = "GAv4";

    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        params.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        params.put("&ate", enabled ? "1" : "0");
    }

    public void send(Map<String, String> hit) {
        if (analytics.getAppOptOut()) {
            return;
        }
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        Log.d(TAG, (analytics.isDryRun() ? "dry run hit: " : "hit: ") + sent);
    }
}
