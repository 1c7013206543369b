/*
 * Drives the live radio end to end under Robolectric: each test opens the home screen and taps the
 * live row's button. It then hands every service start the app queued to one ETMarketRadioService,
 * built on the first radio command, and checks the shadowed MediaPlayer, the notification and the
 * foreground state. Setup clears the service's static player and the shared PlayerCommandsManager
 * listeners so nothing carries over between tests. A click, broadcast or focus change reaches the
 * service only when deliverCommands runs, and radio stays null until the first radio command is
 * delivered.
 */
package com.et.reader.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.DummyActivity;
import com.et.reader.activities.ETActivity;
import com.et.reader.framework.ETMarketRadioService;
import com.et.reader.framework.PlayerCommandsManager;
import com.et.reader.framework.PlayerStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

/** Live radio from the home row: play, stop, its notification, unplug, media keys, task removal. */
@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest {

    /**
     * Set up before each test and stopped in tearDown; the File names the folder of feed fixtures
     * it works from.
     */
    private AppDriver driver;
    private Application app;
    /**
     * Built lazily by deliverCommands and reused, so every later command reaches the same service
     * instance and its state.
     */
    private ServiceController<ETMarketRadioService> radio;
    /**
     * Incremented for each delivered command, so every startCommand gets a fresh id, as the system
     * would give.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        // The service keeps its player in a static field; each test starts without one.
        Field player = ETMarketRadioService.class.getDeclaredField("_currentMediaPlayer");
        player.setAccessible(true);
        // The target is null because the field is static.
        player.set(null, null);
        // The listener registry is static too, so listeners added by a previous test's activities
        // would otherwise still be called.
        PlayerCommandsManager.getPlayerCallbacksListeners().clear();
        PlayerCommandsManager.removePlayerCommandsListener("LISTENER_KEY_PLAYER_ACTIVITY");
        // The stream prepares at once, as a reachable live stream would.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        driver = new AppDriver(new File("src/test/resources/feeds/services"));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        driver.stop();
        // Saved preferences would otherwise change how the next test's home screen starts.
        AppDriver.forgetPreferences();
    }

    @Test
    public void tapOnLiveRowPlaysTheStreamAndTapAgainStopsIt() {
        ImageView button = openAudioRow();
        button.performClick();
        deliverCommands();

        assertTrue(PlayerStatus.getCurrentState(app).isPlaying());
        assertEquals("https://feeds.example/etgo/etnow-live.mp3",
                shadowOf(ETMarketRadioService.getCurrentMediaPlayer()).getSourceUri().toString());
        // The play button shows the pause icon only once playback has started.
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
        // The foreground notification only exists once the service has handled the start command.
        Notification shown = shadowOf(radio.get()).getLastForegroundNotification();
        assertTrue(AppDriver.texts(apply(shown)).contains("ET Now - Live Radio"));

        button.performClick();
        deliverCommands();

        assertTrue(PlayerStatus.getCurrentState(app).isStopped());
        // A second tap both drops foreground and stops the service; a paused radio would pass
        // neither check.
        assertTrue(shadowOf(radio.get()).isForegroundStopped());
        assertTrue(shadowOf(radio.get()).isStoppedBySelf());
        assertEquals(R.drawable.play_icon, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void notificationButtonsPauseResumeAndClose() {
        openAudioRow().performClick();
        deliverCommands();
        Notification shown = shadowOf(radio.get()).getLastForegroundNotification();

        // Clicking inside the applied view fires the notification's intents, which only queue
        // service starts until deliverCommands runs.
        apply(shown).findViewById(R.id.notification_base_play).performClick();
        deliverCommands();
        assertTrue(PlayerStatus.getCurrentState(app).isPaused());
        assertFalse(ETMarketRadioService.getCurrentMediaPlayer().isPlaying());
        // In the paused state the test reads the notification posted under id 1 rather than the
        // last foreground one.
        View idle = apply(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(1));
        assertEquals(R.drawable.ic_action_play,
                shadowOf(((ImageView) idle.findViewById(R.id.notification_base_play)).getDrawable()).getCreatedFromResId());

        // The paused notification's view is clicked again, so its play button must resume rather
        // than stop.
        idle.findViewById(R.id.notification_base_play).performClick();
        deliverCommands();
        assertTrue(PlayerStatus.getCurrentState(app).isPlaying());
        assertTrue(ETMarketRadioService.getCurrentMediaPlayer().isPlaying());

        idle.findViewById(R.id.notification_base_collapse).performClick();
        deliverCommands();
        assertTrue(PlayerStatus.getCurrentState(app).isStopped());
        assertTrue(shadowOf(radio.get()).isForegroundStopped());
    }

    @Test
    public void unpluggingHeadphonesPausesTheRadio() {
        openAudioRow().performClick();
        deliverCommands();

        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // The noisy broadcast reaches the service only through a queued start; peek leaves it in
        // the queue for deliverCommands, waiting up to 1000 ms.
        AppDriver.idleUntil(() -> shadowOf(app).peekNextStartedService() != null, 1000);
        deliverCommands();

        assertTrue(PlayerStatus.getCurrentState(app).isPaused());
        assertFalse(ETMarketRadioService.getCurrentMediaPlayer().isPlaying());
    }

    @Test
    public void headsetKeyTogglesOnPressOnlyAndStopKeyStops() {
        openAudioRow().performClick();
        deliverCommands();

        // Each pressKey queues a media button broadcast, lets receivers run and then delivers any
        // resulting commands, so the state can be checked right after.
        pressKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(PlayerStatus.getCurrentState(app).isPaused());
        // The release of the same key does nothing.
        pressKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(PlayerStatus.getCurrentState(app).isPaused());
        pressKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(PlayerStatus.getCurrentState(app).isPlaying());
        pressKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP);
        assertTrue(PlayerStatus.getCurrentState(app).isStopped());
    }

    @Test
    public void shortFocusLossPausesAndRegainingFocusResumes() {
        openAudioRow().performClick();
        deliverCommands();
        // The listener is the one handed over with the focus request made when playback started.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        deliverCommands();
        assertTrue(PlayerStatus.getCurrentState(app).isPaused());

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        deliverCommands();
        assertTrue(PlayerStatus.getCurrentState(app).isPlaying());
        assertTrue(ETMarketRadioService.getCurrentMediaPlayer().isPlaying());
    }

    @Test
    public void focusRefusedStopsInsteadOfPlaying() {
        ImageView button = openAudioRow();
        // Set before the click so that the focus request made on this play is the one that fails.
        shadowOf(app.getSystemService(AudioManager.class)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        button.performClick();
        deliverCommands();

        assertTrue(PlayerStatus.getCurrentState(app).isStopped());
        assertTrue(shadowOf(radio.get()).isStoppedBySelf());
    }

    @Test
    public void streamThatCannotBeOpenedStopsTheRadio() {
        ImageView button = openAudioRow();
        // The URI must equal the stream URL checked in the first test, so opening that stream
        // throws the IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse("https://feeds.example/etgo/etnow-live.mp3")),
                new IOException("stream cannot be opened"));
        button.performClick();
        deliverCommands();

        assertTrue(PlayerStatus.getCurrentState(app).isStopped());
        assertTrue(shadowOf(radio.get()).isForegroundStopped());
        assertTrue(shadowOf(radio.get()).isStoppedBySelf());
    }

    @Test
    public void swipingTheTaskAwayStartsThePlaceholderActivity() {
        openAudioRow().performClick();
        deliverCommands();
        // Cleared so the next started activity can only come from onTaskRemoved.
        shadowOf(app).clearNextStartedActivities();

        radio.get().onTaskRemoved(new Intent());

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Home screen → the live commentary row of the Top News tab. */
    private ImageView openAudioRow() {
        // Waits up to 5000 ms for the first page, tagged 0, to show its live commentary button.
        ETActivity home = AppDriver.launchHome();
        View pager = home.findViewById(R.id.pagerTabs);
        // A one-element array, because the lambda can only capture an effectively final local.
        ImageView[] button = new ImageView[1];
        assertTrue(AppDriver.idleUntil(() -> {
            View page = pager.findViewWithTag(0);
            button[0] = page == null ? null : (ImageView) page.findViewById(R.id.et_commentery);
            return button[0] != null;
        }, 5000));
        return button[0];
    }

    /** Hands the radio commands started so far to the service, as the system does, and lets the player call back. */
    private void deliverCommands() {
        Intent intent;
        // Draining the queue means starts of other services are dropped, not delivered later.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!ETMarketRadioService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (radio == null) {
                // create runs once; later commands go through startCommand only, as on a device.
                radio = Robolectric.buildService(ETMarketRadioService.class).create();
            }
            radio.withIntent(intent).startCommand(0, ++startId);
        }
        // The condition never holds, so this simply idles the full 200 ms for posted player
        // callbacks to run.
        AppDriver.idleUntil(() -> false, 200);
    }

    private void pressKey(int action, int keyCode) {
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
        app.sendBroadcast(key);
        AppDriver.idleUntil(() -> false, 100);
        deliverCommands();
    }

    private View apply(Notification notification) {
        assertNotNull(notification);
        // Inflating the notification's RemoteViews into a FrameLayout parent gives real views that
        // can be searched and clicked.
        return notification.contentView.apply(app, new FrameLayout(app));
    }
}
