/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.actions.ActionRegistry;
import com.urbanairship.analytics.Analytics;
import com.urbanairship.location.UALocationManager;
import com.urbanairship.push.PushManager;

public class UAirship {

    private static UAirship sharedAirship;
    private static Context applicationContext;

    private final PushManager pushManager = new PushManager();
    private final UALocationManager locationManager = new UALocationManager();
    private final ActionRegistry actionRegistry = new ActionRegistry();
    private final Analytics analytics = new Analytics();

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    /**
     * Keeps the application context and hands the shared instance to the callback at once.
     */
    public static synchronized void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback readyCallback) {
        applicationContext = application.getApplicationContext();
        // This stub ignores the options; the real takeOff configures the SDK from them.
        UAirship airship = shared();
        if (readyCallback != null) {
            readyCallback.onAirshipReady(airship);
        }
    }

    /**
     * The shared instance; made on first use, so it also answers before takeOff.
     */
    public static synchronized UAirship shared() {
        if (sharedAirship == null) {
            sharedAirship = new UAirship();
        }
        return sharedAirship;
    }

    /**
     * The context given to takeOff, or null before takeOff.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public UALocationManager getLocationManager() {
        return locationManager;
    }

    public ActionRegistry getActionRegistry() {
        return actionRegistry;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}
