/*
 * Stand-in for ExoPlayer 1.x, not the real library. It carries only the members the app calls.
 * It loads and decodes no media: nothing goes over the network, and a player given renderers
 * that need decoding reports an error.
 */
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
