/*
 * Stand-in for Google Play services, not the real library. It carries only the members the app
 * calls. Play services are not present here: nothing goes over the network, and calls that need
 * the services answer as they do on a device without them.
 */
package com.google.android.gms.search;

public class GoogleNowAuthState {

    private final String authCode;
    private final String accessToken;

    public GoogleNowAuthState(String authCode, String accessToken) {
        this.authCode = authCode;
        this.accessToken = accessToken;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
