package com.et.reader.content;

import static com.et.reader.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.fragments.CommentFragment;
import com.et.reader.fragments.ImageDetailFragment;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.fragments.TopicPageFragment;
import com.et.reader.manager.DeepLinkingManager;
import com.et.reader.manager.SectionManager;
import com.et.reader.models.NewsItem;
import com.et.reader.models.SectionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

/** Story page and the screens reached from it: comments, image detail, topic page. */
@RunWith(RobolectricTestRunner.class)
public class StoryPageTest {

    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();

    private AppDriver driver;
    private ETActivity home;
    private File feeds;

    @Before
    public void start() throws Exception {
        // A copy, so a test can change what the server answers next.
        feeds = temporary.newFolder("feeds");
        // The temporary folder is removed after each test. Edits to the copy never touch the feeds
        // under src/test/resources.
        AppDriver.copyFeeds(new File("src/test/resources/feeds/content"), feeds);
        driver = new AppDriver(feeds);
        home = AppDriver.launchHome();
    }

    @After
    public void stop() {
        driver.stop();
    }

    /** A tap on a home row opens the story page with the story feed's headline and text; a swipe shows the next story, and a text size change stays on it. */
    @Test
    public void storyFromHomeRowThenSwipe() {
        // The home rows sit in the tab pager, so the search starts there rather than in the
        // content frame.
        View row = waitFor(home.findViewById(R.id.pagerTabs), v -> v.getTag() instanceof NewsItem && "10001".equals(((NewsItem) v.getTag()).getId()));
        row.performClick();
        // Not asserted here: the text checks below fail anyway if the story page never shows.
        AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof StoryPageFragment, 3000);
        final ViewPager pager = (ViewPager) home.findViewById(R.id.pagerStory);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(pager, 0)).contains("The committee voted to hold the repo rate."), 5000));
        assertTrue(AppDriver.texts(page(pager, 0)).contains("Central bank keeps policy rate unchanged"));
        // Item 1 is the next story in the home list, the monsoon one.
        pager.setCurrentItem(1);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(pager, 1)).contains("An early onset should help kharif sowing."), 5000));
        assertEquals(1, pager.getCurrentItem());

        // A text size picked now keeps the reader on that story.
        Shadows.shadowOf(home).clickMenuItem(R.id.action_font);
        ListView sizes = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The third size in the list; its id is passed as 2 as well. Which size it is does not
        // matter here, only that the pager stays on item 1.
        sizes.performItemClick(sizes.getAdapter().getView(2, null, sizes), 2, 2);
        // The condition never holds, so this just keeps running the looper for 1000 ms while the
        // new size is applied.
        AppDriver.idleUntil(() -> false, 1000);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppDriver.texts(page(pager, 1)).contains("An early onset should help kharif sowing."));
    }

    /** The comment link on a story opens its comments; an empty brandwire answer still leads to the comment list. */
    @Test
    public void commentsAfterEmptyBrandwireAnswer() {
        // The check feed, loaded at start, turns brandwire comments on.
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://lb/555", null);
        // The live blog reads its address from the check feed. Waiting for the blog's text means
        // that feed is loaded before the story opens.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(content()).contains("Finance minister rises to speak"), 5000));
        View story = openStory("10001");
        waitFor(story, v -> v.getId() == R.id.readComment).performClick();
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof CommentFragment
                && AppDriver.texts(content()).contains("Sensible call by the committee"), 5000));
        // The comment screen also repeats the story's headline.
        assertTrue(AppDriver.texts(content()).contains("Central bank keeps policy rate unchanged"));
    }

    /** A comments page that failed to load is asked for again when the reader scrolls on, and its comments show. */
    @Test
    public void failedCommentPageLoadsOnNextScroll() throws Exception {
        // On-disk path of the comment feed. A request's query string becomes part of the file
        // name.
        Path feed = feeds.toPath().resolve("comments.example/service/mobile/comment/feed");
        String query = "?msid=10001&appkey=APP_KEY&sortcriteria=CREATIONDATE&order=asc&size=10&pagenum=";
        // Ten comments, with "tr" 11, "tp" 2 and "cp" 1, so the list expects a second page holding
        // the eleventh.
        StringBuilder firstPage = new StringBuilder("{\"pg\": {\"tr\": \"11\", \"tp\": \"2\", \"cp\": \"1\"}, \"it\": [");
        for (int i = 1; i <= 10; i++) {
            firstPage.append(i > 1 ? ", " : "").append("{\"_id\": \"c").append(i).append("\", \"C_T\": \"Comment number ").append(i).append("\", \"FL_N\": \"Asha\", \"Mine\": false}");
        }
        // Written under the pagenum=1 name, so only the first-page request is answered.
        Files.write(feed.resolveSibling("feed" + query + "1"), firstPage.append("]}").toString().getBytes("UTF-8"));
        // The query-less file is removed, so only the paged files written here answer.
        Files.delete(feed);
        View story = openStory("10001");
        waitFor(story, v -> v.getId() == R.id.readComment).performClick();
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof CommentFragment
                && AppDriver.texts(content()).contains("Comment number 1"), 5000));
        // The reader reaches the end of the list while page 2 cannot be fetched: its "Load More" row comes and goes.
        RecyclerView list = (RecyclerView) find(content(), v -> v instanceof RecyclerView && v.isShown());
        int rows = list.getAdapter().getItemCount();
        // Ten list heights are enough to reach the end and add one "Load More" row.
        list.scrollBy(0, 10 * list.getHeight());
        assertEquals(rows + 1, list.getAdapter().getItemCount());
        // Page 2 has no file yet, so its fetch fails and the row goes, back to the earlier count.
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == rows, 3000));

        // Now page 2 exists. The list must ask for it again on the next scroll to the end.
        Files.write(feed.resolveSibling("feed" + query + "2"), ("{\"pg\": {\"tr\": \"11\", \"tp\": \"2\", \"cp\": \"2\"}, \"it\": ["
                + "{\"_id\": \"c11\", \"C_T\": \"A comment from page two\", \"FL_N\": \"Ravi\", \"Mine\": false}]}").getBytes("UTF-8"));
        assertTrue(AppDriver.idleUntil(() -> {
            // A small scroll up before each scroll down gives the list a fresh move to its end on
            // every poll.
            list.scrollBy(0, -list.getHeight() / 4);
            list.scrollBy(0, list.getHeight());
            return AppDriver.texts(content()).contains("A comment from page two");
        }, 5000));
    }

    /** A tap on the story's lead image opens the image detail screen with its caption. */
    @Test
    public void imageDetailFromLeadImage() {
        View story = openStory("10001");
        waitFor(story, v -> v.getId() == R.id.imgView && v.hasOnClickListeners()).performClick();
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof ImageDetailFragment, 3000));
        TextView caption = (TextView) home.findViewById(R.id.tv_story_headline);
        // getText returns a CharSequence, hence contentEquals rather than equals.
        assertTrue(AppDriver.idleUntil(() -> "Members of the policy committee".contentEquals(caption.getText()), 3000));
    }

    /** A topic link opens the topic page: one tab per section of the topic feed, each listing its news. */
    @Test
    public void topicPageFromDeepLink() {
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://topic/gold", null);
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof TopicPageFragment
                && AppDriver.texts(content()).contains("Gold steadies near record high"), 5000));
        TabLayout tabs = (TabLayout) content().findViewById(R.id.tabs);
        // The first tab carries the topic feed's first section, named in capitals.
        assertEquals("NEWS", tabs.getTabAt(0).getText().toString());
    }

    /** A topic of two words opens its topic page with the topic feed's news. */
    @Test
    public void topicPageForTwoWordTopic() {
        // The space stays in the link as written, and the page must still reach this topic's feed.
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://topic/crude oil", null);
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof TopicPageFragment
                && AppDriver.texts(content()).contains("Crude oil climbs on supply cuts"), 5000));
    }

    /** Topic feed errors: no sections gives "No content available" without retry; a missing feed offers Try again. */
    @Test
    public void topicPageEmptyAndMissingFeeds() {
        // This topic feed has no sections. That counts as empty content, so no retry is offered.
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://topic/silver", null);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(content()).contains("No content available"), 5000));
        assertEquals(View.GONE, content().findViewById(R.id.button_try_again).getVisibility());
        // This topic has no feed file, so the load fails and Try again shows.
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://topic/copper", null);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(content()).contains("Oops, something went wrong. Please try after sometime."), 5000));
        assertEquals(View.VISIBLE, content().findViewById(R.id.button_try_again).getVisibility());
    }

    /** Story feed errors: a missing feed offers Try again; a story without a body shows "No content available". */
    @Test
    public void storyFeedMissingOrEmpty() {
        // No feed file exists for this id, so the error view with Try again shows on the story
        // page.
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://articleshow/99999", null);
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof StoryPageFragment
                && AppDriver.texts(content()).contains("Oops, something went wrong. Please try after sometime."), 5000));
        assertEquals(View.VISIBLE, content().findViewById(R.id.button_try_again).getVisibility());
        // This story's feed has no body. That counts as empty content, so Try again stays hidden.
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://articleshow/10003", null);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(content()).contains("No content available"), 5000));
        assertEquals(View.GONE, content().findViewById(R.id.button_try_again).getVisibility());
    }

    /** A row carrying a dust URL opens the dust feed's stories, on the tapped one. */
    @Test
    public void dustRowOpensDustStories() {
        SectionItem section = new SectionItem();
        section.setName("Panache");
        section.setDefaultName("Panache");
        section.setTemplateName("News");
        section.setDefaultUrl("https://feeds.example/etgo/panache.cms");
        SectionManager.getInstance().handleSectionClicked(home, null, section);
        // isShown skips image views the list has laid out off screen. The first shown one is the
        // row that carries the dust address.
        waitFor(content(), v -> v.getId() == R.id.imgView && v.getTag() instanceof NewsItem && v.isShown()).performClick();
        AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof StoryPageFragment, 3000);
        final ViewPager pager = (ViewPager) home.findViewById(R.id.pagerStory);
        // The dust feed holds two stories and the tapped one is the second, so the pager opens on
        // item 1.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page(pager, 1)).contains("An early onset should help kharif sowing."), 5000));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** The story's lead image shows its caption below it. */
    @Test
    public void leadImageCaptionShows() {
        View story = openStory("10001");
        TextView caption = (TextView) story.findViewById(R.id.tv_caption);
        // The caption is visible on the story's first page without scrolling.
        assertTrue(caption.isShown());
        assertEquals("Members of the policy committee", caption.getText().toString());
    }

    /** The toolbar's share on a story starts a chooser with the story's headline. */
    @Test
    public void toolbarShareOnStory() {
        openStory("10001");
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
        Intent chooser = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Central bank keeps policy rate unchanged", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** The image detail screen's share, reached from a story, starts one chooser, not two. */
    @Test
    public void imageDetailSharesOnce() {
        View story = openStory("10001");
        waitFor(story, v -> v.getId() == R.id.imgView && v.hasOnClickListeners()).performClick();
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof ImageDetailFragment, 3000));
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
        assertNotNull(Shadows.shadowOf(home).getNextStartedActivity());
        // Each call removes the intent it returns, so null here means only one chooser was
        // started.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }

    /** Opens a story through its link, as notifications and in-app links do, and returns its first page. */
    private View openStory(String id) {
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://articleshow/" + id, null);
        // Not asserted here: the wait below fails if the story page never shows.
        AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof StoryPageFragment, 3000);
        final ViewPager pager = (ViewPager) home.findViewById(R.id.pagerStory);
        // Waits until page 0 exists and shows more than one text, so callers get a filled story
        // page.
        assertTrue(AppDriver.idleUntil(() -> page(pager, 0) != null && AppDriver.texts(page(pager, 0)).size() > 1, 5000));
        return page(pager, 0);
    }

    private View content() {
        return home.findViewById(R.id.content_frame);
    }

    /**
     * The pager keeps nearby pages as children in no fixed order. Each is found by its
     * R.id.currentPageId tag, which holds the adapter position. Returns null when that page is not
     * laid out.
     */
    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object tag = pager.getChildAt(i).getTag(R.id.currentPageId);
            if (tag != null && (Integer) tag == position) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Static, and takes its root, so a search can stay inside one story page rather than the whole
     * content frame.
     */
    private static View waitFor(final View root, final Predicate<View> test) {
        final View[] found = new View[1];
        AppDriver.idleUntil(() -> (found[0] = find(root, test)) != null, 5000);
        assertNotNull(found[0]);
        return found[0];
    }
}
