/*
 * Stand-in for Google Play services, not the real library. It carries only the members the app
 * calls. Play services are not present here: nothing goes over the network, and calls that need
 * the services answer as they do on a device without them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Keeps the app-wide analytics settings; hits are recorded in the log by the trackers and never
 * uploaded.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private boolean dryRun;
    private boolean appOptOut;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    boolean isDryRun() {
        return dryRun;
    }

    boolean getAppOptOut() {
        return appOptOut;
    }
}
