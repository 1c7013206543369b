/*
 * Wraps one Google Analytics tracker used to send screen views and events. initializeGa must run
 * first: it stores the context, gets the GoogleAnalytics instance, makes the tracker when a
 * property ID is set, and ties the app opt-out to the trackingPreference setting. Each send goes
 * through getGaTracker, which creates the tracker on demand and throws when none can exist. Each
 * send then goes through setGAScreenName, which sets the tracker's screen name, prefixed with the
 * root feed's subga value, before the hit is built.
 */
package com.et.reader.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.et.reader.application.ETApplication;
import com.et.reader.constants.Constants;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.library.db.helper.SegmentDBHelper;
import com.et.reader.models.ArticleGADimensions;
import com.et.reader.models.RootFeedItems;
import com.et.reader.util.AppConstants;
import com.et.reader.util.Segement;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsManager {

    private Context mContext;
    private SharedPreferences.OnSharedPreferenceChangeListener mTrackingPrefListener;
    private static GoogleAnalytics mGoogleAnalytics;
    private static Tracker mTracker;
    private static GoogleAnalyticsManager mInstance;
    /**
     * Starts from AppConstants.GOOGLE_ANALYTICS_ID; the two-argument initializeGa replaces both
     * values.
     */
    private static String GA_PROPERTY_ID = AppConstants.GOOGLE_ANALYTICS_ID;
    private static final String TRACKING_PREF_KEY = "trackingPreference";
    private static final boolean GA_IS_DRY_RUN = false;
    private static final String TAG = GoogleAnalyticsManager.class.getName();

    public static GoogleAnalyticsManager getInstance() {
        if (mInstance == null) {
            mInstance = new GoogleAnalyticsManager();
        }
        return mInstance;
    }

    public static GoogleAnalytics getGaInstance() {
        return mGoogleAnalytics;
    }

    public void initializeGa(Context context) {
        // Set the context we will use for our lifetime.
        mContext = context;
        // Get the singleton instance of Google Analytics for the application.
        mGoogleAnalytics = GoogleAnalytics.getInstance(context);
        // Use the GA_PROPERTY_ID to get the Tracker.
        if (GA_PROPERTY_ID != null && GA_PROPERTY_ID != "") {
            // A tracker made here skips enableAdvertisingIdCollection; only a tracker that
            // getGaTracker creates itself gets that call.
            mTracker = mGoogleAnalytics.newTracker(GA_PROPERTY_ID);
        }
        // Toggle dry run.
        mGoogleAnalytics.setDryRun(GA_IS_DRY_RUN);

        // Set up a listener for tracking preference changes.
        mTrackingPrefListener =
                new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String key){
                        if (key.equals(TRACKING_PREF_KEY)) {
                            GoogleAnalytics.getInstance(context).setAppOptOut(sharedPreferences.getBoolean(key, false));
                        }
                    }
                };
        // The listener is kept in a field because SharedPreferences holds registered listeners
        // only weakly. A missing preference value counts as false, which leaves tracking on.
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(mTrackingPrefListener);
    }

    public void initializeGa(Context context, String gaPropertyID) {
        AppConstants.GOOGLE_ANALYTICS_ID = gaPropertyID;
        GA_PROPERTY_ID = gaPropertyID;
        initializeGa(context);
    }

    /**
     * Creates the tracker on first use when the property ID is non-empty, which needs initializeGa
     * to have set the GoogleAnalytics instance. With no tracker and an empty ID it throws
     * IllegalStateException rather than returning null.
     */
    public Tracker getGaTracker() {
        if (!TextUtils.isEmpty(GA_PROPERTY_ID)) {
            if (mTracker == null) {
                mTracker = mGoogleAnalytics.newTracker(GA_PROPERTY_ID);
                mTracker.enableAdvertisingIdCollection(true);
            }

        }
        if (mTracker == null) {
            throw new IllegalStateException("Tracker is not initalised. You must call initializeGa before using. ");
        }
        return mTracker;
    }

    public void setGoogleAnalyticsScreen(String screenName) {
        setGoogleAnalyticsScreen(screenName, null);
    }

    /**
     * An empty screen name sends nothing, not even the Segement call. With dimensions, non-empty
     * tags also raise tag counts in SegmentDBHelper. The hit then carries custom dimensions 1 to
     * 6: title, agency, author, publish date, section, tags.
     */
    public void setGoogleAnalyticsScreen(String screenName, ArticleGADimensions articleGADimensions) {
        if (!TextUtils.isEmpty(screenName)) {
            Segement.trackScreen(screenName, articleGADimensions);
            Constants.log(TAG, "screenName -> " + screenName);
            Constants.log(TAG, "===================================");
            if (getGaTracker() == null) {
                return;
            }
            setGAScreenName(screenName);
            if(articleGADimensions == null) {
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            } else {
                if (!TextUtils.isEmpty(articleGADimensions.tags)) {
                    SegmentDBHelper.getInstance(ETApplication.getInstance().getApplicationContext()).updateTagCount(articleGADimensions.tags);
                }
                mTracker.send(new HitBuilders.ScreenViewBuilder()
                        .setCustomDimension(1, articleGADimensions.screenTitle)
                        .setCustomDimension(2, articleGADimensions.agency)
                        .setCustomDimension(3, articleGADimensions.authorName)
                        .setCustomDimension(4, articleGADimensions.publishDate)
                        .setCustomDimension(5, articleGADimensions.sectionName)
                        .setCustomDimension(6, articleGADimensions.tags)
                        .build());
            }
        }
    }

    public void setGoogleAnalyticsEvent(String category) {
        if (!TextUtils.isEmpty(category)) {
            Constants.log(TAG, "category -> " + category);
            Constants.log(TAG, "===================================");
            if (getGaTracker() == null) {
                return;
            }
            // The tracker keeps this screen name for later hits as well, so the event is recorded
            // under the category used as the screen name.
            setGAScreenName(category);
            mTracker.send(new HitBuilders.EventBuilder().setCategory(category).build());
        }
    }

    public void setGoogleAnalyticsEvent(String category, String action) {
        if (!TextUtils.isEmpty(category)) {
            Constants.log(TAG, "category -> " + category);
            Constants.log(TAG, "action -> " + action);
            Constants.log(TAG, "===================================");
            if (getGaTracker() == null) {
                return;
            }
            setGAScreenName(category);
            mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
        }
    }

    /**
     * Unlike the shorter overloads, this one and the next send even when the category is empty.
     */
    public void setGoogleAnalyticsEvent(String category, String action, String label) {
        Constants.log(TAG, "category -> " + category);
        Constants.log(TAG, "action -> " + action);
        Constants.log(TAG, "label -> " + label);
        Constants.log(TAG, "===================================");
        if (getGaTracker() == null) {
            return;
        }
        setGAScreenName(category);
        mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    /**
     * value is unboxed, so it must not be null.
     */
    public void setGoogleAnalyticsEvent(String category, String action, String label, Long value) {
        Constants.log(TAG, "category -> " + category);
        Constants.log(TAG, "action -> " + action);
        Constants.log(TAG, "label -> " + label);
        Constants.log(TAG, "===================================");
        if (getGaTracker() == null) {
            return;
        }
        setGAScreenName(category);
        mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value.longValue()).build());
    }

    /**
     * Example: with subga "news" and screen name "Home" the tracker gets "news/Home". With no root
     * feed items or an empty subga it gets "Home" unchanged.
     */
    private void setGAScreenName(String screenName) {
        if (getGaTracker() == null)
            return;

        if (!TextUtils.isEmpty(screenName)) {
            RootFeedItems rootFeedItems = RootFeedManager.getInstance().getRootFeedItems();
            if (rootFeedItems != null) {
                String subga = rootFeedItems.getSubga();
                if (!TextUtils.isEmpty(subga))
                    screenName = subga + "/" + screenName;
            }
            Constants.log(TAG, "screenName -> " + screenName);
            mTracker.setScreenName(screenName);
        }
    }
}
