/*
 * Runs the app in a Robolectric sandbox against a folder of feeds served by FeedServer and prints
 * what a user would see on the home screen: the toolbar title, each tab's name and rows, and the
 * navigation drawer after every section with subsections has been expanded. All waiting goes
 * through AppDriver.idleUntil, which runs the main looper so Volley answers can arrive. The driver
 * is stopped in a finally block so that pending requests and the feed.server property do not
 * outlive the run.
 */
package com.et.reader;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import com.et.go.R;
import com.et.reader.activities.ETActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start: runs the app under Robolectric against the sample feeds and prints what the home
 * screen shows. Run with: mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // The folder comes from the "feeds" system property and otherwise from a path relative to
        // the working directory. The constructor clears singletons and stored preferences before
        // starting the server, so it has to run before any activity is launched.
        AppDriver driver = new AppDriver(new File(System.getProperty("feeds", "stubs/feedserver/feeds")));
        try {
            ETActivity home = AppDriver.launchHome();
            // A condition that is never true runs the looper for the whole wait, letting later
            // feeds answer; idleUntil doubles a wait of two seconds or more, so this one lasts
            // about 6 seconds.
            AppDriver.idleUntil(() -> false, 3000);
            Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
            System.out.println("== Home screen");
            System.out.println("Title: " + (toolbar == null ? "" : toolbar.getTitle()));
            TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
            StringBuilder names = new StringBuilder();
            for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
                names.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
            }
            System.out.println("Tabs: " + names);
            // Each tab as a user opens it: its page (tagged with its position) lists its own feed.
            ViewPager pager = (ViewPager) home.findViewById(R.id.pagerTabs);
            for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
                tabs.getTabAt(i).select();
                final int position = i;
                // The wait ends once the page tagged with this position shows any text. If it
                // never does, printing still goes ahead after the timeout, so an empty tab prints
                // its heading with no rows under it.
                AppDriver.idleUntil(() -> !AppDriver.texts(pager.findViewWithTag(position)).isEmpty(), 3000);
                System.out.println("Rows of " + tabs.getTabAt(i).getText() + ":");
                for (String text : AppDriver.texts(pager.findViewWithTag(position))) {
                    System.out.println("  " + text);
                }
            }
            View drawer = home.findViewById(R.id.navigationView);
            // openDrawer keeps drawing frames until the drawer reports itself open, so the list
            // below has been laid out.
            AppDriver.openDrawer(home);
            // Sections with subsections open on a tap, as the user sees them.
            ExpandableListView menu = (ExpandableListView) drawer.findViewById(R.id.navigationList);
            for (int group = 0; menu != null && group < menu.getExpandableListAdapter().getGroupCount(); group++) {
                if (menu.getExpandableListAdapter().getChildrenCount(group) > 0) {
                    // The flat position is computed again for each group because expanding an
                    // earlier group shifts later groups down. getChildAt takes an index among the
                    // visible children, so the first visible position is subtracted: flat position
                    // 5 with first visible 2 gives child 3.
                    int position = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
                    menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position, group);
                    AppDriver.idleUntil(() -> false, 300);
                }
            }
            System.out.println("Drawer:");
            for (String text : AppDriver.texts(drawer)) {
                System.out.println("  " + text);
            }
        } finally {
            // Cancels the requests still queued and stops the server even when an assertion above
            // has failed.
            driver.stop();
        }
    }
}
