/*
 * Reports what the user reads to a personalisation service. updateEvents joins up to four section
 * names into a path and forwards it to the hosting BaseActivity whenever the path changes. When
 * the remote check feed enables it, updateEvents also adds device and account fields to the
 * caller's map and posts it. Separate entry points post push-campaign UTM values and device data
 * with location, each gated by flags from RootFeedManager's check feed. Every post goes through
 * sendPostEvents, which drops the event when there is no network or no usable URL and otherwise
 * sends it on a new background thread. The nested classes hold the parameter names and code values
 * used in these maps.
 */
package com.et.reader.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import com.et.reader.activities.BaseActivity;
import com.et.reader.application.ETApplication;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.models.CheckFeedItems;
import com.et.reader.permissions.PermissionUtil;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;
import com.et.reader.volley.VolleyUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PersonalizedNotificationManager {
    private static final String LOG_TAG = PersonalizedNotificationManager.class
            .getName();
    public static final boolean IS_PERSONALIZED_POST_BACK_ENABLED = true;
    private static final boolean loggingEnabled = false;
    private static PersonalizedNotificationManager mInstance;

    /**
     * This is true, so in the two checks that OR it with isPersonalizationEnabledFromFeed the cfp
     * flag is never consulted. Only the post-back flag or the device-log flag decides.
     */
    private static final boolean PERSONALIZATION_ENABLED = true;

    /**
     * The last section path forwarded to the activity. It starts empty, and a path is forwarded
     * only when it is non-empty, so the first non-empty path always goes through.
     */
    private String mPreviousDmpEvent = "";

    public static PersonalizedNotificationManager getInstance() {
        if (null == mInstance) {
            mInstance = new PersonalizedNotificationManager();
        }
        return mInstance;
    }

    /**
     * Mutates onDemandHashMap: the mandatory and optional fields are put into the caller's own map
     * before it is posted, so a map reused across calls keeps them. The path appends "/" plus each
     * non-empty section in order. Sections 1 and 3 set to "markets" and "stocks" give
     * "markets/stocks", while only section 2 set to "news" gives "/news", with a leading slash.
     */
    public void updateEvents(Context context,
                             HashMap<String, String> onDemandHashMap) {

        String dmpEvent = "";
        if (!TextUtils.isEmpty(onDemandHashMap.get(Params.SECTION_1))) {
            dmpEvent = onDemandHashMap.get(Params.SECTION_1);
        }
        if (!TextUtils.isEmpty(onDemandHashMap.get(Params.SECTION_2))) {
            dmpEvent = dmpEvent + "/"
                    + onDemandHashMap.get(Params.SECTION_2);
        }
        if (!TextUtils.isEmpty(onDemandHashMap.get(Params.SECTION_3))) {
            dmpEvent = dmpEvent + "/"
                    + onDemandHashMap.get(Params.SECTION_3);
        }
        if (!TextUtils.isEmpty(onDemandHashMap.get(Params.SECTION_4))) {
            dmpEvent = dmpEvent + "/"
                    + onDemandHashMap.get(Params.SECTION_4);
        }

        if (!TextUtils.isEmpty(dmpEvent)) {
            // The last sent event is remembered, case-insensitively, so the same section path is
            // not sent twice in a row. It is sent only when the context is a BaseActivity.
            if (context instanceof BaseActivity && !mPreviousDmpEvent.equalsIgnoreCase(dmpEvent)) {
                mPreviousDmpEvent = dmpEvent;
                // Quotes are removed only from the forwarded text. mPreviousDmpEvent keeps the
                // original, so the next comparison is made against the unstripped path.
                dmpEvent = dmpEvent.replaceAll("\"", "");
                ((BaseActivity) context).sendLotameEvents("sxn:"
                        + dmpEvent);
            }
        }

        // The personalisation post depends only on the feed's cfp flag. The section forwarding
        // above happens regardless of it.
        if (isPersonalizationEnabledFromFeed(context)) {
            HashMap<String, String> hashMapEvent = updateOptionalEvents(
                    context,
                    updateMandatoryEvents(context, onDemandHashMap));

            // HashMap key order is unspecified, so the form fields are posted in no fixed order.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            for (String keys : hashMapEvent.keySet()) {
                NameValuePair nameValuePair1 = new BasicNameValuePair(keys,
                        hashMapEvent.get(keys));
                nameValuePair.add(nameValuePair1);
            }
            // If the feed URL is null, concatenation produces "null/personalisation/...", which
            // sendPostEvents rejects because it does not start with "http".
            sendPostEvents(
                    context,
                    nameValuePair,
                    RootFeedManager.getInstance()
                            .getPersonalizationFeedUrl()
                            + "/personalisation/logdata/et/museractivity", null);
        }
    }

    /**
     * Adds source "0", the device id and application name "2" to the given map in place, and
     * returns that same map. The channel id is added only when the push manager has a non-empty
     * one; otherwise no key is added.
     */
    private HashMap<String, String> updateMandatoryEvents(Context context,
                                                          HashMap<String, String> hashMap) {
        hashMap.put(Params.SOURCE, "0");
        hashMap.put(Params.DEVICEID, Utils.getDeviceId(context));
        hashMap.put(Params.APPLICATIONNAME, "2");
        if (!TextUtils.isEmpty(UrbanAirshipManager.getInstance()
                .getChannelId())) {
            hashMap.put(Params.UACHANNELID, UrbanAirshipManager.getInstance()
                    .getChannelId());
        }
        return hashMap;
    }

    /**
     * Takes the email from the PRIMARY_EMAIL_ID preference and falls back to Utils.getMailId when
     * that is empty. The email is added only if one was found. The sign-in fields are likewise
     * added only when non-empty.
     */
    private HashMap<String, String> updateOptionalEvents(Context context,
                                                         HashMap<String, String> hashMap) {


        String mail = Utils.getStringPreferences(context,
                "PRIMARY_EMAIL_ID");
        if (TextUtils.isEmpty(mail)) {
            mail = Utils.getMailId(context);
        }
        if (!TextUtils.isEmpty(mail)) {
            hashMap.put(Params.PRIMARYEMAIL, mail);
        }
        if (isUserLogin(context)) {
            if (!TextUtils.isEmpty(ssoid)) {
                hashMap.put(Params.SSOID, ssoid);
            }
            if (!TextUtils.isEmpty(acctoken)) {
                hashMap.put(Params.ACCESSTOKENID, acctoken);
            }

        }
        return hashMap;
    }

    private boolean IsUserLogin = false;
    private String ssoid, acctoken;

    private boolean isUserLogin(Context context) {

        IsUserLogin = false;
        return IsUserLogin;
    }

    /**
     * Runs the no-argument overload first, then sets the referrer to the notification page name
     * for activities opened by deep linking. It then hands the map to updateEvents on the shared
     * instance.
     */
    public void updatePersonalizedNotificationEvent(Context context,
                                                    HashMap<String, String> onDemandProperty) {
        updatePersonalizedNotificationEvent();
        if (context instanceof BaseActivity && ((BaseActivity) context).isFromDeeplinking()) {
            onDemandProperty.put(Params.REFERRER, PageName.NOTIFICATION_REFERER);
        }

        getInstance().updateEvents(context, onDemandProperty);
    }

    public void updatePersonalizedNotificationEvent() {
    }

    /**
     * True only when a check feed is loaded and its cfp value is "1" or "true" in any letter case.
     * A missing feed, a null value, or anything else, such as "yes", gives false. The context is
     * not used.
     */
    public boolean isPersonalizationEnabledFromFeed(Context context) {
        CheckFeedItems.PersonalizationCheckFeedItems checkFeedItems = RootFeedManager.getInstance()
                .getPersonalizationCheckFeedItems();
        if (checkFeedItems != null) {
            String cfp = checkFeedItems.getCfp();
            if ("1".equalsIgnoreCase(cfp) || "true".equalsIgnoreCase(cfp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same rule to cfp_pb, which gates the campaign post-back in
     * sendPersonalizedPushNotificationCategory.
     */
    public boolean isPersonalizationPostBackEnabledFromFeed(Context context) {
        CheckFeedItems.PersonalizationCheckFeedItems checkFeedItems = RootFeedManager
                .getInstance().getPersonalizationCheckFeedItems();
        if (checkFeedItems != null) {
            String cfp_pb = checkFeedItems.getCfp_pb();
            if ("1".equalsIgnoreCase(cfp_pb) || "true".equalsIgnoreCase(cfp_pb)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same rule to cfp_dl, which gates the post in sendUserDeviceData.
     */
    public boolean isPersonalizationDeviceLogEnabledFromFeed(Context context) {
        CheckFeedItems.PersonalizationCheckFeedItems checkFeedItems = RootFeedManager
                .getInstance().getPersonalizationCheckFeedItems();
        if (checkFeedItems != null) {
            String cfp_dl = checkFeedItems.getCfp_dl();
            if ("1".equalsIgnoreCase(cfp_dl) || "true".equalsIgnoreCase(cfp_dl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when utmSource is empty. Otherwise it always records the campaign with
     * GoogleAnalyticsManager, then posts the device id, os "2", appname "2" and the three UTM
     * values to the eventlog endpoint when the post-back flag allows. Medium and campaign may be
     * empty and are passed as given.
     */
    public void sendPersonalizedPushNotificationCategory(Context context, String utmSource, String utmMedium, String utmCampaign) {
        if (!TextUtils.isEmpty(utmSource)) {
            GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent(utmSource, utmMedium, utmCampaign);
            if (!Utils.hasInternetAccess(context) && TextUtils.isEmpty(utmSource)) {
                return;
            }
            if ((PERSONALIZATION_ENABLED ||
                    isPersonalizationEnabledFromFeed(context)) &&
                    isPersonalizationPostBackEnabledFromFeed(context)) {
                // An ArrayList keeps insertion order, unlike the HashMap-based posts, so these
                // fields go out in the order they were added.
                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                nameValuePair.add(new BasicNameValuePair(Params.DEVICEID,
                        Utils.getDeviceId(context)));
                nameValuePair.add(new BasicNameValuePair("os", "2"));
                nameValuePair.add(new BasicNameValuePair("appname", "2"));
                nameValuePair.add(new BasicNameValuePair("utm_source", utmSource));
                nameValuePair.add(new BasicNameValuePair("utm_medium", utmMedium));
                nameValuePair.add(new BasicNameValuePair("utm_campaign", utmCampaign));

                sendPostEvents(
                        context,
                        nameValuePair,
                        RootFeedManager.getInstance().getPersonalizationFeedUrl()
                                + "/personalisation/logdata/et/eventlog",
                        null);
            }
        }
    }


    /**
     * Device id, app name "2" and version name are always put in the map. Latitude and longitude
     * are added only when location is permitted and Utils.getLocation returns a fix. The map is
     * posted only under the device-log flag, and the reply is read for a uuid.
     */
    public void sendUserDeviceData(Context context) {
        Location location;
        HashMap<String, String> map = new HashMap<>();
        // Neither permission may be denied. Holding only coarse location leaves the coordinates
        // out.
        if (!(PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) && !(PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED)) {
            location = Utils.getLocation(context);
            if (null != location) {
                // String.valueOf on a double never yields an empty string (19.07 becomes "19.07"),
                // so once a location exists both keys are set.
                String lat = String.valueOf(location.getLatitude());
                String lon = String.valueOf(location.getLongitude());
                if (!TextUtils.isEmpty(lat)) {
                    map.put(UserDevicesLog.LATITUDE, lat);
                }
                if (!TextUtils.isEmpty(lon)) {
                    map.put(UserDevicesLog.LONGITUDE, lon);
                }
            }
        }
        map.put(UserDevicesLog.DEVICE_ID, Utils.getDeviceId(context));
        map.put(UserDevicesLog.APP_NAME, "2");
        map.put(UserDevicesLog.APP_VERSION, Utils.getVersionName(context));
        if ((PERSONALIZATION_ENABLED ||
                isPersonalizationEnabledFromFeed(context)) &&
                isPersonalizationDeviceLogEnabledFromFeed(context)) {
            List<NameValuePair> nameValuePair = new ArrayList<>();
            for (String key : map.keySet()) {
                nameValuePair.add(new BasicNameValuePair(key, map.get(key)));
            }
            sendPostEvents(context, nameValuePair, RootFeedManager
                            .getInstance().getPersonalizationFeedUrl()
                            + "/personalisation/logdata/et/loguserdeviceapps",
                    new OnPostRequest() {

                        // Runs on the worker thread started by sendPostEvents. A reply such as
                        // {"uuid":"abc"} stores "abc" under PREFERENCE_UUID. A missing or empty
                        // uuid leaves preferences untouched because optString returns "", and a
                        // body that is not JSON does too because the exception is swallowed.
                        @Override
                        public void getResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String uuid = jsonObject.optString("uuid");
                                if (!TextUtils.isEmpty(uuid)) {
                                    UrbanAirshipManager.getInstance().tag("uuid");
                                    Utils.writeToPreferences(
                                            ETApplication.getInstance(),
                                            "PREFERENCE_UUID", uuid);
                                }
                            } catch (Exception ignored) {
                            }

                        }
                    });
        }
    }

    /**
     * Shared post path for every event in this class. It returns silently when there is no
     * internet or the URL does not start with "http". Otherwise each call starts a new thread that
     * sends the pairs as a form-encoded POST to the rewritten URL. The reply is read and passed to
     * onPostRequest only when a callback is given. Any exception is printed and dropped, and the
     * callback is then not called.
     */
    private void sendPostEvents(final Context context,
                                final List<NameValuePair> nameValuePair, final String URL,
                                final OnPostRequest onPostRequest) {
        if (!Utils.hasInternetAccess(context)) {
            return;
        }

        if (!URL.startsWith("http")) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient hC = new DefaultHttpClient();
                    // rewriteUrl is applied on the worker thread just before sending, so the
                    // "http" check above tests the URL as it was before rewriting.
                    HttpPost hP = new HttpPost(VolleyUtils.rewriteUrl(URL));
                    hP.setEntity(new UrlEncodedFormEntity(nameValuePair));
                    HttpResponse hr = hC.execute(hP);
                    if (null != onPostRequest) {
                        BufferedReader rd = new BufferedReader(
                                new InputStreamReader(hr.getEntity()
                                        .getContent()));
                        String line;
                        StringBuilder stringBuilder = new StringBuilder(
                                new String());
                        // readLine drops line breaks, so a multi-line reply reaches the callback
                        // joined into one line, which JSON parsing tolerates.
                        while ((line = rd.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        onPostRequest.getResponse(stringBuilder.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static class AssetType {
        public static final String STOCK = "0";
        public static final String MUTUAL_FUND = "1";
        public static final String ETF = "2";
        public static final String CMS_STORY = "3";
        public static final String NONE = "4";
        public static final String COMMODITIES = "5";
    }

    /**
     * String activity codes. This nested Activity is distinct from android.app.Activity, which
     * this file does not import. Its values jump from "3" to "9".
     */
    public static class Activity {
        public static final String PORTFOLIO_WATCHLIST = "0";
        public static final String STOCK_SEARCH = "1";
        public static final String ARTICLE_READ = "2";
        public static final String STOCK_PAGE_VISITED = "3";
        public static final String MUTUALFUNDREAD = "9";
    }

    /**
     * NOTIFICATION_REFERER, set as the referrer for deep-linked activities, has the same value as
     * NOTIFICATION_PERSONALIZED.
     */
    public static class PageName {
        public static final String MOVERS = "movers";
        public static final String GAINERS = "gainers";
        public static final String LOSERS = "losers";
        public static final String NIFTY_PERSONALIZED = "nifty_50_companies";
        public static final String SENSEX_PERSONALIZED = "sensex_30_companies";
        public static final String STOCK_PERSONILIZED = "stocks";
        public static final String MUTUAL_FUND = "mutualfund";
        public static final String COMMODITY_PERSONALIZED = "commodity";
        public static final String FOREX = "forex";
        public static final String TOPIC_PERSONILIZED = "topic";
        public static final String PORTFOLIO_PERSONALIZED = "portfolio";
        public static final String WEBVIEW_PERSONALIZED = "webview";
        public static final String WATCHLIST_PERSONALIZED = "watchlist";
        public static final String NOTIFICATION_HUB_PERSONALIZED = "notificationhub";
        public static final String AUDIO_PERSONALIZED = "etnowaudio";
        public static final String BOOKMARKS_PERSONALIZED = "bookmark";
        public static final String FEEDBACK_PERSONALIZED = "feedback";
        public static final String NOTIFICATION_REFERER = "notification";
        public static final String NOTIFICATION_PERSONALIZED = "notification";
        public static final String NEWSSHOW_PERSONALIZED = "articleshow";
        public static final String NEWSLIST_PERSONALIZED = "articleList";
        public static final String HOME_PERSONALIZED = "homepage";
        public static final String TOPNEWS_PERSONALIZED = "Top News";
        public static final String COMMENT_PERSONALIZED = "comments";
        public static final String COMMENT_POSTED_PERSONALIZED = "commentpost";
        public static final String SLIDE_PERSONALIZED = "slideShow";
        public static final String LIVETV_PERSONALIZED = "livetv";
        public static final String LIVEBLOG_PERSONALIZED = "liveblog";
        public static final String SEARCH_PERSONALIZED = "search";
        public static final String RHS_PERSONALIZED = "RHS";
        public static final String SETTINGS_PERSONALIZED = "settings";
        public static final String MORE_APPS = "more_apps";
        public static final String RECOMMENDED_APPS = "recommended_apps";
    }

    /**
     * Field names for the map in updateEvents. Spellings such as "refrer", "ssouuid" and
     * "acctocken" are the exact keys sent, so changing a value changes the posted field.
     */
    public static class Params {
        public static final String REFERRER = "refrer";
        public static final String SECTION_1 = "section1";
        public static final String SECTION_2 = "section2";
        public static final String SECTION_3 = "section3";
        public static final String SECTION_4 = "section4";

        public static final String PAGENAME = "pagename";
        public static final String ASSETTYPE = "assettype";
        public static final String ASSETID = "assetId";
        public static final String SOURCE = "source";
        public static final String DEVICEID = "deviceid";
        public static final String PRIMARYEMAIL = "primaryemail";
        public static final String MOBILENO = "mobileno";
        public static final String APPLICATIONNAME = "applicationname";
        public static final String UACHANNELID = "uachannelid";
        public static final String SSOID = "ssouuid";
        public static final String ACCESSTOKENID = "acctocken";
        public static final String ACTIVITY = "activity";
        public static final String REFRESHTOKEN = "reftoken";
        public static final String CLIENTIP = "clientip";
    }

    /**
     * Field names for the post in sendUserDeviceData. DEVICE_ID has the same value, "deviceid", as
     * Params.DEVICEID.
     */
    public static class UserDevicesLog {
        public static final String DEVICE_ID = "deviceid";
        public static final String APP_NAME = "appname";
        public static final String APP_VERSION = "appversion";
        public static final String APP_LIST = "applist";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longititude";
    }

    /**
     * Receives the whole response body as one string, on the background thread that made the
     * request, so any UI update from it has to be moved to the main thread.
     */
    private interface OnPostRequest {
        void getResponse(String response);
    }
}
