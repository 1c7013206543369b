/*
 * Runs the news notification widget as a sticky service driven by integer commands in start
 * intents. Each command goes through handleIntent. Start and both next commands fetch the
 * configured feed through FeedManager. Close stores an index of -1, hides the notification and
 * stops the service. The feed callback advances a persisted index over the fetched list, wraps to
 * the first item and binds that item's notification on a new thread. The index in preferences is
 * the state kept between runs, so a close followed by a start shows the first item again.
 */
package com.et.reader.newswidget;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.reader.application.ETApplication;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.MultiNewsItem;
import com.et.reader.models.NewsItem;
import com.et.reader.util.Utils;

import java.util.ArrayList;

public class NewsWidgetService extends Service {

    private static final String TAG = NewsWidgetService.class.getName();
    public static final int COMMAND_NEXT = 1;
    public static final int COMMAND_AUTO_NEXT = 2;
    public static final int WIDGET_START = 0;
    public static final int COMMAND_CLOSE = 3;
    public static final String EXTRA_WIDGET_COMMAND = "widgetCommand";
    public static final String PREFERENCE_NEWSWIDGET_OFFLINE_NEWS = "offline_news";
    /**
     * Holds the index of the item last shown; -1 means none, so the next successful fetch shows
     * index 0.
     */
    public static final String PREFERENCE_NEWSWIDGET_CURRENT_INDEX = "news_widget_index";
    public static final String PREFERENCE_NEWSWIDGET_ENABLED = "isNewsWidgetEnabled";

    private boolean isServiceStarted = false;
    /**
     * Replaced by each successful feed response and read by the binding thread that response
     * starts.
     */
    private ArrayList<NewsItem> mNewsList = null;
    /**
     * Fetched from NewsWidgetManager the first time NEXT or CLOSE needs it, then reused.
     */
    private NotificationManager mNotificationManager;


    @Override
    public IBinder onBind(Intent intent) {
        return _myBinder;
    }

    private final IBinder _myBinder = new NewsWidgetServiceBinder();

    /**
     * Local binder whose getService hands callers in the same process this running instance.
     */
    public class NewsWidgetServiceBinder extends Binder {
        public NewsWidgetService getService() {
            return NewsWidgetService.this;
        }
    }



    @Override
    public void onCreate() {
        super.onCreate();
        isServiceStarted = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isServiceStarted = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // START_STICKY asks the system to recreate the service after it is killed; a recreated
        // service may get a null intent, which handleIntent ignores.
        return START_STICKY;
    }

    protected void handleIntent(Intent intent) {

        // A null intent or one without extras does nothing, so only explicit command intents reach
        // the switch.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        int command = -1;
        // An intent with extras but no command key is treated as WIDGET_START, since that is the
        // default here.
        command = intent.getIntExtra(EXTRA_WIDGET_COMMAND, WIDGET_START);

        switch (command) {

            case WIDGET_START:
                // The alarm is attached and the feed fetched only while the device has internet
                // access; offline starts are dropped.
                if (Utils.hasInternetAccess(this)) {
                    NewsWidgetManager.getInstance(this).attachAlarm();
                    showNotificationWidget();
                }
                break;

            case COMMAND_NEXT:
                // A manual next resets the count of user cancellations, which CLOSE increments.
                NewsWidgetManager.getInstance(this).resetNewsWidgetCancelledByUserCount();
                    GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("NewsWidget", "NewsWidgetNext", null);
                    showNotificationWidget();
                if (mNotificationManager == null) {
                    mNotificationManager = NewsWidgetManager.getInstance(this).getNotificationManager();
                }
                // The progress bar is updated right after the fetch is queued, because
                // showNotificationWidget only schedules the request and does not wait for it.
                NewsWidgetManager.getInstance(this).updateProgressBarOnNotification(mNotificationManager);
                break;

            case COMMAND_AUTO_NEXT:
                showNotificationWidget();
                break;

            case COMMAND_CLOSE:
                NewsWidgetManager.getInstance(this).incrementNewsWidgetCancelledByUserCount();
                // Storing -1 makes the next successful fetch start from index 0.
                writeIndexToPreference(-1);
                if (mNotificationManager == null) {
                    mNotificationManager = NewsWidgetManager.getInstance(this).getNotificationManager();
                }
                NewsWidgetManager.getInstance(this).closeNotificationWidget(true, mNotificationManager);
                isServiceStarted = false;
                // Stops the service once the notification is closed; a later start intent creates
                // it again.
                stopSelf();
                break;
        }
    }


    private void showNotificationWidget() {
        final Context context = ETApplication.getInstance().getApplicationContext();
        String dgFeed = NewsWidgetManager.getInstance(context).getDgFeed();

        // With no feed URL nothing is requested and the current notification is left as it is.
        if (TextUtils.isEmpty(dgFeed)) {
            return;
        }

        FeedParams feedParams = new FeedParams(dgFeed, MultiNewsItem.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Responses that are not a MultiNewsItem, or that carry a null or empty item list,
                // are ignored without touching the stored index.
                if ((response != null) && response instanceof MultiNewsItem) {
                    MultiNewsItem items = (MultiNewsItem) response;
                    if (items == null || items.getArrlistItem() == null || items.getArrlistItem().size() <= 0) {
                        return;
                    }
                    mNewsList = (ArrayList<NewsItem>) items.getArrlistItem();
                    // The first item of every fresh list goes to dumpOfflineNews, whichever item
                    // is then displayed.
                    NewsWidgetManager.getInstance(NewsWidgetService.this).dumpOfflineNews(mNewsList.get(0));
                    // Advance to the next news item, wrapping around to the first one
                    int currentIndexToShow = Utils.getIntPreferences(context, PREFERENCE_NEWSWIDGET_CURRENT_INDEX, -1);
                    currentIndexToShow = currentIndexToShow + 1;
                    // Example: stored index 4 with a list of 5 items gives 5, which is out of
                    // range, so it becomes 0; a stored -1 gives 0.
                    if (currentIndexToShow >= mNewsList.size()) {
                        currentIndexToShow = 0;
                    }
                    // The new index is saved before binding, so the next command advances from it
                    // even if this item is not shown.
                    writeIndexToPreference(currentIndexToShow);
                    final int index = currentIndexToShow;

                    // Binding runs on a new thread; an item without a headline is skipped, but the
                    // index has already moved on.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            NewsItem newsItem = mNewsList.get(index);
                            if (newsItem != null && !TextUtils.isEmpty(newsItem.getHl())) {
                                NewsWidgetManager.getInstance(context).bindNotificationOnThread(newsItem, false);
                            }
                        }

                    }).start();


                }


            }
        }, new Response.ErrorListener() {
            // A failed fetch leaves both the index and the notification unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The job is marked cacheable and not forced to refresh, then queued; the listeners above
        // run when FeedManager delivers the result.
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(false);
        FeedManager.getInstance().queueJob(feedParams);
    }


    private void writeIndexToPreference(int index) {
        // Writes the index that both the feed callback and CLOSE depend on.
        Utils.writeToPreferences(this, PREFERENCE_NEWSWIDGET_CURRENT_INDEX, index);
    }
}
