/*
 * Sets up and wraps the Airship push SDK through a lazily created singleton. onCreate must run
 * first, with the Application. It calls takeOff with the app keys, installs a custom notification
 * factory once the SDK is ready, and applies the stored notification preference, location and
 * vibration settings. It also swaps the SDK's default deep-link, open-URL and share actions for
 * this package's versions, each gated by a predicate that skips the push-received situation. After
 * that, tag, Untag and event prefix names with "android." before passing them to the shared
 * instance, and the preference and channel helpers read or change SDK state. Every
 * UAirship.shared() call here relies on takeOff having run.
 */
package com.et.reader.urbanairship;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.et.go.R;
import com.et.reader.application.ETApplication;
import com.et.reader.permissions.PermissionUtil;
import com.et.reader.pushnotification.NotificationIntegrator;
import com.et.reader.pushnotification.NotificationModel;
import com.et.reader.util.AppConstants;
import com.et.reader.util.Utils;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.actions.Action;
import com.urbanairship.actions.ActionArguments;
import com.urbanairship.actions.ActionRegistry;
import com.urbanairship.actions.DeepLinkAction;
import com.urbanairship.actions.OpenExternalUrlAction;
import com.urbanairship.actions.ShareAction;
import com.urbanairship.analytics.CustomEvent;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.NotificationFactory;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class UrbanAirshipManager
{

	private static final String TAG = UrbanAirshipManager.class.getName();
	private static String GCM_SENDER_KEY = "push_sender_id";
	private static String GCM_SENDER_TYPE = "string";
	private static UrbanAirshipManager mInstance;
	/**
	 * Shared-preference key for the user's notification choice; all reads default to true when it
	 * is unset.
	 */
	private static String IS_USER_NOTIFICATION_ENABLE = "user_notification_enable";

	/**
	 * Shadows the public constant of the same name in UrbanAirshipConstants within this class.
	 */
	private static final boolean IS_CUSTOM_NOTIFICATION_ENABLED = false;
	private static final boolean IS_BIG_PICTURE_NOTIFICATION_ENABLED = true;

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static UrbanAirshipManager getInstance() {
		if (mInstance == null) {
			mInstance = new UrbanAirshipManager();
		}
		return mInstance;
	}

	public void onCreate(final Application appContext) {
		initUrbanAirship(appContext);
	}

	private void initUrbanAirship(final Application appContext) {
			Resources resources = appContext.getResources();
			String packageName = appContext.getPackageName();
			resources.getIdentifier(GCM_SENDER_KEY, GCM_SENDER_TYPE, packageName);

			// setInProduction(true) makes the SDK use the production key and secret; the FCM
			// sender id and notification channel come from app constants.
			UAirship.takeOff(appContext,
					new AirshipConfigOptions.Builder().setDevelopmentAppKey(resources.getString(R.string.development_app_key)).setDevelopmentAppSecret(resources.getString(R.string.development_app_secret)).setProductionAppKey(resources.getString(R.string.production_app_key)).setProductionAppSecret(resources.getString(R.string.production_app_secret))
							.setInProduction(true).setFcmSenderId(AppConstants.PUSH_SENDER_ID).setNotificationIcon(R.drawable.icon_et).setNotificationChannel(ETApplication.channaleID).build(), new UAirship.OnReadyCallback() {
						@Override
						public void onAirshipReady(UAirship airship) {
							// Builds each notification from the raw push bundle instead of the
							// SDK's default layout.
							NotificationFactory factory = new NotificationFactory(appContext) {

								@Override
								public Notification createNotification(PushMessage message, int notificationId) {
									Notification notification = null;
									Bundle pushBundle = message.getPushBundle();
									String alert = pushBundle.getString("com.urbanairship.push.ALERT");
									// Pushes without alert text get a null notification.
									if (!TextUtils.isEmpty(alert)) {
										String deeplinkscheme = null;
										String share = null;
										String Url = null;
										String iconurl = null;
									    // The actions payload is a JSON object keyed by short
									    // action names; each key present fills one field of the
									    // model.
									    String actions = pushBundle.getString("com.urbanairship.actions");
										try {
											JSONObject object;
										    if (!TextUtils.isEmpty(actions)) {
												object = new JSONObject(actions);
												if(object.has("^d")){
													deeplinkscheme = object.getString("^d");
												}
												if(object.has("^s")){
													share = object.getString("^s");
												}
												// A URL action overrides any deep link, so when both
												// are present the scheme becomes "w|" plus the URL,
												// the same prefix CustomUrlLinkAction uses.
												if(object.has("^u")){
													Url = object.getString("^u");
													deeplinkscheme = "w|"+Url;
												}
												if(object.has("^i")){
													iconurl = object.getString("^i");			
												}
												
												
									          }

										    // the style is only read when the actions payload parsed cleanly
										    try {

											   // A big_picture entry replaces any icon taken from
											   // ^i, and a malformed style is swallowed with the
											   // earlier values kept.
											   String style = pushBundle.getString("com.urbanairship.style");
											   if (!TextUtils.isEmpty(style)) {
											      JSONObject Object = new JSONObject(style);
											      if(Object.has("big_picture")){
												     iconurl = Object.getString("big_picture");
											      }

											   }
										   }catch (Exception e) {}
								        } catch (Exception e) {

									    }

										// Any of the scheme, share and icon values may be null
										// here; only the alert is known to be non-empty.
										NotificationModel model = new NotificationModel(alert, deeplinkscheme, share,iconurl);
										notification = NotificationIntegrator.getInstance().getNotification(appContext, model);
									}
									return notification;
								}

								@Override
								public int getNextId(PushMessage message) {
									// Returns the stored count, or 0 if unset, as the id; Android
									// replaces a shown notification with the same id, so the id
									// only changes when that preference does.
									return Utils.getIntPreferences(appContext, "SETTINGS_NOTIFICATION_COUNT", 0);
								}
							};
							// The factory is installed only inside the ready callback, after
							// takeOff has finished.
							airship.getPushManager().setNotificationFactory(factory);
					}

				});
		

		// Re-applies the stored choice to the SDK on every start; a fresh install therefore turns
		// user notifications on and writes true to the preference.
		if(Utils.getBooleanDataFromSharedPref(appContext, IS_USER_NOTIFICATION_ENABLE, true)){
			enableUserNotifications(appContext, true);
		}else{
			enableUserNotifications(appContext, false);
		}
		

		// Location updates are turned on only when coarse location is granted, while background
		// location is allowed either way.
		if(PermissionUtil.checkPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
			// Enable background location updates
			UAirship.shared().getLocationManager().setLocationUpdatesEnabled(true);
		}

	 	// Allow background location to be tracked
		UAirship.shared().getLocationManager().setBackgroundLocationAllowed(true);

        //vibrate disabled
        UAirship.shared().getPushManager().setVibrateEnabled(false);

		// Both custom actions are set explicitly to accept clicks.
		CustomDeepLinkAction customDeepLinkAction = new CustomDeepLinkAction();
		customDeepLinkAction.setClickDisabled(false);

		CustomUrlLinkAction customUrlLinkAction = new CustomUrlLinkAction();
		customUrlLinkAction.setUrlClickDisabled(false);

		BlankShareAction blankShareAction = new BlankShareAction();

		ActionRegistry registry = UAirship.shared().getActionRegistry();

		// setDefaultAction replaces the SDK's action for each registry name, so pushes naming
		// deep-link, open-URL or share actions run the classes in this package.
		registry.getEntry(DeepLinkAction.DEFAULT_REGISTRY_NAME).setDefaultAction(customDeepLinkAction);
		registry.getEntry(OpenExternalUrlAction.DEFAULT_REGISTRY_NAME).setDefaultAction(customUrlLinkAction);
		registry.getEntry(ShareAction.DEFAULT_REGISTRY_NAME).setDefaultAction(blankShareAction);

		ActionRegistry.Entry deepLinkActionEntry = registry.getEntry(DeepLinkAction.DEFAULT_REGISTRY_NAME);
		ActionRegistry.Entry openExternalUrlActionEntry = registry.getEntry(OpenExternalUrlAction.DEFAULT_REGISTRY_NAME);
		ActionRegistry.Entry shareActionEntry = registry.getEntry(ShareAction.DEFAULT_REGISTRY_NAME);

		// One predicate instance is shared by all three entries, so all of them follow the same
		// rule on which situations may run.
		ActionRegistry.Predicate predicate = new ActionRegistry.Predicate() {
			@Override
			public boolean apply(ActionArguments args) {
				// Do not run these actions when a push is received
				return Action.SITUATION_PUSH_RECEIVED != args.getSituation();
			}
		};

		deepLinkActionEntry.setPredicate(predicate);
		openExternalUrlActionEntry.setPredicate(predicate);
		shareActionEntry.setPredicate(predicate);

	}

	@SuppressLint("NewApi")
    public String getChannelId(){

		// The channel id can be null until the device has registered with Airship.
		String channelId = UAirship.shared().getPushManager().getChannelId();
        Log.d(TAG, "Channel ID: " + channelId);
		return channelId;
	}

	/**
	 * The preference is written before the SDK is changed, and isUserNotificationsEnabled reads
	 * the preference, not the SDK.
	 */
	public void enableUserNotifications(Context context,boolean enable){
		Utils.addBooleanToSharedPref(context, IS_USER_NOTIFICATION_ENABLE, enable);
		UAirship.shared().getPushManager().setUserNotificationsEnabled(enable);		
	}
	/**
	 * Defaults to true, the same default initUrbanAirship applies at start-up.
	 */
	public boolean isUserNotificationsEnabled(Context context) {
		return Utils.getBooleanDataFromSharedPref(context, IS_USER_NOTIFICATION_ENABLE, true);
	}

	
	/**
	 * Empty or null names are ignored; otherwise "share" is stored as "android.share".
	 */
	public void tag(String tag){
		if(TextUtils.isEmpty(tag)){
			return;
		}
		tag = "android."+tag;

		Set<String> tags = new HashSet<String>();
		
		// The current tag set is taken from the SDK, changed and written back whole; adding a tag
		// already present leaves the set as it was.
		tags = UAirship.shared().getPushManager().getTags();
		tags.add(tag);

        Log.d(TAG, "tag: "+tag);

		UAirship.shared().getPushManager().setTags(tags);
	}

	/**
	 * Removing a tag that is not in the set changes nothing, but the set is still written back.
	 */
	public void Untag(String tag){
		if(TextUtils.isEmpty(tag)){
			return;
		}

		Set<String> tags = new HashSet<String>();
		tags = UAirship.shared().getPushManager().getTags();
		tag = "android."+tag;
		tags.remove(tag);

        Log.d(TAG, "untag: "+tag);

		UAirship.shared().getPushManager().setTags(tags);
	}
	
	/**
	 * Empty or null names are ignored; otherwise "share.email" is recorded as
	 * "android.share.email", with no value or properties.
	 */
	public void event(String eventData){
		if(TextUtils.isEmpty(eventData)){
				return;
			}
			
			eventData = "android."+eventData;
			CustomEvent.Builder builder = new CustomEvent.Builder(eventData);

			Log.d(TAG, "event: "+eventData);
			
			UAirship.shared().getAnalytics().addEvent(builder.create());
	}

	/**
	 * Defines a personalized notification category.
	 */
	public static final String PERSONALIZED_CATEGORY = "category";

	/**
	 * Defines a personalized notification action.
	 */
	public static final String PERSONALIZED_ACTION = "action";

	/**
	 * Defines a personalized notification label.
	 */
	public static final String PERSONALIZED_LABEL = "label";
}
