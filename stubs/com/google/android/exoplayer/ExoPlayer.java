/*
 * Stand-in for ExoPlayer 1.x, not the real library. It carries only the members the app calls.
 * It loads and decodes no media: nothing goes over the network, and a player given renderers
 * that need decoding reports an error.
 */
package com.google.android.exoplayer;

public interface ExoPlayer {

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    final class Factory {

        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayerImpl(rendererCount);
        }
    }

    interface Listener {

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    interface ExoPlayerComponent {

        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);

    void seekTo(long positionMs);

    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    void release();
}
