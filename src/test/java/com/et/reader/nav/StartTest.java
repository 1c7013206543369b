/*
 * Checks the start from splash through the master and root feeds to home, along with its failure
 * paths, and provides FEEDS, copyFeeds and findText for the other tests in this package. Tests
 * that change feeds work on a temporary copy. One test deletes the master feed and expects a RETRY
 * that reaches ETActivity once the file is restored. Another deletes it after one full launch and
 * resets singletons, and still expects ETActivity. Two tests add a "chkf" check feed to the root
 * feed before launching.
 */
package com.et.reader.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.manager.DeepLinkingManager;
import com.et.reader.util.Utils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The start: splash → master and root feeds → home, and its failure paths. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A relative path resolved from the test run's working directory. It is shared read-only, so
     * tests that edit feeds copy it first.
     */
    static final File FEEDS = new File("src/test/resources/feeds/nav");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppDriver driver;

    @After
    public void stop() {
        // The driver is still null if a test failed before start.
        if (driver != null) {
            driver.stop();
        }
    }

    @Test
    public void launchShowsHomeTabsAndRows() throws Exception {
        driver = start(FEEDS);
        ETActivity home = AppDriver.launchHome();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("TOP NEWS", tabs.getTabAt(0).getText().toString());
        assertEquals("ECONOMY", tabs.getTabAt(1).getText().toString());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(home.findViewById(R.id.pagerTabs))
                .contains("Central bank keeps policy rate unchanged"), 3000));
    }

    @Test
    public void masterFeedUnreachableShowsRetryThenRetryReachesHome() throws Exception {
        File feeds = copyFeeds();
        File master = new File(feeds, "feeds.example/masterfeed_app.cms");
        byte[] body = Files.readAllBytes(master.toPath());
        assertTrue(master.delete());
        driver = start(feeds);

        Activity[] splash = new Activity[1];
        // The one-element array lets launchSplash hand back the splash activity. Its return value,
        // the next intent, must be null while the master feed is missing.
        assertEquals(null, AppDriver.launchSplash(splash));
        View decor = splash[0].getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(decor).contains("RETRY"), 3000));

        // The feed is restored before RETRY is clicked, so the retry fetches the master feed
        // again.
        Files.write(master.toPath(), body);
        findText(decor, "RETRY").performClick();
        Intent next = AppDriver.nextStartedActivity(5000);
        assertNotNull(next);
        // After the retry, the splash must hand over to ETActivity.
        assertEquals("com.et.go.ETActivity", next.getAction());
    }

    @Test
    public void masterFeedFailingWithCachedCopyStillReachesHome() throws Exception {
        File feeds = copyFeeds();
        driver = start(feeds);
        AppDriver.launchHome();

        // The first launch ran with the master feed present. The feed is deleted only afterwards.
        assertTrue(new File(feeds, "feeds.example/masterfeed_app.cms").delete());
        // Singletons are reset, so only what the first launch left outside them can carry the
        // second splash through.
        AppDriver.resetSingletons();
        Intent next = AppDriver.launchSplash(null);
        assertNotNull(next);
        assertEquals("com.et.go.ETActivity", next.getAction());
    }

    /** A start fetches the check feed the root feed names, so a story shows its partner (brandwire) comments. */
    @Test
    public void storyShowsItsBrandwireCommentsOnAFreshStart() throws Exception {
        ETActivity home = launchWithCheckFeed();
        // The link is handled on the running home activity, so no splash is involved.
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://articleshow/77001", null);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(home.findViewById(R.id.content_frame)).contains("Rail Partner"), 5000));
    }

    /** The start sends the device log the check feed turns on, and keeps the uuid the server answers with. */
    @Test
    public void startSendsTheDeviceLogAndKeepsItsUuid() throws Exception {
        launchWithCheckFeed();
        // Waits until the stored PREFERENCE_UUID becomes "u42".
        assertTrue(AppDriver.idleUntil(() -> "u42".equals(Utils.getStringPreferences(RuntimeEnvironment.getApplication(), "PREFERENCE_UUID")), 3000));
    }

    /** A copy of the feeds whose root feed names the check feed, started to the home screen. */
    private ETActivity launchWithCheckFeed() throws Exception {
        File feeds = copyFeeds();
        Path root = new File(feeds, "feeds.example/etgo/rootfeed.cms").toPath();
        // Inserts "chkf" as the first member of the root JSON object, just as the app_ver rewrite
        // does in AppUpdateTest.
        Files.write(root, new String(Files.readAllBytes(root), StandardCharsets.UTF_8)
                .replaceFirst("\\{", "{\"chkf\": \"https://feeds.example/etgo/check.cms\", ").getBytes(StandardCharsets.UTF_8));
        driver = start(feeds);
        return AppDriver.launchHome();
    }

    /** A driver on fresh preferences: a launch must not see what an earlier test stored. */
    private static AppDriver start(File feeds) throws Exception {
        return new AppDriver(feeds);
    }

    private File copyFeeds() throws Exception {
        return copyFeeds(tmp.newFolder("feeds"));
    }

    /** A copy of the feeds a test may change. */
    static File copyFeeds(File folder) throws Exception {
        return AppDriver.copyFeeds(FEEDS, folder);
    }

    static View findText(View view, String text) {
        // Only an exact match on the whole text counts. For example, "RETRY" does not match
        // "Retry" or "RETRY NOW".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Searches depth first in child order and returns the first match. It returns null when no
        // view matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
