/*
 * Exercises push handling through the Urban Airship SDK as the app configures it. It calls the
 * notification factory the app gave the push manager, read by reflection, as the SDK would. It
 * also covers the OPENED broadcast and the deep-link action registered for opened pushes, a radio
 * button that tags the device, and the settings switch for user notifications. Pushes are built
 * from raw bundles keyed by the SDK's alert, actions and style extras. Taps are followed through
 * SplashActivity to the ETActivity intent that carries the deep link.
 */
package com.et.reader.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.activities.SplashActivity;
import com.et.reader.manager.DeepLinkingManager;
import com.et.reader.application.ETApplication;
import com.et.reader.models.NavigationControl;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;
import com.urbanairship.UAirship;
import com.urbanairship.actions.Action;
import com.urbanairship.actions.ActionArguments;
import com.urbanairship.actions.ActionRegistry;
import com.urbanairship.actions.ActionValue;
import com.urbanairship.actions.DeepLinkAction;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.NotificationFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;

/** Push: the app's notification factory, opening a push and its deep link, and segmentation tags. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Used beside Action.SITUATION_PUSH_RECEIVED to show that the predicate accepts one situation
     * and rejects the other.
     */
    private static final int SITUATION_PUSH_OPENED = 2;

    private AppDriver driver;
    private Application app;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(new File("src/test/resources/feeds/services"));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        driver.stop();
        AppDriver.forgetPreferences();
    }

    @Test
    public void deepLinkPushBuildsANotificationWhoseTapOpensTheStory() throws Exception {
        // The ^d key holds a deep-link action with the article path.
        Notification notification = receive(push("Sensex hits a record high", "{\"^d\":\"articleshow/30001\"}", null));

        assertEquals(ETApplication.channaleID, notification.getChannelId());
        assertTrue(AppDriver.texts(notification.contentView.apply(app, new FrameLayout(app))).contains("Sensex hits a record high"));
        // The factory also stores the alert: the count is 1 and payload slot 1 holds this push's
        // text.
        assertEquals(1, Utils.getIntPreferences(app, "SETTINGS_NOTIFICATION_COUNT", 0));
        assertEquals("Sensex hits a record high", Utils.getStringPreferences(app, "SETTINGS_NOTIFICATION_PAYLOAD_1"));

        // Sending the content intent starts an activity, which Robolectric records.
        notification.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("etandroidapp://articleshow/30001", tapped.getStringExtra("NotificationScheme"));
        assertArticleOpens(tapped, "30001");
    }

    @Test
    public void urlPushWithPictureOpensTheWebLinkAndShowsThePicture() throws Exception {
        Notification notification = receive(push("Budget: read the full speech",
                "{\"^u\":\"https://feeds.example/etgo/budget.html\",\"^s\":\"https://feeds.example/s\"}",
                "{\"big_picture\":\"https://feeds.example/img/story.png\"}"));

        View expanded = notification.bigContentView.apply(app, new FrameLayout(app));
        ImageView picture = (ImageView) expanded.findViewById(R.id.picture_view);
        // The picture counts as loaded when its bitmap is 3 pixels wide.
        assertEquals(3, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // The web link travels in the scheme after a w| prefix.
        assertEquals("etandroidapp://w|https://feeds.example/etgo/budget.html",
                shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("NotificationScheme"));

        // A push without alert text shows nothing.
        assertNull(factory().createNotification(push(null, "{\"^d\":\"home\"}", null), 0));
    }

    @Test
    public void openingAPushRunsItsDeepLinkOnlyOnUserAction() throws Exception {
        // Adds category and action keys to the bundle so the receiver can report them.
        Bundle bundle = push("Sensex hits a record high", "{\"^d\":\"articleshow/30001\"}", null).getPushBundle();
        bundle.putString("category", "markets");
        bundle.putString("action", "open");
        // The OPENED action with the package as category reaches the app's receiver; the bundle
        // travels in the SDK's message-bundle extra.
        app.sendBroadcast(new Intent("com.urbanairship.push.OPENED").addCategory(app.getPackageName())
                .putExtra("com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE", bundle));
        AppDriver.idleUntil(() -> false, 200);
        // The receiver reports the push's personalised category.
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(log -> log.msg.contains("&ec=markets") && log.msg.contains("&ea=open")));

        // The SDK then runs the push's deep link through the action the app registered.
        ActionRegistry.Entry entry = UAirship.shared().getActionRegistry().getEntry(DeepLinkAction.DEFAULT_REGISTRY_NAME);
        // defaultAction and predicate are read by reflection from the registry entry for the
        // deep-link action name.
        Action action = (Action) field(entry, "defaultAction");
        ActionRegistry.Predicate predicate = (ActionRegistry.Predicate) field(entry, "predicate");
        ActionArguments received = new ActionArguments(Action.SITUATION_PUSH_RECEIVED, ActionValue.wrap("articleshow/30001"));
        // The predicate rejects the received situation, so the deep link does not run when a push
        // only arrives.
        assertFalse(predicate.apply(received));
        ActionArguments opened = new ActionArguments(SITUATION_PUSH_OPENED, ActionValue.wrap("articleshow/30001"));
        // The same value passes both the predicate and the action's own check once the push is
        // opened.
        assertTrue(predicate.apply(opened) && action.acceptsArguments(opened));
        action.perform(opened);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("etandroidapp://articleshow/30001", started.getStringExtra("NotificationScheme"));
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void listeningToLiveRadioTagsTheDevice() {
        View pager = AppDriver.launchHome().findViewById(R.id.pagerTabs);
        View[] button = new View[1];
        // Waits for the first tab page to be created and to hold the commentary button.
        assertTrue(AppDriver.idleUntil(() -> {
            View page = pager.findViewWithTag(0);
            button[0] = page == null ? null : page.findViewById(R.id.et_commentery);
            return button[0] != null;
        }, 5000));
        button[0].performClick();

        // The click adds this tag through the SDK's push manager.
        assertTrue(UAirship.shared().getPushManager().getTags().contains("android.audio.tv.launch"));
    }

    @Test
    public void settingsSwitchTurnsPushNotificationsOffAndItStaysOff() {
        ETActivity home = AppDriver.launchHome();
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://settings", null);
        assertTrue(AppDriver.idleUntil(() -> home.findViewById(R.id.notification_switch) != null, 3000));
        CompoundButton notifications = (CompoundButton) home.findViewById(R.id.notification_switch);
        // Notifications start enabled.
        assertTrue(notifications.isChecked());

        // Switching off updates the SDK state at once, as the manager reports.
        notifications.performClick();

        assertFalse(UrbanAirshipManager.getInstance().isUserNotificationsEnabled(app));
        // Going back and reopening settings builds a new switch, so its unchecked state comes from
        // the stored setting.
        home.onBackPressed();
        AppDriver.idleUntil(() -> false, 300);
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://settings", null);
        assertTrue(AppDriver.idleUntil(() -> home.findViewById(R.id.notification_switch) != null, 3000));
        assertFalse(((CompoundButton) home.findViewById(R.id.notification_switch)).isChecked());
    }

    /** The push arrives: the SDK asks the app's factory for its notification. */
    private Notification receive(PushMessage message) {
        NotificationFactory factory = factory();
        // getNextId gives the id the SDK would pass; a null result fails the test here.
        Notification notification = factory.createNotification(message, factory.getNextId(message));
        assertTrue(notification != null);
        return notification;
    }

    private void assertArticleOpens(Intent tapped, String id) {
        // SplashActivity forwards to ETActivity; the wait of up to 8000 ms covers its start-up
        // work.
        Robolectric.buildActivity(SplashActivity.class, tapped).setup();
        Intent home = AppDriver.nextStartedActivity(8000);
        assertEquals("com.et.go.ETActivity", home.getAction());
        NavigationControl link = (NavigationControl) home.getSerializableExtra("DeeplinkBundle");
        // The link arrives as a NavigationControl for the ArticleShow menu, with the story id as
        // its first extra.
        assertEquals(R.id.ArticleShow, link.getMenuId());
        assertEquals(id, link.getExtraParam1());
    }

    private static PushMessage push(String alert, String actions, String style) {
        // Null arguments are stored as null, so push(null, ...) builds a push without alert text.
        Bundle bundle = new Bundle();
        bundle.putString("com.urbanairship.push.ALERT", alert);
        bundle.putString("com.urbanairship.actions", actions);
        bundle.putString("com.urbanairship.style", style);
        return new PushMessage(bundle);
    }

    /** The factory the app handed to the SDK at start-up. */
    private static NotificationFactory factory() {
        try {
            return (NotificationFactory) field(UAirship.shared().getPushManager(), "notificationFactory");
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into a test failure.
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at fields declared on the runtime class itself, not
        // inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
