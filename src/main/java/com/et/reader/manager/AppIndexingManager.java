/*
 * Reports screen and article views to the Google App Indexing API as schema.org ViewAction start
 * and end events through one GoogleApiClient. initAppIndexing must run before any other method,
 * since they all use the client it builds. Article events remember the current article, so
 * starting a new one first ends the previous one, and ending clears it.
 */
package com.et.reader.manager;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.et.reader.application.ETApplication;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexingManager {
    /**
     * Built by initAppIndexing from the application context and null until then, so the connect,
     * disconnect and index calls throw NullPointerException if used first.
     */
    private com.google.android.gms.common.api.GoogleApiClient mClient;
    private static AppIndexingManager mInstance;

    //For article end update
    private String newIndexId;
    /**
     * Describe the article currently indexed: null before the first article and empty strings
     * after endIndexTheArticle.
     */
    private String newIndexWebUrl;
    private String newIndexHeadline;

    public static AppIndexingManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppIndexingManager();
        }
        return mInstance;
    }

    public void initAppIndexing() {
        mClient = new GoogleApiClient.Builder(ETApplication.getInstance())
                .addApi(AppIndex.API)
                .build();
    }

    public void connectAppIndexing() {
        mClient.connect();
    }

    public void disconnectAppIndexing() {
        mClient.disconnect();
    }

    public void startIndexThePage(String pageTitle, Uri appIndexUri, Uri webUrl) {
        // A null app URI skips the call entirely, with no event and no log.
        if(appIndexUri != null) {
            com.google.android.gms.appindexing.Action screenIndex = com.google.android.gms.appindexing.Action.newAction("http://schema.org/ViewAction", pageTitle, webUrl, appIndexUri);
            AppIndex.AppIndexApi.start(mClient, screenIndex);
            Log.d("APP_INDEXING", "Start--->   " + appIndexUri.toString());
        }
    }

    public void endIndexThePage(String pageTitle, Uri appIndexUri, Uri webUrl) {
        if(appIndexUri != null) {
            com.google.android.gms.appindexing.Action screenIndex = com.google.android.gms.appindexing.Action.newAction("http://schema.org/ViewAction", pageTitle, webUrl, appIndexUri);
            AppIndex.AppIndexApi.end(mClient, screenIndex);
            Log.d("APP_INDEXING", "End--->   " + appIndexUri.toString());
        }
    }

    public void startIndexTheArticle(String uniqueId, String headline, String webUrl) {
        // The previous article is copied out before the fields are overwritten, so the end event
        // below describes the old article and the start event describes the new one.
        String lastIndexId = newIndexId;
        String lastIndexHeadline = newIndexHeadline;
        String lastIndexWebUrl = newIndexWebUrl;

        newIndexId = uniqueId;
        newIndexHeadline = headline;
        newIndexWebUrl = webUrl;

        // An empty or null previous headline, as on the first call or after endIndexTheArticle,
        // means there is nothing to end.
        if(!TextUtils.isEmpty(lastIndexHeadline)) {
            Uri screenUri = Uri.parse("android-app://com.et.go/etandroidapp/article/" + lastIndexId);
            Uri webURL = Uri.parse(lastIndexWebUrl);
            com.google.android.gms.appindexing.Action screenIndex = com.google.android.gms.appindexing.Action.newAction("http://schema.org/ViewAction",
                    lastIndexHeadline, webURL, screenUri);
            AppIndex.AppIndexApi.end(mClient, screenIndex);
            Log.d("APP_INDEXING", "End--->   " + screenUri.toString());
        }

        Uri screenUri = Uri.parse("android-app://com.et.go/etandroidapp/article/" + newIndexId);
        Uri webURL = Uri.parse(newIndexWebUrl);
        com.google.android.gms.appindexing.Action screenIndex = com.google.android.gms.appindexing.Action.newAction("http://schema.org/ViewAction",
                newIndexHeadline, webURL, screenUri);
        AppIndex.AppIndexApi.start(mClient, screenIndex);
        Log.d("APP_INDEXING", "Start--->   " + screenUri.toString());
    }

    public void endIndexTheArticle() {
        // Clearing the fields to empty strings makes a second call do nothing and tells the next
        // startIndexTheArticle not to send an end event.
        if(!TextUtils.isEmpty(newIndexHeadline)) {
            Uri screenUri = Uri.parse("android-app://com.et.go/etandroidapp/article/" + newIndexId);
            Uri webURL = Uri.parse(newIndexWebUrl);
            com.google.android.gms.appindexing.Action screenIndex = com.google.android.gms.appindexing.Action.newAction("http://schema.org/ViewAction",
                    newIndexHeadline, webURL, screenUri);
            AppIndex.AppIndexApi.end(mClient, screenIndex);

            newIndexId = "";
            newIndexHeadline = "";
            newIndexWebUrl = "";

            Log.d("APP_INDEXING", "End--->   " + screenUri.toString());
        }
    }
}
