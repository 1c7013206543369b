/*
 * Tests the notification-shade news widget run by NewsWidgetService: its notification under id
 * 100, the rotation alarm, the Next and Close buttons, and the notice under id 10 that
 * connectivity changes post when offline or on Wi-Fi. Robolectric only records started services,
 * so deliverCommands hands each recorded NewsWidgetService intent to a single ServiceController
 * kept in the widget field, and the service keeps its state across commands within a test. setUp
 * writes the widget settings a feed would supply, and the cached ConnectivityManager in Utils is
 * cleared both before and after each test.
 */
package com.et.reader.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.activities.SplashActivity;
import com.et.reader.manager.DeepLinkingManager;
import com.et.reader.newswidget.NewsWidgetManager;
import com.et.reader.newswidget.NewsWidgetService;
import com.et.reader.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;

/** The notification-shade news widget: rotation, next, close, and the offline / Wi-Fi notices. */
@RunWith(RobolectricTestRunner.class)
public class NewsWidgetTest {

    private static final String FIRST = "Markets open higher on bank gains";
    private static final String SECOND = "Rupee steady against the dollar";

    private AppDriver driver;
    private Application app;
    private NotificationManager notifications;
    /**
     * Created on the first delivered command and reused after that; set back to null only by the
     * singleton test.
     */
    private ServiceController<NewsWidgetService> widget;

    @Before
    public void setUp() throws Exception {
        forgetConnectivity();
        driver = new AppDriver(new File("src/test/resources/feeds/services"));
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // The widget settings the feed configuration provides.
        Utils.writeToPreferences(app, "isNewsWidgetEnabledFromFeed", "1");
        Utils.writeToPreferences(app, "pref_dgfeed", "https://feeds.example/etgo/widget.cms?feedtype=etjson");
        Utils.writeToPreferences(app, "pref_dgalarm", "1");
        // pref_dgalarm_min is in minutes: 30 becomes the 1,800,000 ms alarm interval the first
        // test checks.
        Utils.writeToPreferences(app, "pref_dgalarm_min", "30");
    }

    @After
    public void tearDown() throws Exception {
        driver.stop();
        AppDriver.forgetPreferences();
        forgetConnectivity();
    }

    /** Utils keeps the first ConnectivityManager it sees; each test uses its own and leaves none behind. */
    private static void forgetConnectivity() throws ReflectiveOperationException {
        Field manager = Utils.class.getDeclaredField("mCM");
        manager.setAccessible(true);
        // Null target because the field is static.
        manager.set(null, null);
    }

