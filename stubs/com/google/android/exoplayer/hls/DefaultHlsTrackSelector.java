/*
 * Stand-in for ExoPlayer 1.x, not the real library. It carries only the members the app calls.
 * It loads and decodes no media: nothing goes over the network, and a player given renderers
 * that need decoding reports an error.
 */
package com.google.android.exoplayer.hls;

import android.content.Context;

public final class DefaultHlsTrackSelector implements HlsTrackSelector {

    private DefaultHlsTrackSelector() {
    }

    public static DefaultHlsTrackSelector newDefaultInstance(Context context) {
        return new DefaultHlsTrackSelector();
    }
}
