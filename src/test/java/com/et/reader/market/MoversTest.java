/*
 * Opens the Gainers, Losers and Movers lists through SectionManager and checks the rows, the
 * period bar and exchange toggle, the error view with retry, paging after a failed page request,
 * and a row tap into the company page. Each test works on its own copy of the market feed folder
 * so that it can write or move feed files; a feed file's name carries the request's query, so each
 * page of a list is its own file. open waits only until MoversFragment is current, and every test
 * then polls shown(), the texts of the current fragment's view, for the rows it expects.
 */
package com.et.reader.market;

import static com.et.reader.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.market.CompanyDetailFragment;
import com.et.reader.fragments.market.MoversFragment;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/**
 * Gainers / Losers / Movers (MoversFragment): the NSE/BSE toggle and period bar widgets, paging,
 * the error view and a row tap to the company page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MoversTest {

    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();

    private AppDriver driver;
    private ETActivity home;
    /**
     * Root of the copied feeds; tests write or move files under it before or during a load.
     */
    private File feeds;

    @Before
    public void launch() throws Exception {
        // A copy, so a test can add the feed the server lacked.
        feeds = temporary.newFolder("feeds");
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
    public void gainersListsStocksPageByPage() {
        open("Gainers");
        assertTrue(AppDriver.idleUntil(() -> shown().contains("Hindalco"), 5000));
        List<String> list = shown();
        // Hindalco arrives with page 2 (the scroll test waits for it only once page 2 exists), so
        // finding it after Tata Steel shows that pages are appended in order.
        assertTrue(list.toString(), list.containsAll(Arrays.asList("Jun 3, 2024 15:30", "Tata Steel", "168.20", "5.10", "3.13", "Vol: 1200")));
        assertTrue(list.indexOf("Tata Steel") < list.indexOf("Hindalco"));
        // Gainers show the period bar, while Movers hide it.
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.period_group).getVisibility());
    }

    @Test
    public void periodChangeStartsAgainAtFirstPage() {
        open("Gainers");
        assertTrue(AppDriver.idleUntil(() -> shown().contains("Hindalco"), 5000));
        // A new period clears the list and loads from page 1 again, so stocks from neither page of
        // the old period remain.
        find(current().getView(), "1 Month").performClick();
        assertTrue(AppDriver.idleUntil(() -> shown().contains("Wipro"), 5000));
        assertFalse(shown().toString(), shown().contains("Tata Steel") || shown().contains("Hindalco"));
    }

    @Test
    public void bseToggleListsBseStocks() {
        open("Gainers");
        assertTrue(AppDriver.idleUntil(() -> shown().contains("Hindalco"), 5000));
        // The exchange toggle likewise replaces the whole list with BSE stocks.
        find(current().getView(), "BSE").performClick();
        assertTrue(AppDriver.idleUntil(() -> shown().contains("Bharti Airtel"), 5000));
        assertFalse(shown().toString(), shown().contains("Tata Steel") || shown().contains("Hindalco"));
    }

    @Test
    public void moversHideThePeriodBar() {
        open("Movers");
        assertTrue(AppDriver.idleUntil(() -> shown().contains("Vol: 98765"), 5000));
        assertEquals(View.GONE, current().getView().findViewById(R.id.period_group).getVisibility());
        // The period label must be absent as well, not just the buttons.
        assertFalse(shown().contains("Period"));
    }

    @Test
    public void missingFeedShowsErrorAndTryAgainLoadsTheList() throws Exception {
        // The copied folder has no Losers feed at first, so the first load ends in the error view.
        open("Losers");
        String oops = "Oops, something went wrong. Please try after sometime.";
        assertTrue(AppDriver.idleUntil(() -> shown().contains(oops), 5000));
        Path losers = feeds.toPath().resolve("livefeeds.example/MobileApps/Losers");
        // A single-page, single-stock feed is enough for Try again to request the list anew and
        // replace the error view with it.
        Files.write(losers, ("{\"pageSummary\": {\"totalPages\": \"1\"}, \"stocks\": [{\"companyId\": \"5\","
                + " \"companyShortName\": \"Vedanta\", \"netChange\": \"-9.50\", \"percentChange\": \"-2.10\"}]}").getBytes("UTF-8"));

        current().getView().findViewById(R.id.button_try_again).performClick();
        assertTrue(AppDriver.idleUntil(() -> shown().contains("Vedanta"), 5000));
        assertFalse(shown().contains(oops));
    }

    @Test
    public void failedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        Path mobileApps = feeds.toPath().resolve("livefeeds.example/MobileApps");
        // Shared file-name prefix of the Gainers page requests; the page number and page size 15
        // are appended to it.
        String gainers = "Gain?ismobile=true&sort=intraday&exchange=50&sortby=percentChange&sortorder=desc&pageno=";
        // A full first page, so the list scrolls; the second page is not there yet.
        StringBuilder stocks = new StringBuilder();
        // Fifteen stocks fill a page of size 15, making the list tall enough to scroll.
        for (int i = 1; i <= 15; i++) {
            stocks.append(i > 1 ? ", " : "").append("{\"companyId\": \"" + i + "\", \"companyShortName\": \"Stock " + i
                    + "\", \"netChange\": \"1.00\", \"percentChange\": \"1.00\"}");
        }
        // totalPages 2 tells the list that a further page exists.
        Files.write(mobileApps.resolve(gainers + "1&pagesize=15"), ("{\"pageSummary\": {\"totalPages\": \"2\"}, \"stocks\": [" + stocks + "]}").getBytes("UTF-8"));
        Path second = mobileApps.resolve(gainers + "2&pagesize=15");
        // Moving page 2 out of the folder makes its request fail while keeping the file so it can
        // be put back.
        Path aside = Files.move(second, temporary.getRoot().toPath().resolve("page2"));
        open("Gainers");
        assertTrue(AppDriver.idleUntil(() -> shown().contains("Stock 1"), 5000));
        RecyclerView list = (RecyclerView) find(current().getView().findViewById(R.id.list_container), v -> v instanceof RecyclerView);
        assertTrue(list.canScrollVertically(1));
        // At the end the list asks for page 2, which fails.
        list.scrollBy(0, 100000);
        AppDriver.idleUntil(() -> false, 1500);

        // Page 2 is there now; the reader scrolls back a little and down to the end again.
        Files.move(aside, second);
        // Scrolling up one screen and down again reaches the end afresh, which must ask for page 2
        // once more.
        list.scrollBy(0, -list.getHeight());
        list.scrollBy(0, 100000);
        assertTrue(AppDriver.idleUntil(() -> {
            // Each poll scrolls to the end again, so the list keeps reaching its end while the
            // retried request is pending.
            list.scrollBy(0, 100000);
            return shown().contains("Hindalco");
        }, 5000));
    }

    @Test
    public void rowTapOpensCompanyPage() {
        open("Gainers");
        assertTrue(AppDriver.idleUntil(() -> shown().contains("Tata Steel"), 5000));
        // Climbs from the name text to the first ancestor with a click listener, which is the row.
        View row = find(current().getView(), "Tata Steel");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // 168.25 is Tata Steel's price on its company page, so this checks that the tapped row
        // opened that company's details.
        assertTrue(AppDriver.idleUntil(() -> current() instanceof CompanyDetailFragment && shown().contains("168.25"), 5000));
    }

    private void open(String template) {
        SectionItem item = new SectionItem();
        item.setName(template);
        item.setDefaultName(template);
        item.setTemplateName(template);
        SectionManager.getInstance().handleSectionClicked(home, null, item);
        // Only the fragment type is awaited; the list contents are left to each test.
        AppDriver.idleUntil(() -> current() instanceof MoversFragment, 3000);
    }

    private BaseFragment current() {
        return home.getCurrentFragment();
    }

    private List<String> shown() {
        return AppDriver.texts(current().getView());
    }

}
