/*
 * Drives the small and large home-screen widget providers through Robolectric's widget manager and
 * checks the views they push: first stories with pictures, switching between the news and markets
 * tabs, refresh, a missing markets feed, and the large widget's list rows filled by the fetch
 * service. A custom manager shadow counts provider-wide updates, so tests can wait for the number
 * of pushes a tap produces. setUp uses reflection to reset static provider state and the widget
 * database before building the AppDriver, so each test starts on the news tab with an empty store.
 */
package com.et.reader.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.SplashActivity;
import com.et.widget.DatabaseManager;
import com.et.widget.ETWidgetProviderLarge;
import com.et.widget.ETWidgetProviderSmall;
import com.et.widget.RemoteFetchService;
import com.et.widget.WidgetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** The home-screen widgets, small and large: news tab, markets tab, footer and refresh buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeWidgetTest.WidgetHost.class)
public class HomeWidgetTest {

    /** The widget host: an update for the provider goes to every widget of that provider, as on a device. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        /**
         * Only ever grows. Callers read it before a click and compare against that value, so its
         * starting point does not matter.
         */
        int updates;

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updates++;
            // Forwarding to the id-array overload applies the views to each widget id of the
            // provider, so getViewFor(id) reflects updates sent by ComponentName.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppDriver driver;
    private Application app;
    private WidgetHost host;

