/*
 * Keeps one app-wide MediaPlayer that streams audio from a URL and passes every player event to
 * all callbacks registered with PlayerCommandsManager. playMusic detaches the listeners, stops and
 * resets the player, sets the new source, reattaches the listeners and prepares asynchronously.
 * When preparation ends, the prepared listener clears the loading flag, starts playback and pauses
 * again at once if the manual-pause flag was set meanwhile. isPausedManually, isLoadingSong and
 * isPausedByCall are plain flags that other classes read and write.
 */
package com.et.reader.framework;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.et.reader.application.ETApplication;

import java.io.IOException;

public class GaanaMediaPlayer extends MediaPlayer {

    private static GaanaMediaPlayer mGaanaMediaPlayer = null;
    private String mCurrentUrl = null;
    public boolean isPausedByCall = false;
    MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Each event is sent to every registered callback, and null entries in the map are
            // skipped.
            for (PlayerCallbacksListener playerCallback : PlayerCommandsManager.getPlayerCallbacksListeners().values()) {
                if (playerCallback != null) {
                    playerCallback.onInfo(mp, what, extra);
                }
            }
            // False reports the info event as not handled.
            return false;
        }
    };
    MediaPlayer.OnErrorListener onErrorListner = new MediaPlayer.OnErrorListener() {
        @Override
        // returns true if the listener has handled the error, else the android system takes care of it
        public boolean onError(MediaPlayer mp, int what, int extra) {
            for (PlayerCallbacksListener playerCallback : PlayerCommandsManager.getPlayerCallbacksListeners().values()) {
                if (playerCallback != null) {
                    playerCallback.onError(mp, what, extra);
                }
            }
            // Returning false also makes the player call its completion listener after the error.
            return false;
        }
    };
    MediaPlayer.OnPreparedListener onPreparedListner = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Marks loading as finished whether or not playback then stays paused.
            setIsLoadingSong(false);
            // Playback starts at full volume; if a pause was requested during loading, it is
            // paused straight away so the track waits at its start.
            start();
            setVolume(1.0f, 1.0f);
            if (isPausedManually()) {
                pause();
            }
            for (PlayerCallbacksListener playerCallback : PlayerCommandsManager.getPlayerCallbacksListeners().values()) {
                if (playerCallback != null) {
                    playerCallback.onPrepared(mp);
                }
            }
        }
    };
    private ETApplication _myAppContext;
    private boolean isPausedManually = false;
    private boolean isLoadingSong = false;
    MediaPlayer.OnCompletionListener onCompletionListner = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            for (PlayerCallbacksListener playerCallback : PlayerCommandsManager.getPlayerCallbacksListeners().values()) {
                if (playerCallback != null) {
                    playerCallback.onCompletion(mp);
                }
            }
        }
    };
    MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            for (PlayerCallbacksListener playerCallback : PlayerCommandsManager.getPlayerCallbacksListeners().values()) {
                if (playerCallback != null) {
                    playerCallback.onBufferingUpdate(mp, percent);
                }
            }

        }
    };

    private GaanaMediaPlayer() {
        super();
        // The music stream is set once, when the single instance is created.
        setAudioStreamType(AudioManager.STREAM_MUSIC);
    }


    @Override
    public boolean isPlaying() {
        try {
            // Any exception, such as IllegalStateException in a released or error state, reads as
            // not playing.
            return super.isPlaying();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * play music
     *
     * @param songUrl: song url to be played
     */
    public void playMusic(Context context, String songUrl) throws IOException {
        // Listeners come off first, so events from the old source during stop and reset reach no
        // callback.
        setOnCompletionListener(null);
        setOnPreparedListener(null);
        setOnErrorListener(null);
        setOnInfoListener(null);
        setOnBufferingUpdateListener(null);
        mCurrentUrl = songUrl;

        try {

            // stop is called only when the status is not stopped and the player is actually
            // playing; otherwise the empty branch skips it.
            if (PlayerStatus.getCurrentState(context).isStopped()
                    || !isPlaying()) {
            } else {
                //Halt immediately
                stop();
            }
            // reset returns the player to the idle state, the only state where setDataSource is
            // allowed.
            reset();
            _myAppContext = (ETApplication) context.getApplicationContext();
            // An IOException here is not caught and goes back to the caller.
            setDataSource(context, Uri.parse(mCurrentUrl));
            setOnErrorListener(onErrorListner);
            setOnInfoListener(onInfoListener);
            setOnPreparedListener(onPreparedListner);
            setOnCompletionListener(onCompletionListner);
            setOnBufferingUpdateListener(onBufferingUpdateListener);

            // The outcome arrives later through onPrepared or onError.
            prepareAsync();
        } catch (IllegalStateException e) {
            // An illegal-state failure is sent to all callbacks as an error with what = -1000.
            if (onErrorListner != null) {
                onErrorListner.onError(this, -1000, 0);
            }
        }
    }


    public boolean isPausedManually() {
        return isPausedManually;
    }

    public void setIsPausedManually(boolean state) {
        this.isPausedManually = state;
    }

    public boolean isLoadingSong() {
        return isLoadingSong;
    }

    public void setIsLoadingSong(boolean state) {
        this.isLoadingSong = state;
    }

    public static GaanaMediaPlayer getInstance() {
        // Created on first use; every later call returns the same player.
        if (mGaanaMediaPlayer == null) {
            mGaanaMediaPlayer = new GaanaMediaPlayer();
        }

        return mGaanaMediaPlayer;
    }


}
