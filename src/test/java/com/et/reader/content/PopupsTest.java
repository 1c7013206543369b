/*
 * Tests two popups over the home screen, which is launched fresh for each test against the content
 * feed folder: the chart intro popup on the index page, which should show on the first visit only,
 * and the objective list on the mutual fund page, where picking an objective reloads the fund
 * list. Sections are opened directly through SectionManager instead of the drawer, and popups are
 * read from Robolectric's record of the latest PopupWindow. The helpers wait through
 * AppDriver.idleUntil and fail with an assertion when the view they look for never appears.
 */
package com.et.reader.content;

import static com.et.reader.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.manager.SectionManager;
import com.et.reader.models.SectionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.function.Predicate;

/** Popups over screens: the first-visit intro popup on the Sensex chart, and the objective list on mutual funds. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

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

    /** The Sensex page introduces its chart with a popup on the first visit only. */
    @Test
    public void introPopupOnFirstSensexVisitOnly() {
        // The first open of the section has to produce the intro popup.
        open("Sensex", "Sensex");
        // The chart row sits below the index summary: the reader scrolls down to it and opens the chart.
        View viewChart = scrollTo(v -> v.getId() == R.id.shortView && v.isShown());
        viewChart.performClick();
        assertTrue(AppDriver.idleUntil(() -> latestPopup() != null && latestPopup().isShowing(), 3000));
        PopupWindow intro = latestPopup();
        // The popup is identified by its content text rather than by a view id.
        assertTrue(AppDriver.texts(intro.getContentView()).contains("Tap to see"));
        intro.dismiss();
        // Opening and clicking again exercises the second visit.
        open("Sensex", "Sensex");
        scrollTo(v -> v.getId() == R.id.shortView && v.isShown()).performClick();
        AppDriver.idleUntil(() -> false, 1000);
        // The latest popup is still the dismissed one and it stays hidden, so the second click
        // showed no new popup.
        assertSame(intro, latestPopup());
        assertTrue(!intro.isShowing());
    }

    /** The objective button lists the fund objectives; picking another one reloads the top funds for it. */
    @Test
    public void mutualFundObjectiveChoiceReloadsFunds() {
        open("Mutual Fund", "Mutual Fund");
        // The first fund's name shows that the default objective's list has loaded; the 5000 ms
        // wait is doubled to 10 seconds by idleUntil.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(content()).contains("Bluechip Growth Fund"), 5000));
        waitFor(v -> v.getId() == R.id.secondary_options && v.isShown()).performClick();
        AppDriver.idleUntil(() -> latestPopup() != null && latestPopup().isShowing(), 3000);
        ListView objectives = (ListView) find(latestPopup().getContentView(), v -> v instanceof ListView);
        assertEquals(2, objectives.getAdapter().getCount());
        // The row is built from the adapter with no recycled view instead of being looked up among
        // the list's children; position and id 1 both pick the second of the two objectives.
        View midCap = objectives.getAdapter().getView(1, null, objectives);
        assertTrue(AppDriver.texts(midCap).contains("Mid Cap"));
        objectives.performItemClick(midCap, 1, 1);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(content()).contains("Emerging Leaders Fund"), 5000));
        // Besides the new funds, the content also shows the chosen objective's name.
        assertTrue(AppDriver.texts(content()).contains("Mid Cap"));
    }

    /**
     * Each pass first scrolls the first shown RecyclerView down by half its height, then searches
     * the whole content frame. For a 1000-pixel list that means 500 pixels every pass of roughly
     * 40 ms, until the view is found or about 10 seconds have gone by.
     */
    private View scrollTo(final Predicate<View> test) {
        final View[] found = new View[1];
        AppDriver.idleUntil(() -> {
            View list = find(content(), v -> v instanceof RecyclerView && v.isShown());
            if (list != null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return (found[0] = find(content(), test)) != null;
        }, 5000);
        assertNotNull(found[0]);
        return found[0];
    }

    /**
     * This is null until any popup has been shown in the application.
     */
    private static PopupWindow latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The template name picks which screen the section opens; the null argument is passed straight
     * to handleSectionClicked.
     */
    private void open(String name, String template) {
        SectionItem section = new SectionItem();
        section.setName(name);
        section.setDefaultName(name);
        section.setTemplateName(template);
        SectionManager.getInstance().handleSectionClicked(home, null, section);
    }

    private View content() {
        return home.findViewById(R.id.content_frame);
    }

    /**
     * Like scrollTo, but without scrolling: it waits for the view to appear and asserts that it
     * did.
     */
    private View waitFor(final Predicate<View> test) {
        final View[] found = new View[1];
        AppDriver.idleUntil(() -> (found[0] = find(content(), test)) != null, 5000);
        assertNotNull(found[0]);
        return found[0];
    }

}
