/*
 * Gathers the string keys the app uses to store and read settings, notification state, deep-link
 * data, login source, font size and feed items. A value can be read back only with the same key
 * text it was written under, so the key text must not change.
 */
package com.et.reader.util;

public class PreferenceKeys {
    public static final String IS_APP_INDEXING="IS_APP_INDEXING";
    /**
     * Unlike the rest, these two are not final, so code can reassign them at runtime, and every
     * later read and write then uses the new text.
     */
    public static String IS_INTERSTITIAL_FIRST_TIME="isinterstitial_firsttime";
    public static String SHARED_PREFERENCE_15MIN_INTERSTTIAL="interstitial_mins";
    public static final String SETTINGS_NOTIFICATION_TIME = "SETTINGS_NOTIFICATION_TIME";
    public static final String SETTINGS_NOTIFICATION_PAYLOAD = "SETTINGS_NOTIFICATION_PAYLOAD";
    public static final String SETTINGS_NOTIFICATION_COUNT = "SETTINGS_NOTIFICATION_COUNT";
    public static final String SETTINGS_NOTIFICATION_MESSAGE_ID = "SETTINGS_NOTIFICATION_MESSAGE_ID";
    /**
     * The key text mixes upper snake case, CamelCase and lowercase styles, so callers should use
     * each constant rather than retype its value.
     */
    public static final String KEY_IS_FROM_ET_WIDGET = "IsFromETWidget";
    public static final String KEY_DEEPLINK_BUNDLE = "DeeplinkBundle";
    public static final String KEY_DEEPLINK_BUNDLE_DATA = "DeeplinkBundleData";
    public static final String PREVIOUS_NOTIFICATION_TIME = "PREVIOUS_NOTIFICATION_TIME";
    public static final String PRIMARY_EMAIL_ID = "PRIMARY_EMAIL_ID";
	public static final String KEY_DEEPLINK_SHEME = "NotificationScheme";
    public static final String NEW_INSTALL = "NEW_INSTALL";
	public static final String PREFERENCE_BNEWS_VALUE = "PREFERENCE_BNEWS_VALUE";
	public static final String PREFERENCE_BNEWS_CANCELLED_STATUS = "PREFERENCE_BNEWS_CANCELLED_STATUS";
	public static final String LOGIN_SOURCE = "LOGIN_SOURCE";
    public static final String PREFERENCE_IS_LANGUAGE_ID_UPDATED = "PREFERENCE_IS_LANGUAGE_ID_UPDATED";
    public static final String SEARCH_NAVIGATION_CONTROL_BUNDLE = "SearchNaviagtionControlBundle";
    public static final String PREFERENCE_KEY_FONT_SIZE = "fontSize";
    public static final String DMP_PUSHED_LAST_TIME = "DMP_PUSHED_LAST_TIME";
    public static final String ROOT_FEED_ITEMS="root_feed_items";
    public static final String MASTER_FEED_ITEMS="master_feed_items";
    public static final String CHECK_FEED_ITEMS="check_feed_items";
    public static final String AD_FEED_ITEMS="ad_feed_items";
}
