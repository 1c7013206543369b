/*
 * Stand-in for ExoPlayer 1.x, not the real library. It carries only the members the app calls.
 * It loads and decodes no media: nothing goes over the network, and a player given renderers
 * that need decoding reports an error.
 */
package com.google.android.exoplayer;

/**
 * Renders one kind of media (video, audio) for the player. It takes no messages here.
 */
public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
