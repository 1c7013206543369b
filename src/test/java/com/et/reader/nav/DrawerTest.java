/*
 * Checks the left drawer on the home screen against the feeds in StartTest.FEEDS. Before each
 * test, launch opens the drawer and waits for its list to show "Settings". clickGroup clicks a
 * group by its index, and tests assert on the fragment placed in content_frame. The group indexes
 * follow the order the first test asserts: 0 Home, 1 News, 2 Markets, 3 Bookmarks, 4 Settings. The
 * last test stops the shared driver and starts again on a copy of the feeds without the drawer
 * feed.
 */
package com.et.reader.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.fragments.BookmarkFragment;
import com.et.reader.fragments.NewsListFragment;
import com.et.reader.fragments.SettingsFragment;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.fragments.TabbedFragment;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.manager.FeedManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.Arrays;

/** The left drawer and the screens its sections open (SectionManager by template). */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppDriver driver;
    private ETActivity home;

    @Before
    public void launch() throws Exception {
        driver = new AppDriver(StartTest.FEEDS);
        home = AppDriver.launchHome();
        AppDriver.openDrawer(home);
        // Tests click groups by index, so the list must be filled first.
        AppDriver.idleUntil(() -> AppDriver.texts(drawer()).contains("Settings"), 3000);
    }

    @After
    public void stop() {
        driver.stop();
        // The chosen theme is cached in a static field, beyond the preferences of this test.
        AppThemeChanger.resetTheme();
    }

    @Test
    public void sectionsListedAndGroupWithChildrenExpands() {
        // At first only groups show. Expanding group 1 inserts its children, Economy and
        // Companies, right after News.
        assertEquals(Arrays.asList("Home", "News", "Markets", "Bookmarks", "Settings"), AppDriver.texts(drawer()));
        clickGroup(1);
        assertEquals(Arrays.asList("Home", "News", "Economy", "Companies", "Markets", "Bookmarks", "Settings"),
                AppDriver.texts(drawer()));
    }

    @Test
    public void childlessNewsSectionOpensNewsList() {
        clickGroup(2);
        assertTrue(current() instanceof NewsListFragment);
        assertEquals("Markets", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(current().getView())
                .contains("Sensex climbs 400 points as banks gain"), 3000));
    }

    @Test
    public void childOfNewsSectionOpensTabsOfItsSiblings() {
        clickGroup(1);
        ExpandableListView menu = menu();
        // Child 1 of group 1 is Companies. With News expanded, News sits at flat position 1 and
        // its children at 2 and 3, so Companies is at position 3.
        int position = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
        // getChildAt counts from the first visible row, so the flat position is shifted by it.
        // With no scrolling, row 3 is child 3.
        menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position, 1);
        AppDriver.idleUntil(() -> current() instanceof TabbedFragment, 2000);
        TabbedFragment section = (TabbedFragment) current();
        assertFalse(section.isHomeFragment());
        TabLayout tabs = (TabLayout) section.getView().findViewById(R.id.tabs);
        // The clicked child opens a tabbed section of its siblings, with the clicked one selected:
        // tab 1, COMPANIES.
        assertTrue(AppDriver.idleUntil(() -> tabs.getTabCount() == 2 && tabs.getSelectedTabPosition() == 1, 3000));
        assertEquals("ECONOMY", tabs.getTabAt(0).getText().toString());
        assertEquals("COMPANIES", tabs.getTabAt(1).getText().toString());
        // Pager pages carry their position as a tag, so page 1 is the Companies page.
        View page = section.getView().findViewById(R.id.pagerTabs).findViewWithTag(1);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page)
                .contains("Steelmaker plans expansion at its eastern plant"), 3000));
    }

    @Test
    public void bookmarksSectionListsSavedStory() {
        // Save a story from its page, as a reader does, then open Bookmarks from the drawer.
        home.onBackPressed();
        // Launch left the drawer open. The back press comes before looking for the row on the home
        // pager.
        View row = StartTest.findText(home.findViewById(R.id.pagerTabs), "Central bank keeps policy rate unchanged");
        // Climbs from the title text to the ancestor that has the click listener, which is the
        // row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppDriver.idleUntil(() -> current() instanceof StoryPageFragment, 2000);
        AppDriver.idleUntil(() -> false, 500); // the story and its menu settle
        // Saves the story through the options menu item, as the bookmark action in the toolbar.
        Shadows.shadowOf(home).clickMenuItem(R.id.action_bookmark);
        home.onBackPressed();
        // Back on the home tabs, the drawer is opened again because clickGroup needs it.
        AppDriver.idleUntil(() -> current() instanceof TabbedFragment, 2000);
        AppDriver.openDrawer(home);

        clickGroup(3);
        assertTrue(current() instanceof BookmarkFragment);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(current().getView())
                .contains("Central bank keeps policy rate unchanged"), 3000));
    }

    @Test
    public void themeChosenInSettingsIsStoredAndRestartsHome() {
        clickGroup(4);
        assertTrue(current() instanceof SettingsFragment);
        current().getView().findViewById(R.id.theme_night).performClick();

        // Both the preference file and the key are named "SETTINGS_THEME_NEW". The night choice
        // stores 1, and -1 would mean nothing was stored.
        assertEquals(1, home.getSharedPreferences("SETTINGS_THEME_NEW", 0).getInt("SETTINGS_THEME_NEW", -1));
        // A theme change finishes this activity and starts a new ETActivity, which the next lines
        // pick up.
        assertTrue(home.isFinishing());
        Intent restart = AppDriver.nextStartedActivity(2000);
        assertEquals(ETActivity.class.getName(), restart.getComponent().getClassName());
        ETActivity restarted = Robolectric.buildActivity(ETActivity.class, restart).setup().get();
        // The casts choose the long overload of assertEquals. The restarted activity must use
        // NightModeTheme.
        assertEquals((long) R.style.NightModeTheme, (long) Shadows.shadowOf(restarted).callGetThemeResId());
    }

    @Test
    public void missingDrawerFeedStopsTheProgressBar() throws Exception {
        // A first start (nothing cached from the one above) whose drawer feed is missing.
        FeedManager.getInstance().clearCache();
        // The shared driver is stopped before a new one is built on the copy.
        driver.stop();
        File feeds = StartTest.copyFeeds(tmp.newFolder("feeds"));
        // The delete must succeed, or the test would run on the full feeds and prove nothing.
        assertTrue(new File(feeds, "feeds.example/etgo/lhs.cms").delete());
        driver = new AppDriver(feeds);
        home = AppDriver.launchHome();
        AppDriver.openDrawer(home);

        View progress = drawer().findViewById(R.id.progressBar);
        // The progress bar must be hidden within 3 s even though loading failed.
        assertTrue(AppDriver.idleUntil(() -> progress.getVisibility() == View.GONE, 3000));
        // No sections are listed: the failure stops the spinner without filling the drawer.
        assertFalse(AppDriver.texts(drawer()).contains("Settings"));
    }

    private View drawer() {
        return home.findViewById(R.id.navigationView);
    }

    private ExpandableListView menu() {
        return (ExpandableListView) drawer().findViewById(R.id.navigationList);
    }

    private void clickGroup(int group) {
        ExpandableListView menu = menu();
        // The group index becomes a packed position and then a flat row. Expanded groups above it
        // push that row down.
        int position = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position, group);
        // The fixed 500 ms idle lets the clicked section open before the caller checks it.
        AppDriver.idleUntil(() -> false, 500);
    }

    private Fragment current() {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
