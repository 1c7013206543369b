/*
 * Robolectric tests that run the app against a per-test copy of the core feed folder. Between
 * launches they edit or delete feed files and age entries in the Volley cache, which drives the
 * update-time check, the stale-cache fallback, the not-modified callback, the retry path and the
 * check-feed refresh. Every launch goes through restart, which stops the previous driver and
 * builds a new one on the copy. State therefore carries over only through what the app keeps, such
 * as the Volley cache. Feed files and the driver are set up lazily, so a test can edit files
 * before its first launch.
 */
package com.et.reader.core;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.activities.SplashActivity;
import com.et.reader.volley.VolleyUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The feed pipeline under the home screen: FeedManager/FeedRequest caching by update time, cache
 * time and hash key, the error path of a list, the check feed, image binding and the tab switch
 * inside a tabbed list header.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedPipelineTest {

    /**
     * This is the cache key of the home list feed; age looks up the Volley entry under it.
     */
    private static final String HOME_FEED = "https://feeds.example/etgo/home.cms";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * This stays null until the first feed call copies the folder into the temporary directory.
     */
    private File feeds;
    private AppDriver driver;

    @After
    public void stopServer() {
        // This check is needed because the driver exists only after a test has launched at least
        // once.
        if (driver != null) {
            driver.stop();
        }
    }

    @Test
    public void tabsFeedIsKeptUntilItsUpdateTimeChanges() throws Exception {
        ETActivity home = launch();
        // The first launch fetches and stores the tabs feed.
        assertEquals("[TOP NEWS, SECTORS]", tabNames(home).toString());

        edit("etgo/hometabs.cms", "Sectors", "Industry");
        // The edited tabs file is ignored because its update marker is unchanged, so the stored
        // copy wins.
        assertEquals("same tabs_upd: cached tabs", "[TOP NEWS, SECTORS]", tabNames(launch()).toString());

        edit("etgo/rootfeed.cms", "\"tabs_upd\": \"1\"", "\"tabs_upd\": \"2\"");
        // The root feed's tabs marker and the master feed's root marker are both raised before the
        // next launch. The new tab then reads INDUSTRY because tabNames upper-cases it.
        edit("masterfeed_app.cms", "\"root_upd\": \"1\"", "\"root_upd\": \"2\"");
        assertEquals("new tabs_upd: fetched again", "[TOP NEWS, INDUSTRY]", tabNames(launch()).toString());
    }

    @Test
    public void staleListAnswersFromCacheWhenItsRefreshFails() throws Exception {
        // This launch fills the cache that the next step ages.
        launch();
        // Four minutes later the list's cached copy (kept 3 minutes) is due, and the feed is gone.
        age(HOME_FEED, 4);
        // Deleting the file makes the refresh of the now-due list fail.
        Files.delete(feed("etgo/home.cms"));

        ETActivity home = launch();
        View page = page(home, 0);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page).contains("Repo rate left unchanged"), 5000));
        // The error layout stays hidden because the cached rows were shown instead.
        assertEquals(View.GONE, page.findViewById(R.id.layout_no_internet).getVisibility());
    }

    @Test
    public void unchangedHashKeyReachesTheNotModifiedListener() throws Exception {
        launch();
        age(HOME_FEED, 4);
        // Clearing the log leaves only the analytics hits from the second launch.
        ShadowLog.clear();

        ETActivity home = launch();
        // The list's not-modified callback rebuilds the rows and reports a 304.
        assertTrue(AppDriver.idleUntil(() -> gaHits().stream().anyMatch(hit -> hit.contains("&el=304")), 5000));
        // The rows must still be on the page after the not-modified path.
        assertTrue(AppDriver.texts(page(home, 0)).contains("Repo rate left unchanged"));
    }

    @Test
    public void missingListFeedShowsRetryThatLoadsIt() throws Exception {
        Path sectors = feed("etgo/sectors.cms");
        // The bytes are kept in memory so the file can be restored for the retry.
        byte[] body = Files.readAllBytes(sectors);
        Files.delete(sectors);
        ETActivity home = launch();
        selectTab(home, 1);
        View page = page(home, 1);
        assertTrue(AppDriver.idleUntil(() -> page.findViewById(R.id.layout_no_internet).getVisibility() == View.VISIBLE, 5000));
        assertEquals("Oops, something went wrong. Please try after sometime.",
                ((TextView) page.findViewById(R.id.tv_no_internet)).getText().toString());

        // The file is restored before the retry, so the click's reload finds it.
        Files.write(sectors, body);
        View retry = page.findViewById(R.id.button_try_again);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page).contains("Bank credit grows 16%"), 5000));
        assertEquals(View.GONE, page.findViewById(R.id.layout_no_internet).getVisibility());
    }

    @Test
    public void tabInsideListHeaderReplacesTheRowsUnderIt() throws Exception {
        ETActivity home = launch();
        selectTab(home, 1);
        View page = page(home, 1);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page).contains("Bank credit grows 16%"), 5000));

        // This tab sits inside the list header, not in the home TabLayout.
        find(page, "Auto").performClick();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page).contains("Car sales hit a May record"), 5000));
        List<String> texts = AppDriver.texts(page);
        // The message prints every text on the page when an old-tab row remains.
        assertFalse(texts.toString(), texts.contains("Bank credit grows 16%") || texts.contains("Lenders cut deposit rates"));
        // The new rows sit above the row that follows the header section.
        assertTrue(texts.indexOf("Car sales hit a May record") < texts.indexOf("Ports handle record cargo"));
    }

    @Test
    public void listRowShowsTheImageServedForIt() throws Exception {
        ETActivity home = launch();
        // The headline's parent is the row, which holds the image view.
        View row = (View) find(page(home, 0), "Repo rate left unchanged").getParent();
        ImageView image = (ImageView) row.findViewById(R.id.imgView);
        assertTrue(AppDriver.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable, 5000));
        // The exact 6 by 4 pixel size is what ties the bitmap to the served file.
        assertEquals(6, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(4, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void liveBlogPollsWithTheFreshCheckFeed() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("etandroidapp://liveblog/555"));
        ActivityController<ETActivity> first = open(link);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(first.get().getWindow().getDecorView()).contains("Speech begins"), 5000));
        // Pausing lets the first activity stop polling before the next run.
        first.pause();

        // Next run: the stored check feed is loaded, then a new one (other count URL) is published.
        edit("etgo/check.cms", "lbcount_v1", "lbcount_v2");
        edit("etgo/rootfeed.cms", "\"chk_upd\": \"1\"", "\"chk_upd\": \"2\"");
        // Raising both markers makes the next launch take the edited check feed rather than the
        // stored one.
        edit("masterfeed_app.cms", "\"root_upd\": \"1\"", "\"root_upd\": \"2\"");
        ActivityController<ETActivity> second = open(link);
        View bar = second.get().findViewById(R.id.live_blog_new_count_container);
        try {
            // The finally block pauses the second activity even when an assertion fails.
            assertTrue(AppDriver.idleUntil(() -> bar.getVisibility() == View.VISIBLE, 5000));
            assertEquals("New Updates", ((TextView) second.get().findViewById(R.id.live_blog_new_count)).getText().toString().trim());
        } finally {
            second.pause();
        }
    }

    /** A fresh app process (singletons dropped) on the feed folder, started through the splash. */
    private ETActivity launch() throws IOException {
        restart();
        ETActivity home = AppDriver.launchHome();
        // This waits until page 0 shows more than one text; a timeout is not treated as an error
        // here.
        AppDriver.idleUntil(() -> AppDriver.texts(page(home, 0)).size() > 1, 5000);
        return home;
    }

    /**
     * This starts the splash with the deep link, waits up to 8 s for the activity it launches, and
     * builds the home activity with that intent. setup runs it through create, start and resume.
     */
    private ActivityController<ETActivity> open(Intent link) throws IOException {
        restart();
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        Intent next = AppDriver.nextStartedActivity(8000);
        return Robolectric.buildActivity(ETActivity.class, next).setup();
    }

    private void restart() throws IOException {
        if (driver != null) {
            driver.stop();
        }
        // Passing an empty name gives the root of the copied folder.
        driver = new AppDriver(feed("").toFile());
    }

    /** A file of this test's copy of the feed folder. */
    private Path feed(String name) throws IOException {
        // The first call copies the core feeds; later calls reuse the same copy, so edits persist
        // across launches within a test.
        if (feeds == null) {
            feeds = tmp.newFolder("feeds");
            AppDriver.copyFeeds(new File("src/test/resources/feeds/core"), feeds);
        }
        // Feed paths are resolved under the host folder of the copy.
        return name.isEmpty() ? feeds.toPath() : feeds.toPath().resolve("feeds.example/" + name);
    }

    /** Moves a cached feed back in time, as if the minutes had passed since it was fetched. */
    private static void age(String url, int minutes) {
        // The URL must already be cached by an earlier launch. Both TTLs are pulled back by the
        // same amount, so for 4 minutes each drops by 240000 ms and the entry is put back under
        // the same key.
        Cache cache = VolleyUtils.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(url);
        entry.softTtl -= minutes * 60000L;
        entry.ttl -= minutes * 60000L;
        cache.put(url, entry);
    }

    private void edit(String file, String from, String to) throws IOException {
        Path path = feed(file);
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        // The assertion fails with the file name when the text to replace is absent, so a stale
        // pattern cannot pass silently. replace changes every occurrence.
        assertTrue(file, text.contains(from));
        Files.write(path, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> tabNames(ETActivity home) {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Names are upper-cased so the comparisons do not depend on label case.
            names.add(tabs.getTabAt(i).getText().toString().toUpperCase());
        }
        return names;
    }

    private static void selectTab(ETActivity home, int position) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(position).select();
        // The condition never holds, so this idles 300 ms for the pager to bring up the page.
        AppDriver.idleUntil(() -> false, 300);
    }

    private static View page(ETActivity home, int position) {
        return ((ViewPager) home.findViewById(R.id.pagerTabs)).findViewWithTag(position);
    }

    private static List<String> gaHits() {
        // Analytics hits are read from the log tag captured by ShadowLog.
        return ShadowLog.getLogsForTag("GAv4").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * This is the same depth-first exact-text search as in ControlsTest.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

