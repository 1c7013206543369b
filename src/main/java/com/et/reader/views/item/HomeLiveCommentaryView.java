/*
 * Shows one play/pause button for a live audio stream and drives playback through
 * PlayerCommandsManager. onGetViewCalled keeps the bound object as the stream URL in playUrl. A
 * tap stops the player if it is playing. Otherwise, when playUrl is set, it sends analytics events
 * and calls startService. startService stores the URL on the application, registers this view's
 * listeners under a fixed key and starts ETMarketRadioService. play is then requested whether or
 * not playUrl was set. The player's onPlayerPlay, Pause, Resume and Stop callbacks switch the
 * button icon through mViewHolder.
 */
package com.et.reader.views.item;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.application.ETApplication;
import com.et.reader.framework.ETMarketRadioService;
import com.et.reader.framework.GaanaMediaPlayer;
import com.et.reader.framework.PlayerCallbacksListener;
import com.et.reader.framework.PlayerCommandsListener;
import com.et.reader.framework.PlayerCommandsManager;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.PropertiesModel;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Segement;
import com.et.reader.views.CustomDialogView;

public class HomeLiveCommentaryView extends BaseItemView implements PlayerCommandsListener {
	/**
	 * Assigned only in startService.
	 */
	private ETApplication mAppState;
	private ThisViewHolder mViewHolder;
	/**
	 * Set by _myServiceConnection's callbacks. stopService checks it because unbinding a
	 * connection that is not bound throws IllegalArgumentException.
	 */
	private boolean _isServiceBound = false;
	/**
	 * A null or empty value makes a tap skip startService, though play is still requested.
	 */
	private String playUrl;
	private int mLayoutId= R.layout.home_live_commentory_view;

