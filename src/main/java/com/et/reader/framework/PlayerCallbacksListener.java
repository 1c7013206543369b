/*
 * Callbacks mirroring MediaPlayer's prepared, completion, error, info and buffering events;
 * PlayerCommandsManager stores them by string key.
 */
package com.et.reader.framework;

import android.media.MediaPlayer;

public interface PlayerCallbacksListener
{
	void onPrepared(MediaPlayer mp);
  void onCompletion(MediaPlayer mp);
  void onError(MediaPlayer mp, int what, int extra);
  void onInfo(MediaPlayer mp, int what, int extra);
  void onBufferingUpdate(MediaPlayer mp, int percent);
}
