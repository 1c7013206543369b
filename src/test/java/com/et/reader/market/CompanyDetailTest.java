/*
 * Drives the company page through the app's own navigation: setup opens the Sensex index screen
 * from a section item and waits for its constituent list, then each test taps a company row by
 * name and checks the quote, the exchange switch, the result-type popup, the period choice or the
 * error view against the market feed folder. openCompany, current and shown form the shared path,
 * and current reads the activity's shown fragment on each call, so after a tap the helpers see the
 * new page without holding a reference. Feeds load asynchronously, so tests poll with idleUntil
 * and a timeout rather than asserting at once.
 */
package com.et.reader.market;

import static com.et.reader.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.market.CompanyDetailFragment;
import com.et.reader.fragments.market.IndexFragment;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.manager.SectionManager;
import com.et.reader.models.SectionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Company page (CompanyDetailFragment), reached as a user does: a tap on a Sensex constituent. It
 * fetches the company detail feed and picks the NSE or BSE quote from the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CompanyDetailTest {

    /**
     * Created on the market feed folder in launch and stopped in stop, so each test has its own
     * driver.
     */
    private AppDriver driver;
    /**
     * The launched home activity; current() asks it for the fragment on screen.
     */
    private ETActivity home;

    @Before
    public void launch() throws Exception {
        driver = new AppDriver(new File("src/test/resources/feeds/market"));
        home = AppDriver.launchHome();
        // Only name and template are set on the section item, and the view argument to
        // handleSectionClicked is passed as null.
        SectionItem sensex = new SectionItem();
        sensex.setName("Sensex");
        sensex.setTemplateName("Sensex");
        SectionManager.getInstance().handleSectionClicked(home, null, sensex);
        // Waits until Infosys appears on the index page so that openCompany can find constituent
        // rows by name; the result is not asserted, so a slow load shows up later when a test
        // looks for a row.
        AppDriver.idleUntil(() -> current() instanceof IndexFragment && shown().contains("Infosys"), 5000);
    }

    @After
    public void stop() {
        // The theme is reset after each test so that one test's theme change does not carry into
        // the next.
        driver.stop();
        AppThemeChanger.resetTheme();
    }

    @Test
    public void constituentTapOpensCompanyPageWithNseQuote() {
        openCompany("Tata Steel");
        // 168.25 is the NSE price for Tata Steel, and waiting for it ensures the detail feed has
        // arrived before the page is read.
        assertTrue(AppDriver.idleUntil(() -> shown().contains("168.25"), 5000));
        List<String> page = shown();
        assertTrue(page.toString(), page.contains("Tata Steel Ltd") && page.contains("3.16%")
                && page.contains("NSE") && page.contains("BSE"));
        // The toolbar takes the full company name from the feed, not the short name on the tapped
        // row.
        assertEquals("Tata Steel Ltd", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void exchangeSwitchShowsBseQuote() {
        openCompany("Tata Steel");
        assertTrue(AppDriver.idleUntil(() -> shown().contains("168.25"), 5000));
        // The BSE price 168.10 must appear and the NSE price 168.25 must be gone, so the switch
        // replaces the quote rather than adding a second one.
        find(current().getView(), "BSE").performClick();
        assertTrue(AppDriver.idleUntil(() -> shown().contains("168.10"), 3000));
        assertFalse(shown().contains("168.25"));
    }

    @Test
    public void companyTradedOnlyOnBseShowsBseQuoteWithoutSwitch() {
        // Sun Pharma's answer carries only a BSE quote, so the page shows BSE with no NSE label
        // and no switch is needed.
        openCompany("Sun Pharma");
        assertTrue(AppDriver.idleUntil(() -> shown().contains("1530.40"), 5000));
        List<String> page = shown();
        assertTrue(page.toString(), page.contains("-0.30%") && page.contains("BSE"));
        assertFalse(page.toString(), page.contains("NSE"));
    }

    @Test
    public void quoteWithoutNetChangeStillShowsNameAndPrice() {
        // Kestrel Cement's quote has no net change, yet the page must still render the name and
        // price.
        openCompany("Kestrel Cement");
        assertTrue(AppDriver.idleUntil(() -> shown().contains("2210.00"), 5000));
        assertTrue(shown().toString(), shown().contains("Kestrel Cement Ltd"));
    }

    @Test
    public void missingCompanyFeedShowsErrorWithRetry() {
        // Infosys is listed on the index page but has no company feed, so the detail load fails
        // and the error view with its retry button appears.
        openCompany("Infosys");
        assertTrue(AppDriver.idleUntil(() -> shown().contains("Oops, something went wrong. Please try after sometime."), 5000));
        assertTrue(shown().contains("Try again"));
    }

    @Test
    public void companyPageListsPerformanceFinancialsQuarterlyResultsAndShareHolding() {
        openCompany("Tata Steel");
        // Waits for one value from each section at once, because the sections may arrive from
        // separate loads; the assertion below then checks the headings and further values.
        assertTrue(AppDriver.idleUntil(() -> shown().containsAll(Arrays.asList("912.40", "Jindal Steel", "Return on Equity", "55000.50", "Promoters")), 5000));
        List<String> page = shown();
        assertTrue(page.toString(), page.containsAll(Arrays.asList("Stock Performance", "JSW Steel", "Financial Performance", "955.10",
                "Financial Comparison", "Management Efficiency", "Quarterly Results", "Standalone", "Share Holding", "33.5")));
    }

    @Test
    public void resultTypeChoiceLoadsThatTypesQuarterlyResults() {
        openCompany("Tata Steel");
        assertTrue(AppDriver.idleUntil(() -> shown().contains("55000.50"), 5000));
        // chooseConsolidate waits for the consolidated figure 61200.00, after which the standalone
        // figure 55000.50 must no longer be shown.
        chooseConsolidate();
        assertTrue(shown().contains("Consolidate"));
        assertFalse(shown().contains("55000.50"));
    }

    @Test
    public void resultTypeChoiceAfterExchangeSwitchShowsInQuarterlyTitle() {
        openCompany("Tata Steel");
        assertTrue(AppDriver.idleUntil(() -> shown().contains("55000.50"), 5000));
        // The exchange is switched first to show that a later result-type choice still reaches the
        // quarterly section's subtitle.
        find(current().getView(), "BSE").performClick();
        assertTrue(AppDriver.idleUntil(() -> shown().contains("168.10"), 3000));
        chooseConsolidate();
        assertEquals("Consolidate", ((TextView) current().getView().findViewById(R.id.section_subtitle)).getText().toString());
    }

    @Test
    public void chosenPeriodStaysShownAfterRefresh() {
        openCompany("Tata Steel");
        // 1.25 belongs to the default period and 4.80 to the one-month period; after the refresh
        // the page must keep one month and not fall back to the default.
        assertTrue(AppDriver.idleUntil(() -> shown().contains("1.25"), 5000));
        find(current().getView().findViewById(R.id.period_group), "1M").performClick();
        assertTrue(AppDriver.idleUntil(() -> shown().contains("4.80"), 3000));
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        // This condition never holds, so the call simply idles for 1.5 seconds to let the refresh
        // finish before the check.
        AppDriver.idleUntil(() -> false, 1500);
        assertTrue(shown().toString(), shown().contains("4.80") && !shown().contains("1.25"));
    }

    /**
     * Opens the result-type popup, clicks Consolidate and waits for the consolidated quarterly
     * figure; callers must already have the quarterly section loaded.
     */
    private void chooseConsolidate() {
        current().getView().findViewById(R.id.secondary_options).performClick();
        // The options live in the latest popup window recorded by Robolectric's shadow
        // application, not in the fragment's view tree.
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView options = (ListView) find(popup, v -> v instanceof ListView);
        // The popup's rows may be laid out after the popup itself, so this waits up to a second
        // for the Consolidate row before clicking it.
        AppDriver.idleUntil(() -> find(options, "Consolidate") != null, 1000);
        options.performItemClick(find(options, "Consolidate"), 0, 0);
        assertTrue(AppDriver.idleUntil(() -> shown().contains("61200.00"), 5000));
    }

    /**
     * Finds the view showing the name, climbs to the first ancestor with a click listener (the
     * row) and taps it, then waits without asserting for the detail fragment's view; each test
     * waits for its own content afterwards.
     */
    private void openCompany(String name) {
        View row = find(current().getView(), name);
        // Precondition: some ancestor of the text has a click listener; otherwise getParent
        // eventually returns a non-View and the cast fails.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppDriver.idleUntil(() -> current() instanceof CompanyDetailFragment && current().getView() != null, 3000);
    }

    private BaseFragment current() {
        return home.getCurrentFragment();
    }

    /**
     * Read anew on each call, so it can sit inside idleUntil conditions while the page changes.
     */
    private List<String> shown() {
        return AppDriver.texts(current().getView());
    }

}
