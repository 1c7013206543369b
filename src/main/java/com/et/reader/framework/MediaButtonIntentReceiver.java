/*
 * Turns headset and media key presses into PlayerCommandsManager commands. Play/pause fires once
 * per press, fast-forward and rewind act as next and previous, and in an ordered broadcast the key
 * is then kept from lower-priority receivers.
 */
package com.et.reader.framework;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @TargetApi(9)
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

        // only key-down events are handled
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }

        int keycode = event.getKeyCode();

        switch (keycode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                // Only the first event of a press toggles playback; repeats from a held key change
                // nothing.
                if(event.getRepeatCount() == 0)
                    PlayerCommandsManager.playPause(context, PlayerConstants.PauseReasons.MEDIA_BUTTON_TAP);
                else
                    event.getRepeatCount();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                PlayerCommandsManager.playNext(context);
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                PlayerCommandsManager.playPrevious(context);
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                PlayerCommandsManager.pause(context, PlayerConstants.PauseReasons.MEDIA_BUTTON_TAP);
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                PlayerCommandsManager.stop(context);
                break;

        }

        // Aborting an ordered broadcast stops lower-priority receivers from also handling the key.
        if (isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
