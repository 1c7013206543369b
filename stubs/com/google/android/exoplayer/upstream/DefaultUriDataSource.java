/*
 * Stand-in for ExoPlayer 1.x, not the real library. It carries only the members the app calls.
 * It loads and decodes no media: nothing goes over the network, and a player given renderers
 * that need decoding reports an error.
 */
package com.google.android.exoplayer.upstream;

import android.content.Context;

/**
 * Would read http, file and asset uris; nothing is read here.
 */
public final class DefaultUriDataSource implements UriDataSource {

    private final String userAgent;

    public DefaultUriDataSource(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    public DefaultUriDataSource(Context context, TransferListener listener, String userAgent) {
        this.userAgent = userAgent;
    }
}
