/*
 * Drives the daily brief reader. startListening opens the Brief tab, routes bindService to an
 * EtTtsService built by the test, taps the first story's speaker and reports the speech engine
 * ready. Tests then check what the shadowed TextToSpeech spoke and what the notification posted
 * under id 4 shows. Notification clicks only queue service starts, so deliverCommands must follow
 * them before the service reacts, and home and tts are only set once startListening has run.
 */
package com.et.reader.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.application.ETApplication;
import com.et.reader.framework.EtTtsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.List;

/** Daily brief "listen": the reader service, its notification and controls, and how it stops. */
@RunWith(RobolectricTestRunner.class)
public class TtsServiceTest {

    /**
     * Each story is read as its headline, a newline and its summary, and the tests match these
     * strings exactly.
     */
    private static final String FIRST = "Rate decision due today\nThe committee meets to decide on the repo rate.";
    private static final String SECOND = "Monsoon arrives early\nSowing is expected to pick up across the south.";

    private AppDriver driver;
    private Application app;
    private ActivityController<ETActivity> home;
    private ServiceController<EtTtsService> tts;

    @Before
    public void setUp() throws Exception {
        // The folder of feed fixtures this test's stories and pictures come from.
        driver = new AppDriver(new File("src/test/resources/feeds/services"));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        driver.stop();
        AppDriver.forgetPreferences();
    }

    @Test
    public void listenReadsTheStoryShowsItInTheNotificationAndMovesOn() {
        startListening();

        // The first spoken text is the whole first story, headline and summary together.
        assertEquals(FIRST, engine().getSpokenTextList().get(0));
        Notification shown = notification();
        assertEquals(ETApplication.channaleID, shown.getChannelId());
        View view = apply(shown);
        assertTrue(AppDriver.texts(view).contains("Rate decision due today"));
        // The story's own picture, downloaded for the notification (3x2), not the placeholder.
        assertTrue(AppDriver.idleUntil(() -> storyPicture(apply(notification())), 3000));

        // The end of the first story moves the brief on and reads the next one.
        assertTrue(AppDriver.idleUntil(() -> engine().getSpokenTextList().contains(SECOND), 3000));
        assertTrue(AppDriver.texts(apply(notification())).contains("Monsoon arrives early"));
    }

    @Test
    public void notificationNextAndStopButtonsDriveTheBrief() {
        startListening();
        // Cleared so the next check sees only what is spoken after the Next click.
        engine().clearLastSpokenText();

        apply(notification()).findViewById(R.id.button_next).performClick();
        deliverCommands();
        assertTrue(AppDriver.idleUntil(() -> SECOND.equals(engine().getLastSpokenText()), 3000));

        apply(notification()).findViewById(R.id.button_stop).performClick();
        deliverCommands();
        assertTrue(engine().isStopped());
        // After Stop the same button shows the play icon, so it doubles as play and stop.
        assertEquals(R.drawable.ic_tts_play, shadowOf(((ImageView) apply(notification())
                .findViewById(R.id.button_stop)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void focusLossStopsSpeechAndShowsPlay() {
        startListening();

        // The listener is the one passed with the focus request the reader made when it started
        // speaking.
        shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);

        assertTrue(engine().isStopped());
        assertEquals(R.drawable.ic_tts_play, shadowOf(((ImageView) apply(notification())
                .findViewById(R.id.button_stop)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leavingTheAppShutsTheReaderDownAndRemovesItsNotification() {
        startListening();
        // Kept before teardown of home, because engine() reads the last created instance each time
        // it is called.
        ShadowTextToSpeech engine = engine();

        // Pausing, stopping and destroying the home activity stands for leaving the app; any
        // commands it queues are then delivered.
        home.pause().stop().destroy();
        deliverCommands();

        assertTrue(engine.isShutdown());
        // Id 4 is the reader's notification in every test here.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4));
    }

    /** Home → the Brief tab → the speaker icon of the first story; the system binds the reader and its engine starts. */
    private void startListening() {
        // launchSplash runs the splash screen and returns the intent it starts the home screen
        // with.
        Intent next = AppDriver.launchSplash(null);
        home = Robolectric.buildActivity(ETActivity.class, next).setup();
        TabLayout tabs = (TabLayout) home.get().findViewById(R.id.tabs);
        // Waits up to 5000 ms for both tabs, so selecting index 1 cannot hit a missing tab.
        assertTrue(AppDriver.idleUntil(() -> tabs.getTabCount() == 2, 5000));
        tabs.getTabAt(1).select();
        View pager = home.get().findViewById(R.id.pagerTabs);
        View[] speaker = new View[1];
        assertTrue(AppDriver.idleUntil(() -> {
            View page = pager.findViewWithTag(1);
            speaker[0] = page == null ? null : page.findViewById(R.id.tts_daily_brief);
            return speaker[0] != null;
        }, 5000));

        Intent bind = new Intent(app, EtTtsService.class);
        tts = Robolectric.buildService(EtTtsService.class, bind).create();
        // Maps the reader's component to the binder of this service instance, so the app's
        // bindService connects to it instead of failing.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, EtTtsService.class), tts.get().onBind(bind));
        speaker[0].performClick();
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        // Exactly one connection shows the speaker click bound the reader once.
        assertEquals(1, bound.size());
        AppDriver.idleUntil(() -> false, 200);

        // The test reports the engine ready itself, with SUCCESS, so the reader can begin
        // speaking.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AppDriver.idleUntil(() -> false, 100);
    }

    private ShadowTextToSpeech engine() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private Notification notification() {
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4);
        assertNotNull(shown);
        return shown;
    }

    private View apply(Notification notification) {
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private static boolean storyPicture(View view) {
        ImageView image = (ImageView) view.findViewById(R.id.iv_tts);
        // Width 3 matches the 3x2 story picture.
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 3;
    }

    /** Hands the reader's started commands to the service, as the system does. */
    private void deliverCommands() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (EtTtsService.class.getName().equals(intent.getComponent().getClassName())) {
                // Every command reuses start id 1; tts must already be built by startListening.
                tts.withIntent(intent).startCommand(0, 1);
            }
        }
        // The condition never holds, so this only idles the full 200 ms for queued work.
        AppDriver.idleUntil(() -> false, 200);
    }
}
