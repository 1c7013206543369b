/*
 * Stand-in for ExoPlayer 1.x, not the real library. It carries only the members the app calls.
 * It loads and decodes no media: nothing goes over the network, and a player given renderers
 * that need decoding reports an error.
 */
package com.google.android.exoplayer.upstream;

/**
 * Something loaded from a uri.
 */
public final class UriLoadable {

    private UriLoadable() {
    }

    /**
     * Turns loaded data into an object; no data is loaded here, so it is never asked to.
     */
    public interface Parser<T> {
    }
}
