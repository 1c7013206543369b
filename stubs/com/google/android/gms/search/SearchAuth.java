/*
 * Stand-in for Google Play services, not the real library. It carries only the members the app
 * calls. Play services are not present here: nothing goes over the network, and calls that need
 * the services answer as they do on a device without them.
 */
package com.google.android.gms.search;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class SearchAuth {

    public static final Api API = new Api("SearchAuth.API");

    /**
     * Google Now auth needs Play services, so every request fails and carries no auth state.
     */
    public static final SearchAuthApi SearchAuthApi = new SearchAuthApi() {
        @Override
        public PendingResult<GoogleNowAuthResult> getGoogleNowAuth(GoogleApiClient client, String webAppClientId) {
            return new PendingResult<GoogleNowAuthResult>(new GoogleNowAuthResult() {
                @Override
                public Status getStatus() {
                    return new Status(CommonStatusCodes.SERVICE_MISSING);
                }

                @Override
                public GoogleNowAuthState getGoogleNowAuthState() {
                    return null;
                }
            });
        }
    };

    private SearchAuth() {
    }
}
