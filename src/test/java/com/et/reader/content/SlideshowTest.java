/*
 * Drives the slideshow screens through a new home activity per test, each served by an AppDriver
 * over the content feeds folder. Tests enter the sections screen via openSlideshowSection, or
 * enter a slideshow viewer via an etandroidapp slideshowlink deep link. They wait on the current
 * fragment and on texts under content_frame. scrollUntilShown scrolls whichever list is shown so
 * that further pages load, and the share tests read the chooser intent the activity started.
 */
package com.et.reader.content;

import static com.et.reader.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.fragments.ShowCaseFragment;
import com.et.reader.fragments.SlideshowFragment;
import com.et.reader.fragments.SlideshowSubGroupFragment;
import com.et.reader.manager.DeepLinkingManager;
import com.et.reader.manager.SectionManager;
import com.et.reader.models.SectionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.function.Predicate;

/** Slideshows: the sections screen, a group's own list, the slideshow viewer and its paging and sharing. */
@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {

    /**
     * Created in start and stopped in stop, once per test.
     */
    private AppDriver driver;
    private ETActivity home;

    @Before
    public void start() throws Exception {
        // The same feeds folder as the other content tests.
        driver = new AppDriver(new File("src/test/resources/feeds/content"));
        home = AppDriver.launchHome();
    }

    @After
    public void stop() {
        driver.stop();
    }

    /** The Slideshow section shows a tab per group list; a tile opens that slideshow with its header and slides. */
    @Test
    public void sectionTileOpensSlideshow() {
        // The feed URL decides what the sections screen lists; a missing feed is covered by
        // sectionFeedMissing.
        openSlideshowSection("https://feeds.example/etgo/slideshows.cms");
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof SlideshowFragment
                && AppDriver.texts(content()).contains("Monsoon in pictures"), 5000));
        // Tab titles are shown in capitals, so the group list name appears as TRAVEL.
        assertTrue(AppDriver.texts(content()).contains("TRAVEL"));
        // A tile is recognised by its clickable view carrying a SlideshowGroupItem tag, matched by
        // simple class name.
        waitFor(v -> v.hasOnClickListeners() && v.getTag() != null
                && v.getTag().getClass().getSimpleName().equals("SlideshowGroupItem")).performClick();
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof ShowCaseFragment
                && AppDriver.texts(content()).contains("Clouds over the coast"), 5000));
        // After the tile opens the viewer, the slideshow's header name is shown above its slides.
        assertTrue(AppDriver.texts(content()).contains("Monsoon in pictures"));
    }

    /** A missing slideshow sections feed shows the error with Try again. */
    @Test
    public void sectionFeedMissing() {
        // No file answers this URL, so the section's load fails.
        openSlideshowSection("https://feeds.example/etgo/noslides.cms");
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(content()).contains("Oops, something went wrong. Please try after sometime."), 5000));
        // The retry button is only made visible for a failed load, not for empty content.
        assertEquals(View.VISIBLE, content().findViewById(R.id.button_try_again).getVisibility());
    }

    /** The group button opens the group's own list, which pages on: the second load-more asks for page 3. */
    @Test
    public void subGroupPagesThroughPageThree() {
        openSlideshowSection("https://feeds.example/etgo/slideshows.cms");
        // The listener check skips group buttons that are laid out but not yet bound.
        waitFor(v -> v.getId() == R.id.llGroupButton && v.hasOnClickListeners()).performClick();
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof SlideshowSubGroupFragment
                && AppDriver.texts(content()).contains("Hills page one"), 5000));
        // Reaching page three takes two load-mores, which only scrolling triggers.
        assertTrue(scrollUntilShown("Hills page three"));
    }

    /** A slideshow link opens the viewer, which pages on: the second load-more asks for page 3. */
    @Test
    public void slideshowPagesThroughPageThree() {
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://slideshowlink/700", null);
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof ShowCaseFragment
                && AppDriver.texts(content()).contains("Clouds over the coast"), 5000));
        assertTrue(scrollUntilShown("Rivers in spate"));
    }

    /** At the end of a slideshow the next one follows under a "Next Slideshow" label. */
    @Test
    public void nextSlideshowLabelShows() {
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://slideshowlink/710", null);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(content()).contains("Paddy fields at dawn"), 5000));
        // The label sits past the last slide, so it only appears after scrolling to the end.
        assertTrue(scrollUntilShown("Next Slideshow"));
    }

    /** The toolbar's share on a slideshow starts a chooser with the slideshow's name. */
    @Test
    public void toolbarShareOnSlideshow() {
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://slideshowlink/700", null);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(content()).contains("Clouds over the coast"), 5000));
        ((android.support.v7.widget.Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
        Intent chooser = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, which carries the subject.
        assertEquals("Monsoon in pictures", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Facebook share from the slideshow header hands Facebook the slideshow's name and web URL. */
    @Test
    public void facebookShareCarriesWebUrl() {
        // Registers a fake installed package with an activity that accepts ACTION_SEND of
        // text/plain, so that the app's share lookup finds a target.
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        packages.installPackage(facebook);
        ComponentName composer = new ComponentName("com.facebook.katana", "com.facebook.katana.Composer");
        packages.addActivityIfNotPresent(composer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // The type string is valid, so this branch only satisfies the checked exception.
            throw new AssertionError(e);
        }
        packages.addIntentFilterForActivity(composer, filter);

        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://slideshowlink/700", null);
        // A non-null tag means the button is bound to the slideshow's data before it is clicked.
        waitFor(v -> v.getId() == R.id.share_facebook && v.getTag() != null).performClick();
        Intent chooser = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", share.getComponent().getPackageName());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the message so a failure shows what was actually shared.
        assertTrue(text, text.startsWith("Monsoon in pictures\nhttps://news.example/slideshow/700.cms"));
    }

    /**
     * The Slideshow template name makes SectionManager open the slideshow sections screen for the
     * given feed.
     */
    private void openSlideshowSection(String url) {
        SectionItem section = new SectionItem();
        section.setName("Slideshows");
        section.setDefaultName("Slideshows");
        section.setTemplateName("Slideshow");
        section.setDefaultUrl(url);
        SectionManager.getInstance().handleSectionClicked(home, null, section);
    }

    /** Scrolls the shown list down, as a reader does, until the text appears. */
    private boolean scrollUntilShown(final String text) {
        // Each poll finds the shown list again, since the fragment and its list can change while
        // paging.
        return AppDriver.idleUntil(() -> {
            RecyclerView list = (RecyclerView) find(content(), v -> v instanceof RecyclerView && v.isShown());
            // Scrolling an empty or unbound list is skipped, leaving the poll to retry once items
            // arrive.
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                // Half a screen per poll binds rows a few at a time, so each load-more row is
                // reached; for a height of 800 that is 400 pixels per step.
                list.scrollBy(0, list.getHeight() / 2);
            }
            // The longer 8000 limit on this wait allows for several pages loading one after
            // another.
            return AppDriver.texts(content()).contains(text);
        }, 8000);
    }

    /**
     * Looked up anew on each call because the fragment in content_frame changes during a test.
     */
    private View content() {
        return home.findViewById(R.id.content_frame);
    }

    /**
     * The array carries the view out of the lambda; assertNotNull reports a timeout as a failed
     * assertion.
     */
    private View waitFor(final Predicate<View> test) {
        final View[] found = new View[1];
        AppDriver.idleUntil(() -> (found[0] = find(content(), test)) != null, 5000);
        assertNotNull(found[0]);
        return found[0];
    }

}
