/*
 * Stand-in for ExoPlayer 1.x, not the real library. It carries only the members the app calls.
 * It loads and decodes no media: nothing goes over the network, and a player given renderers
 * that need decoding reports an error.
 */
package com.google.android.exoplayer;

import android.content.Context;

/**
 * Renders the video of a source; needs decoding.
 */
public class MediaCodecVideoTrackRenderer extends TrackRenderer {

    private final SampleSource source;

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector mediaCodecSelector,
            int videoScalingMode) {
        this.source = source;
    }

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector mediaCodecSelector,
            int videoScalingMode, long allowedJoiningTimeMs) {
        this.source = source;
    }
}
