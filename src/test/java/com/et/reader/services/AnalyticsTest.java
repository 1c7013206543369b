/*
 * Checks two side effects of showing screens, with Robolectric's ShadowLog as the record: screen
 * hits logged under the GAv4 tag, and app-indexing calls logged under the GoogleApiClient tag.
 * Each test builds a fresh AppDriver over the services feed folder in setUp. tearDown stops it and
 * clears stored preferences, so settings from one test do not steer the next.
 */
package com.et.reader.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Analytics screen reports and app indexing, made as screens show. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(new File("src/test/resources/feeds/services"));
    }

    @After
    public void tearDown() {
        driver.stop();
        // Clears preferences written during this test so they cannot carry into the next one.
        AppDriver.forgetPreferences();
    }

    @Test
    public void screensAreReportedToAnalyticsWithTheFeedPrefix() {
        AppDriver.launchHome();

        List<String> hits = new ArrayList<>();
        // Collects every message logged under GAv4. The assertions below match substrings of the
        // hit parameters and pass the whole list as the failure message.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("GAv4")) {
            hits.add(log.msg);
        }
        // The splash screen is reported before the root feed, the home tab with its prefix.
        assertTrue(hits.toString(), hits.stream().anyMatch(hit -> hit.contains("&t=screenview") && hit.contains("&cd=splash}")));
        assertTrue(hits.toString(), hits.stream().anyMatch(hit -> hit.contains("&t=screenview") && hit.contains("&cd=etgo/tabs/top news}")));
    }

    @Test
    public void appIndexingConnectsWhileTheScreenIsShownAndDisconnectsWhenItStops() {
        // setup() drives the activity through create, start and resume, using the intent returned
        // by AppDriver.launchSplash(null).
        ActivityController<ETActivity> home = Robolectric.buildActivity(ETActivity.class, AppDriver.launchSplash(null)).setup();
        // Under Robolectric the connect attempt is logged with a failure message, and that entry
        // alone shows the connect happened while the screen was up.
        assertTrue(indexing().contains("connect AppIndex.API: Google Play services are not available"));
        assertFalse(indexing().contains("disconnect AppIndex.API"));

        // Disconnect is expected only after the activity goes through pause and stop.
        home.pause().stop();
        assertTrue(indexing().contains("disconnect AppIndex.API"));
    }

    /**
     * Reads the GoogleApiClient log fresh on each call, in logging order, so each assertion sees
     * the calls made so far.
     */
    private static List<String> indexing() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("GoogleApiClient")) {
            calls.add(log.msg);
        }
        return calls;
    }
}