    @Before
    public void setUp() throws Exception {
        // The tab shown and the widget database outlive a test; each test starts on the news tab with a fresh store.
        for (Class<?> provider : new Class<?>[]{ETWidgetProviderSmall.class, ETWidgetProviderLarge.class}) {
            // pos is static, so it is written with a null target; setAccessible lets the test
            // write it whatever its access.
            Field pos = provider.getDeclaredField("pos");
            pos.setAccessible(true);
            pos.setInt(null, 0);
        }
        Field store = DatabaseManager.class.getDeclaredField("dbHelper");
        store.setAccessible(true);
        // Dropping the singleton's helper keeps a helper from an earlier test from being reused.
        store.set(DatabaseManager.INSTANCE, null);
        driver = new AppDriver(new File("src/test/resources/feeds/services"));
        app = RuntimeEnvironment.getApplication();
        // This cast works only because the Config annotation installs WidgetHost as the
        // AppWidgetManager shadow.
        host = (WidgetHost) shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void tearDown() {
        driver.stop();
        AppDriver.forgetPreferences();
    }

    @Test
    public void smallWidgetShowsTheFirstTwoStoriesWithPicturesAndOpensTheArticle() {
        int id = host.createWidget(ETWidgetProviderSmall.class, R.layout.et_appwidgetlayoutsmall);

        // Waits up to 5000 ms for the second picture; the first picture is then checked without
        // waiting.
        assertTrue(AppDriver.idleUntil(() -> picture(host.getViewFor(id), R.id.imgview_widget_newsItemImageSecond), 5000));
        View view = host.getViewFor(id);
        List<String> texts = AppDriver.texts(view);
        assertTrue(texts.contains("Markets open higher on bank gains"));
        // The second story without a picture is passed over.
        assertTrue(texts.contains("Gold slips from its peak"));
        assertTrue(picture(view, R.id.imgview_widget_newsItemImageFirst));

        // Clears earlier starts so getNextStartedActivity returns the activity started by this
        // click.
        shadowOf(app).clearNextStartedActivities();
        view.findViewById(R.id.news_item_1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // The story opens through SplashActivity, with the article link in the NotificationScheme
        // extra.
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("etandroidapp://articleshow/50001", open.getStringExtra("NotificationScheme"));
    }

    @Test
    public void smallWidgetMarketsTabRefreshAndBackToNews() {
        int id = host.createWidget(ETWidgetProviderSmall.class, R.layout.et_appwidgetlayoutsmall);
        // Waits until the news tab has loaded, so the taps below start from the news state.
        AppDriver.idleUntil(() -> AppDriver.texts(host.getViewFor(id)).contains("Gold slips from its peak"), 5000);

        // Each tap pushes the loading state, then the loaded tab.
        tap(id, R.id.imgview_widget_footer_rightmov);
        List<String> markets = AppDriver.texts(host.getViewFor(id).findViewById(R.id.ll_widget_markets));
        // The small layout holds two index rows, each with name, value and change: six texts in
        // all.
        assertEquals("[SENSEX, 74005.94, -120.35, NIFTY 50, 22500, 35.10]", markets.toString());
        assertTrue(AppDriver.texts(host.getViewFor(id)).contains("MARKETS"));
        assertEquals(View.GONE, host.getViewFor(id).findViewById(R.id.ll_widget_news).getVisibility());

        // Refresh on the markets tab reloads the markets.
        tap(id, R.id.b_widget_header_refresh);
        // Refresh keeps the markets tab: the texts are the same and the news list stays hidden.
        assertEquals(markets, AppDriver.texts(host.getViewFor(id).findViewById(R.id.ll_widget_markets)));
        assertEquals(View.GONE, host.getViewFor(id).findViewById(R.id.ll_widget_news).getVisibility());

        tap(id, R.id.imgview_widget_footer_leftmov);
        assertTrue(AppDriver.texts(host.getViewFor(id)).contains("TOP STORIES"));
        assertEquals(View.VISIBLE, host.getViewFor(id).findViewById(R.id.ll_widget_news).getVisibility());
        assertEquals(View.GONE, host.getViewFor(id).findViewById(R.id.ll_widget_markets).getVisibility());
    }

    @Test
    public void smallWidgetMarketsTabWithTheMarketsFeedMissingShowsRefreshAgain() throws Exception {
        // Swaps in a driver that serves a copy of the feeds without the markets file, so the
        // markets request fails.
        driver.stop();
        driver = new AppDriver(feedsWithout("marketfeeds.example/homepagedatanew.json"));
        int id = host.createWidget(ETWidgetProviderSmall.class, R.layout.et_appwidgetlayoutsmall);
        AppDriver.idleUntil(() -> AppDriver.texts(host.getViewFor(id)).contains("Gold slips from its peak"), 5000);

        // Snapshot of the update count; the loading push must raise it before the failed answer is
        // checked.
        int before = host.updates;
        host.getViewFor(id).findViewById(R.id.imgview_widget_footer_rightmov).performClick();
        // The loading state first, then the failed answer.
        assertTrue(AppDriver.idleUntil(() -> host.updates > before, 5000));
        // After the failure the header refresh button is shown again and the progress bar is
        // hidden.
        assertTrue(AppDriver.idleUntil(() -> host.getViewFor(id).findViewById(R.id.b_widget_header_refresh).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, host.getViewFor(id).findViewById(R.id.p_progressBar_widget).getVisibility());
    }

    @Test
    public void largeWidgetListIsFilledByTheFetchServiceWithSavedPictures() throws Exception {
        int id = host.createWidget(ETWidgetProviderLarge.class, R.layout.et_appwidgetlayoutlarge);
        // Creating a large widget starts RemoteFetchService. Robolectric only records that start,
        // so the test finds the intent and runs the service itself.
        Intent fetch = shadowOf(app).getAllStartedServices().stream()
                .filter(started -> RemoteFetchService.class.getName().equals(started.getComponent().getClassName()))
                .findFirst().get();
        // A missing extra would give the -1 default and fail the comparison.
        assertEquals(id, fetch.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(RemoteFetchService.class, fetch).create().startCommand(0, 1);
        // The service reports back to the widget once rows and pictures are stored.
        assertTrue(AppDriver.idleUntil(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> ETWidgetProviderLarge.DATA_FETCHED.equals(sent.getAction())), 5000));
        // The condition never holds, so this simply idles for 200 ms to let work still pending
        // after the broadcast finish.
        AppDriver.idleUntil(() -> false, 200);

        // The host asks the widget's list service for its rows.
        Intent list = new Intent(app, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Builds the list service and asks it for its factory with the same widget id, as the host
        // does for a collection widget.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(WidgetService.class, list).create().get().onGetViewFactory(list);
        // onCreate, then onDataSetChanged, is the order the platform uses; getCount is read only
        // after both.
        rows.onCreate();
        rows.onDataSetChanged();
        // Three stored rows. The second has no picture, so its image view is hidden instead of
        // left empty.
        assertEquals(3, rows.getCount());
        View first = rows.getViewAt(0).apply(app, new FrameLayout(app));
        assertTrue(AppDriver.texts(first).contains("Markets open higher on bank gains"));
        assertTrue(picture(first, R.id.imgview_widget_newsItemImage));
        View second = rows.getViewAt(1).apply(app, new FrameLayout(app));
        assertTrue(AppDriver.texts(second).contains("Rupee steady against the dollar"));
        assertEquals(View.GONE, second.findViewById(R.id.imgview_widget_newsItemImage).getVisibility());
    }

    @Test
    public void largeWidgetMarketsRefreshShowsFourRowsInPlaceOfTheList() {
        // The widget shows exactly the last full update, as after the home screen reloads it.
        host.setAlwaysRecreateViewsDuringUpdate(true);
        // With recreation on, each update replaces the whole view tree, so the view reflects only
        // the last update.
        int id = host.createWidget(ETWidgetProviderLarge.class, R.layout.et_appwidgetlayoutlarge);

        // Each tap waits for its own two updates, so refresh is pressed only once the markets tab
        // is fully shown.
        tap(id, R.id.imgview_widget_footer_rightmov);
        tap(id, R.id.b_widget_header_refresh);

        View view = host.getViewFor(id);
        // The large layout shows four rows of name, value and change: twelve texts.
        assertEquals("[SENSEX, 74005.94, -120.35, NIFTY 50, 22502.00, 35.10, GOLD, 71250, 150, USD/INR, 83.12, -0.04]",
                AppDriver.texts(view.findViewById(R.id.ll_widget_markets)).toString());
        // The markets rows take the place of the news list, which is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.lv_widget_news).getVisibility());
        assertTrue(AppDriver.texts(view).contains("MARKETS"));
    }

    /** A copy of this class's feeds without the given file. */
    private File feedsWithout(String missing) throws Exception {
        // Copies into a TemporaryFolder, so the delete below leaves the shared resource folder
        // untouched; JUnit removes the folder after the test.
        File feeds = AppDriver.copyFeeds(new File("src/test/resources/feeds/services"), tmp.newFolder("feeds"));
        // Files.delete throws if the file is absent, so a wrong path fails the test here.
        Files.delete(new File(feeds, missing).toPath());
        return feeds;
    }

    /** Taps a widget button and waits for its two updates: the loading state, then the answer. */
    private void tap(int id, int button) {
        int before = host.updates;
        host.getViewFor(id).findViewById(button).performClick();
        // Fails the test if the loading and answer updates have not both arrived within 5000 ms.
        assertTrue(AppDriver.idleUntil(() -> host.updates >= before + 2, 5000));
        // Idles another 100 ms after the second update before the caller reads the view.
        AppDriver.idleUntil(() -> false, 100);
    }

    private static boolean picture(View view, int imageId) {
        // The cast throws if the id is not an ImageView. A picture counts as shown only when the
        // drawable is a BitmapDrawable whose bitmap is 3 pixels wide; any other drawable, or none,
        // gives false.
        ImageView image = (ImageView) view.findViewById(imageId);
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 3;
    }
}
