/*
 * Each start runs one feed job: onStartCommand queues it with FeedManager, the response listener
 * turns the news items into FeedData rows, stores them, then saves the images on a worker thread.
 * Every outcome, success, empty response or error, ends in sendDataFetched, which both notifies
 * the provider and stops the service for that start.
 */
package com.et.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.reader.library.feed.ImageDownloader;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.MultiNewsItem;
import com.et.reader.models.NewsItem;

import java.util.ArrayList;

/**
 * Fetches the top news for one large widget, stores the rows in DatabaseManager and their images
 * through FileManager, then tells ETWidgetProviderLarge with DATA_FETCHED. When the feed fails the
 * stored rows stay as they were and DATA_FETCHED is still sent, so the widget shows them.
 */
public class RemoteFetchService extends Service {

    private static final String TOP_NEWS_URL = "http://feeds.example//topnewsfeed_widget.cms?feedtype=etjson";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Without the extra the id is INVALID_APPWIDGET_ID, and it is still used as is for the
        // rows and the broadcast.
        final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        FeedParams feedParams = new FeedParams(TOP_NEWS_URL, MultiNewsItem.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Any other response leaves the stored rows untouched.
                if (response instanceof MultiNewsItem && ((MultiNewsItem) response).getArrlistItem() != null) {
                    final ArrayList<FeedData> items = new ArrayList<FeedData>();
                    for (Object object : ((MultiNewsItem) response).getArrlistItem()) {
                        // Items that are not NewsItem or have no headline are skipped; the photo
                        // starts null for each row.
                        if (object instanceof NewsItem && !TextUtils.isEmpty(((NewsItem) object).getHl())) {
                            NewsItem newsItem = (NewsItem) object;
                            items.add(new FeedData(newsItem.getId(), newsItem.getHl(), newsItem.getDa(), newsItem.getIm(), null));
                        }
                    }
                    // init opens the helper only on its first call, so calling it on every
                    // response is harmless.
                    DatabaseManager.INSTANCE.init(getApplicationContext());
                    // The rows are replaced before any image is fetched, in one transaction.
                    DatabaseManager.INSTANCE.storeListItems(appWidgetId, items);
                    // The images are downloaded off the main thread; the widget is told once they
                    // are saved.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (FeedData item : items) {
                                // Rows without a story id or image url get no image.
                                if (!TextUtils.isEmpty(item.getId()) && !TextUtils.isEmpty(item.getImageUrl())) {
                                    Bitmap bitmap = ImageDownloader.getInstance().downloadBitmap(item.getImageUrl());
                                    FileManager.INSTANCE.storeBitmap(appWidgetId, bitmap, item.getId(), item.getImageUrl(), getApplicationContext());
                                }
                            }
                            // Sent once after the whole loop, however many images were saved.
                            sendDataFetched(appWidgetId, startId);
                        }
                    }).start();
                } else {
                    sendDataFetched(appWidgetId, startId);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sendDataFetched(appWidgetId, startId);
            }
        });
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(true);
        FeedManager.getInstance().queueJob(feedParams);
        // Not restarted after the process is killed, so the intent is never null here.
        return START_NOT_STICKY;
    }

    private void sendDataFetched(int appWidgetId, int startId) {
        Intent intent = new Intent(this, ETWidgetProviderLarge.class);
        intent.setAction(ETWidgetProviderLarge.DATA_FETCHED);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        sendBroadcast(intent);
        // stopSelf(startId) stops only if no later start has arrived, so a fetch for another
        // widget keeps running until its own call.
        stopSelf(startId);
    }
}
