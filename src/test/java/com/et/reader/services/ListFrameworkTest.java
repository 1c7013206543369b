/*
 * Exercises scrolling lists on the home screen. A slideshow opened by deep link must still draw
 * its header row at the top after that row leaves the list's child views. The horizontal strip on
 * the first home tab must show later items only after a drag. The pinned header is checked by
 * drawing the RecyclerView into a bitmap canvas and reading the text that Robolectric's legacy
 * canvas shadow recorded.
 */
package com.et.reader.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.manager.DeepLinkingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The list framework (RecycleViewController, MultiItemRecycleAdapter) with sticky headers, and the horizontal strip. */
@RunWith(RobolectricTestRunner.class)
public class ListFrameworkTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(new File("src/test/resources/feeds/services"));
    }

    @After
    public void tearDown() {
        driver.stop();
        AppDriver.forgetPreferences();
    }

    @Test
    public void slideshowHeaderStaysPinnedWhileItsSlidesScroll() {
        ETActivity home = AppDriver.launchHome();
        // Opens the slideshow through the same deep-link handler the app uses.
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://slideshowlink/800", null);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(home.getCurrentFragment().getView()).contains("Slide 1 of the rains"), 5000));
        RecyclerView list = (RecyclerView) home.getCurrentFragment().getView().findViewById(R.id.recycleViewHome);
        assertTrue(AppDriver.texts(list).contains("Rains across the west"));

        // The header row scrolls off; the list still draws it pinned at the top.
        for (int i = 0; i < 10 && AppDriver.texts(list).contains("Rains across the west"); i++) {
            list.scrollBy(0, 400);
            AppDriver.idleUntil(() -> false, 100);
        }
        List<String> rows = AppDriver.texts(list);
        // texts reads the child views, so the header is no longer among the laid-out rows.
        assertFalse(rows.toString(), rows.contains("Rains across the west"));

        // The bitmap matches the list's laid-out size. draw() includes anything drawn over the
        // children, not only the children themselves.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        // The cast assumes the legacy graphics mode, where the canvas shadow keeps a history of
        // drawn text.
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        assertTrue(texts.toString(), texts.contains("Rains across the west"));
    }


    @Test
    public void homeStripShowsItsFirstItemsAndADragBringsTheRest() {
        ETActivity home = AppDriver.launchHome();
        View pager = home.findViewById(R.id.pagerTabs);
        View[] found = new View[1];
        assertTrue(AppDriver.idleUntil(() -> {
            // Pages are tagged by position, so tag 0 is the first tab. The one-element array
            // carries the found strip out of the lambda.
            View page = pager.findViewWithTag(0);
            found[0] = page == null ? null : page.findViewById(R.id.hScrollView);
            return found[0] != null && AppDriver.texts(found[0]).contains("Budget explained in two minutes");
        }, 5000));
        View strip = found[0];
        // Before any drag, the later item is not among the strip's texts.
        assertFalse(AppDriver.texts(strip).contains("What an IPO costs you"));

        long time = SystemClock.uptimeMillis();
        float y = strip.getHeight() / 2f;
        // The drag starts 10 px inside the right edge and moves left 150 px every 10 ms for 20
        // steps, then ends with UP at 3000 px left of the start. Idling between moves lets the
        // strip scroll and bind new items.
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, strip.getWidth() - 10, y, 0));
        for (int step = 1; step <= 20; step++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, strip.getWidth() - 10 - step * 150, y, 0));
            AppDriver.idleUntil(() -> false, 20);
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, strip.getWidth() - 10 - 3000, y, 0));
        // Idles 300 ms so any fling after the UP can settle before the texts are read.
        AppDriver.idleUntil(() -> false, 300);
        assertTrue(AppDriver.texts(strip).contains("What an IPO costs you"));
    }
}
