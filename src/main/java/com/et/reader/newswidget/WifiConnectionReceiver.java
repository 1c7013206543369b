/*
 * Reacts to connectivity broadcasts by showing or closing the news widget notification. onReceive
 * requires the widget to be enabled both by the feed and in settings, then branches. With no
 * internet it closes the widget and may post an offline notification. On Wi-Fi it posts an online
 * one, rate limited by a stored timestamp when the user had closed the widget. localNotification
 * reads a serialized NewsItem kept in preferences under the service's offline-news key and binds
 * it on a new thread. It also writes PREVIOUS_NOTIFICATION_TIME, which
 * checkAndShowNotificationBasedOnNoResponse reads to space out notifications.
 */
package com.et.reader.newswidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.et.reader.activities.SplashActivity;
import com.et.reader.application.ETApplication;
import com.et.reader.library.util.Serializer;
import com.et.reader.models.NewsItem;
import com.et.reader.util.Utils;

public class WifiConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Check news widget is enabled from feed and in settings, then check network
        if (context instanceof SplashActivity) {
            // Nothing happens when the receiver is invoked with a SplashActivity as its context.
            return;
        }
        // All later calls use the application instance, not the broadcast context.
        final Context contextt = ETApplication.getInstance();
        if (NewsWidgetManager.getInstance(contextt).isNewsWidgetEnabledFromFeed() == false) {
            return;
        }
        if (NewsWidgetManager.getInstance(contextt).isNewsWidgetEnabledInSettings() == false) {
            return;
        }

        // A lost connection always closes the widget; the offline notification is posted only when
        // getOfflineNotShown allows it, and its time is recorded first.
        if (!Utils.hasInternetAccess(contextt)) {
            NewsWidgetManager.getInstance(contextt).closeNotificationWidget(false);
            if (NewsWidgetManager.getInstance(contextt).getOfflineNotShown()) {
                NewsWidgetManager.getInstance(contextt).setOfflineNotificationTime(System.currentTimeMillis());
                localNotification(contextt, false, false);
            }

        } else if (isWifiConnected(contextt)) {
            // On Wi-Fi, a widget the user closed comes back only after the configured interval;
            // otherwise the item is rebound on the widget at once. Internet without Wi-Fi matches
            // neither branch and does nothing.
            if (NewsWidgetManager.getInstance(contextt).isNotificationWidgetClosedByUser()) {
                checkAndShowNotificationBasedOnNoResponse(contextt, true, false);
            } else {
                localNotification(contextt, true, true);
            }
        }

    }

    private void checkAndShowNotificationBasedOnNoResponse(Context con, boolean isOnline, boolean localNotification) {
        long present = System.currentTimeMillis();
        long diff = NewsWidgetManager.getInstance(con).getIntervalToShowWifiNotification();
        long previous = Utils.getlongPreferences(con, "PREVIOUS_NOTIFICATION_TIME", 0);
        // Example: last notification at 1000 ms with an interval of 500 ms shows again only once
        // the clock passes 1500 ms; a missing timestamp reads as 0, so the first call shows
        // whenever the current time exceeds the interval.
        boolean previous_present = previous + diff < present;
        if (previous_present) {
            localNotification(con, isOnline, localNotification);
        }
    }

    @SuppressWarnings("deprecation")
    private boolean isWifiConnected(Context context) {
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From Lollipop on, each Network is inspected and non-Wi-Fi ones are skipped; the first
        // Wi-Fi network decides the answer, true only if it is both connected and available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Network[] networks = connect.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network mNetwork : networks) {
                networkInfo = connect.getNetworkInfo(mNetwork);
                if (networkInfo != null) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
            return false;
        } else {
            // The older path uses the deprecated getAllNetworkInfo with the same first-Wi-Fi rule
            // and returns false for a null manager or array.
            if (connect == null)
                return false;

            NetworkInfo[] networkInfo = connect.getAllNetworkInfo();

            if (networkInfo == null) return false;

            for (NetworkInfo anInfo : networkInfo)
                if (anInfo != null && anInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (anInfo.isConnected() && anInfo.isAvailable()) {
                        return true;
                    } else {
                        return false;
                    }
                }


            return false;
        }
    }


    @SuppressWarnings("deprecation")
    private void localNotification(final Context context, final boolean isOnline, final boolean showWifiOnWidget) {
        if (isOnline) {
            // Every online call records a Wi-Fi notification through the manager before any check
            // can return.
            NewsWidgetManager.getInstance(context).setWifiNotificationGenerated();
        }
        // The permanent opt-out only blocks online notifications not shown on the widget; offline
        // notifications and widget rebinding ignore it.
        if (!(showWifiOnWidget) && (isOnline)) {
            if (NewsWidgetManager.getInstance(context).isLocalNotificationPermanentDisabled()) {
                return;
            }
        }

        // The timestamp is written before the feed and offline-news checks, so an attempt that
        // shows nothing still delays the next rate-limited one.
        Utils.writeLongToPreferences(context, "PREVIOUS_NOTIFICATION_TIME", System.currentTimeMillis());
        // Read the stored offline news
        if (!(NewsWidgetManager.getInstance(context).isNewsWidgetEnabledFromFeed())) {
            return;
        }
        // Anything that does not deserialize to a NewsItem with a headline is dropped without a
        // notification.
        Object response = Serializer.deserialize(Utils.getStringPreferences(context, NewsWidgetService.PREFERENCE_NEWSWIDGET_OFFLINE_NEWS));
        if ((response != null) && (response instanceof NewsItem)) {
            final NewsItem newsItem = (NewsItem) response;
            if (newsItem != null && !TextUtils.isEmpty(newsItem.getHl())) {

                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        // showWifiOnWidget chooses between rebinding the main widget with the item
                        // and the separate Wi-Fi notification, which also gets the online flag.
                        if (showWifiOnWidget) {
                            NewsWidgetManager.getInstance(context).bindNotificationOnThread(newsItem, true);
                        } else {
                            NewsWidgetManager.getInstance(context).bindNotificationOnThreadForWifi(newsItem, isOnline);
                        }

                    }
                }).start();
            }
        }
    }
}
