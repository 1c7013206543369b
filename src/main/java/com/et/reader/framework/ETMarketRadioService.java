/*
 * Runs a single shared GaanaMediaPlayer that streams audio from the media URI held by
 * ETApplication, and drives it from command intents, audio focus changes, noisy-audio broadcasts
 * and Bluetooth disconnects. onStartCommand passes each intent to handleIntent, which routes it to
 * the play, pause, resume and stop helpers. Each helper keeps PlayerStatus, the notification, the
 * Wi-Fi lock and the listener under "LISTENER_KEY_PLAYER_ACTIVITY" in step. The player is static
 * and lazily created, and stopMusic sets it to null, so setup() or getCurrentMediaPlayer() must
 * run before it is used again. Pauses are recorded per reason in _pausedFor, and playback resumes
 * only after every recorded reason has been cleared.
 */
package com.et.reader.framework;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import com.et.go.R;
import com.et.reader.activities.DummyActivity;
import com.et.reader.application.ETApplication;
import com.et.reader.util.Utils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is responsible for handling all the music player commands 
 *
 */
public class ETMarketRadioService extends Service {

	private NotificationHelper _myNotificationHelper;
	private WifiManager.WifiLock _myWifiLock;
	/**
	 * Static, so the static accessors and every service instance see the same player; it is null
	 * between stopMusic and the next lazy creation.
	 */
	private static GaanaMediaPlayer _currentMediaPlayer;
	private final IBinder _myBinder = new GaanaMusicServiceBinder();
	private String mediaURI;
	
