/*
 * Robolectric tests that drive the app from the home screen into one story from the test feed
 * directory, then act on it through menu items, share buttons, the text-size dialog and a second
 * reading. Each test starts with a new AppDriver and the story already open, and the driver is
 * stopped afterwards. The helpers find views by walking the view tree for shown text, then climb
 * parents to the view that has the wanted id or a click listener. Waits go through
 * AppDriver.idleUntil with a condition and a timeout in milliseconds, and its boolean result is
 * asserted wherever the wait must succeed.
 */
package com.et.reader.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.library.db.helper.SegmentDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * What a reader does on a story page: bookmark it (and find and remove it in Bookmarks), share
 * it, change the story text size; and the tag counts kept as stories are read.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryToolsTest {

    /**
     * find() compares this with the whole text of a shown TextView, so it must equal the story's
     * headline exactly.
     */
    private static final String HEADLINE = "Repo rate left unchanged";
    private AppDriver driver;
    private ETActivity home;

    @Before
    public void openStory() throws Exception {
        // The driver is built before launchHome so that the home screen loads from this feed
        // directory; stopServer stops it after each test.
        driver = new AppDriver(new File("src/test/resources/feeds/core"));
        home = AppDriver.launchHome();
        // Every test therefore begins on the open story page, not on the home list.
        readStory();
    }

    @After
    public void stopServer() {
        driver.stop();
    }

    @Test
    public void bookmarkFromStoryMenuIsListedAndRemoved() {
        Shadows.shadowOf(home).clickMenuItem(R.id.action_bookmark);
        // The confirmation is looked for anywhere in the window's text, not in one particular
        // view.
        assertTrue(AppDriver.idleUntil(() -> screen().contains("Article saved for later"), 3000));

        openDrawerSection("Bookmarks");
        assertTrue(AppDriver.idleUntil(() -> screen().contains(HEADLINE), 3000));

        Shadows.shadowOf(home).clickMenuItem(R.id.action_select);
        // A condition that never holds turns idleUntil into a plain wait of 200 ms, which lets the
        // list settle before the next click.
        AppDriver.idleUntil(() -> false, 200);
        // The headline TextView itself may have no listener, so clickable() climbs to the row that
        // does.
        clickable(find(content(), HEADLINE)).performClick();
        AppDriver.idleUntil(() -> false, 200);
        home.findViewById(R.id.button_remove_bookmark).performClick();
        assertTrue(AppDriver.idleUntil(() -> screen().contains("You have no saved stories yet."), 5000));
        // After removal the headline must be gone from the whole window, not just from the
        // empty-list message's screen.
        assertTrue(!screen().contains(HEADLINE));
    }

    @Test
    public void whatsappShareSendsHeadlineAndLink() {
        // Installing a package with this name makes the share app present to the package manager
        // before the button is tapped.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        Shadows.shadowOf(home.getPackageManager()).installPackage(whatsapp);

        visible(R.id.share_whatsapp).performClick();
        // The share is started as a chooser, and the real send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = AppDriver.nextStartedActivity(3000);
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // Only the start is fixed: the headline, a newline, then the story link with its source
        // parameter; more text may follow.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(HEADLINE + "\nhttps://news.example/10001.cms?from=wa"));
    }

    @Test
    public void twitterShareShortensTheLinkFirst() {
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        Shadows.shadowOf(home.getPackageManager()).installPackage(twitter);
        ResolveInfo composer = new ResolveInfo();
        composer.activityInfo = new ActivityInfo();
        composer.activityInfo.packageName = "com.twitter.android";
        composer.activityInfo.name = "com.twitter.composer.ComposerActivity";
        composer.activityInfo.applicationInfo = new ApplicationInfo();
        composer.activityInfo.applicationInfo.packageName = "com.twitter.android";
        // Besides the package, an activity answering ACTION_SEND with text/plain is registered,
        // because the send intent is expected to name this composer activity.
        Shadows.shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), composer);

        visible(R.id.share_twitter).performClick();
        Intent chooser = AppDriver.nextStartedActivity(5000);
        assertNotNull(chooser);
        Intent tweet = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.composer.ComposerActivity", tweet.getComponent().getClassName());
        // Here the text must match exactly, and the link is the shortened one from the feed rather
        // than the story link.
        assertEquals(HEADLINE + "\nhttps://tiny.example/r1", tweet.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void smsShareWithoutAnSmsAppShowsAToast() {
        // No activity answers "sms:", as on a tablet.
        Shadows.shadowOf(home.getApplication()).checkActivities(true);

        visible(R.id.share_sms).performClick();
        // The toast is read through ShadowToast, which keeps the text of the latest toast shown.
        assertTrue(AppDriver.idleUntil(() -> "SMS not supported".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void largeTextSizeEnlargesTheStory() {
        // The headline size in pixels before the change is the baseline for the final check.
        float normal = headline().getTextSize();
        Shadows.shadowOf(home).clickMenuItem(R.id.action_font);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView sizes = dialog.getListView();
        // The third entry of the size list is chosen; performItemClick takes the row view, its
        // position and its id, both 2 here.
        sizes.performItemClick(sizes.getAdapter().getView(2, null, sizes), 2, 2);
        // The page is laid out again at the new size, and the story may be missing meanwhile.
        AppDriver.idleUntil(() -> find(content(), "The policy committee held the rate.") != null && headline().getTextSize() != normal, 3000);

        // The new size must be exactly 2 dp above the normal one, converted to pixels with the
        // display metrics; at density 1.5, for example, that adds 3 px.
        float twoDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, home.getResources().getDisplayMetrics());
        assertEquals(normal + twoDp, headline().getTextSize(), 0.01f);
    }

    @Test
    public void readingAStoryAgainCountsItsTagUp() throws Exception {
        // Going back to the home list and opening the same story again counts it as read twice.
        home.onBackPressed();
        AppDriver.idleUntil(() -> false, 300);
        readStory();

        final List<String> top = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        // getTopTags answers through a callback, so a latch of one holds the test until it has
        // run, for at most five seconds.
        SegmentDBHelper.getInstance(RuntimeEnvironment.getApplication()).getTopTags(tags -> {
            top.addAll(tags);
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Two readings of the same story still give a single top tag.
        assertEquals("[rates]", top.toString());
    }

    /** Taps the story in the home list and waits for its text. */
    private void readStory() {
        // The home pager's first page is found by its tag 0, and the wait keeps the click from
        // coming before the list shows the headline.
        View page = ((ViewPager) home.findViewById(R.id.pagerTabs)).findViewWithTag(0);
        AppDriver.idleUntil(() -> find(page, HEADLINE) != null, 5000);
        clickable(find(page, HEADLINE)).performClick();
        assertTrue(AppDriver.idleUntil(() -> screen().contains("The policy committee held the rate."), 5000));
    }

    /**
     * Starts from the story's body text and climbs until an ancestor holds story_headline, so the
     * headline returned belongs to the story on screen; the body text must be shown when this is
     * called.
     */
    private TextView headline() {
        View story = find(content(), "The policy committee held the rate.");
        while (story.findViewById(R.id.story_headline) == null) {
            story = (View) story.getParent();
        }
        return (TextView) story.findViewById(R.id.story_headline);
    }

    /** The shown view with this id on the current story page. */
    private View visible(int id) {
        // Starting at the headline keeps the search inside the current story page before it widens
        // to ancestors.
        View story = headline();
        while (story.findViewById(id) == null) {
            story = (View) story.getParent();
        }
        return story.findViewById(id);
    }

    private void openDrawerSection(String name) {
        AppDriver.openDrawer(home);
        ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.navigationList);
        // getChildAt counts only rows on screen, so each group's flat position is reduced by the
        // first visible position; group 3 at flat position 5 with row 2 first visible is child 3.
        for (int group = 0; group < menu.getExpandableListAdapter().getGroupCount(); group++) {
            int position = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
            View row = menu.getChildAt(position - menu.getFirstVisiblePosition());
            if (AppDriver.texts(row).contains(name)) {
                // The loop does not stop here: every group whose row text contains the name is
                // clicked.
                menu.performItemClick(row, position, group);
            }
        }
    }

    private View content() {
        return home.findViewById(android.R.id.content);
    }

    private List<String> screen() {
        return AppDriver.texts(home.getWindow().getDecorView());
    }

    private static View clickable(View view) {
        // Climbs from the given view until one has a click listener; the view passed must have
        // such an ancestor.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // Depth-first in child order, the first shown TextView whose full text equals the given
        // text wins; null means no match anywhere below.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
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
