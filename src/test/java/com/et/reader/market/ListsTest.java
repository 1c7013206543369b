/*
 * Opens the Sensex index screen, selects its second tab and checks the NewsListView inside it: a
 * second page of stories loading after the first, an iframe row loaded into a WebView sized to the
 * screen width, and that row's link handling. openSensexNews waits for the first story before any
 * test asserts. news() and iframe() search the current fragment's view tree afresh on each call
 * with the local type-based find, so they can be polled until the list or the WebView appears.
 */
package com.et.reader.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.CustomWebViewFragment;
import com.et.reader.fragments.market.IndexFragment;
import com.et.reader.manager.AppThemeChanger;
import com.et.reader.manager.SectionManager;
import com.et.reader.models.SectionItem;
import com.et.reader.views.NewsListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** The template-driven news list of the market screens (here the Sensex NEWS tab): paging and iframe rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ListsTest {

    private AppDriver driver;
    private ETActivity home;

    @Before
    public void launch() throws Exception {
        driver = new AppDriver(new File("src/test/resources/feeds/market"));
        home = AppDriver.launchHome();
    }

    @After
    public void stop() {
        driver.stop();
        AppThemeChanger.resetTheme();
    }

    @Test
    public void newsListLoadsTheNextPageAfterTheFirst() {
        openSensexNews();
        // The story awaited comes from the next page and must sit after a first-page story, so the
        // page is appended rather than replacing the list.
        assertTrue(AppDriver.idleUntil(() -> news().contains("Banks lead the rally on Dalal Street"), 5000));
        List<String> news = news();
        assertTrue(news.toString(), news.indexOf("Sensex ends at a record high") < news.indexOf("Banks lead the rally on Dalal Street"));
    }

    @Test
    public void iframeRowLoadsItsPageScaledToTheScreenWidth() {
        openSensexNews();
        assertTrue(AppDriver.idleUntil(() -> iframe() != null, 5000));
        WebView frame = iframe();
        // The iframe row loads exactly the URL the feed gives it.
        assertEquals("https://feeds.example/widgets/heatmap.html", Shadows.shadowOf(frame).getLastLoadedUrl());
        int screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, frame.getLayoutParams().width);
        // Height is 300 * width / 600; for example, a screen 1080 px wide gives 540 px, with
        // integer division dropping any fraction.
        assertEquals(300 * screenWidth / 600, frame.getLayoutParams().height);
    }

    @Test
    public void iframeLinkMarkedForWebOpensInAppWebScreenOthersStayInTheFrame() {
        openSensexNews();
        assertTrue(AppDriver.idleUntil(() -> iframe() != null, 5000));
        WebView frame = iframe();
        // Calls the client's override directly, as a link tap inside the page would; a plain link
        // must load in the same WebView.
        Shadows.shadowOf(frame).getWebViewClient().shouldOverrideUrlLoading(frame, "https://feeds.example/widgets/more.html");
        assertEquals("https://feeds.example/widgets/more.html", Shadows.shadowOf(frame).getLastLoadedUrl());

        // A link carrying web=true must instead open a CustomWebViewFragment in the app.
        Shadows.shadowOf(frame).getWebViewClient().shouldOverrideUrlLoading(frame, "https://feeds.example/markets.html?web=true");
        AppDriver.idleUntil(() -> current() instanceof CustomWebViewFragment, 3000);
        assertTrue(current() instanceof CustomWebViewFragment);
    }

    private void openSensexNews() {
        SectionItem sensex = new SectionItem();
        sensex.setName("Sensex");
        sensex.setTemplateName("Sensex");
        SectionManager.getInstance().handleSectionClicked(home, null, sensex);
        AppDriver.idleUntil(() -> current() instanceof IndexFragment && current().getView() != null, 3000);
        ((TabLayout) current().getView().findViewById(R.id.tabs)).getTabAt(1).select();
        // Waits, without asserting, for the first story; tests then wait for their own content.
        AppDriver.idleUntil(() -> news().contains("Sensex ends at a record high"), 5000);
    }

    private BaseFragment current() {
        return home.getCurrentFragment();
    }

    private List<String> news() {
        return AppDriver.texts(find(current().getView(), NewsListView.class));
    }

    private WebView iframe() {
        View news = find(current().getView(), NewsListView.class);
        // Null until both the news list and a WebView inside it exist, so it can be polled.
        return news == null ? null : (WebView) find(news, WebView.class);
    }

    /**
     * Depth-first search: returns root if it is of the type, otherwise the first match among its
     * children in child order, and null if nothing matches.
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
