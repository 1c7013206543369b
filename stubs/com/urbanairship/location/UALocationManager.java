/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.location;

/**
 * Keeps the location settings; no location is ever requested.
 */
public class UALocationManager {

    private boolean locationUpdatesEnabled;
    private boolean backgroundLocationAllowed;

    public void setLocationUpdatesEnabled(boolean enabled) {
        locationUpdatesEnabled = enabled;
    }

    public void setBackgroundLocationAllowed(boolean allowed) {
        backgroundLocationAllowed = allowed;
    }
}
