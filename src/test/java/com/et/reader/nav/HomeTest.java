/*
 * Checks the home tabs and the news rows, launching with either the shared feeds or a temporary
 * copy that a test changes. Rows are found by their text on the pager page whose tag is its
 * position. A tap climbs from the text to its clickable ancestor. Two tests cover the home tabs
 * feed: when the file is missing, a try-again button loads the tabs once the file is back, and an
 * empty Item list shows "No content available" without that button. The last test pulls the first
 * list down with touch events and expects the edited feed's rows.
 */
package com.et.reader.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.fragments.StoryPageFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

/** The home tabs (TabbedFragment) and a tap on a news row (NewsClickListener). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppDriver driver;
    private ETActivity home;

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void selectingTabShowsItsSectionRows() throws Exception {
        launch(StartTest.FEEDS);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        // Tab 1 is ECONOMY. Its page is the pager child tagged 1.
        tabs.getTabAt(1).select();
        View page = home.findViewById(R.id.pagerTabs).findViewWithTag(1);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page)
                .contains("GST collections rise 10% to a new monthly high"), 3000));
    }

    @Test
    public void tappingNewsRowOpensItsStory() throws Exception {
        launch(StartTest.FEEDS);
        View row = StartTest.findText(home.findViewById(R.id.pagerTabs), "Monsoon reaches the southern coast early");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // The tap goes to the row that has the click listener, found by climbing up from the title
        // text.
        row.performClick();
        assertTrue(AppDriver.idleUntil(() -> current() instanceof StoryPageFragment, 2000));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(current().getView())
                .contains("An early onset is expected to help kharif sowing."), 3000));
    }

    @Test
    public void missingTabsFeedShowsTryAgainWhichLoadsTabs() throws Exception {
        File feeds = StartTest.copyFeeds(tmp.newFolder("feeds"));
        File tabsFeed = new File(feeds, "feeds.example/etgo/hometabs.cms");
        // The bytes are kept so the same feed can be restored before the retry.
        byte[] body = Files.readAllBytes(tabsFeed.toPath());
        assertTrue(tabsFeed.delete());
        launch(feeds);
        View tryAgain = home.findViewById(R.id.button_try_again);
        assertTrue(AppDriver.idleUntil(() -> tryAgain.isShown(), 3000));
        assertTrue(AppDriver.texts(current().getView()).contains("Oops, something went wrong. Please try after sometime."));

        // The feed is restored before the click, so the retry can only succeed by fetching it
        // again.
        Files.write(tabsFeed.toPath(), body);
        tryAgain.performClick();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        // Both tabs from the feed must show, and the no-internet layout must be hidden again.
        assertTrue(AppDriver.idleUntil(() -> tabs.isShown() && tabs.getTabCount() == 2, 3000));
        assertEquals(View.GONE, home.findViewById(R.id.layout_no_internet).getVisibility());
    }

    /** A home tabs feed that lists no sections shows "No content available", without Try again. */
    @Test
    public void emptyTabsFeedShowsNoContent() throws Exception {
        File feeds = StartTest.copyFeeds(tmp.newFolder("feeds"));
        // The feed is still valid JSON with an update stamp, but its Item list is empty.
        Files.write(new File(feeds, "feeds.example/etgo/hometabs.cms").toPath(), "{\"upd\": \"1717400000\", \"Item\": []}".getBytes("UTF-8"));
        launch(feeds);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(current().getView()).contains("No content available"), 3000));
        // An empty feed is not treated as an error, so the try-again button stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.button_try_again).getVisibility());
    }

    /** Pulling the top news list down fetches its feed again and shows the new rows. */
    @Test
    public void pullOnNewsListRefetchesIt() throws Exception {
        File feeds = StartTest.copyFeeds(tmp.newFolder("feeds"));
        launch(feeds);
        View page = home.findViewById(R.id.pagerTabs).findViewWithTag(0);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page).contains("Central bank keeps policy rate unchanged"), 3000));
        // The feed is edited only after the first rows show, so the new title can appear only
        // through a refetch.
        File feed = new File(feeds, "feeds.example/etgo/home.cms");
        Files.write(feed.toPath(), new String(Files.readAllBytes(feed.toPath()), "UTF-8")
                .replace("Central bank keeps policy rate unchanged", "Central bank cuts policy rate").getBytes("UTF-8"));

        ViewGroup swipe = (ViewGroup) page.findViewById(R.id.swiperefresh);
        // Simulates a pull: down at y 10, then ten moves of 60 px, 50 ms apart, then up at y 610
        // after 600 ms. That is a 600 px drag.
        long down = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int step = 1; step <= 10; step++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 50, MotionEvent.ACTION_MOVE, 100, 10 + step * 60, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 100, 610, 0));
        // Robolectric runs the spinner's animation but not the view's onAnimationEnd, where
        // SwipeRefreshLayout calls its refresh listener.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is protected in View, so it has to be made accessible before it can be
        // invoked on the layout's child 1.
        animationEnd.setAccessible(true);
        animationEnd.invoke(swipe.getChildAt(1));
        // The edited title must replace the old one on the same page.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page).contains("Central bank cuts policy rate"), 3000));
    }

    private void launch(File feeds) throws Exception {
        driver = new AppDriver(feeds);
        home = AppDriver.launchHome();
    }

    /**
     * The fragment shown in content_frame, read again on each call so waits see changes.
     */
    private Fragment current() {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
