package com.et.reader.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;

import com.et.go.R;
import com.et.reader.library.helpers.Enums;
import com.et.reader.library.util.ConnectionUtil;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.newswidget.NewsWidgetManager;
import com.et.reader.sso.library.configs.SSOConstants;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.AppConstants;
import com.et.reader.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's Application: runs the start-up configuration and keeps the state shared by all
 * screens (visibility, the stories fetched from dust feeds, the radio stream address).
 */
public class ETApplication extends Application {

    private static ETApplication mInstance;
    /**
     * Id of the notification channel created in onCreate; every notification builder uses it.
     */
    public static String channaleID = "et_notifications";
    /**
     * One flag for all activities; it holds whichever resume or pause call came last.
     */
    private static boolean activityVisible;
    /**
     * Stories fetched from a dust feed, keyed by the dust feed's address.
     */
    private HashMap<String, ArrayList> mNewsItems = new HashMap<String, ArrayList>();
    private String mMediaUri;

    public static ETApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything started below that calls getInstance gets this object.
        mInstance = this;
        AppConstants.setAppConfigs(this);
        SSOConstants.setSSOConfig(this);
        GoogleAnalyticsManager.getInstance().initializeGa(this, AppConstants.GOOGLE_ANALYTICS_ID);
        // Created before the push manager starts, so notifications posted from then on find their
        // channel.
        createNotificationChannel();
        UrbanAirshipManager.getInstance().onCreate(this);
        NewsWidgetManager.getInstance(this).startNewsWidgetService();
    }

    private void createNotificationChannel() {
        // Channels exist from API 26 on. Creating a channel with an existing id again updates only
        // its name and description.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channaleID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    /**
     * Data-save is on unless the current connection is one of the types allowed for full images.
     */
    public boolean isAppInDataSaveMode() {
        Enums.ConnectionType currentConnectionType = ConnectionUtil.getConnectionType(this);
        // When no connection type is allowed, every connection counts as data-save.
        for (Enums.ConnectionType connectionType : Utils.getConnectionType(this)) {
            if (connectionType == currentConnectionType) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces the stories kept for this dust feed.
     */
    public void addNewsItems(String dustUrl, ArrayList items) {
        // A null or empty address or a null list leaves the kept stories unchanged. The list is
        // kept as passed, not copied.
        if (!TextUtils.isEmpty(dustUrl) && items != null) {
            mNewsItems.put(dustUrl, items);
        }
    }

    /**
     * Returns the kept story with this id from the dust feed, or null when there is none.
     */
    public BusinessObject getNewsItem(String dustUrl, String id) {
        if (TextUtils.isEmpty(dustUrl) || TextUtils.isEmpty(id)) {
            return null;
        }
        ArrayList items = mNewsItems.get(dustUrl);
        if (items != null) {
            for (Object item : items) {
                // Entries that are not BusinessObject are skipped; the first id match wins.
                if (item instanceof BusinessObject && id.equals(((BusinessObject) item).getId())) {
                    return (BusinessObject) item;
                }
            }
        }
        return null;
    }

    public String getMediaUri() {
        return mMediaUri;
    }

    public void setMediaUri(String mediaUri) {
        mMediaUri = mediaUri;
    }
}
