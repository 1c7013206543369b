/*
 * Checks search, opened from home's search menu action. Setup confirms that the started intent
 * targets SearchActivity, builds that activity from it and idles for 300 ms. type fills the search
 * box and fires the keyboard's search action. A "gold" query must list a result row together with
 * the text "News", and "zinc" must show the no-result view.
 */
package com.et.reader.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.activities.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Search from the home screen's search action (SearchActivity, SearchListFragment). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private AppDriver driver;
    private SearchActivity search;

    @Before
    public void openSearch() throws Exception {
        driver = new AppDriver(StartTest.FEEDS);
        ETActivity home = AppDriver.launchHome();
        Shadows.shadowOf(home).clickMenuItem(R.id.action_search);
        Intent next = AppDriver.nextStartedActivity(2000);
        // The menu click only records the started intent, so the test builds SearchActivity from
        // it.
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        AppDriver.idleUntil(() -> false, 300);
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void queryListsResultRows() {
        type("gold");
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(search.findViewById(R.id.list_container))
                .contains("Gold steadies near record as investors await Fed cues"), 3000));
        // The result list also shows the text "News" beside the row.
        assertTrue(AppDriver.texts(search.findViewById(R.id.list_container)).contains("News"));
    }

    @Test
    public void failedSearchShowsNoResult() {
        type("zinc");
        assertTrue(AppDriver.idleUntil(() -> search.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE, 3000));
    }

    private void type(String query) {
        EditText box = (EditText) search.findViewById(R.id.search_edit_text);
        box.setText(query);
        // Fires the same editor action as the keyboard's search key, which is what starts the
        // query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
