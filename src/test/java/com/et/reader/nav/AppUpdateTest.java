/*
 * Checks the update dialog by rewriting a temporary copy of the feeds, so that the root feed names
 * an app version feed, and then launching home. One test serves version "99" and waits for an
 * AppUpdateDialogView whose message lists the fix "Faster start". The other serves "1" and checks
 * that no such dialog appears. Each test writes its own copy, so the shared feed folder is never
 * changed.
 */
package com.et.reader.nav;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.views.AppUpdateDialogView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The app-update check on the home screen's start: a dialog when the feed names a newer version. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppDriver driver;

    @After
    public void stop() {
        // The driver is still null if the launch helper threw before building it.
        if (driver != null) {
            driver.stop();
        }
    }

    @Test
    public void newerVersionShowsUpdateDialogWithItsFixes() throws Exception {
        launchWithRemoteVersion("99");
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialogView, 3000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.app_update_dialog_message)).getText().toString();
        assertTrue(message, message.contains("Faster start"));
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        launchWithRemoteVersion("1");
        // The condition is never true, so this only lets the app run for 1500 ms. That gives a
        // wrongly shown dialog time to appear before the assertion.
        AppDriver.idleUntil(() -> false, 1500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppUpdateDialogView);
    }

    private void launchWithRemoteVersion(String version) throws Exception {
        File feeds = StartTest.copyFeeds(tmp.newFolder("feeds"));
        File root = new File(feeds, "feeds.example/etgo/rootfeed.cms");
        String rootFeed = new String(Files.readAllBytes(root.toPath()), StandardCharsets.UTF_8)
                .replaceFirst("\\{", "{\"app_ver\": \"https://feeds.example/etgo/appver.cms\", ");
        Files.write(root.toPath(), rootFeed.getBytes(StandardCharsets.UTF_8));
        // The version feed is written at the path that matches its URL's host and path under the
        // copied folder, beside rootfeed.cms.
        Files.write(new File(feeds, "feeds.example/etgo/appver.cms").toPath(),
                ("{\"app_ver\": \"" + version + "\", \"title\": \"New version\", \"fixes\": [\"Faster start\"]}")
                        .getBytes(StandardCharsets.UTF_8));
        driver = new AppDriver(feeds);
        AppDriver.launchHome();
    }
}
