/*
 * Drives links through SplashActivity in two steps. splash builds the splash from an intent that
 * carries either a notification extra or a VIEW uri, and returns the intent it starts next. open
 * also checks that this intent carries the ETActivity action, builds ETActivity from it and idles
 * for 500 ms. Assertions read the fragment in content_frame and the NavigationControl stored under
 * the "DeeplinkBundle" extra. Every test uses the shared StartTest.FEEDS folder and changes no
 * feed.
 */
package com.et.reader.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.activities.SplashActivity;
import com.et.reader.fragments.CustomWebViewFragment;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.fragments.TabbedFragment;
import com.et.reader.fragments.market.IndexFragment;
import com.et.reader.models.NavigationControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links into the app (DeepLinkingManager): splash with a link → ETActivity on the linked screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private AppDriver driver;

    @Before
    public void start() throws Exception {
        driver = new AppDriver(StartTest.FEEDS);
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void notificationArticleLinkOpensStory() {
        ETActivity home = open(notification("etandroidapp://articleshow/77001"));
        assertTrue(current(home) instanceof StoryPageFragment);
        // The story fragment is current as soon as open returns. Its body text arrives later,
        // hence the wait.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(current(home).getView())
                .contains("Freight loading rose on coal and cement traffic."), 3000));
    }

    @Test
    public void plainLaunchAfterLinkOpensHomeNotTheOldLink() {
        // The first start carries an article link. The plain MAIN start that follows must not
        // replay it.
        open(notification("etandroidapp://articleshow/77001"));
        Intent next = splash(new Intent(Intent.ACTION_MAIN));
        NavigationControl link = (NavigationControl) next.getSerializableExtra("DeeplinkBundle");
        // Either no link is handed over, or one that opens the home page.
        assertTrue(link == null || link.getMenuId() == R.id.HomePage);
        ETActivity home = Robolectric.buildActivity(ETActivity.class, next).setup().get();
        AppDriver.idleUntil(() -> false, 500);
        // The landing screen must be a TabbedFragment that reports itself as the home fragment,
        // not just any tabbed section.
        assertTrue(current(home) instanceof TabbedFragment && ((TabbedFragment) current(home)).isHomeFragment());
    }

    @Test
    public void indicesLinkOfNoKnownIndexFallsBackToWebPage() {
        String url = "https://economictimes.indiatimes.com/indices/bank_nifty_companies";
        Intent next = splash(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // splash can return null when nothing starts within its wait, so this gives the failure a
        // message.
        assertNotNull("no screen opened for the link", next);
        NavigationControl link = (NavigationControl) next.getSerializableExtra("DeeplinkBundle");
        assertEquals(R.id.WebView, link.getMenuId());
        // The full original URL is handed to the web page as its first extra parameter.
        assertEquals(url, link.getExtraParam1());
        ETActivity home = Robolectric.buildActivity(ETActivity.class, next).setup().get();
        AppDriver.idleUntil(() -> false, 500);
        assertTrue(current(home) instanceof CustomWebViewFragment);
    }

    @Test
    public void sensexLinkOpensTheSensexPage() {
        ETActivity home = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.news-site.example/indices/sensex_30_companies")));
        assertTrue(current(home) instanceof IndexFragment);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(current(home).getView()).contains("74100.25"), 5000));
        // The toolbar title shows which index was opened.
        assertEquals("Sensex", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void articleLinkWithoutStoryFeedShowsTryAgain() {
        ETActivity home = open(notification("etandroidapp://articleshow/77002"));
        // Article 77002 has no story to load, so the screen has to show its try-again button and
        // error text.
        assertTrue(AppDriver.idleUntil(() -> home.findViewById(R.id.button_try_again).isShown(), 3000));
        assertTrue(AppDriver.texts(current(home).getView()).contains("Oops, something went wrong. Please try after sometime."));
    }

    private static Intent notification(String link) {
        // The link travels in the "NotificationScheme" extra on an explicit intent to
        // SplashActivity.
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("NotificationScheme", link);
    }

    /** Starts the splash with the intent and returns the intent it hands over with. */
    private static Intent splash(Intent intent) {
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Waits up to 8000 ms for the splash to start the next activity.
        return AppDriver.nextStartedActivity(8000);
    }

    private static ETActivity open(Intent intent) {
        Intent next = splash(intent);
        // Each link that opens a screen must hand over to ETActivity by this action.
        assertEquals("com.et.go.ETActivity", next.getAction());
        ETActivity home = Robolectric.buildActivity(ETActivity.class, next).setup().get();
        AppDriver.idleUntil(() -> false, 500);
        return home;
    }

    private static Fragment current(ETActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
