package com.et.reader.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the radio player, kept in the player preferences so that the service, the media
 * player and the rows see the same value. With nothing stored the player counts as stopped.
 */
public class PlayerStatus {

	public static enum PlayerStates {
		PLAYING, LOADING, PAUSED, STOPPED
	}

	/**
	 * A snapshot taken when read. It does not follow later updates.
	 */
	private final PlayerStates mState;

	private PlayerStatus(PlayerStates state) {
		mState = state;
	}

	public static PlayerStatus getCurrentState(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PlayerConstants.PREFERENCE_FILE_NAME_PLAYER, Context.MODE_PRIVATE);
		String state = preferences.getString(PlayerConstants.PREFERENCE_KEY_PLAYER_STATE,
				PlayerStates.STOPPED.name());
		// valueOf throws for any text that is not a constant name. Stored values must therefore
		// come from updateState, and renaming a constant breaks values already stored.
		return new PlayerStatus(PlayerStates.valueOf(state));
	}

	public static void updateState(Context context, PlayerStates state) {
		// apply() updates the in-memory preferences at once and writes to disk later, so a read in
		// the same process sees the new state immediately.
		context.getSharedPreferences(PlayerConstants.PREFERENCE_FILE_NAME_PLAYER, Context.MODE_PRIVATE)
				.edit().putString(PlayerConstants.PREFERENCE_KEY_PLAYER_STATE, state.name()).apply();
	}

	public boolean isPlaying() {
		return mState == PlayerStates.PLAYING;
	}

	public boolean isLoading() {
		return mState == PlayerStates.LOADING;
	}

	public boolean isPaused() {
		return mState == PlayerStates.PAUSED;
	}

	public boolean isStopped() {
		return mState == PlayerStates.STOPPED;
	}
}
