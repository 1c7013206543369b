/*
 * Robolectric tests of the forex section on a tall screen, opened by handing SectionManager a
 * SectionItem with the template "Forex" and waiting until the current fragment is a ForexFragment
 * that shows tabs. They cover the currency list and its detail page, the converter and the news
 * tab, all served from the market feed directory. Helpers read the state: current() is the home
 * activity's fragment, tabs() the tab titles, and page(n) the pager child placed at n page widths,
 * which each test uses to look inside one tab. After each test the driver is stopped and the app
 * theme reset.
 */
package com.et.reader.market;

import static com.et.reader.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.market.CurrencyDetailFragment;
import com.et.reader.fragments.market.ForexFragment;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.manager.SectionManager;
import com.et.reader.models.SectionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Forex (SectionManager template "Forex"): currencies, converter, news and the currency page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ForexTest {

    private AppDriver driver;
    private ETActivity home;

    @Before
    public void launch() throws Exception {
        // The driver is built before launchHome so the home screen and the forex feeds load from
        // this directory.
        driver = new AppDriver(new File("src/test/resources/feeds/market"));
        home = AppDriver.launchHome();
        SectionItem forex = new SectionItem();
        forex.setName("Forex");
        forex.setTemplateName("Forex");
        // The section is opened directly from an item built here, without going through the
        // navigation menu.
        SectionManager.getInstance().handleSectionClicked(home, null, forex);
        // tabs() gives an empty list while the tab layout is missing, so the wait needs both the
        // fragment and at least one tab.
        AppDriver.idleUntil(() -> current() instanceof ForexFragment && tabs().size() > 0, 3000);
    }

    @After
    public void stop() {
        driver.stop();
        // Theme state is reset along with stopping the driver, so each test starts from the
        // default theme.
        AppThemeChanger.resetTheme();
    }

    @Test
    public void currencyTabListsSpotPairsThenGlobalRates() {
        // The titles must appear in exactly this order.
        assertEquals(Arrays.asList("CURRENCY", "CONVERTER", "NEWS"), tabs());
        // The global rates feed answers only a period in the form that the header's choices give.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(0)).contains("Japan"), 5000));
        List<String> rates = AppDriver.texts(page(0));
        // Each value is checked on its own, in any order; the list text becomes the failure
        // message.
        assertTrue(rates.toString(), rates.containsAll(Arrays.asList("USD/INR", "83.4500", "0.05", "0.06%", "Japan", "0.5310", "-0.21%")));
        // In view-tree order the spot pair comes before the global rates.
        assertTrue(rates.indexOf("USD/INR") < rates.indexOf("Japan"));
        // The global table's header names the choices its first request was made with.
        assertTrue(rates.toString(), rates.containsAll(Arrays.asList("Asia", "USD", "Day")) && !rates.contains("INR"));
    }

    @Test
    public void currencyPairOpensItsDetail() {
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(0)).contains("USD/INR"), 5000));
        // The statically imported find comes from AppDriver, and the pair's text view is then
        // climbed to its clickable row.
        View row = find(page(0), "USD/INR");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The wait needs both the detail fragment and its price, since the fragment can appear
        // before its data.
        assertTrue(AppDriver.idleUntil(() -> current() instanceof CurrencyDetailFragment
                && AppDriver.texts(current().getView()).contains("83.4500"), 5000));
        List<String> detail = AppDriver.texts(current().getView());
        // The detail page shows more values than the list row.
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("0.0500", "83.5200", "83.3100")));
    }

    @Test
    public void converterConvertsTheTypedAmountBetweenChosenCurrencies() {
        selectTab(1);
        assertTrue(AppDriver.idleUntil(() -> find(page(1), "Convert") != null, 3000));
        // Position 0 on the left and 1 on the right are expected to give USD and INR, as the later
        // checks show.
        pickCurrency(R.id.forex_converter_tap_to_change_left, 0);
        pickCurrency(R.id.forex_converter_tap_to_change_right, 1);
        ((EditText) page(1).findViewById(R.id.edit_forex_converter_value)).setText("5");
        find(page(1), "Convert").performClick();

        TextView result = (TextView) page(1).findViewById(R.id.edit_forex_converter_currency);
        // 5 × 83.4500 = 417.2500, shown with four decimals.
        assertTrue(AppDriver.idleUntil(() -> "417.2500".equals(result.getText().toString()), 5000));
        assertEquals("USD", ((TextView) page(1).findViewById(R.id.forex_converter_left_currency)).getText().toString());
        assertEquals("INR", ((TextView) page(1).findViewById(R.id.forex_converter_right_currency)).getText().toString());
        String buy = ((TextView) page(1).findViewById(R.id.forex_converter_buy)).getText().toString();
        assertTrue(buy, buy.contains("USD") && buy.endsWith("83.4500 INR"));

        // An amount too long for an int converts too.
        ((EditText) page(1).findViewById(R.id.edit_forex_converter_value)).setText("12345678901");
        find(page(1), "Convert").performClick();
        // 12345678901 is above the int maximum of 2147483647; the expected result, about 1.03 ×
        // 10^12, is compared within a relative 1e-6 so rounding of the shown text does not fail
        // the test.
        double expected = 83.45 * 12345678901d;
        assertTrue(result.getText().toString(), AppDriver.idleUntil(
                () -> Math.abs(Double.parseDouble(result.getText().toString()) - expected) < expected * 1e-6, 5000));
    }

    @Test
    public void newsTabListsForexNews() {
        selectTab(2);
        // The news tab must show this headline from the feed within five seconds.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(2)).contains("Rupee gains 10 paise against the dollar"), 5000));
    }

    /** Opens the currency list of one side and confirms the entry at that position. */
    private void pickCurrency(int tapToChange, int position) {
        // Tapping this view opens the currency list for that side of the converter.
        page(1).findViewById(tapToChange).performClick();
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row view is passed as null; only the position and id pick the entry.
        dialog.getListView().performItemClick(null, position, position);
        // The positive button confirms the choice made in the list.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close keeps the next pick from finding this dialog as the
        // latest one.
        AppDriver.idleUntil(() -> !dialog.isShowing(), 1000);
    }

    private BaseFragment current() {
        return home.getCurrentFragment();
    }

    private List<String> tabs() {
        TabLayout layout = (TabLayout) current().getView().findViewById(R.id.forex_frag_tab);
        List<String> names = new ArrayList<>();
        // A missing tab layout yields an empty list instead of an exception.
        for (int i = 0; layout != null && i < layout.getTabCount(); i++) {
            names.add(layout.getTabAt(i).getText().toString());
        }
        return names;
    }

    private void selectTab(int position) {
        ((TabLayout) current().getView().findViewById(R.id.forex_frag_tab)).getTabAt(position).select();
        // The wait ends once the pager has laid out a child at that page's offset.
        AppDriver.idleUntil(() -> page(position) != null, 2000);
    }

    /** The pager page at that position: the pager lays page n out at n page widths. */
    private View page(int position) {
        ViewPager pager = (ViewPager) current().getView().findViewById(R.id.forex_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Page n is the child whose left edge equals n pager widths, so with a width of 480
            // page 2 sits at 960; null means that page is not laid out.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

}
