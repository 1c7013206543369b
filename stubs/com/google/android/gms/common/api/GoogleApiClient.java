/*
 * Stand-in for Google Play services, not the real library. It carries only the members the app
 * calls. Play services are not present here: nothing goes over the network, and calls that need
 * the services answer as they do on a device without them.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records connect and disconnect. It never becomes connected, since there are no Play services to
 * connect to.
 */
public class GoogleApiClient {

    private static final String TAG = "GoogleApiClient";

    private final List<Api> apis;

    private GoogleApiClient(List<Api> apis) {
        this.apis = apis;
    }

    public void connect() {
        Log.d(TAG, "connect " + apiNames() + ": Google Play services are not available");
    }

    public void disconnect() {
        Log.d(TAG, "disconnect " + apiNames());
    }

    private String apiNames() {
        StringBuilder names = new StringBuilder();
        for (Api api : apis) {
            names.append(names.length() == 0 ? "" : ",").append(api.getName());
        }
        return names.toString();
    }

    public static final class Builder {

        private final List<Api> apis = new ArrayList<>();

        /**
         * This stub ignores the context; the real builder keeps it.
         */
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(new ArrayList<>(apis));
        }
    }
}
