/*
 * Stand-in for the Urban Airship SDK (com.urbanairship), not the real library. It carries only the
 * members the app calls; no push is registered or delivered and nothing goes over the network.
 */
package com.urbanairship.util;

import android.net.Uri;

public class UriUtils {

    /**
     * The parsed Uri, or null for a null value.
     */
    public static Uri parse(String value) {
        if (value == null) {
            return null;
        }
        return Uri.parse(value);
    }
}
