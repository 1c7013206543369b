/*
 * Checks the mutual fund screen reached by clicking a section whose template is "Mutual Fund", on
 * the feeds under src/test/resources/feeds/market. Before each test, launch waits until the
 * current fragment is a MutualFundFragment whose first pager page shows "Axis Bluechip". The tests
 * read the screen through page, which picks a pager child by its laid-out offset, and tabs, which
 * collects the tab labels. Both go through current, so they follow whatever fragment the activity
 * shows at that moment, including the factsheet after a scheme tap.
 */
package com.et.reader.market;

import static com.et.reader.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.market.MutualFundDetailFragment;
import com.et.reader.fragments.market.MutualFundFragment;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Mutual funds (SectionManager template "Mutual Fund"): top schemes per objective and a scheme's factsheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MutualFundTest {

    private AppDriver driver;
    private ETActivity home;

    @Before
    public void launch() throws Exception {
        driver = new AppDriver(new File("src/test/resources/feeds/market"));
        home = AppDriver.launchHome();
        SectionItem funds = new SectionItem();
        funds.setName("Mutual Fund");
        funds.setTemplateName("Mutual Fund");
        // Only the name and the template are set on the section item. The template is what this
        // test relies on to reach MutualFundFragment.
        SectionManager.getInstance().handleSectionClicked(home, null, funds);
        // The wait also requires "Axis Bluechip" on page 0, so tests start on a loaded equity
        // list. Its result is not asserted, so a slow load shows up as a failed assertion in the
        // test itself.
        AppDriver.idleUntil(() -> current() instanceof MutualFundFragment && AppDriver.texts(page(0)).contains("Axis Bluechip"), 5000);
    }

    @After
    public void stop() {
        driver.stop();
        // The theme is reset here as well, so the next test class starts from the default theme.
        AppThemeChanger.resetTheme();
    }

    @Test
    public void objectiveTabListsTopSchemesWithReturnsOfTheChosenPeriod() {
        assertEquals(Arrays.asList("EQUITY", "DEBT", "HYBRID", "COMMODITIES"), tabs());
        List<String> equity = AppDriver.texts(page(0));
        // The page texts are the failure message, so a failed check prints what the page held.
        // "2.1%" is the return shown before any period is chosen.
        assertTrue(equity.toString(), equity.containsAll(Arrays.asList("Large Cap", "Axis Bluechip", "52.34", "2.1%")));

        find(page(0), "1Y").performClick();
        // Choosing "1Y" must bring in that period's return, "18.45%".
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(0)).contains("18.45%"), 2000));
        // The old "2.1%" must be gone, so the new period replaces the old values instead of adding
        // to them.
        assertFalse(AppDriver.texts(page(0)).contains("2.1%"));
    }

    @Test
    public void schemeTapOpensItsFactsheet() {
        View row = find(page(0), "Axis Bluechip");
        // The matched view is the text itself. The loop climbs parents until it reaches the view
        // that has the click listener, which is the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // After the tap, current() is the detail fragment, so page(0) and tabs() now read the
        // factsheet's pager.
        assertTrue(AppDriver.idleUntil(() -> current() instanceof MutualFundDetailFragment
                && AppDriver.texts(page(0)).contains("Axis Bluechip Fund - Growth"), 5000));
        assertEquals(Arrays.asList("FACTSHEET", "PERFORMANCE", "PORTFOLIO"), tabs());
        List<String> factsheet = AppDriver.texts(page(0));
        // "52.34" is the same NAV value the equity list showed for this scheme.
        assertTrue(factsheet.toString(), factsheet.containsAll(Arrays.asList("52.34", "0.12", "0.23%", "Axis Mutual Fund")));
    }

    @Test
    public void schemeWithoutNavLeavesTheOtherSchemesShown() {
        page(0).findViewById(R.id.secondary_options).performClick();
        // Robolectric records the latest popup window the app showed. Its content view holds the
        // list of objectives.
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView options = (ListView) find(popup, v -> v instanceof ListView);
        // The "Mid Cap" entry may not be bound yet, so the test waits for it before clicking.
        AppDriver.idleUntil(() -> find(options, "Mid Cap") != null, 1000);
        // The found view is passed as the clicked item, with position 1 and id 1.
        options.performItemClick(find(options, "Mid Cap"), 1, 1);
        // The first Mid Cap scheme comes without a latest NAV.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(0)).contains("Heron Emerging"), 5000));
        List<String> midCap = AppDriver.texts(page(0));
        // "Kestrel Midcap" and its NAV "31.07" must still show next to the scheme that has no NAV.
        assertTrue(midCap.toString(), midCap.containsAll(Arrays.asList("Kestrel Midcap", "31.07")));
    }

    private BaseFragment current() {
        return home.getCurrentFragment();
    }

    private List<String> tabs() {
        TabLayout layout = (TabLayout) current().getView().findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layout.getTabCount(); i++) {
            names.add(layout.getTabAt(i).getText().toString());
        }
        return names;
    }

    /** The pager page at that position: the pager lays page n out at n page widths. */
    private View page(int position) {
        View view = current().getView();
        // Either step can be missing: the fragment may have no view yet, or the view may have no
        // pager. Both cases give null.
        ViewPager pager = view == null ? null : (ViewPager) view.findViewById(R.id.pagerTabs);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            // Children are not kept in page order, so the page is matched by offset. For example,
            // with a pager 1080 px wide, page 2 is the child whose left edge is at 2160.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // Also returned when no child sits at that offset yet, for instance before the page has
        // been laid out.
        return null;
    }

}
