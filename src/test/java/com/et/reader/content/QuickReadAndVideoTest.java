/*
 * Tests extras on the home screen and the video player: quick read cards opened from a section
 * header, the breaking news strip, and VideoViewActivity as it is started from a feed row, a
 * direct file link, a missing feed and the live TV section. Each test starts a fresh AppDriver on
 * the content feed folder and launches home. Analytics reads and player creation are counted from
 * ShadowLog entries. Robolectric only records started activities as intents, so each test takes
 * the intent from shadowOf(home).getNextStartedActivity and then builds the player activity
 * itself.
 */
package com.et.reader.content;

import static com.et.reader.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.activities.VideoViewActivity;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.manager.SectionManager;
import com.et.reader.models.NewsItem;
import com.et.reader.models.SectionItem;
import com.et.reader.views.item.BreakingNewsItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.function.Predicate;

/** Home extras: quick read cards, the breaking news strip, and the video player screens. */
@RunWith(RobolectricTestRunner.class)
public class QuickReadAndVideoTest {

    private AppDriver driver;
    private ETActivity home;

    @Before
    public void start() throws Exception {
        driver = new AppDriver(new File("src/test/resources/feeds/content"));
        home = AppDriver.launchHome();
    }

    @After
    public void stop() {
        driver.stop();
    }

    /** Quick Read on a section header opens the cards; each swipe reports one read, also after the next page has loaded. */
    @Test
    public void quickReadOneReadPerSwipe() {
        // openQuickRead returns once the first page of 10 cards is in the adapter.
        ViewPager cards = openQuickRead();
        cards.setCurrentItem(7);
        // Moving near the end of the first page makes the pager load more, and the count reaching
        // 12 shows that the next page has arrived.
        assertTrue(AppDriver.idleUntil(() -> cards.getAdapter().getCount() == 12, 5000));
        // The log is cleared after the load, so reads reported while paging do not count and only
        // the swipe to card 8 is measured.
        ShadowLog.clear();
        cards.setCurrentItem(8);
        long reads = ShadowLog.getLogsForTag("Segment").stream().filter(log -> log.msg.startsWith("track Read")).count();
        // Exactly one "track Read" entry under the "Segment" tag is allowed, so a listener added a
        // second time by the reload would fail here.
        assertEquals(1, reads);
    }

