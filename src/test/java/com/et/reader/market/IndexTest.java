/*
 * Opens the Sensex and Nifty index screens through SectionManager and checks the tabs, overview
 * values, chart WebView, futures and options choices, toolbar refresh and market-status icon. Each
 * test gets its own copy of the market feed folder, so it can rewrite a feed file before opening a
 * screen or before triggering refresh and then wait for the new value. Views are reached by
 * position: page(n) finds the pager child laid out at n page widths, tabs() reads the tab titles,
 * and choose(n) picks from the latest alert dialog. All of these go through current(), which reads
 * the activity's shown fragment on each call.
 */
package com.et.reader.market;

import static com.et.reader.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.constants.UrlConstants;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.CustomWebViewFragment;
import com.et.reader.fragments.market.IndexFragment;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.manager.SectionManager;
import com.et.reader.models.SectionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sensex / Nifty index screens (SectionManager templates "Sensex" and "Nifty"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class IndexTest {

    /**
     * JUnit deletes this folder after each test, so feed edits do not reach other tests.
     */
    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();

    private AppDriver driver;
    private ETActivity home;
    /**
     * Root of the copied feeds; a file's path under it mirrors the host and path of the URL the
     * app requests, as the market-status test shows by stripping the scheme from the URL constant.
     */
    private File feeds;

    @Before
    public void launch() throws Exception {
        // A copy, so a test can change what the server answers next.
        feeds = temporary.newFolder("feeds");
        // The copy is made before the driver is created, so the driver serves the copy and not the
        // shared resources.
        AppDriver.copyFeeds(new File("src/test/resources/feeds/market"), feeds);
        driver = new AppDriver(feeds);
        home = AppDriver.launchHome();
    }

    @After
    public void stop() {
        driver.stop();
        AppThemeChanger.resetTheme();
    }

    @Test
    public void sensexOverviewShowsIndexValuesAndConstituents() {
        open("Sensex");
        // Sensex has only the overview and news tabs, while Nifty has four.
        assertEquals(Arrays.asList("OVERVIEW", "NEWS"), tabs());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(0)).contains("Tata Steel"), 5000));
        List<String> overview = AppDriver.texts(page(0));
        // These are the index value, its change and further overview numbers, all read from the
        // index feed.
        assertTrue(overview.toString(), overview.containsAll(Arrays.asList("74100.25", "420.10", "0.57%", "21", "9")));
        assertEquals("Sensex", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void chartPeriodReloadsChartAndFullScreenOpensIt() {
        open("Sensex");
        assertTrue(AppDriver.idleUntil(() -> find(page(0), "View Chart") != null, 5000));
        // The chart is opened first so that the period buttons exist; choosing 5D makes the chart
        // URL name the symbol, the exchange and that period.
        find(page(0), "View Chart").performClick();
        find(page(0), "5D").performClick();
        WebView chart = (WebView) page(0).findViewById(R.id.webView);
        // Robolectric's WebView shadow records the last URL it was asked to load, since nothing
        // actually renders.
        String url = Shadows.shadowOf(chart).getLastLoadedUrl();
        assertTrue(url, url.contains("symbol=SENSEX&exchange=BSE") && url.endsWith("default_period=5D"));

        // Full screen must load the very same URL, period included, in a CustomWebViewFragment.
        page(0).findViewById(R.id.fullScreenIcon).performClick();
        AppDriver.idleUntil(() -> current() instanceof CustomWebViewFragment, 3000);
        assertTrue(current() instanceof CustomWebViewFragment);
        assertEquals(url, Shadows.shadowOf((WebView) current().getView().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void niftyFutureTabShowsContractAndExpiryChoiceReloadsIt() {
        open("Nifty");
        assertEquals(Arrays.asList("OVERVIEW", "FUTURE", "OPTIONS", "NEWS"), tabs());
        // Position 1 is FUTURE in Nifty's tab order.
        selectTab(1);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(1)).contains("27Jun2024"), 5000));
        assertTrue(AppDriver.texts(page(1)).toString(), AppDriver.texts(page(1)).contains("22650.50"));

        // The expiry row opens a choice dialog; position 1 is the second expiry, which loads a
        // different contract price.
        page(1).findViewById(R.id.ll_expiry).performClick();
        choose(1);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(1)).contains("22810.75"), 5000));
        assertTrue(AppDriver.texts(page(1)).contains("25Jul2024"));
    }

    @Test
    public void niftyOptionsPutChoiceLoadsThePutOfTheShownContract() {
        open("Nifty");
        selectTab(2);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(2)).contains("210.50"), 5000));
        assertTrue(AppDriver.texts(page(2)).toString(), AppDriver.texts(page(2)).containsAll(Arrays.asList("CALL", "22500.00")));

        // Choosing the second option type (PUT) keeps the strike and expiry of the shown contract
        // and changes only the premium.
        page(2).findViewById(R.id.ll_option_type).performClick();
        choose(1);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(2)).contains("95.25"), 5000));
        assertTrue(AppDriver.texts(page(2)).containsAll(Arrays.asList("PUT", "22500.00", "27Jun2024")));
    }

    @Test
    public void refreshActionReloadsTheShownPage() throws Exception {
        open("Sensex");
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(0)).contains("74100.25"), 5000));
        // After the first load, the index feed is rewritten in place with a new value, so the page
        // updates only if refresh fetches the feed again.
        Path index = feeds.toPath().resolve("livefeeds.example/MobileApps/liveindicesmobile");
        Files.write(index, new String(Files.readAllBytes(index), "UTF-8").replace("74100.25", "74350.80").getBytes("UTF-8"));

        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(0)).contains("74350.80"), 5000));
    }

    @Test
    public void niftyOverviewShowsMarketStatusIcon() {
        open("Nifty");
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(0)).contains("22530.70"), 5000));
        TextView time = (TextView) page(0).findViewById(R.id.time);
        // The status icon is a left compound drawable set from a separate market-status request,
        // so it is awaited on its own.
        assertTrue(AppDriver.idleUntil(() -> time.getCompoundDrawables()[0] != null, 3000));
        // getCreatedFromResId reports which drawable resource the icon was made from.
        assertEquals(R.drawable.market_status_on, Shadows.shadowOf(time.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void niftyOverviewRefreshShowsMarketClosed() throws Exception {
        open("Nifty");
        // Besides the overview values, this waits until the pager has laid out its second page.
        assertTrue(AppDriver.idleUntil(() -> page(1) != null && AppDriver.texts(page(0)).contains("22530.70"), 5000));
        TextView time = (TextView) page(0).findViewById(R.id.time);
        assertTrue(AppDriver.idleUntil(() -> time.getCompoundDrawables()[0] != null, 3000));
        // The file path is the status URL with its http scheme removed; writing CLOSED there makes
        // the next status request answer closed.
        Files.write(feeds.toPath().resolve(UrlConstants.MARKET_STATUS_URL.substring("http://".length())), "{\"currentMarketStatus\": \"CLOSED\"}".getBytes("UTF-8"));

        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        // Refresh must request market status again, not only the index data, for the icon to
        // switch to the off drawable.
        assertTrue(AppDriver.idleUntil(() -> Shadows.shadowOf(time.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.market_status_off, 3000));
    }

    @Test
    public void sensexDayRangeShowsTheFeedsValue() throws Exception {
        Path index = feeds.toPath().resolve("livefeeds.example/MobileApps/liveindicesmobile");
        // Adds day high and low to the index feed before the screen opens, by inserting them ahead
        // of the advances key.
        Files.write(index, new String(Files.readAllBytes(index), "UTF-8")
                .replace("\"advances\"", "\"todaysHigh\": \"81420.55\", \"todaysLow\": \"81010.20\", \"advances\"").getBytes("UTF-8"));
        open("Sensex");
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(0)).contains("74100.25"), 5000));
        // The feed gives 81010.20 but the view shows 81010.2, so the low is parsed as a number and
        // printed without the trailing zero rather than copied as text.
        assertEquals("81010.2", ((TextView) page(0).findViewById(R.id.todaysLowValue)).getText().toString());
    }

    /**
     * Sets the default name as well, then waits, without asserting, until an IndexFragment is
     * shown with its tabs built.
     */
    private void open(String template) {
        SectionItem item = new SectionItem();
        item.setName(template);
        item.setDefaultName(template);
        item.setTemplateName(template);
        SectionManager.getInstance().handleSectionClicked(home, null, item);
        AppDriver.idleUntil(() -> current() instanceof IndexFragment && tabs().size() > 0, 3000);
    }

    /** Picks the entry at that position in the open choice dialog and confirms it. */
    private static void choose(int position) {
        // Robolectric records the latest dialog shown; it must be an AlertDialog with a list, such
        // as the expiry or option-type choice.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item click passes no view, only the position as both position and id.
        dialog.getListView().performItemClick(null, position, position);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    private BaseFragment current() {
        return home.getCurrentFragment();
    }

    /**
     * Tab titles in tab order; this needs the current fragment's view to contain the tab layout.
     */
    private List<String> tabs() {
        TabLayout layout = (TabLayout) current().getView().findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layout.getTabCount(); i++) {
            names.add(layout.getTabAt(i).getText().toString());
        }
        return names;
    }

    private void selectTab(int position) {
        ((TabLayout) current().getView().findViewById(R.id.tabs)).getTabAt(position).select();
        // Idles 300 ms so that the pager can move to the chosen page and lay it out.
        AppDriver.idleUntil(() -> false, 300);
    }

    /** The pager page at that position: the pager lays page n out at n page widths. */
    private View page(int position) {
        ViewPager pager = (ViewPager) current().getView().findViewById(R.id.pagerTabs);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Example: in a pager 1080 px wide, page 2 is the child whose left edge is at 2160.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // Null while the page is not created or not yet laid out, which lets idleUntil conditions
        // poll for it.
        return null;
    }
}