	/**
	 * Callbacks to handle certain scenarios
	 */
	private BroadcastReceiver _audioBecomingNoisyReceiver = new BroadcastReceiver() {
		
		// Fires when audio output is about to become noisy, such as when headphones are unplugged;
		// the MEDIA_BUTTON_TAP reason decides which _pausedFor slot a resulting pause sets.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (PlayerStatus.getCurrentState(context).isPlaying() || PlayerStatus.getCurrentState(context).isLoading()) {
				// pausing only if playing or loading, as pause is an asynchronous call
				PlayerCommandsManager.pause(ETMarketRadioService.this, PlayerConstants.PauseReasons.MEDIA_BUTTON_TAP);
			}
		}
	};

	/**
	 * The filter matches any Bluetooth ACL disconnect, so dropping any connected Bluetooth device
	 * pauses playback, not only an audio device.
	 */
	private BroadcastReceiver _bluetoothDisconnectedReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (PlayerStatus.getCurrentState(context).isPlaying() || PlayerStatus.getCurrentState(context).isLoading()) {
				// pausing only if playing or loading, as pause is an asynchronous call
				PlayerCommandsManager.pause(ETMarketRadioService.this, PlayerConstants.PauseReasons.MEDIA_BUTTON_TAP);
			}
		}
	};

	private boolean _isPlayingOnline = true;
	private boolean _isSongUnavailableAlertAlreadyShown = false;

	/**
	 * Flags to handle multiple pauses
	 */
	private boolean[] _pausedFor = new boolean[] { false, false };
	Timer timer;
    TimerTask timer_task;
	
	/**
	 * Registered with PlayerCommandsManager under "LISTENER_KEY_MUSIC_SERVICE" by setup();
	 * onPrepared is the point where a loading stream becomes PLAYING.
	 */
	private PlayerCallbacksListener _playerCallbacksListener = new PlayerCallbacksListener() {
		
		@Override
		public void onPrepared(MediaPlayer mp) {
			PlayerStatus.updateState(ETMarketRadioService.this, PlayerStatus.PlayerStates.PLAYING);
		}
		
		@Override
		public void onInfo(MediaPlayer mp, int what, int extra) {
			
		}
		
		@Override
		public void onError(MediaPlayer mp, int what, int extra) {
			// Mediaplayer won't be used now on. so just stop the player
			if (what == -1000) {
				// Only an error whose what code is -1000 stops the service here; other errors are
				// ignored by this listener. Passing false skips onPlayerStop on the activity
				// listener.
				stopMusic(false);
			}
		}
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
		}

	};

	/*
	 * Callback to interpret the audio focus change
	 */
	private final AudioManager.OnAudioFocusChangeListener _audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {

			switch (focusChange) {
			// Another app may keep playing briefly, so volume is lowered to 10% while playing
			// instead of pausing.
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				if (PlayerStatus.getCurrentState(ETMarketRadioService.this).isPlaying()) {
					setVolume(_currentMediaPlayer, .1f, .1f);
				}
				break;

			case AudioManager.AUDIOFOCUS_GAIN:
				// Restores full volume, then asks for a resume with the AUDIO_FOCUS_LOSS reason,
				// the same reason a transient loss pauses with.
				if(PlayerStatus.getCurrentState(ETMarketRadioService.this).isPaused()) {
					// setting full volume
					setVolume(_currentMediaPlayer, 1.0f, 1.0f);
					PlayerCommandsManager.resume(ETMarketRadioService.this, PlayerConstants.PauseReasons.AUDIO_FOCUS_LOSS);
					
				} else if (PlayerStatus.getCurrentState(ETMarketRadioService.this).isPlaying()) {
					setVolume(_currentMediaPlayer, 1.0f, 1.0f);
				}
				break;
					
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (PlayerStatus.getCurrentState(ETMarketRadioService.this).isPlaying() || PlayerStatus.getCurrentState(ETMarketRadioService.this).isLoading()) {
					PlayerCommandsManager.pause(ETMarketRadioService.this, PlayerConstants.PauseReasons.AUDIO_FOCUS_LOSS);
				}
				break;
				
			// Permanent loss pauses with MEDIA_BUTTON_TAP rather than AUDIO_FOCUS_LOSS, so a later
			// AUDIOFOCUS_GAIN resume, which names AUDIO_FOCUS_LOSS, does not match this pause.
			case AudioManager.AUDIOFOCUS_LOSS:
				if (PlayerStatus.getCurrentState(ETMarketRadioService.this).isPlaying() || PlayerStatus.getCurrentState(ETMarketRadioService.this).isLoading()) {
					PlayerCommandsManager.pause(ETMarketRadioService.this, PlayerConstants.PauseReasons.MEDIA_BUTTON_TAP);
				}
				break;
			}
		}
	};

	@Override
	public void onCreate() {

		super.onCreate();
		// The helper must exist before any setNotificationAndLockScreen call, because handleIntent
		// does not recreate it.
		_myNotificationHelper = new NotificationHelper(this);		
		// The lock is only created here; the play paths acquire it, and pause and stop release it.
		_myWifiLock = ((WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");

		setup();

		// setupReceiver unregisters first, so running onCreate again never leaves a receiver
		// registered twice.
		setupReceiver(_audioBecomingNoisyReceiver, AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		setupReceiver(_bluetoothDisconnectedReceiver, BluetoothDevice.ACTION_ACL_DISCONNECTED);		
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Bound clients receive a GaanaMusicServiceBinder, whose getService returns this instance
		// for direct method calls.
		return _myBinder;
	}

	public class GaanaMusicServiceBinder extends Binder {
		public ETMarketRadioService getService() {
			return ETMarketRadioService.this;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		safeUnregisterReceiver(_audioBecomingNoisyReceiver);		
		safeUnregisterReceiver(_bluetoothDisconnectedReceiver);
		
		PlayerCommandsManager.removePlayerCallbacksListener("LISTENER_KEY_MUSIC_SERVICE");
		
		if(_currentMediaPlayer != null) {
			_currentMediaPlayer.release();
		}
	}

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent(intent);
		// With START_STICKY the system may restart the service with a null intent; handleIntent
		// returns early in that case.
		return START_STICKY;
	}

    public static GaanaMediaPlayer getNewMediaPlayer() {

        // Obtained through getInstance and set to the music stream on every call.
        GaanaMediaPlayer mp = GaanaMediaPlayer.getInstance();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

        return mp;
    }

    private void handleIntent(Intent intent) {
		
		// Ignores intents that carry no command, including the null intent from a sticky restart.
		if (intent == null || intent.getExtras() == null || !intent.getExtras().containsKey("EXTRA_PLAYER_COMMAND")) {
			return;
		}
		
		// Run before every command because stopMusic nulls the player and removes the callbacks
		// listener.
		setup();

		int playerCommandArg = intent.getIntExtra("EXTRA_PLAYER_COMMAND_ARG", -1);
		
		final PlayerCommandsListener playerCommandsListener = PlayerCommandsManager.getPlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY");
		
		// A missing command decodes to NONE and falls to the default branch.
		PlayerConstants.PlayerCommands command = PlayerConstants.PlayerCommands.fromInt(intent.getIntExtra("EXTRA_PLAYER_COMMAND", PlayerConstants.PlayerCommands.NONE.toInt()));
		
		switch (command) {
			case PLAY:
	            // Setting LOADING first means the isPaused check in grabAudioFocusAndResume fails,
	            // so PLAY reloads from the URI through playMusic instead of resuming in place.
	            PlayerStatus.updateState(ETMarketRadioService.this, PlayerStatus.PlayerStates.LOADING);
				grabAudioFocusAndResume();
				break;
			
			case PAUSE:
				pauseMusic(PlayerConstants.PauseReasons.fromInt(playerCommandArg));
				break;
				
			case PLAY_PAUSE:	
				// Toggle: while playing or loading it pauses, otherwise it resumes, using the same
				// reason argument either way.
				if (PlayerStatus.getCurrentState(ETMarketRadioService.this).isPlaying() || 
						PlayerStatus.getCurrentState(ETMarketRadioService.this).isLoading()) {
					pauseMusic(PlayerConstants.PauseReasons.fromInt(playerCommandArg));
				} else {
					resumeMusic(PlayerConstants.PauseReasons.fromInt(playerCommandArg));
				}
				break;
				
			case RESUME:
				resumeMusic(PlayerConstants.PauseReasons.fromInt(playerCommandArg));
				break;
	
			case STOP:
				stopMusic(true);
				break;
				
			// The dialog is shown before stopMusic(false), so the activity sees the error but does
			// not get onPlayerStop.
			case HANDLE_ERROR:
			    String errorMessage = intent.getStringExtra("EXTRA_ERROR_MSG");
			    String errorTitle = intent.getStringExtra("EXTRA_ERROR_TYPE");
				if (playerCommandsListener != null) {
					playerCommandsListener.displayErrorDialog(errorMessage, errorTitle);
				}
				stopMusic(false);
				break;
				
			case UPDATE_NOTIFICATION:
				setNotificationAndLockScreen();
				break;
				
			case REMOVE_NOTIFICATION:
				removeNotification();
				break;
				
			default:
				break;
		}
	}

	/**
	 * Re-adding under the same key on each command keeps the service's callbacks attached after
	 * stopMusic removed them.
	 */
	private void setup() {

		PlayerCommandsManager.addPlayerCallbacksListener("LISTENER_KEY_MUSIC_SERVICE", _playerCallbacksListener);
		if (_currentMediaPlayer == null) {
			_currentMediaPlayer = getNewMediaPlayer();
		}
	}
	
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context; this
        // runs when the app's task is removed.
        Intent i = new Intent(this, DummyActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

	private void setupReceiver(BroadcastReceiver br, String action) {

		safeUnregisterReceiver(br);
		registerReceiver(br, new IntentFilter(action));
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
	 * the exception is swallowed so callers can unregister without checking.
	 */
	private void safeUnregisterReceiver(BroadcastReceiver br) {

		if (br == null) {
			return;
		}

		try {
			unregisterReceiver(br);
		} catch (IllegalArgumentException e) {
		}
	}

	public void setNotificationAndLockScreen() {
		_myNotificationHelper.buildNotification();

        if(_currentMediaPlayer == null) {
           _currentMediaPlayer = getNewMediaPlayer();
        }

        // The notification switches to its idle form when the player is paused by state, by a call
        // or by hand.
        if (PlayerStatus.getCurrentState(this).isPaused() || _currentMediaPlayer.isPausedByCall || _currentMediaPlayer.isPausedManually()) {
            goToIdleState();
        }
	}
	
	public void goToIdleState() {
		_myNotificationHelper.goToIdleState(true);
	}
	
	public void removeNotification() {
		// Passing true also removes the foreground notification.
		stopForeground(true);
	}
	
	/**
	 * Never returns null; after stopMusic it creates a fresh player.
	 */
	public static GaanaMediaPlayer getCurrentMediaPlayer()
	{
	    if(_currentMediaPlayer == null) {
	        _currentMediaPlayer = getNewMediaPlayer();
        }
	    
		return _currentMediaPlayer;
	}

	public static boolean is_current_media_playing()
    {
	    boolean isMediaPlaying = false;
	    try {
	        // Any exception from the player reads as not playing.
	        isMediaPlaying = getCurrentMediaPlayer().isPlaying();
        } catch(Exception e) {

        }

        return isMediaPlaying;
    }
	/*
	 * show a ui indication if loading
	 * grab audio focus
	 * play when possible
	 */
	private void grabAudioFocusAndResume() {

		// If focus is denied, grabAudioFocus has already called stopMusic(true), so nothing else
		// runs.
		if (grabAudioFocus()) {
			// A successful play or resume clears every pause reason, whichever ones were set.
			for (int i = 0; i < _pausedFor.length; i += 1) {
				_pausedFor[i] = false;
			}

			// A paused player resumes in place; any other state reloads the stream through
			// playMusic.
			if (PlayerStatus.getCurrentState(ETMarketRadioService.this).isPaused()) {
				// While the song is still loading, start() is not called and the state stays
				// LOADING until onPrepared sets PLAYING.
				if (!_currentMediaPlayer.isLoadingSong()) {
					try {
						_currentMediaPlayer.start();
					}
					catch (IllegalStateException ise) {}
					PlayerStatus.updateState(ETMarketRadioService.this, PlayerStatus.PlayerStates.PLAYING);
				} else {
					PlayerStatus.updateState(ETMarketRadioService.this, PlayerStatus.PlayerStates.LOADING);
				}
				
				_currentMediaPlayer.setIsPausedManually(false);
				
				// wifi lock reacquire
				try {
					// A WifiLock is reference-counted by default, so releasing before acquiring
					// keeps its count at one however often playback resumes.
					if(_myWifiLock.isHeld()) {
						_myWifiLock.release();
					}
					_myWifiLock.acquire();
				} catch (final Exception e) {}
				
				setNotificationAndLockScreen();
				
				final PlayerCommandsListener playerCommandsListener = PlayerCommandsManager.getPlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY");
				if (playerCommandsListener != null) {
					playerCommandsListener.onPlayerResume();
				}
			} else {
				
				playMusic();
			}

		}
	}
	
	/**
	 * Stops any current playback, marks the player as loading, updates the notification, takes the
	 * Wi-Fi lock and tells the activity, then hands the URI to the player in playMediaFromUri.
	 */
	private void playMusic() {
		try {
			if (!PlayerStatus.getCurrentState(this).isStopped()) {
				if(_currentMediaPlayer.isPlaying()) {
					_currentMediaPlayer.stop();
				}
			}
		} catch (final IllegalStateException se) {}

		_currentMediaPlayer.setIsPausedManually(false);
		// Marks the player as loading so that a resume before preparation finishes takes the
		// LOADING branch in grabAudioFocusAndResume.
		_currentMediaPlayer.setIsLoadingSong(true);
		
		PlayerStatus.updateState(ETMarketRadioService.this, PlayerStatus.PlayerStates.LOADING);
		setNotificationAndLockScreen();

		try {
			if(_myWifiLock.isHeld()) {
				_myWifiLock.release();
			}			
			_myWifiLock.acquire();
		} catch (final Exception e) {
		}
		
		final PlayerCommandsListener playerCommandsListener = PlayerCommandsManager.getPlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY");
		if (playerCommandsListener != null) {
			playerCommandsListener.onPlayerPlay();
		}
		 
		// start play and ui update
		playMediaFromUri();
	}
	
	private void handleTrackIsNull() {
		
		removeNotification();
	}

	private void handleTrackNotPlayable() {
		
		if (!_isSongUnavailableAlertAlreadyShown) {
			final PlayerCommandsListener playerCommandsListener = PlayerCommandsManager.getPlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY");
			if (playerCommandsListener != null) {
				playerCommandsListener.displayErrorToast("Song is not available for your device/location, moving to next available song in queue..", Toast.LENGTH_LONG);
			}
			_isSongUnavailableAlertAlreadyShown = true;
		}
		
		removeNotification();
	}
	
	private void handleTrackNotAvailableOffline() {
		
		final PlayerCommandsListener playerCommandsListener = PlayerCommandsManager.getPlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY");
		if (!Utils.hasInternetAccess(this)) {
			if (playerCommandsListener != null) {
				playerCommandsListener.displayErrorToast(this.getResources().getString(R.string.error_msg_no_connection), Toast.LENGTH_LONG);
				stopMusic(true);
			}
		} else {
			
			// song not available offline at the time of request
			
			removeNotification();
		}
	}

	private void playMediaFromUri() {
		
		final PlayerCommandsListener playerCommandsListener = PlayerCommandsManager.getPlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY");

		String mediaUri = ((ETApplication)getApplicationContext()).getMediaUri();
		// On a null or empty URI it shows the dialog and returns without changing the player
		// state.
		if(mediaUri == null || mediaUri.length() == 0) {
			if (playerCommandsListener != null) {
				playerCommandsListener.displayErrorDialog("Unable to play", "OTHER");
			}
			return;
		}
		
		try {

			// the player is null once stopMusic has run
			if (_currentMediaPlayer == null) {
				if (playerCommandsListener != null) {
					playerCommandsListener.displayErrorDialog("Unable to play", "OTHER");
				}
				return;
			}
			// A partial wake lock keeps the CPU running while the screen is off during streaming.
			_currentMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
			_currentMediaPlayer.playMusic(this, mediaUri);
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
			if (playerCommandsListener != null) {
				playerCommandsListener.displayErrorDialog("Unable to play", "OTHER");
			}
		} catch (final IOException e) {
			e.printStackTrace();
			if (playerCommandsListener != null) {
				playerCommandsListener.displayErrorDialog("Unable to play", "OTHER");
			}
			// Only an IOException also stops the service; the other failures just show the dialog.
			stopMusic(false);
		} catch (final SecurityException e) {
			e.printStackTrace();
			if (playerCommandsListener != null) {
				playerCommandsListener.displayErrorDialog("Unable to play", "OTHER");
			}
		} catch (final Exception e) {
			e.printStackTrace();
			if (playerCommandsListener != null) {
				playerCommandsListener.displayErrorDialog("Unable to play", "OTHER");
			}
		}

	}
	
	/**
	 * INVALID is ignored. Any other reason's toInt() must be 1 or 2 to index the two-slot array;
	 * for example, toInt() 2 sets _pausedFor[1].
	 */
	private void pauseMusic(PlayerConstants.PauseReasons pauseReason) {
		
		if (pauseReason == PlayerConstants.PauseReasons.INVALID) {
			return;
		}
		
		_pausedFor[pauseReason.toInt() - 1] = true;
		try {
			_currentMediaPlayer.pause();
		} catch (final IllegalStateException ise) {}
		// Marks the pause as manual, which makes setNotificationAndLockScreen switch the
		// notification to idle.
		_currentMediaPlayer.setIsPausedManually(true);

		PlayerStatus.updateState(this, PlayerStatus.PlayerStates.PAUSED);

		// wifi lock release
		try {
			if(_myWifiLock.isHeld()){
				_myWifiLock.release();
			} 
		} catch (final Exception e) {
		}
		
		// When Utils.hasHoneycomb() is true the paused notification stays in its idle form;
		// otherwise it is removed.
		if (Utils.hasHoneycomb()) {
			setNotificationAndLockScreen();
		} else {
			removeNotification();
		}
		
		final PlayerCommandsListener playerCommandsListener = PlayerCommandsManager.getPlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY");
		if (playerCommandsListener != null) {
			playerCommandsListener.onPlayerPause();
		}
	}
	
	/**
	 * Clears only this reason's slot and resumes only when no slot remains set. Example:
	 * [true,true], resume with toInt 1 gives [false,true] and returns; resume with toInt 2 gives
	 * [false,false] and grabs focus.
	 */
	private void resumeMusic(PlayerConstants.PauseReasons pauseReason) {
		
		if (pauseReason == PlayerConstants.PauseReasons.INVALID) {
			return;
		}
		
		_pausedFor[pauseReason.toInt() - 1] = false;
		for (int i = 0; i < _pausedFor.length; i += 1) {
			if (_pausedFor[i]) {
				return;
			}
		}
		
		grabAudioFocusAndResume();
	}
	
	/**
	 * Abandons focus, stops and drops the player, marks STOPPED, removes the notification and
	 * Wi-Fi lock, and ends the service. isCalledDirectly only decides whether the activity gets
	 * onPlayerStop.
	 */
	private void stopMusic(boolean isCalledDirectly) {

		final AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		am.abandonAudioFocus(_audioFocusChangeListener);
		try {
			if (_currentMediaPlayer != null && _currentMediaPlayer.isPlaying()) {
                _currentMediaPlayer.stop();
            }
			
		} catch (final IllegalStateException ise) {}
		
		if (_currentMediaPlayer != null) {
			
			_currentMediaPlayer.setIsLoadingSong(false);
			_currentMediaPlayer.setIsPausedManually(true);
			// Setting the player to null makes the next setup() or getCurrentMediaPlayer() create
			// a new one.
			_currentMediaPlayer = null;
		}

		PlayerStatus.updateState(this, PlayerStatus.PlayerStates.STOPPED);
		removeNotification();
				
		// wifi lock release
		try {
			if(_myWifiLock.isHeld()) {
				_myWifiLock.release();
			}
		} catch (final Exception e) {
		}
		
		// remove ui elements
		
		final PlayerCommandsListener playerCommandsListener = PlayerCommandsManager.getPlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY");
		if (playerCommandsListener != null && isCalledDirectly) {
			playerCommandsListener.onPlayerStop();
		}
        // setup() re-adds this listener on the next command.
        PlayerCommandsManager.removePlayerCallbacksListener("LISTENER_KEY_MUSIC_SERVICE");

        // Ends the started service, which then runs onDestroy.
        stopSelf();
	}
	
	private boolean grabAudioFocus() {
		final AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// Requests lasting focus on the music stream; the same listener is later passed to
		// abandonAudioFocus in stopMusic.
		int result = audioManager.requestAudioFocus(_audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
			final PlayerCommandsListener playerCommandsListener = PlayerCommandsManager.getPlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY");
			if (playerCommandsListener != null) {
				playerCommandsListener.displayErrorToast("Unable to play music due to an ongoing call or another app blocking the audio output", Toast.LENGTH_LONG);
			}
			stopMusic(true);
			return false;
		} else {
			// Media button events go to MediaButtonIntentReceiver only once focus has been
			// granted.
			audioManager.registerMediaButtonEventReceiver(new ComponentName(this, MediaButtonIntentReceiver.class));
			return true;
		}
	}

	/**
	 * An IllegalStateException from a player in the wrong state is swallowed, so ducking or
	 * restoring volume has no effect then.
	 */
	private void setVolume(MediaPlayer mp, float left, float right) {
		try {
			mp.setVolume(left, right);
		} catch (final IllegalStateException ise) {
		}
	}
	
}