    /** The SMS button on a quick read card opens the SMS app with the headline and link. */
    @Test
    public void quickReadSmsShare() {
        ViewPager cards = openQuickRead();
        View card = null;
        // The pager keeps several cards as children, in no set order, so the card is found by its
        // headline. If no child matches, card stays null, find returns null and the click throws.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (AppDriver.texts(cards.getChildAt(i)).contains("Quick read 1")) {
                card = cards.getChildAt(i);
            }
        }
        find(card, v -> v.getId() == R.id.share_sms).performClick();
        // The click's intent is read from the activity's shadow instead of being started.
        Intent sms = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals(Uri.parse("sms:"), sms.getData());
        // The body is the headline, a newline and then the link; only the start is checked, so
        // anything after that is free.
        assertTrue(sms.getStringExtra("sms_body").startsWith("Quick read 1\nhttps://news.example/q1.cms"));
    }

    /** A tap on the breaking news strip before it rotates opens the headline on screen. */
    @Test
    public void breakingNewsTapOpensShownItem() {
        View strip = waitFor(v -> v instanceof BreakingNewsItemView);
        assertTrue(AppDriver.texts(strip).contains("Policy rate held at 6.5%"));
        strip.performClick();
        // The story fragment alone is not enough: its body text must also show, which proves the
        // tapped headline is the one that opened.
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof StoryPageFragment
                && AppDriver.texts(content()).contains("The committee voted to hold the repo rate."), 5000));
    }

    /** A dismissed breaking news headline stays hidden when home loads it again. */
    @Test
    public void breakingNewsDismissedStaysHidden() {
        View strip = waitFor(v -> v instanceof BreakingNewsItemView);
        strip.findViewById(R.id.bnews_cancel_icon).performClick();
        // The cancel click removes the strip straight away, with no wait.
        assertTrue(find(content(), v -> v instanceof BreakingNewsItemView) == null);
        // Home is launched again without a new AppDriver, so singletons and stored preferences
        // from the first launch are not cleared, and the dismissal has to survive in them.
        home = AppDriver.launchHome();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(content()).contains("Central bank keeps policy rate unchanged"), 5000));
        // After the main feed shows, one more second lets the breaking news feed answer too, so
        // the strip's absence is not just a slow answer.
        AppDriver.idleUntil(() -> false, 1000);
        assertTrue(find(content(), v -> v instanceof BreakingNewsItemView) == null);
    }

    /** A video row opens the player, which plays the file named by the video feed (a file: with a timer). */
    @Test
    public void videoRowPlaysFileFromFeed() {
        // The row is the view tagged with the NewsItem whose id is 20002.
        waitFor(v -> v.getTag() instanceof NewsItem && "20002".equals(((NewsItem) v.getTag()).getId())).performClick();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the item's video feed URL, not a file; the player resolves the file
        // from that feed.
        assertEquals("https://feeds.example/etgo/video.cms?id=20002", intent.getStringExtra("VideoDetailUrl"));
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        // The timer shows only once a non-live file from the feed is playing.
        assertTrue(AppDriver.idleUntil(() -> player.findViewById(R.id.video_view_timer).getVisibility() == View.VISIBLE, 5000));
    }

    /** A row linking straight to an .mp4 file leaves one player once the screen has resumed. */
    @Test
    public void directMp4VideoHasOnePlayer() {
        SectionItem section = new SectionItem();
        section.setName("Videos");
        section.setDefaultName("Videos");
        section.setTemplateName("News");
        section.setDefaultUrl("https://feeds.example/etgo/videos.cms");
        SectionManager.getInstance().handleSectionClicked(home, null, section);
        waitFor(v -> v.getTag() instanceof NewsItem && "20003".equals(((NewsItem) v.getTag()).getId())).performClick();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        ShadowLog.clear();
        // setup runs create, start and resume, and the log was cleared just before it, so the
        // counts cover only this activity.
        Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        long made = ShadowLog.getLogsForTag("ExoPlayerImpl").stream().filter(log -> log.msg.equals("Init")).count();
        long released = ShadowLog.getLogsForTag("ExoPlayerImpl").stream().filter(log -> log.msg.equals("Release")).count();
        // Init minus Release must be one: any extra player made during setup has to have been
        // released by the time the screen has resumed.
        assertEquals(1, made - released);
    }

    /** A video whose feed is missing is not played. */
    @Test
    public void videoFeedMissing() {
        // No feed in the folder answers for this id.
        Intent intent = new Intent(home, VideoViewActivity.class).putExtra("VideoDetailUrl", "https://feeds.example/etgo/video.cms?id=1");
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        // The wait lets the failed answer arrive before the views are checked.
        AppDriver.idleUntil(() -> false, 1500);
        // With no feed, both the progress bar and the timer end up hidden.
        assertEquals(View.GONE, player.findViewById(R.id.video_view_progressBar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.video_view_timer).getVisibility());
    }

    /** The LiveTv section starts the player on the stream URL as live TV (no timer). */
    @Test
    public void liveTvSection() {
        SectionItem section = new SectionItem();
        section.setName("ET Now");
        section.setDefaultName("ET Now");
        section.setTemplateName("LiveTv");
        section.setDefaultUrl("https://media.example/etnow/master.m3u8");
        SectionManager.getInstance().handleSectionClicked(home, null, section);
        // For this template, handleSectionClicked starts the player activity instead of showing a
        // fragment in home.
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("https://media.example/etnow/master.m3u8", intent.getStringExtra("VideoUrl"));
        // IsLiveTV defaults to false, so this passes only when the extra is set.
        assertTrue(intent.getBooleanExtra("IsLiveTV", false));
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        // The progress bar is visible right after setup, before any stream answer, and the timer
        // stays hidden because the stream is live.
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_view_progressBar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.video_view_timer).getVisibility());
    }

    /**
     * Clicks the first clickable quick read header and waits for the "quick_read" dialog fragment
     * to have a view. It returns only after the adapter holds the first page's 10 cards; otherwise
     * the assertion fails.
     */
    private ViewPager openQuickRead() {
        waitFor(v -> v.getId() == R.id.llQuickRead && v.hasOnClickListeners()).performClick();
        final Fragment[] dialog = new Fragment[1];
        assertTrue(AppDriver.idleUntil(() -> (dialog[0] = home.getSupportFragmentManager().findFragmentByTag("quick_read")) != null
                && dialog[0].getView() != null, 3000));
        ViewPager cards = (ViewPager) dialog[0].getView().findViewById(R.id.quich_read_pager);
        assertTrue(AppDriver.idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 10, 5000));
        return cards;
    }

    private View content() {
        return home.findViewById(R.id.content_frame);
    }

    /**
     * Polls the content frame until a view passes the test, for up to about 10 seconds, and
     * asserts that one was found.
     */
    private View waitFor(final Predicate<View> test) {
        final View[] found = new View[1];
        AppDriver.idleUntil(() -> (found[0] = find(content(), test)) != null, 5000);
        assertNotNull(found[0]);
        return found[0];
    }

}
