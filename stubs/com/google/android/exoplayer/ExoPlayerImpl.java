/*
 * Stand-in for ExoPlayer 1.x, not the real library. It carries only the members the app calls.
 * It loads and decodes no media: nothing goes over the network, and a player given renderers
 * that need decoding reports an error.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the player state and tells the listeners about changes on the thread that made the
 * player. Preparing with renderers that need decoding ends in an error, since nothing can be
 * decoded; with dummy renderers only, playback ends at once. Making and releasing a player are
 * written to the log.
 */
final class ExoPlayerImpl implements ExoPlayer {

    private static final String TAG = "ExoPlayerImpl";
    private static final long UNKNOWN_TIME = -1;

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final int rendererCount;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;

    ExoPlayerImpl(int rendererCount) {
        this.rendererCount = rendererCount;
        eventHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        Log.i(TAG, "Init");
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        setState(STATE_PREPARING);
        boolean needsDecoding = false;
        for (TrackRenderer renderer : renderers) {
            if (!(renderer instanceof DummyTrackRenderer)) {
                needsDecoding = true;
            }
        }
        if (needsDecoding) {
            final ExoPlaybackException error = new ExoPlaybackException("No media decoding in this ExoPlayer stand-in ("
                    + renderers.length + " of " + rendererCount + " renderers)");
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Listener listener : listeners) {
                        listener.onPlayerError(error);
                    }
                }
            });
            setState(STATE_IDLE);
        } else {
            setState(STATE_ENDED);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            final int state = playbackState;
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Listener listener : listeners) {
                        listener.onPlayerStateChanged(ExoPlayerImpl.this.playWhenReady, state);
                    }
                    for (Listener listener : listeners) {
                        listener.onPlayWhenReadyCommitted();
                    }
                }
            });
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void sendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(target, messageType, message);
            }
        });
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        deliver(target, messageType, message);
    }

    private void deliver(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (final ExoPlaybackException e) {
            for (Listener listener : listeners) {
                listener.onPlayerError(e);
            }
        }
    }

    @Override
    public void seekTo(long positionMs) {
        // Only the position is recorded; no state change or listener call follows, unlike a real
        // seek.
        this.positionMs = positionMs;
    }

    @Override
    public long getDuration() {
        // Always -1 in this stub, unlike ExoPlayer 1.x, which reports the track's duration once it
        // is known.
        return UNKNOWN_TIME;
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    @Override
    public long getBufferedPosition() {
        // The last seek target here, since nothing loads; ExoPlayer 1.x reports how far media has
        // been buffered.
        return positionMs;
    }

    @Override
    public void release() {
        Log.i(TAG, "Release");
        playbackState = STATE_IDLE;
        eventHandler.removeCallbacksAndMessages(null);
    }

    private void setState(final int state) {
        playbackState = state;
        final boolean ready = playWhenReady;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(ready, state);
                }
            }
        });
    }
}
