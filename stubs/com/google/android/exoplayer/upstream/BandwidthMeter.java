/*
 * Stand-in for ExoPlayer 1.x, not the real library. It carries only the members the app calls.
 * It loads and decodes no media: nothing goes over the network, and a player given renderers
 * that need decoding reports an error.
 */
package com.google.android.exoplayer.upstream;

/**
 * Estimates bandwidth from the transfers it is told about.
 */
public interface BandwidthMeter extends TransferListener {

    interface EventListener {
    }
}