    @Test
    public void widgetShowsTheFirstHeadlineRotatesOnAnAlarmAndNextShowsTheFollowingOne() {
        start();

        // 30 × 60 × 1000 = 1,800,000 ms, the minutes setting turned into milliseconds.
        assertEquals(30 * 60 * 1000L, shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().interval);
        Notification first = notifications();
        // The content intent carries the first story's id inside a newswidget link.
        assertEquals("etandroidapp://newswidget/50001",
                shadowOf(first.contentIntent).getSavedIntent().getStringExtra("NotificationScheme"));

        // Next only starts a service command, so the command must be delivered before the
        // notification is read again for the second headline.
        apply(first).findViewById(R.id.notification_widget_next).performClick();
        deliverCommands();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(apply(notifications())).contains(SECOND), 3000));
    }

    @Test
    public void closingCountsAndTheThresholdTurnsTheWidgetOff() {
        // A threshold of two: the first close hides the widget but leaves it enabled, and the
        // second turns it off in settings.
        Utils.writeToPreferences(app, "pref_max_newswidget_count", "2");
        start();

        apply(notifications()).findViewById(R.id.notification_widget_close).performClick();
        deliverCommands();
        // Close removes notification 100.
        assertNull(shadowOf(notifications).getNotification(100));
        assertTrue(NewsWidgetManager.getInstance(app).isNotificationWidgetClosedByUser());
        assertTrue(NewsWidgetManager.getInstance(app).isNewsWidgetEnabledInSettings());

        start();
        apply(notifications()).findViewById(R.id.notification_widget_close).performClick();
        deliverCommands();
        assertFalse(NewsWidgetManager.getInstance(app).isNewsWidgetEnabledInSettings());
        // Once the widget is disabled, the start call starts no service at all.
        NewsWidgetManager.getInstance(app).startNewsWidgetService();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void goingOfflineClosesTheWidgetAndPostsTheOfflineStoryOncePerDay() {
        start();

        // A null active network is the offline state; the broadcast tells the app's receiver about
        // it.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppDriver.idleUntil(() -> shadowOf(notifications).getNotification(10) != null, 3000));

        // The offline notice replaces the widget: 100 is gone, and 10 holds the first story
        // prefixed with [OFFLINE].
        assertNull(shadowOf(notifications).getNotification(100));
        Notification offline = shadowOf(notifications).getNotification(10);
        assertTrue(AppDriver.texts(apply(offline)).contains("[OFFLINE] " + FIRST));
        assertEquals("etandroidapp://newswidgetoffline/50001",
                shadowOf(offline.contentIntent).getSavedIntent().getStringExtra("NotificationScheme"));

        // After the notice is cancelled, a second offline broadcast on the same day posts nothing;
        // the 500 ms idle gives it time to do so.
        notifications.cancel(10);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.idleUntil(() -> false, 500);
        assertNull(shadowOf(notifications).getNotification(10));
    }

    @Test
    public void wifiNoticeForAClosedWidgetWaitsOutTheSecondBackOffStage() {
        // One wait at T1 = 60 minutes, then up to two at T2 = 60 minutes.
        Utils.writeToPreferences(app, "pref_dgw1", "1");
        Utils.writeToPreferences(app, "pref_dgt2", "2");
        Utils.writeToPreferences(app, "pref_dgt1_min", "60");
        Utils.writeToPreferences(app, "pref_dgt2_min", "60");
        start();
        apply(notifications()).findViewById(R.id.notification_widget_close).performClick();
        deliverCommands();
        // Two Wi-Fi notices already went unanswered: the next waits T1 + T2 = 120 minutes.
        Utils.writeToPreferences(app, "pref_noresponse_count", 2);
        connectWifi();

        // 90 minutes since the last notice is under the 120-minute wait, so no notice follows.
        Utils.writeLongToPreferences(app, "PREVIOUS_NOTIFICATION_TIME", System.currentTimeMillis() - 90 * 60 * 1000L);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.idleUntil(() -> false, 500);
        assertNull(shadowOf(notifications).getNotification(10));

        // 130 minutes is past 120, so the Wi-Fi notice is posted.
        Utils.writeLongToPreferences(app, "PREVIOUS_NOTIFICATION_TIME", System.currentTimeMillis() - 130 * 60 * 1000L);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppDriver.idleUntil(() -> shadowOf(notifications).getNotification(10) != null, 3000));
        Notification wifi = shadowOf(notifications).getNotification(10);
        assertTrue(AppDriver.texts(apply(wifi)).contains("<WIFI> " + FIRST));
        assertEquals("etandroidapp://newswidgetwifi/50001",
                shadowOf(wifi.contentIntent).getSavedIntent().getStringExtra("NotificationScheme"));

        // Reading the notice (its tap opens the link through the splash) drops back to the first stage.
        assertEquals(3, Utils.getIntPreferences(app, "pref_noresponse_count", 0));
        // Opening the saved intent through SplashActivity brings the count down to 1.
        Robolectric.buildActivity(SplashActivity.class, shadowOf(wifi.contentIntent).getSavedIntent()).setup();
        assertTrue(AppDriver.idleUntil(() -> Utils.getIntPreferences(app, "pref_noresponse_count", 0) == 1, 3000));
    }

    /** A start whose check feed turns the widget on: its settings reach the widget, which shows the first headline. */
    @Test
    public void checkFeedWithTheWidgetOnShowsTheFirstHeadlineAfterStart() throws Exception {
        driver.stop();
        // These feeds carry a check feed that turns the widget on.
        driver = new AppDriver(new File("src/test/resources/feeds/services/widgetstart"));
        // Clears the stored home settings so values kept from earlier in this test do not decide
        // the result.
        app.getSharedPreferences(app.getString(R.string.home_settings_file), 0).edit().clear().commit();
        AppDriver.launchSplash(null);
        // Commands are delivered inside the wait because the start happens at some point during
        // the splash.
        assertTrue(AppDriver.idleUntil(() -> {
            deliverCommands();
            return notifications() != null && AppDriver.texts(apply(notifications())).contains(FIRST);
        }, 5000));
        // 45 minutes here against 30 in setUp, so the feed's alarm setting replaced the earlier
        // value.
        assertEquals(45 * 60 * 1000L, shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().interval);
    }

    /** After the user closes the widget, opening a live blog neither brings it back nor posts the device data again. */
    @Test
    public void liveBlogAfterClosingTheWidgetLeavesItClosed() throws Exception {
        driver.stop();
        driver = new AppDriver(new File("src/test/resources/feeds/services/widgetstart"));
        app.getSharedPreferences(app.getString(R.string.home_settings_file), 0).edit().clear().commit();
        ETActivity home = AppDriver.launchHome();
        assertTrue(AppDriver.idleUntil(() -> {
            deliverCommands();
            // Waits for both the widget and the UUID preference reading u42.
            return notifications() != null && "u42".equals(Utils.getStringPreferences(app, "PREFERENCE_UUID"));
        }, 5000));
        apply(notifications()).findViewById(R.id.notification_widget_close).performClick();
        deliverCommands();
        // Blanked so that a repeat of the device-data post would show up in the final assertion.
        Utils.writeToPreferences(app, "PREFERENCE_UUID", "");

        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://lb/555", null);
        // Waits for the live blog's first entry, so its loading has run before the checks.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(home.findViewById(R.id.content_frame)).contains("Finance minister rises to speak"), 5000));
        deliverCommands();
        // Opening the live blog brought notification 100 back neither directly nor through a
        // delivered command.
        assertNull(notifications());
        assertEquals("", Utils.getStringPreferences(app, "PREFERENCE_UUID"));
    }

    /** Close cancels the rotation alarm after the widget's singletons are dropped; a start after a Close schedules it again. */
    @Test
    public void closeAfterItsSingletonsAreDroppedLeavesNoAlarm() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        start();
        apply(notifications()).findViewById(R.id.notification_widget_close).performClick();
        deliverCommands();
        start();
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        // widget is nulled as well, so the next command runs on a newly built service.
        AppDriver.resetSingletons();
        widget = null;
        apply(notifications()).findViewById(R.id.notification_widget_close).performClick();
        deliverCommands();
        // The Close, handled by a new service after the singletons were dropped, still cancelled
        // the rotation alarm.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    /** The app's start-up call; the widget then shows its first headline. */
    private void start() {
        NewsWidgetManager.getInstance(app).startNewsWidgetService();
        deliverCommands();
        // Waits up to 5000 ms for notification 100 showing FIRST.
        assertTrue(AppDriver.idleUntil(() -> shadowOf(notifications).getNotification(100) != null
                && AppDriver.texts(apply(shadowOf(notifications).getNotification(100))).contains(FIRST), 5000));
    }

    private Notification notifications() {
        return shadowOf(notifications).getNotification(100);
    }

    private View apply(Notification notification) {
        // Inflates the notification's RemoteViews into a throwaway parent so its texts can be read
        // and its buttons clicked.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private void connectWifi() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Replaces all networks with one connected Wi-Fi network and marks it active.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(1), wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    /** Hands the widget commands started so far to the service, as the system does. */
    private void deliverCommands() {
        Intent intent;
        // Drains every recorded service start; intents for other services are discarded without
        // running.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (NewsWidgetService.class.getName().equals(intent.getComponent().getClassName())) {
                // One controller per test, built on first use, so the service keeps its state
                // across commands.
                if (widget == null) {
                    widget = Robolectric.buildService(NewsWidgetService.class).create();
                }
                widget.withIntent(intent).startCommand(0, 1);
            }
        }
        // Idles 200 ms so work the commands scheduled can run.
        AppDriver.idleUntil(() -> false, 200);
    }
}
