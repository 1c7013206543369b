/*
 * Singleton that decides whether the app may show its sticky news-widget notification and its
 * one-off wifi or offline headline notifications, builds both from a NewsItem as RemoteViews
 * notifications, and schedules the repeating alarm that drives NewsWidgetService. Most state lives
 * in shared preferences: flags and timings supplied by the feed, the user's settings flag, a count
 * of user closes checked against a threshold, and a count of unanswered wifi notifications that
 * sets the back-off interval. In memory it keeps the last widget Notification, a
 * NotificationManager shared by every posting and cancelling path, and the AlarmManager, whose
 * presence marks the alarm as registered. The close button, the next button and the alarm each
 * reach NewsWidgetService as a widgetCommand extra (3, 1 and 2). getInstance must run before the
 * other methods, because several of them read mInstance.mContext.
 */
package com.et.reader.newswidget;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.SplashActivity;
import com.et.reader.application.ETApplication;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.library.feed.ImageDownloader;
import com.et.reader.library.util.Serializer;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.MultiNewsItem;
import com.et.reader.models.NewsItem;
import com.et.reader.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsWidgetManager {

	/**
	 * Always the application context, replaced on each getInstance call. Every preference read and
	 * write that is not routed through ETApplication uses it.
	 */
	private Context mContext;
	/**
	 * Non-null only between attachAlarm registering the repeating alarm and detachAlarm clearing
	 * it. attachAlarm uses it to avoid registering the alarm twice.
	 */
	private AlarmManager mAlarmManager = null;
	private PendingIntent mAlarmPendingIntent = null;

	public final static boolean IS_NOTIFICATION_WIDGET_ENABLE = true;
	public final static String PREFERENCE_NEWSWIDGET_ALARM_ENABLED_FROM_FEED = "pref_dgalarm";
	public final static String PREFERENCE_NEWSWIDGET_ALARM_IN_MINUTES = "pref_dgalarm_min";
	public final static String PREFERENCE_NEWSWIDGET_T1_IN_MINUTES = "pref_dgt1_min";
	public final static String PREFERENCE_NEWSWIDGET_T2_IN_MINUTES = "pref_dgt2_min";
	public final static String PREFERENCE_NEWSWIDGET_W1 = "pref_dgw1";
	public final static String PREFERENCE_NEWSWIDGET_W2 = "pref_dgt2";
	public final static String PREFERENCE_NEWSWIDGET_FEED = "pref_dgfeed";
	public final static String PREFERENCE_NEWSWIDGET_ENABLED_FROM_FEED = "isNewsWidgetEnabledFromFeed";
	/**
	 * Holds epoch milliseconds written by setOfflineNotificationTime and checked by
	 * getOfflineNotShown.
	 */
	public final static String PREFERENCE_LAST_OFFLINE_RECEIVED = "pref_last_offline_received_time";
	public final static String PREFERENCE_WIFI_NOTIFICATION_ENABLED = "pref_wifi_noti_enabled";
	public final static String PREFERENCE_WIFI_WIDGET_MAX_COUNT_FROM_SERVER = "pref_max_newswidget_count";
	/**
	 * Counts how many times the user closed the widget. canShowNotificationNewsWidget compares it
	 * with the threshold held under PREFERENCE_WIFI_WIDGET_MAX_COUNT_FROM_SERVER.
	 */
	public final static String PREFERENCE_WIFI_WIDGET_MAX_USERCOUNT = "pref_max_newswidget_usercount";
    public final static String PREFERENCE_IS_WIDGET_CLOSED_BY_USER="pref_is_newswidget_closedByUser";
    /**
     * Counts wifi notifications that were posted and not yet read.
     * getIntervalToShowWifiNotification turns it into a back-off delay, and
     * setWifiNotificationGenerated disables these notifications once it passes W1 plus W2.
     */
    public final static String PREFERENCE_WIFI_NOTI_NO_RESPONSE_COUNT = "pref_noresponse_count";

	private static NewsWidgetManager mInstance;
	/**
	 * The last widget notification built by bindNotificationOnThread.
	 * updateProgressBarOnNotification changes its views and posts it again.
	 */
	private Notification mWidgetNotification =null;

	/**
	 * Creates the instance lazily. It stores the application context on every call, so an Activity
	 * passed in is never kept.
	 */
	public static NewsWidgetManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NewsWidgetManager();
		}
		mInstance.mContext = context.getApplicationContext();
		return mInstance;
	}

	/**
	 * Looks up the system service only when no manager has been cached. The overloads that take a
	 * manager can replace the cached one.
	 */
	public NotificationManager getNotificationManager() {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}

	/** Offline Notification should be shown after 24 hrs. Check if last offline notification was shown after 24 hrs or more */
	public boolean getOfflineNotShown() {
		boolean isAllowedToShowOfflineNotification = false;
		long lastTimeReceived = Utils.getlongPreferences(mContext, PREFERENCE_LAST_OFFLINE_RECEIVED, 0L);
		// Example: a value of 0 (never shown) gives 0 + 86,400,000 ms, which is earlier than now,
		// so the result is true. A notification shown 23 hours ago gives false.
		if((lastTimeReceived + 24 * 60 * 60 * 1000) < System.currentTimeMillis())
			isAllowedToShowOfflineNotification = true;

		return isAllowedToShowOfflineNotification;
	}

	public void startNewsWidgetService() {
		// Both the feed flag and the settings flag must be on. widgetCommand 0 is the start
		// command, distinct from the 1, 2 and 3 used by the notification buttons and the alarm.
		if(isNewsWidgetEnabledFromFeed() && isNewsWidgetEnabledInSettings()) {
			Intent intent = new Intent(ETApplication.getInstance().getApplicationContext(), NewsWidgetService.class);
			intent.putExtra("widgetCommand", 0);
			ETApplication.getInstance().startService(intent);
		}
	}

	public boolean isNewsWidgetEnabledFromFeed() {
		boolean result = false;

		String isWidgetEnabled = Utils.getStringPreferences(mInstance.mContext, PREFERENCE_NEWSWIDGET_ENABLED_FROM_FEED);
		// Only the string "1" counts, in any case. A missing value or any other text means
		// disabled.
		if("1".equalsIgnoreCase(isWidgetEnabled)) {
			result = true;
		}
		return result;
	}
	/** Offline/Wifi News can be shown only when newswidget feature is configured in feed and is enabled in settings */
	public boolean canShowNotificationNewsWidget() {
		boolean canShow = false;
		if(isNewsWidgetEnabledFromFeed() && isNewsWidgetEnabledInSettings() ) {
			int thresholdCount = getNewsWidgetThresholdFromServer();
			int cancelledyUserCount = getNewsWidgetCancelledByUserCount();
			// Example with the default threshold of 8: the widget still shows at 8 closes, because
			// the test is "less than or equal". In practice
			// incrementNewsWidgetCancelledByUserCount disables the widget when the count reaches
			// 8.
			if(cancelledyUserCount <= thresholdCount) {
				canShow =  true;
			}
		}
		return canShow;
	}
	/**Returns custom count if configured in feed in preference key PREFERENCE_WIFI_WIDGET_MAX_COUNT_FROM_SERVER or default count as (8)*/
	private int getNewsWidgetThresholdFromServer() {
		// Falls back to 8 when the key is empty or missing, or when the value does not parse as an
		// integer, since the parse exception is swallowed.
		int result =8;
		try {
			String maxNewsWidgetCount = Utils.getStringPreferences(mInstance.mContext,PREFERENCE_WIFI_WIDGET_MAX_COUNT_FROM_SERVER);
			if(!TextUtils.isEmpty(maxNewsWidgetCount)) {
				result = Integer.parseInt(maxNewsWidgetCount);
			}
		}catch(Exception e) { }

		return result;
	}

	/**Returns the number of times user has cancelled the notification */
	private int getNewsWidgetCancelledByUserCount() {
		return Utils.getIntPreferences(mInstance.mContext,PREFERENCE_WIFI_WIDGET_MAX_USERCOUNT, 0);
	}
	/**Increments the count of user cancel events and logs it in google analytics*/
	public void incrementNewsWidgetCancelledByUserCount() {
		int previousCount = Utils.getIntPreferences(mInstance.mContext,PREFERENCE_WIFI_WIDGET_MAX_USERCOUNT, 0);
		previousCount++;
		// The new count goes into the event label, for example "NewsWidgetClose/3" on the third
		// close.
		GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("NewsWidget", "NewsWidgetClose/" + previousCount, null);
		Utils.writeToPreferences(mInstance.mContext,PREFERENCE_WIFI_WIDGET_MAX_USERCOUNT, previousCount);
		int widgetCount = getNewsWidgetThresholdFromServer();
		// Example: with a threshold of 8, the eighth close turns the settings flag off.
		// disableNewsWidget then resets the count to 0.
		if(previousCount >= widgetCount) {
			disableNewsWidget();
		}
	}
	/**Disables newswidget and also resets its user cancel count */
	public void disableNewsWidget() {
		// "isNewsWidgetEnabled" is the settings flag read by isNewsWidgetEnabledInSettings.
		// Turning it off makes every gated method return early.
		Utils.addBooleanToSharedPref(mContext, "isNewsWidgetEnabled", false);
		resetNewsWidgetCancelledByUserCount();
	}

	/**Enables newswidget and also resets its user cancel count */
	public void enableNewsWidget (){
		Utils.addBooleanToSharedPref(mContext, "isNewsWidgetEnabled", true);
		resetNewsWidgetCancelledByUserCount();//setting user count to 0
	}

	/*Reset only when newswidget is enabled from feed*/
	public void resetNewsWidgetCancelledByUserCount() {
		// When the feed flag is not "1", the stored count is left as it is.
		if(isNewsWidgetEnabledFromFeed())
			Utils.writeToPreferences(mInstance.mContext,PREFERENCE_WIFI_WIDGET_MAX_USERCOUNT, 0);// storing as 0
	}

	public boolean isNewsWidgetEnabledInSettings() {
        // A user who has never changed the setting is treated as enabled.
        return Utils.getBooleanDataFromSharedPref(mContext, "isNewsWidgetEnabled", true);// enabled by default
    }
    /**
     * One field serves getNotificationManager, both bind methods, the progress-bar update and
     * closeNotificationWidget. Whichever of them set it last decides which manager is used.
     */
    private NotificationManager notificationManager;
    public void updateProgressBarOnNotification(NotificationManager mNotificationManager) {
        notificationManager=mNotificationManager;
        updateProgressBarOnNotification();
    }

    public void updateProgressBarOnNotification() {
        // Does nothing until a widget notification has been built in this process and a manager is
        // known.
        if(notificationManager!=null && mInstance.mWidgetNotification != null) {
            RemoteViews contentView = mWidgetNotification.contentView;
            // Swaps the Next button for the progress bar on the stored notification. Posting it
            // again under id 100 replaces the widget in place. bindNotificationOnThread swaps the
            // two back when it builds the next one.
            contentView.setViewVisibility(R.id.notification_widget_next, View.GONE);
            contentView.setViewVisibility(R.id.progressBar, View.VISIBLE);
            notificationManager.notify(100, mWidgetNotification);
        }
    }

	/**
	 * Builds and posts the sticky widget under id 100, and returns silently when
	 * canShowNotificationNewsWidget refuses. Any exception, for example from the image download or
	 * the drawable casts, is printed and nothing is posted. Because the method is synchronized on
	 * the instance, it never overlaps another synchronized method of this manager.
	 */
	public synchronized void bindNotificationOnThread(NewsItem newsItem, boolean isWifi) {
		if (!canShowNotificationNewsWidget())
			return;
		try {

			RemoteViews notificationView = new RemoteViews(mContext.getPackageName(), R.layout.notification_widget_layout);
			String headlineText = newsItem.getHl();
			if (isWifi) {
				String offlineText = "<WIFI>" + " " + headlineText;
				SpannableString offlineStringBuilder = new SpannableString(offlineText);
				// "<WIFI>" is 6 characters long. The label span covers positions 0 to 6, and the
				// headline span starts at 7, after the space. For the headline "Markets" the text
				// is 14 characters and the second span covers 7 to 14.
				offlineStringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.text_newswidget_wifi), 0, "<WIFI>".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				offlineStringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.text_newswidget_text), "<WIFI>".length() + 1, offlineText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				notificationView.setTextViewText(R.id.notification_widget_text, offlineStringBuilder);
			} else {
				notificationView.setTextViewText(R.id.notification_widget_text, headlineText);
			}
			Bitmap bitmap = null;
			if (!TextUtils.isEmpty(newsItem.getIm())) {
				bitmap = ImageDownloader.getInstance().downloadBitmap(newsItem.getIm());
			}
			// Uses the bundled editor picture when the item has no image URL or the download
			// returns null.
			if (bitmap == null) {
				bitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.editor_pic)).getBitmap();
			}
			notificationView.setImageViewBitmap(R.id.notification_widget_image, bitmap);

			// Taking the current milliseconds as the request code gives each post its own
			// PendingIntent. Intent equality ignores extras, so reusing a request code with flags
			// 0 would hand back an older PendingIntent that still carries the earlier item id.
			int requestCode = (int) System.currentTimeMillis();

			Intent playIntent = new Intent(mContext, SplashActivity.class);
			playIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The scheme carries the item id, so SplashActivity can open that story.
			playIntent.putExtra("NotificationScheme", "etandroidapp://newswidget/" + newsItem.getId());
			PendingIntent pendingIntent = PendingIntent.getActivity(mContext, requestCode, playIntent, 0);

			// Restores the Next button and hides the progress bar, undoing any earlier call to
			// updateProgressBarOnNotification.
			notificationView.setViewVisibility(R.id.notification_widget_next,View.VISIBLE);
			notificationView.setViewVisibility(R.id.progressBar,View.GONE);

			// Close and next use the fixed request codes 3 and 1 with FLAG_UPDATE_CURRENT, so
			// every rebuild reuses the same two PendingIntents.
			PendingIntent closePendingIntent = retrieveActions(3);
			notificationView.setOnClickPendingIntent(R.id.notification_widget_close, closePendingIntent);
			PendingIntent nextPendingIntent = retrieveActions(1);
			notificationView.setOnClickPendingIntent(R.id.notification_widget_next, nextPendingIntent);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext,ETApplication.channaleID);
			builder.setAutoCancel(false);
			builder.setSmallIcon(R.drawable.et_transpent_icon)
				.setLargeIcon(((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.icon_et)).getBitmap())
				.setContentIntent(pendingIntent)
				.setContent(notificationView);

			mWidgetNotification = builder.build();
			// FLAG_NO_CLEAR keeps the widget when notifications are cleared, and
			// setAutoCancel(false) keeps it when tapped. It goes away only through cancel(100) in
			// closeNotificationWidget.
			mWidgetNotification.flags |= Notification.FLAG_NO_CLEAR;
			mWidgetNotification.defaults |= Notification.DEFAULT_LIGHTS;

			notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(100, mWidgetNotification);
			// Posting the widget clears any earlier closed-by-user mark.
			setNotificationWidgetClosedByUser(false);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts a one-off headline under id 10, which is separate from the widget's id 100, so both
	 * can be shown together. It does not consult canShowNotificationNewsWidget. A false isWifi
	 * labels the headline "[OFFLINE]" instead of "<WIFI>".
	 */
	public synchronized void bindNotificationOnThreadForWifi(NewsItem newsItem, boolean isWifi) {
		try {
			Intent playIntent = new Intent(mContext, SplashActivity.class);
			playIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );

			RemoteViews notificationView = new RemoteViews(mContext.getPackageName(), R.layout.notification_widget_layout);
			String headlineText = newsItem.getHl();
			if (isWifi) {
				String offlineText = "<WIFI>" + " " + headlineText;
				SpannableString offlineStringBuilder = new SpannableString(offlineText);
				offlineStringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.text_newswidget_wifi), 0, "<WIFI>".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				offlineStringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.text_newswidget_text), "<WIFI>".length() + 1, offlineText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				notificationView.setTextViewText(R.id.notification_widget_text, offlineStringBuilder);
				// The wifi and offline cases use different scheme paths, which lets the opened
				// activity tell them apart.
				playIntent.putExtra("NotificationScheme", "etandroidapp://newswidgetwifi/" + newsItem.getId());
			} else {
				String offlineText = "[OFFLINE]" + " " + headlineText;
				SpannableString offlineStringBuilder = new SpannableString(offlineText);
				// "[OFFLINE]" is 9 characters long, so the headline span starts at 10.
				offlineStringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.text_newswidget_offline), 0, "[OFFLINE]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				offlineStringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.text_newswidget_text), "[OFFLINE]".length() + 1, offlineText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				notificationView.setTextViewText(R.id.notification_widget_text, offlineStringBuilder);
				playIntent.putExtra("NotificationScheme", "etandroidapp://newswidgetoffline/" + newsItem.getId());
			}
			Bitmap bitmap = null;
			if (!TextUtils.isEmpty(newsItem.getIm())) {
				bitmap = ImageDownloader.getInstance().downloadBitmap(newsItem.getIm());
			}
			if (bitmap == null) {
				bitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.editor_pic)).getBitmap();
			}
			notificationView.setImageViewBitmap(R.id.notification_widget_image, bitmap);

			int requestCode = (int) System.currentTimeMillis();
			PendingIntent pendingIntent = PendingIntent.getActivity(mContext, requestCode, playIntent, 0);

			// Hides the control row, so this notification has no next or close buttons and no
			// click actions are attached to them.
			notificationView.setViewVisibility(R.id.llControls, View.INVISIBLE);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext,ETApplication.channaleID);
			builder.setAutoCancel(false);
			builder.setSmallIcon(R.drawable.et_transpent_icon)
				.setLargeIcon(((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.icon_et)).getBitmap())
				.setContentIntent(pendingIntent)
				.setContent(notificationView);

			Notification notification = builder.build();
			// AUTO_CANCEL removes this notification when it is tapped, unlike the widget.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(10, notification);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds an articleshow scheme only when the item has an id. Fixed request code 1 with
	 * FLAG_UPDATE_CURRENT means each call overwrites the extras of the previous PendingIntent.
	 */
	private final PendingIntent getPendingIntentForOfflineNews(final NewsItem newsItem) {
		List<NewsItem> list = new ArrayList<>();
		list.add(newsItem);
		Intent storyShowIntent = new Intent(mContext, SplashActivity.class);
		storyShowIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if(!TextUtils.isEmpty(newsItem.getId())) {
			storyShowIntent.putExtra("NotificationScheme", "etandroidapp://articleshow/" + newsItem.getId());
		}
		return PendingIntent.getService(mContext, 1, storyShowIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}



	public void attachAlarm() {
		if(isDgAlarmEnabled()) {
			int interval = getDgAlarmInMinutes();
			// An alarm is registered only once until detachAlarm. A value of -1 means no usable
			// interval came from the feed.
			if(mAlarmManager == null && interval!=-1) {
				mAlarmPendingIntent = retrieveActions(2);
				mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
				// The first alarm fires at once, then repeats every interval. Example: 30 minutes
				// gives 30 × 60 × 1000 = 1,800,000 ms. ELAPSED_REALTIME does not wake the device,
				// so an alarm that falls due during sleep is delivered at the next wake.
				mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), interval * 60 * 1000L, mAlarmPendingIntent);
			}
		}
	}

	public void detachAlarm() {
		// Cancels the widget's alarm through the system service, whichever process registered it.
		if(isDgAlarmEnabled()) {
			((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).cancel(retrieveActions(2));
			// Clearing the field lets a later attachAlarm register the alarm again.
			mAlarmManager = null;
		}
	}

    public void closeNotificationWidget(boolean byUser) {
        // Cancels only the widget (id 100), and only when a manager has been cached. The wifi or
        // offline notification under id 10 is left alone.
        if(null!=notificationManager)
            notificationManager.cancel(100);
        // The alarm is detached whether or not the user closed the widget.
        detachAlarm();
        if(byUser){
            // Only a close by the user is recorded. bindNotificationOnThread clears the mark on
            // the next post.
            setNotificationWidgetClosedByUser(true);
        }
    }

    public void closeNotificationWidget(boolean byUser,NotificationManager mNotificationManager) {
        notificationManager=mNotificationManager;
        closeNotificationWidget(byUser);
    }
    public void setNotificationWidgetClosedByUser(boolean isClosed){
        Utils.addBooleanToSharedPref(mContext,NewsWidgetManager.PREFERENCE_IS_WIDGET_CLOSED_BY_USER,isClosed);
    }

    public boolean isNotificationWidgetClosedByUser(){
        // False when the key has never been written.
        return Utils.getBooleanDataFromSharedPref(mContext,NewsWidgetManager.PREFERENCE_IS_WIDGET_CLOSED_BY_USER,false);
    }

	/**
	 * Maps action ids 1, 2 and 3 to NewsWidgetService intents that carry the same number as
	 * widgetCommand and as the request code. Any other id returns null. Separate request codes
	 * keep the three PendingIntents distinct, because their intents differ only in extras.
	 */
	private final PendingIntent retrieveActions(final int actionId) {
		PendingIntent returnPendingIntent = null;
		Intent service = null;
		switch (actionId) {
			case 1:
				service = new Intent(mContext, NewsWidgetService.class);
				service.putExtra("widgetCommand", 1);
				returnPendingIntent = PendingIntent.getService(mContext, 1, service, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			case 2:
				service = new Intent(mContext, NewsWidgetService.class);
				service.putExtra("widgetCommand", 2);
				returnPendingIntent = PendingIntent.getService(mContext, 2, service, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			case 3:
				service = new Intent(mContext, NewsWidgetService.class);
				service.putExtra("widgetCommand", 3);
				returnPendingIntent = PendingIntent.getService(mContext, 3, service, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
		}
		return (returnPendingIntent);
	}

	public boolean isDgAlarmEnabled() {
		boolean result = false;

		String isDgAlarmEnabled = Utils.getStringPreferences(ETApplication.getInstance().getApplicationContext(), PREFERENCE_NEWSWIDGET_ALARM_ENABLED_FROM_FEED);
		if("1".equalsIgnoreCase(isDgAlarmEnabled)) {
			result = true;
		}
		return result;
	}

	public int getDgAlarmInMinutes() {
		// -1 means the key is missing or the value does not parse. attachAlarm skips scheduling in
		// that case.
		int duration = -1;
		try {
			String durationString = Utils.getStringPreferences(ETApplication.getInstance().getApplicationContext(), PREFERENCE_NEWSWIDGET_ALARM_IN_MINUTES);
			if(!TextUtils.isEmpty(durationString)) {
				duration = Integer.parseInt(durationString);
			}
		}catch(Exception e) {

		}
		return duration;
	}

	public int getDgT1InMinutes() {
		// Defaults to 1440 minutes, which is one day per step of the first back-off stage.
		int duration = 60 * 24;
		try {
			String durationString = Utils.getStringPreferences(ETApplication.getInstance().getApplicationContext(), PREFERENCE_NEWSWIDGET_T1_IN_MINUTES);
			if(!TextUtils.isEmpty(durationString)) {
				duration = Integer.parseInt(durationString);
			}
		}catch(Exception e) {

		}
		return duration;
	}

	public int getDgT2InMinutes() {
		// Defaults to 0, so the second back-off stage adds no delay unless the feed sets a value.
		int duration = 0; //in minutes
		try {
			String durationString = Utils.getStringPreferences(ETApplication.getInstance().getApplicationContext(), PREFERENCE_NEWSWIDGET_T2_IN_MINUTES);
			if(!TextUtils.isEmpty(durationString)) {
				duration = Integer.parseInt(durationString);
			}
		}catch(Exception e) {

		}
		return duration;
	}

	public int getDgWait1() {
		int countW1 = 3; // number of iterations (waiting for response)
		try {
			String durationString = Utils.getStringPreferences(ETApplication.getInstance().getApplicationContext(), PREFERENCE_NEWSWIDGET_W1);
			if(!TextUtils.isEmpty(durationString)) {
				countW1 = Integer.parseInt(durationString);
			}
		}catch(Exception e) {

		}
		return countW1;
	}

	public int getDgWait2() {
		// Defaults to 0 steps, so with default values the back-off has only the first stage.
		int countW2 = 0; // number of iterations (waiting for response)
		try {
			String durationString = Utils.getStringPreferences(ETApplication.getInstance().getApplicationContext(), PREFERENCE_NEWSWIDGET_W2);
			if(!TextUtils.isEmpty(durationString)) {
				countW2 = Integer.parseInt(durationString);
			}
		}catch(Exception e) {

		}
		return countW2;
	}

	public String getDgFeed() {
		// Returns the stored URL as it is, with no default applied here.
		String url = Utils.getStringPreferences(ETApplication.getInstance().getApplicationContext(), PREFERENCE_NEWSWIDGET_FEED);
		return url;
	}

	public long getIntervalToShowWifiNotification() {

		long interval = 0;
		int noResponseCount = Utils.getIntPreferences(mContext, PREFERENCE_WIFI_NOTI_NO_RESPONSE_COUNT, 0);
		int countW1 = getDgWait1();
		int countW2 = getDgWait2();

		// Example with the defaults W1 = 3, W2 = 0 and T1 = 1440: a count of 2 gives 2 × 1440 ×
		// 60,000 = 172,800,000 ms, or 48 hours. A count of 4 matches neither branch, so the
		// interval is 0.
		if(noResponseCount <= countW1) {
			interval = noResponseCount * getDgT1InMinutes() * 60 * 1000L;
		} else if(noResponseCount <= (countW1 + countW2)) {
			// Example with W1 = 3, W2 = 2 and T2 = 60: a count of 5 gives 3 × 1440 × 60,000 + 2 ×
			// 60 × 60,000 = 259,200,000 + 7,200,000 = 266,400,000 ms.
			interval = countW1 * getDgT1InMinutes() * 60 * 1000L;
			interval += (noResponseCount - countW1) * getDgT2InMinutes() * 60 * 1000L;
		}

		return interval;
	}

	/**Resets the no-response count when the user reads the wifi notification */
	public void handleWifiNotificationRead() {
		if(isNewsWidgetEnabledFromFeed() && isNewsWidgetEnabledInSettings()) {// IF newswidget NOT ENABLED or PERMANENTLY DISABLED then don't call for anything
			int noResponseCount = Utils.getIntPreferences(mContext, PREFERENCE_WIFI_NOTI_NO_RESPONSE_COUNT, 0);
			int countW1 = getDgWait1();

			// A read during the first stage restarts the back-off from zero. A read during the
			// second stage falls back only to W1, so later delays keep the full first stage.
			// Counts above W1 + W2 are left unchanged.
			if (noResponseCount <= countW1) {
				Utils.writeToPreferences(mContext, PREFERENCE_WIFI_NOTI_NO_RESPONSE_COUNT, 0); // reset count to 0
			} else if (noResponseCount <= (countW1 + getDgWait2())) {
				Utils.writeToPreferences(mContext, PREFERENCE_WIFI_NOTI_NO_RESPONSE_COUNT, countW1); // reset count to countW1
			}
		}
	}

	/** Returns true once wifi notifications went unanswered beyond the configured wait counts */
	public boolean isLocalNotificationPermanentDisabled() {
		if(isNewsWidgetEnabledFromFeed() && isNewsWidgetEnabledInSettings()) {
			// setWifiNotificationGenerated writes true under this key when unanswered
			// notifications pass W1 + W2, and true is what marks them as disabled here. The value
			// is false when the key has never been written.
			boolean isDisabled = Utils.getBooleanDataFromSharedPref(mContext, PREFERENCE_WIFI_NOTIFICATION_ENABLED, false);
			return isDisabled;
		}else
			return false;
	}

	public void setOfflineNotificationTime(long time) {
		// The time stored here sets the start of the 24-hour window that getOfflineNotShown
		// checks.
		Utils.writeLongToPreferences(mContext, PREFERENCE_LAST_OFFLINE_RECEIVED, time);
	}

	public synchronized void setWifiNotificationGenerated() {
        if(isNewsWidgetEnabledFromFeed() && isNewsWidgetEnabledInSettings()) {
            int noResponseCount = Utils.getIntPreferences(mContext, PREFERENCE_WIFI_NOTI_NO_RESPONSE_COUNT, 0);
            noResponseCount++;
            // Example with the defaults W1 = 3 and W2 = 0: the first three calls store 1, 2 and 3.
            // The fourth call computes 4, which is more than 3, so it takes the disabling branch
            // and stores 0.
            if (getDgWait1() + getDgWait2() >= noResponseCount) {
                Utils.writeToPreferences(mContext, PREFERENCE_WIFI_NOTI_NO_RESPONSE_COUNT, noResponseCount);
            } else {
                // Besides the disabled marker, the disabling branch resets the close count and the
                // previous-notification time, so both start from zero.
                resetNewsWidgetCancelledByUserCount();
                Utils.addBooleanToSharedPref(mContext, PREFERENCE_WIFI_NOTIFICATION_ENABLED, true);
                Utils.writeToPreferences(mContext, PREFERENCE_WIFI_NOTI_NO_RESPONSE_COUNT, 0);// noresponse count
                Utils.writeLongToPreferences(mContext, "PREVIOUS_NOTIFICATION_TIME", 0L);
            }
        }
	}

	public void dumpOfflineNews(final NewsItem newsItem) {
		//Add the news to offline cache to be used when the user does not have connectivity to make live call
		try {
			// The request URL is the story feed base followed directly by the item id.
			String requestUrl = RootFeedManager.getInstance().getStoryFeed() + newsItem.getId();
			FeedParams params = new FeedParams(requestUrl, MultiNewsItem.class, new Response.Listener<Object>() {
				@Override
				public void onResponse(Object response) {
					// Ignore. This is used only to cache the data.
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Ignore. This is used only to cache the data.
				}
			});
			// With refresh off and caching on for 1200 minutes (20 hours), the queued fetch serves
			// only to fill the response cache, which is why both listeners do nothing.
			params.isToBeRefreshed(false);
			params.setShouldCache(true);
			params.setCachingTimeInMins(1200);
			FeedManager.getInstance().queueJob(params);
			// Stores the serialized item under "offline_news". An exception here is swallowed
			// after the fetch has already been queued, leaving the cache request in place but no
			// stored item.
			Utils.writeToPreferences(mContext.getApplicationContext(), "offline_news", Serializer.serialize(newsItem));
		} catch (Exception ignore) {
			// Ignore
		}
	}


}
