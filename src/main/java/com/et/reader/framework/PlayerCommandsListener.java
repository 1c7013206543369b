/*
 * Callbacks for player state changes and error display; PlayerCommandsManager keeps one per string
 * key and returns it by that key.
 */
package com.et.reader.framework;

public interface PlayerCommandsListener
{
  void onPlayerPlay();
  void onPlayerStop();
  void onPlayerPause();
  void onPlayerResume();
  void onPlayNext(boolean isFwdSeekStart, boolean isCompletion);
  void onPlayPrevious(boolean isRevSeekStart, boolean isCompletion);
  void displayErrorToast(String errorMsg, int errorType);
  void displayErrorDialog(String errorMsg, String errorType);
}
