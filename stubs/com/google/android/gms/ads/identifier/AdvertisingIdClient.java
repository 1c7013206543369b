/*
 * Stand-in for Google Play services, not the real library. It carries only the members the app
 * calls. Play services are not present here: nothing goes over the network, and calls that need
 * the services answer as they do on a device without them.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.CommonStatusCodes;

import java.io.IOException;

public class AdvertisingIdClient {

    /**
     * The advertising id comes from Play services, so it is never available here.
     */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        throw new GooglePlayServicesNotAvailableException(CommonStatusCodes.SERVICE_MISSING);
    }

    public static final class Info {

        private final String advertisingId;

        public Info(String advertisingId) {
            this.advertisingId = advertisingId;
        }

        public String getId() {
            return advertisingId;
        }
    }
}
