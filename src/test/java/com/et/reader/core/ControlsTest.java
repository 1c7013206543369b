/*
 * Robolectric tests that drive the home screen through AppDriver over the feed files in
 * src/test/resources/feeds/core and check three controls: a horizontal strip inside a home list
 * row, the tabular sheet behind the drawer's Commodities entry, and the media pager inside a
 * story. Each test creates its own driver before launching the home activity, and the @After
 * method stops it. Views are found by their exact text with depth-first searches over the view
 * tree. Taps go to the nearest ancestor that has a click listener.
 */
package com.et.reader.core;

import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.library.controls.CustomHScrollView;
import com.et.reader.library.controls.CustomTabularSheet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's own controls as screens use them: the horizontal strip of a home row and the tabular
 * sheet of the commodity watch list.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /**
     * Assigned at the start of every test and stopped after each one, so no driver is shared
     * between tests.
     */
    private AppDriver driver;

    @After
    public void stopServer() {
        driver.stop();
    }

    @Test
    public void stripScrollsSidewaysAndOpensATappedItem() throws Exception {
        driver = new AppDriver(new File("src/test/resources/feeds/core"));
        ETActivity home = AppDriver.launchHome();
        // Pages of the home pager are found by an Integer tag equal to their position, so tag 0 is
        // the first tab's page.
        View page = ((ViewPager) home.findViewById(R.id.pagerTabs)).findViewWithTag(0);
        // The result is not asserted; the wait only gives the list time to bind its first headline
        // before it is scrolled.
        AppDriver.idleUntil(() -> find(page, "Monsoon arrives early") != null, 5000);
        RecyclerView list = findList(page);
        // RecyclerView lays out only rows near the visible window, so the strip row near the end
        // of the list is in the view tree only after this scroll.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.idleUntil(() -> find(page, "Budget in charts") != null, 3000);
        CustomHScrollView strip = (CustomHScrollView) page.findViewById(R.id.hScrollView);
        assertNotNull(strip);
        assertNotNull(find(strip, "Budget in charts"));
        // find walks every child whatever its scroll offset, so this passes only when the item is
        // absent from the tree, not merely off screen.
        assertTrue(find(strip, "Metals outlook") == null);

        // The finger moves left from 10 px inside the right edge to x = 10. For a 480 px strip
        // that is 470 to 10, which pushes the content forward.
        drag(strip, strip.getWidth() - 10, 10);
        AppDriver.idleUntil(() -> find(strip, "Metals outlook") != null, 1000);
        assertNotNull(find(strip, "Metals outlook"));
        // After the drag the first item has left the tree, just as the second item was absent
        // before it.
        assertTrue(find(strip, "Budget in charts") == null);

        clickable(find(strip, "Metals outlook")).performClick();
        // The story body is searched across the whole window, because the opened screen need not
        // sit inside the pager page.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(home.getWindow().getDecorView()).contains("Copper demand is set to rise."), 5000));
    }

    @Test
    public void tabularSheetShowsHeaderRowAndRowsInColumns() throws Exception {
        driver = new AppDriver(new File("src/test/resources/feeds/core"));
        ETActivity home = AppDriver.launchHome();
        AppDriver.openDrawer(home);
        ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.navigationList);
        // getFlatListPosition turns each packed group position into a list index. Subtracting the
        // first visible position gives the child index, because the ListView holds children only
        // for visible rows. The loop does not stop at the first match.
        for (int group = 0; group < menu.getExpandableListAdapter().getGroupCount(); group++) {
            int position = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
            View row = menu.getChildAt(position - menu.getFirstVisiblePosition());
            if (AppDriver.texts(row).contains("Commodities")) {
                // The group index is passed as the item id.
                menu.performItemClick(row, position, group);
            }
        }
        View content = home.findViewById(android.R.id.content);
        assertTrue(AppDriver.idleUntil(() -> find(content, "SILVER") != null, 8000));
        CustomTabularSheet sheet = (CustomTabularSheet) content.findViewById(R.id.watchResults);
        // The name column stays put; the header and data columns scroll sideways together.
        assertEquals("[Commodity, (Expiry), SILVER, 05SEP2024, COPPER, 30AUG2024]", AppDriver.texts(sheet.getChildAt(0)).toString());
        // Child 1 of the sheet is the sideways scroller, and its single child stacks the header
        // row at index 0 with data rows from index 1 in the same order as the names.
        ViewGroup rows = (ViewGroup) ((HorizontalScrollView) sheet.getChildAt(1)).getChildAt(0);
        assertEquals("[Price, Change, Change %, Volume, High, Low]", AppDriver.texts(rows.getChildAt(0)).toString());
        assertEquals("[88000, -310, -0.35, 1200, 88600, 87800]", AppDriver.texts(rows.getChildAt(1)).toString());
        assertEquals("[845, 4, 0.48, 900, 848, 840]", AppDriver.texts(rows.getChildAt(2)).toString());
        // Every cell takes the adapter's row height, so the name column lines up with the rows.
        int rowHeight = home.getResources().getDimensionPixelSize(R.dimen.row_height);
        // Child 1 is the first cell under the name column's header.
        assertEquals(rowHeight, ((ViewGroup) sheet.getChildAt(0)).getChildAt(1).getHeight());
        assertEquals(rowHeight, ((ViewGroup) rows.getChildAt(1)).getChildAt(0).getHeight());
        // A negative change value is drawn in the negative text colour.
        assertEquals(ContextCompat.getColor(home, R.color.negative_text_color), ((TextView) find(rows, "-310")).getCurrentTextColor());
    }

    @Test
    public void storyMediaPagerMovesItsDotAndCaptionOnSwipe() throws Exception {
        driver = new AppDriver(new File("src/test/resources/feeds/core"));
        ETActivity home = AppDriver.launchHome();
        View page = ((ViewPager) home.findViewById(R.id.pagerTabs)).findViewWithTag(0);
        AppDriver.idleUntil(() -> find(page, "Monsoon arrives early") != null, 5000);
        clickable(find(page, "Monsoon arrives early")).performClick();
        View content = home.findViewById(android.R.id.content);
        assertTrue(AppDriver.idleUntil(() -> find(content, "Rains reached the coast.") != null, 5000));
        View story = find(content, "Rains reached the coast.");
        // This climbs from the caption text to the first ancestor that contains the media layout.
        // It relies on such an ancestor existing.
        while (story.findViewById(R.id.imagePagerLayout) == null) {
            story = (View) story.getParent();
        }
        // The first child of the media layout holds the pager at index 0 and the dot strip at
        // index 1.
        ViewGroup media = (ViewGroup) ((ViewGroup) story.findViewById(R.id.imagePagerLayout)).getChildAt(0);
        ViewPager pager = (ViewPager) media.getChildAt(0);
        ViewGroup dots = (ViewGroup) media.getChildAt(1);
        assertEquals(2, dots.getChildCount());
        // The highlighted dot is recognised by the simple class name of the view inside each dot
        // slot.
        assertEquals("myCircleViewHighlight", ((ViewGroup) dots.getChildAt(0)).getChildAt(0).getClass().getSimpleName());

        pager.beginFakeDrag();
        // Dragging left by 70% of the width goes past the halfway point, so the pager settles on
        // the next page. For a 480 px pager the drag is -336 px.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        // The condition never holds, so the call runs its full 500 ms and lets the settle
        // animation finish.
        AppDriver.idleUntil(() -> false, 500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("myCircleViewHighlight", ((ViewGroup) dots.getChildAt(1)).getChildAt(0).getClass().getSimpleName());
        assertEquals("Farmers sow early", ((TextView) story.findViewById(R.id.tv_caption)).getText().toString());
    }

    /** A finger moving across the view from one x to another at mid height. */
    private static void drag(View view, int fromX, int toX) {
        // Every event shares one down time; the MOVE events are 50 ms apart and all run along the
        // vertical middle.
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 10; step++) {
            // This is linear interpolation in ten steps. For 470 to 10, step 1 gives 470 +
            // (-460)*1/10 = 424.
            float x = fromX + (toX - fromX) * step / 10f;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 50, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // UP comes 100 ms after the last MOVE at 500 ms and lands exactly on toX.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Returns the first RecyclerView in depth-first order, or null when the tree has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * This climbs to the nearest view with a click listener, since the matched TextView often has
     * none. It expects such an ancestor to exist.
     */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The match is on the whole text. It returns the first match in child order, depth first, or
     * null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
