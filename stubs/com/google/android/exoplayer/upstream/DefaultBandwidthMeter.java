/*
 * Stand-in for ExoPlayer 1.x, not the real library. It carries only the members the app calls.
 * It loads and decodes no media: nothing goes over the network, and a player given renderers
 * that need decoding reports an error.
 */
package com.google.android.exoplayer.upstream;

import android.os.Handler;

/**
 * No transfers happen here, so it never has an estimate.
 */
public final class DefaultBandwidthMeter implements BandwidthMeter {

    public DefaultBandwidthMeter() {
    }

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
    }
}
