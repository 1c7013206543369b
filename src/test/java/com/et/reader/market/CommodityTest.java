/*
 * Robolectric tests for the commodity screen, opened by routing a hand-built SectionItem through
 * SectionManager on a 1600dp-tall screen with feeds from src/test/resources/feeds/market. @Before
 * launches the screen and waits until the overview shows, so every test starts on a
 * CommodityFragment. From there the tests tap watch-list and calendar tabs, run the quote search,
 * open a category, and open the detail screen from the ticker or the watch list. They read the
 * current fragment through the home activity and collect its texts. The overview checks look only
 * inside the CommodityView part of the fragment, while detail checks read the whole fragment view.
 */
package com.et.reader.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.CustomWebViewFragment;
import com.et.reader.fragments.market.CommodityCategoryFragment;
import com.et.reader.fragments.market.CommodityDetailFragment;
import com.et.reader.fragments.market.CommodityFragment;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.manager.SectionManager;
import com.et.reader.models.SectionItem;
import com.et.reader.views.CommodityView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Commodity home (SectionManager template "Commodity"), its quote search, categories and detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommodityTest {

    private AppDriver driver;
    /**
     * The home activity's current fragment is the screen each helper reads from.
     */
    private ETActivity home;

    @Before
    public void launch() throws Exception {
        driver = new AppDriver(new File("src/test/resources/feeds/market"));
        home = AppDriver.launchHome();
        // Name and template are both set because the section click routes on the template name.
        // The second argument to handleSectionClicked is null.
        SectionItem commodity = new SectionItem();
        commodity.setName("Commodity");
        commodity.setTemplateName("Commodity");
        SectionManager.getInstance().handleSectionClicked(home, null, commodity);
        // The overview loads one section per page: ticker, watch list, calendar and quote, categories.
        AppDriver.idleUntil(() -> current() instanceof CommodityFragment && overview().contains("Gold Spot"), 8000);
    }

    @After
    public void stop() {
        driver.stop();
        // The theme changer's state is reset after every test.
        AppThemeChanger.resetTheme();
    }

    @Test
    public void overviewShowsTickerWatchListCalendarQuoteAndCategories() {
        List<String> overview = overview();
        for (String shown : Arrays.asList("Gold", "(Rs/10 Grams)", "71500", "0.45", "Silver", "88500", "Copper", "2.50",
                "Get Quote", "Precious Metals", "Gold Spot", "71000")) {
            // Each entry must match a whole text, not a substring.
            assertTrue(shown + " in " + overview, overview.contains(shown));
        }
        // indexOf takes the first occurrence, so this checks the order in which the items first
        // appear.
        assertTrue(overview.indexOf("Gold") < overview.indexOf("Silver") && overview.indexOf("Silver") < overview.indexOf("Copper")
                && overview.indexOf("Copper") < overview.indexOf("Gold Spot"));
    }

    @Test
    public void watchListSwitchesToLosers() {
        AppDriver.find(current().getView(), "Losers").performClick();
        // The Losers list is loaded only after the tap.
        assertTrue(AppDriver.idleUntil(() -> overview().contains("Lead"), 5000));
        assertTrue(overview().contains("-1.26"));
        // Silver, shown in the default list, is gone after the switch.
        assertFalse(overview().contains("Silver"));
    }

    @Test
    public void calendarColumnTitleFollowsTheChosenTable() {
        AppDriver.find(current().getView(), "Premium").performClick();
        assertTrue(AppDriver.idleUntil(() -> overview().contains("Zinc"), 5000));
        // The column title holds a newline, so the match is on the two-line text.
        assertTrue(overview().toString(), overview().contains("Premium\n(Rs)"));
        assertFalse(overview().contains("Spread\n(Rs)"));
    }

    @Test
    public void quoteSearchSuggestsCommoditiesAndOpensTheChosenOne() {
        AutoCompleteTextView search = (AutoCompleteTextView) current().getView().findViewById(R.id.autoComplete);
        search.requestFocus();
        // Setting the text triggers the adapter's filtering, and the wait covers its load.
        search.setText("GO");
        assertTrue(AppDriver.idleUntil(() -> search.getAdapter().getCount() > 0, 5000));
        assertEquals("Gold Guinea", search.getAdapter().getItem(0).toString());
        // GO matches exactly one suggestion in the market feed.
        assertEquals(1, search.getAdapter().getCount());
        // The listener is called directly with position 0, as if the first suggestion were tapped.
        // The parent and view are passed as null.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        current().getView().findViewById(R.id.get_quote_button).performClick();

        // The feed for this detail has neither a net change nor an expiry date.
        assertTrue(AppDriver.idleUntil(() -> current() instanceof CommodityDetailFragment && shown().contains("57300"), 5000));
        // The detail screen titles the toolbar with the chosen commodity.
        assertEquals("Gold Guinea", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void categoryOpensItsPriceTables() {
        View head = AppDriver.find(current().getView(), "Precious Metals");
        // This climbs to the tappable category header.
        while (!head.hasOnClickListeners()) {
            head = (View) head.getParent();
        }
        head.performClick();
        assertTrue(AppDriver.idleUntil(() -> current() instanceof CommodityCategoryFragment && shown().contains("Gold Mini"), 5000));
        assertEquals("Precious Metals", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void detailFromTickerShowsOneComparisonWithOtherMetals() {
        // The first Gold match in tree order is the ticker item.
        View ticker = AppDriver.find(current().getView(), "Gold");
        while (!ticker.hasOnClickListeners()) {
            ticker = (View) ticker.getParent();
        }
        ticker.performClick();
        assertTrue(AppDriver.idleUntil(() -> current() instanceof CommodityDetailFragment && shown().contains("Platinum"), 5000));
        // The condition never holds, so this idles 500 ms and lets any late rows arrive before
        // counting.
        AppDriver.idleUntil(() -> false, 500);
        List<String> detail = shown();
        assertTrue(detail.toString(), detail.contains("Gold v/s Other Precious Metals"));
        // Platinum must appear exactly once, so a repeated comparison fails.
        assertEquals(detail.toString(), 1, Collections.frequency(detail, "Platinum"));
    }

    @Test
    public void fullScreenChartAfterExpiryChangeOpensTheNewExpiry() {
        View silver = AppDriver.find(current().getView(), "Silver");
        while (!silver.hasOnClickListeners()) {
            silver = (View) silver.getParent();
        }
        silver.performClick();
        assertTrue(AppDriver.idleUntil(() -> current() instanceof CommodityDetailFragment && shown().contains("Expiry: 05Sep2024"), 5000));
        current().getView().findViewById(R.id.expiryDates).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second expiry in the dialog's list.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.idleUntil(() -> shown().contains("Expiry: 05Dec2024"), 5000));

        current().getView().findViewById(R.id.shortView).performClick();
        // The full-screen icon is used after the short view is opened.
        current().getView().findViewById(R.id.fullScreenIcon).performClick();
        assertTrue(AppDriver.idleUntil(() -> current() instanceof CustomWebViewFragment, 3000));
        String url = Shadows.shadowOf((WebView) current().getView().findViewById(R.id.webView)).getLastLoadedUrl();
        // The loaded URL must carry the newly chosen expiry, not the first one.
        assertTrue(url, url.contains("symbol=SILVER&expirydate=05Dec2024"));
    }

    @Test
    public void chartPeriodMatchesTheSelectedButtonAfterExpiryChange() {
        View silver = AppDriver.find(current().getView(), "Silver");
        while (!silver.hasOnClickListeners()) {
            silver = (View) silver.getParent();
        }
        silver.performClick();
        assertTrue(AppDriver.idleUntil(() -> current() instanceof CommodityDetailFragment && shown().contains("Expiry: 05Sep2024"), 5000));
        current().getView().findViewById(R.id.shortView).performClick();
        // The 1M period is chosen before the expiry changes.
        AppDriver.find(current().getView().findViewById(R.id.graph_period_group), "1M").performClick();
        current().getView().findViewById(R.id.expiryDates).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.idleUntil(() -> shown().contains("Expiry: 05Dec2024"), 5000));

        // The button found is whichever one is selected after the change, whatever that is.
        View selected = AppDriver.find(current().getView().findViewById(R.id.graph_period_group), View::isSelected);
        String url = Shadows.shadowOf((WebView) current().getView().findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("expirydate=05Dec2024"));
        // The URL's default_period must equal the selected button's label.
        assertTrue(url, url.endsWith("default_period=" + ((TextView) selected).getText()));
    }

    private BaseFragment current() {
        return home.getCurrentFragment();
    }

    private List<String> shown() {
        return AppDriver.texts(current().getView());
    }

    private List<String> overview() {
        View view = current().getView();
        // When the fragment has no view yet, page stays null.
        View page = view == null ? null : find(view, CommodityView.class);
        return AppDriver.texts(page);
    }

    /**
     * This is a depth-first search by type; isInstance lets subclasses match. It returns the first
     * match or null.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