	public HomeLiveCommentaryView(Context mContext){
		super(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(final ViewGroup parent, int viewType) {
		final CustomViewHolder trendingViewHolder = (CustomViewHolder) getViewHolder(mLayoutId,parent);
		final ThisViewHolder itemHolder = new ThisViewHolder(trendingViewHolder.itemView);
		// onGetViewCalled reads the holder back under this same key.
		trendingViewHolder.itemView.setTag(R.id.view_index_header_item,itemHolder);

		return trendingViewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean isForDone) {
		View itemView = convertView;
		if(itemView == null){
			itemView = super.getNewView(mLayoutId,parent);
		}

		mViewHolder = (ThisViewHolder)itemView.getTag(R.id.view_index_header_item);
		// The cast assumes the bound object is a String; null passes the cast and behaves as an
		// empty URL.
		playUrl = (String) object;
		itemView.setTag(object);
		return itemView;
	}




	private class ThisViewHolder extends BaseViewHolder {
		ImageView ivLiveCommentery;
		public ThisViewHolder(View itemView) {
			super();
			ivLiveCommentery=(ImageView) itemView.findViewById(R.id.et_commentery);
			// The listener is attached once, when the holder is created, and reads playUrl at tap
			// time.
			ivLiveCommentery.setOnClickListener(clickListener);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The toggle checks the shared player singleton, not this row, so a stream started
			// elsewhere is stopped here too.
			if(GaanaMediaPlayer.getInstance().isPlaying()){
				PlayerCommandsManager.stop(mContext);
			}else{
				if (!TextUtils.isEmpty(playUrl)) {
						GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("General", "Click", "Live Radio");
						startService(playUrl);
						if(mContext instanceof BaseActivity) {
							((BaseActivity)mContext).sendLotameEvents("ua","aud:Live:ET Now LIVE");
						}
						// The section text stays null when there is no navigation control.
						String text=null;
						if(mNavigationControl!=null)
							text=mNavigationControl.getParentSection();
						Segement.updateReadEvent("Read",new PropertiesModel("Live Audio", text));
					}
				// Every exception from play is printed and swallowed, so a failed start does not
				// crash the tap handler.
				try {
					PlayerCommandsManager.play(mContext);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	};

	private ServiceConnection _myServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast assumes the binder comes from ETMarketRadioService.
			ETMarketRadioService.GaanaMusicServiceBinder binder = (ETMarketRadioService.GaanaMusicServiceBinder) service;
			_isServiceBound = true;
			PlayerCommandsManager.play(mContext);
		}



		@Override
		public void onServiceDisconnected(ComponentName name) {
			_isServiceBound = false;
		}
	};


	@Override
	public void onPlayerPlay() {
		// Playing and resuming show the platform pause icon; pausing and stopping restore
		// play_icon. Each update goes through mViewHolder, the row bound last.
		mViewHolder.ivLiveCommentery.setImageResource(android.R.drawable.ic_media_pause);
	}

	@Override
	public void onPlayerPause() {
		mViewHolder.ivLiveCommentery.setImageResource(R.drawable.play_icon);
	}

	@Override
	public void onPlayerResume() {
		mViewHolder.ivLiveCommentery.setImageResource(android.R.drawable.ic_media_pause);
	}

	@Override
	public void onPlayerStop() {
		mViewHolder.ivLiveCommentery.setImageResource(R.drawable.play_icon);
	}

	/**
	 * These hooks do nothing; player errors are handled by the callbacks listener registered in
	 * startService.
	 */
	@Override
	public void onPlayNext(boolean mIsFirstSong, boolean mIsLastSong) {

	}

	@Override
	public void onPlayPrevious(boolean mIsFirstSong, boolean mIsLastSong) {

	}

	@Override
	public void displayErrorDialog(String errorTitle, String errorMessage) {

	}

	@Override
	public void displayErrorToast(String errorMessage, int toastDuration) {

	}

public void startService(String playUrl ) {

	// The old notification and the listeners under this key are removed first, so the ones added
	// below replace any registered earlier.
	PlayerCommandsManager.removeNotification(ETApplication.getInstance().getApplicationContext());
	 PlayerCommandsManager.removePlayerCallbacksListener("LISTENER_KEY_PLAYER_ACTIVITY");
	 PlayerCommandsManager.removePlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY");

	mAppState = ETApplication.getInstance();
	// The URL reaches the service through application state, not through the Intent.
	mAppState.setMediaUri(playUrl);
	if(mContext instanceof BaseActivity) {
		((BaseActivity)mContext).sendApsalarEvent("live.audio");
	}
	UrbanAirshipManager.getInstance().tag("audio.tv.launch");
	Intent _marketServiceIntent = new Intent(ETApplication.getInstance().getApplicationContext(), ETMarketRadioService.class);
	// Registering this view is what routes the player's icon callbacks back to this row.
	PlayerCommandsManager.addPlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY", HomeLiveCommentaryView.this);
	PlayerCallbacksListener _marketCallbackListener = new PlayerCallbacksListener(){

		@Override
		public void onPrepared(MediaPlayer mp) {

		}

		@Override
		public void onCompletion(MediaPlayer mp) {

		}

		@Override
		public void onInfo(MediaPlayer mp, int what, int extra) {

		}

		@Override
		public void onError(MediaPlayer mp, int what, int extra) {
			CustomDialogView.OnPositiveButtonClickListener onPositiveButtonClickListener = new CustomDialogView.OnPositiveButtonClickListener() {
				@Override
				public void onPositiveButtonClick() {
					PlayerCommandsManager.stop(mContext);
				}
			};
			// The error dialog cannot be cancelled, so the user must press OK, which stops the
			// player.
			CustomDialogView customDialogView = new CustomDialogView(mContext, null,"Not compatible",
					mContext.getString(R.string.settings_terms_ok), onPositiveButtonClickListener, null, null);
			customDialogView.setCancelable(false);
			customDialogView.show();


		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {

		}
	};

	PlayerCommandsManager.addPlayerCallbacksListener("LISTENER_KEY_PLAYER_ACTIVITY", _marketCallbackListener);

	// Started with the application context, so the service is not tied to the activity's context.
	ETApplication.getInstance().getApplicationContext().startService(_marketServiceIntent);

}


/**
 * Removes both listeners under the shared key and unbinds only when a bind was recorded.
 */
public void stopService() {
	PlayerCommandsManager.removePlayerCallbacksListener("LISTENER_KEY_PLAYER_ACTIVITY");
	PlayerCommandsManager.removePlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY");

	if(_isServiceBound) {
		mContext.unbindService(_myServiceConnection);
		_isServiceBound = false;
	}
}
}
