/*
 * Stand-in for Google Play services, not the real library. It carries only the members the app
 * calls. Play services are not present here: nothing goes over the network, and calls that need
 * the services answer as they do on a device without them.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * A user action on a page of the app, such as viewing it.
 */
public final class Action {

    private final String type;
    private final String title;
    private final Uri webUrl;
    private final Uri appUri;

    private Action(String type, String title, Uri webUrl, Uri appUri) {
        this.type = type;
        this.title = title;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action(type, title, webUrl, appUri);
    }

    @Override
    public String toString() {
        return type + " \"" + title + "\" " + appUri + " " + webUrl;
    }
}
