/*
 * Shared keys and codes for the player: preference and Intent extra names, the notification ID,
 * listener keys, and enums whose int codes travel in Intents. PlayerCommands and PauseReasons
 * convert to an int with toInt and back with fromInt, so each code must stay unique and the same
 * on the sending and receiving side.
 */
package com.et.reader.framework;

public class PlayerConstants
{
	public static final String PREFERENCE_FILE_NAME_PLAYER = "PREFERENCE_FILE_NAME_PLAYER";
	public static final String PREFERENCE_KEY_PLAYER_STATE = "PREFERENCE_KEY_PLAYER_STATE";

  public static final String EXTRA_PLAYER_COMMAND = "EXTRA_PLAYER_COMMAND";
  public static final String EXTRA_TRACK_OBJ = "EXTRA_TRACK_OBJ";
  public static final String EXTRA_PLAYER_COMMAND_ARG = "EXTRA_PLAYER_COMMAND_ARG";
  public static final String EXTRA_ERROR_MSG = "EXTRA_ERROR_MSG";
  public static final String EXTRA_ERROR_TYPE = "EXTRA_ERROR_TYPE";
  
  /**
   * Used both for startForeground and for notify in NotificationHelper, so each update replaces
   * the foreground notification.
   */
  public static final int NOTIFICATION_ID_NOW_PLAYING = 1;
  
  public static final String LISTENER_KEY_PLAYER_ACTIVITY = "LISTENER_KEY_PLAYER_ACTIVITY";
  public static final String LISTENER_KEY_NOTIFICATION = "LISTENER_KEY_NOTIFICATION";
  public static final String LISTENER_KEY_LOCK_SCREEN = "LISTENER_KEY_LOCK_SCREEN";
  public static final String LISTENER_KEY_SMALL_WIDGET = "LISTENER_KEY_SMALL_WIDGET";
  public static final String LISTENER_KEY_LARGE_WIDGET = "LISTENER_KEY_LARGE_WIDGET";
  public static final String LISTENER_KEY_MUSIC_SERVICE = "LISTENER_KEY_MUSIC_SERVICE";
    
  public static enum PlayerCommands {
  	NONE(0), PLAY(1), PLAY_TRACK(2), PAUSE(3), PLAY_PAUSE(4), RESUME(5), STOP(6), PLAY_STOP(7), PLAY_PREVIOUS(8), // start value is previous code +1
      PLAY_NEXT(9), SEEK_TO(10), HANDLE_ERROR(11), UPDATE_NOTIFICATION(12), REMOVE_NOTIFICATION(13);

  	private final int _commandCode;
  
  	private PlayerCommands(int c){
  		_commandCode = c;
  	}
  
  	public int toInt(){
  		return _commandCode;
  	}
  
  	/**
  	 * Linear search over values(); an unknown code such as 14 or -1 maps to NONE instead of
  	 * throwing.
  	 */
  	public static PlayerCommands fromInt(int code) {
  		for (PlayerCommands pc : values()) {
  			if (pc.toInt() == code) return pc;
  		}
  
  		return NONE;
  	}  	
  }
  
  public static enum PauseReasons {
    INVALID(0), 
    AUDIO_FOCUS_LOSS(1), 
    MEDIA_BUTTON_TAP(2);
    
    private final int _reasonCode;
    
    private PauseReasons(int i) {
      _reasonCode = i;
    }
    
    public int toInt() {
      return _reasonCode;
    }
    
    /**
     * Unknown codes fall back to INVALID, e.g. fromInt(5) returns INVALID.
     */
    public static PauseReasons fromInt(int code) {
      for (PauseReasons pr : values()) {
        if (pr.toInt() == code) return pr;
      }
      return INVALID;
    }
  }
  
  /**
   * Equals the number of reasons other than INVALID.
   */
  public static final int PAUSE_REASONS_COUNT = 2;
  
  public static enum RepeatModes
  {
    NO_REPEAT,
    SINGLE,
    ALL
  }
}
