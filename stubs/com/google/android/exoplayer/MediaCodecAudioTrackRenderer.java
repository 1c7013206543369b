/*
 * Stand-in for ExoPlayer 1.x, not the real library. It carries only the members the app calls.
 * It loads and decodes no media: nothing goes over the network, and a player given renderers
 * that need decoding reports an error.
 */
package com.google.android.exoplayer;

import com.google.android.exoplayer.drm.DrmSessionManager;

/**
 * Renders the audio of a source; needs decoding.
 */
public class MediaCodecAudioTrackRenderer extends TrackRenderer {

    private final SampleSource source;

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector) {
        this.source = source;
    }

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
            DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys) {
        this.source = source;
    }
}
