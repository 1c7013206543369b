/*
 * Stand-in for Google Play services, not the real library. It carries only the members the app
 * calls. Play services are not present here: nothing goes over the network, and calls that need
 * the services answer as they do on a device without them.
 */
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class AppIndex {

    private static final String TAG = "AppIndex";

    public static final Api API = new Api("AppIndex.API");

    /**
     * Logs each started and ended action; the result is a failure, since nothing can be indexed
     * without Play services.
     */
    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public PendingResult<Status> start(GoogleApiClient apiClient, Action action) {
            Log.d(TAG, "start " + action);
            return new PendingResult<>(new Status(CommonStatusCodes.SERVICE_MISSING));
        }

        @Override
        public PendingResult<Status> end(GoogleApiClient apiClient, Action action) {
            Log.d(TAG, "end " + action);
            return new PendingResult<>(new Status(CommonStatusCodes.SERVICE_MISSING));
        }
    };

    private AppIndex() {
    }
}
