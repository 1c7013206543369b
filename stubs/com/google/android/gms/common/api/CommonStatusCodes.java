/*
 * Stand-in for Google Play services, not the real library. It carries only the members the app
 * calls. Play services are not present here: nothing goes over the network, and calls that need
 * the services answer as they do on a device without them.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    /** Play services are missing on the device. */
    public static final int SERVICE_MISSING = 1;
}
