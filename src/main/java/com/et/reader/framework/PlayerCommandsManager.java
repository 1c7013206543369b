/*
 * Sends player commands to ETMarketRadioService and keeps static registries of listeners. Each
 * public command method starts the service with an Intent whose EXTRA_PLAYER_COMMAND holds the
 * PlayerCommands code, plus, depending on the overload, an int argument, a track msid, or an error
 * message and type. The listener maps are static, so every caller in the process shares them, and
 * each string key holds at most one listener.
 */
package com.et.reader.framework;

import android.content.Context;
import android.content.Intent;

import com.et.reader.framework.PlayerConstants.PauseReasons;
import com.et.reader.framework.PlayerConstants.PlayerCommands;

import java.util.HashMap;

public class PlayerCommandsManager
{
	/**
	 * Entries leave only through the remove methods, so a registered listener stays reachable
	 * until its owner removes it.
	 */
	private static HashMap<String, PlayerCommandsListener> _playerCommandsListeners = new HashMap<String, PlayerCommandsListener>();
	private static HashMap<String, PlayerCallbacksListener> _playerCallbacksListeners = new HashMap<String, PlayerCallbacksListener>();
	
	public static void play(Context context)
  {
  	sendCommand(context, PlayerConstants.PlayerCommands.PLAY);
  }
	
  /**
   * The msid travels as a String under EXTRA_TRACK_OBJ, not as a track object.
   */
  public static void playTrack(Context context,String msid)
  {
  	sendCommand(context, PlayerConstants.PlayerCommands.PLAY_TRACK, msid);
  }
  /**
   * The seek location goes in EXTRA_PLAYER_COMMAND_ARG as an int.
   */
  public static void seekTo(Context context, int seekLocation)
  {
  	sendCommand(context, PlayerConstants.PlayerCommands.SEEK_TO, seekLocation);
  }
  
  /**
   * The reason is sent as its int code, e.g. AUDIO_FOCUS_LOSS gives command code 3 with arg 1.
   */
  public static void pause(Context context, PauseReasons pauseReason)
  {
    sendCommand(context, PlayerConstants.PlayerCommands.PAUSE, pauseReason.toInt());
  }
  
  /**
   * playPause(context, MEDIA_BUTTON_TAP) sends command 4 with arg 2, the same extras as the
   * notification's play button.
   */
  public static void playPause(Context context, PauseReasons pauseReason)
  {
    sendCommand(context, PlayerConstants.PlayerCommands.PLAY_PAUSE, pauseReason.toInt());
  }
  
  public static void resume(Context context, PauseReasons pauseReason)
  {
    sendCommand(context, PlayerConstants.PlayerCommands.RESUME, pauseReason.toInt());
  }
  
  public static void stop(Context context)
  {
    sendCommand(context, PlayerConstants.PlayerCommands.STOP);
  }
  
  public static void playStop(Context context)
  {
    sendCommand(context, PlayerConstants.PlayerCommands.PLAY_STOP);
  }
    
  public static void playPrevious(Context context)
  {
    sendCommand(context, PlayerConstants.PlayerCommands.PLAY_PREVIOUS);
  }
  
  public static void playNext(Context context)
  {
    sendCommand(context, PlayerConstants.PlayerCommands.PLAY_NEXT);
  }
  
  /**
   * The message and type go in EXTRA_ERROR_MSG and EXTRA_ERROR_TYPE, with no int argument.
   */
  public static void handleError(Context context, String errorMsg, String errorType)
  {
    sendCommand(context, PlayerConstants.PlayerCommands.HANDLE_ERROR, errorMsg, errorType);
  }
  
  public static void updateNotification(Context context)
  {
    sendCommand(context, PlayerConstants.PlayerCommands.UPDATE_NOTIFICATION);
  }

  public static void removeNotification(Context context)
  {
    sendCommand(context, PlayerConstants.PlayerCommands.REMOVE_NOTIFICATION);
  }
  
  /**
   * Every overload targets ETMarketRadioService explicitly and calls startService, which creates
   * the service if needed and delivers the intent to its onStartCommand; the overloads differ only
   * in the extras they add.
   */
  private static void sendCommand(Context context, PlayerConstants.PlayerCommands command)
  {
    Intent serviceIntent = new Intent(context, ETMarketRadioService.class);
    serviceIntent.putExtra(PlayerConstants.EXTRA_PLAYER_COMMAND, command.toInt());
    context.startService(serviceIntent);
  }
  
  private static void sendCommand(Context context, PlayerConstants.PlayerCommands command, int arg)
  {
    Intent serviceIntent = new Intent(context, ETMarketRadioService.class);
    serviceIntent.putExtra(PlayerConstants.EXTRA_PLAYER_COMMAND, command.toInt());
    serviceIntent.putExtra(PlayerConstants.EXTRA_PLAYER_COMMAND_ARG, arg);
    context.startService(serviceIntent);
  }
  
  private static void sendCommand(Context context, PlayerCommands command, String errorMsg, String errorType) 
  {
    Intent serviceIntent = new Intent(context, ETMarketRadioService.class);
    serviceIntent.putExtra(PlayerConstants.EXTRA_PLAYER_COMMAND, command.toInt());
    serviceIntent.putExtra(PlayerConstants.EXTRA_ERROR_MSG, errorMsg);
    serviceIntent.putExtra(PlayerConstants.EXTRA_ERROR_TYPE, errorType);
    context.startService(serviceIntent);
	}

  private static void sendCommand(Context context, PlayerCommands command, String msid) {
  	Intent serviceIntent = new Intent(context, ETMarketRadioService.class);
	  serviceIntent.putExtra(PlayerConstants.EXTRA_PLAYER_COMMAND, command.toInt());
	  serviceIntent.putExtra(PlayerConstants.EXTRA_TRACK_OBJ,msid);
	  context.startService(serviceIntent);
  }
	//-----------------------------------------------------//
  //                      Listeners                      //
  //-----------------------------------------------------//

	public HashMap<String, PlayerCommandsListener> getPlayerCommandsListeners()
	{
		return _playerCommandsListeners;
	}
	
	/**
	 * Returns null when nothing is registered under className.
	 */
	public static PlayerCommandsListener getPlayerCommandsListener(String className)
	{
		return _playerCommandsListeners.get(className);
	}
	
	/**
	 * Remove then put leaves exactly one entry for the key, so a later add with the same key
	 * replaces the earlier listener.
	 */
	public static void addPlayerCommandsListener(String className, PlayerCommandsListener playerCommandsListener)
	{
		_playerCommandsListeners.remove(className);
		_playerCommandsListeners.put(className, playerCommandsListener);
	}
	
	public static void removePlayerCommandsListener(String className)
	{
		_playerCommandsListeners.remove(className);
	}
	
	/**
	 * Returns the live static map, so callers that change it change the registry itself.
	 */
	public static HashMap<String, PlayerCallbacksListener> getPlayerCallbacksListeners()
	{
		return _playerCallbacksListeners;
	}
	
	public static PlayerCallbacksListener getPlayerCallbacksListener(String className)
	{
		return _playerCallbacksListeners.get(className);
	}
	
	/**
	 * Replaces any callbacks listener already held under className.
	 */
	public static void addPlayerCallbacksListener(String className, PlayerCallbacksListener playerCallbacksListener)
	{
		_playerCallbacksListeners.remove(className);
		_playerCallbacksListeners.put(className, playerCallbacksListener);
	}
	
	public static void removePlayerCallbacksListener(String className)
	{
		_playerCallbacksListeners.remove(className);
	}	
}
