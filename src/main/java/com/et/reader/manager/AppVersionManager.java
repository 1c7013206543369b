/*
 * Checks a version feed named by the root feed and, when it reports a newer version than the
 * installed one, shows a non-cancelable update dialog listing the fixes. A counter in preferences
 * throttles how often the check runs, and the feed request is queued through FeedManager with
 * caching.
 */
package com.et.reader.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.models.AppDetailItem;
import com.et.reader.util.Utils;
import com.et.reader.views.AppUpdateDialogView;

public class AppVersionManager {

    private static AppVersionManager mInstance;

    public static AppVersionManager getInstance() {
        return mInstance==null?mInstance=new AppVersionManager():mInstance;
    }

    public static String APP_UPDATE_SHOWN = "app_shown";

    public void showUpdateDialog(final Context context, String dialogTitle, String description) {
        AppUpdateDialogView appUpdateDialogView = new AppUpdateDialogView(context, "Update Available", dialogTitle, description);
        if (!appUpdateDialogView.isShowing()) {
            // Not cancelable, so back presses and outside touches do not dismiss it.
            appUpdateDialogView.setCancelable(false);
            appUpdateDialogView.show();
        }
    }

    public void checkUpdatedVersion(final Context context) {
        // The update check runs on every fifth call only
        int shownCount = Utils.getIntPreferences(context, APP_UPDATE_SHOWN, 0) % 5;
        // Trace: a stored 0 gives 0, writes 1 and checks; stored 1 to 4 write 2 to 5 and return; a
        // stored 5 gives 0 again and writes 1. So the first, sixth and eleventh calls check.
        Utils.writeToPreferences(context, APP_UPDATE_SHOWN, shownCount + 1);
        if (shownCount != 0) {
            return;
        }

        String feedUrl = RootFeedManager.getInstance().getAppVer();
        // With no version feed URL there is no check, although the counter has already advanced.
        if (TextUtils.isEmpty(feedUrl)) {
            return;
        }

        FeedParams feedParams = new FeedParams(feedUrl, AppDetailItem.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {

                if (response != null && response instanceof AppDetailItem) {
                    AppDetailItem appDetailItem = (AppDetailItem) response;
                    // A null fixes list skips the comparison as well, so no dialog appears even
                    // for a newer version.
                    if (appDetailItem != null && appDetailItem.getFixes() != null) {
                        String description = "";
                        int versionCode = Utils.getVersionCode(context);
                        int latestVersion;
                        try {
                            latestVersion = Integer.parseInt(appDetailItem.getApp_ver());
                        } catch (Exception e) {
                            // An unparsable app_ver is treated as 100, so the dialog appears
                            // whenever the installed version code is below 100.
                            latestVersion = 100;
                        }
                        if (appDetailItem.getFixes() != null && appDetailItem.getFixes().size() > 0) {
                            for (int i = 0; i < appDetailItem.getFixes().size(); i++) {
                                // Each fix becomes an HTML bullet line ending in a line break.
                                String point = "&#8226; " + appDetailItem.getFixes().get(i) + "<br/>";
                                description = description + point;
                            }
                        }
                        if (latestVersion > versionCode) {
                            showUpdateDialog(context, appDetailItem.getTitle(), description);
                        }

                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are dropped, and the next check waits until the counter comes round
                // again.
                return;
            }
        });

        // Responses are cached for 10 minutes and not force-refreshed, so a check within that time
        // may reuse the previous result.
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(false);
        feedParams.setCachingTimeInMins(10);
        FeedManager.getInstance().queueJob(feedParams);

    }
}
