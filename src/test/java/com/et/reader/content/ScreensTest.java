/*
 * Drives the home activity through several section and link screens: news list, live blog, daily
 * brief, in-app web page, notifications hub, more apps and the list-your-business flow. Each test
 * starts a fresh AppDriver over the FEEDS folder and a new home activity. It enters a screen
 * either by handing a SectionItem to SectionManager or by passing an etandroidapp link to
 * DeepLinkingManager. It then checks the current fragment's type together with texts found under
 * content_frame. The helpers open, waitFor and content are shared by every test, and the
 * list-your-business tests build on openDetailsForm.
 */
package com.et.reader.content;

import static com.et.reader.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.et.go.R;
import com.et.reader.AppDriver;
import com.et.reader.activities.ETActivity;
import com.et.reader.fragments.CustomWebViewFragment;
import com.et.reader.fragments.DailyBriefFragment;
import com.et.reader.fragments.ListYourBusinessDetailsFragment;
import com.et.reader.fragments.ListYourBusinessFragment;
import com.et.reader.fragments.LiveBlogFragment;
import com.et.reader.fragments.MoreAppsFragment;
import com.et.reader.fragments.NewsListFragment;
import com.et.reader.fragments.NotificationHubFragment;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.manager.DeepLinkingManager;
import com.et.reader.manager.SectionManager;
import com.et.reader.models.NewsItem;
import com.et.reader.models.NewsItems;
import com.et.reader.models.SectionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Predicate;

/** Section and link screens: news list, live blog, daily brief, web page, notifications hub, more apps, list your business. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * This folder is the driver's feed root, and openDetailsForm also takes the picked photo from
     * it, so the image must stay under this tree.
     */
    private static final File FEEDS = new File("src/test/resources/feeds/content");

    private AppDriver driver;
    private ETActivity home;

    /**
     * A new driver and home activity for each test keep server state and the fragment back stack
     * from leaking between tests.
     */
    @Before
    public void start() throws Exception {
        driver = new AppDriver(FEEDS);
        home = AppDriver.launchHome();
    }

    @After
    public void stop() {
        // Stops the driver started in start so the next test can create its own.
        driver.stop();
    }

    /** A section header's arrow opens that section's own news list. */
    @Test
    public void sectionHeaderOpensNewsList() {
        // Only the header arrow is both clickable and tagged with the section's NewsItems, so the
        // section name check picks the Top Stories header among several.
        waitFor(v -> v.hasOnClickListeners() && v.getTag() instanceof NewsItems && "Top Stories".equals(((NewsItems) v.getTag()).getSectionName())).performClick();
        // Requiring the fragment type and a headline together means the check passes only after
        // the list's feed has loaded, not merely when the fragment is attached.
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof NewsListFragment
                && AppDriver.texts(content()).contains("Exports rise for a third month"), 5000));
    }

    /** A live blog link opens the blog: its header and its entries from the check feed's blog URL. */
    @Test
    public void liveBlogFromLink() {
        // Deep link with lb id 555; the third argument is left null here and in every other call
        // in this class.
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://lb/555", null);
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof LiveBlogFragment
                && AppDriver.texts(content()).contains("Finance minister rises to speak"), 5000));
        assertTrue(AppDriver.texts(content()).contains("Budget day live"));
    }

    /** The Brief section shows the brief's stories as cards, "1 of 2" on the first. */
    @Test
    public void dailyBriefSection() {
        open("Daily Brief", "Brief", "https://feeds.example/etgo/brief.cms?feedtype=etjson");
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof DailyBriefFragment
                && AppDriver.texts(content()).contains("Five things to know before markets open"), 5000));
        // Read after the wait above, so the counter belongs to the first card that is already
        // shown.
        assertTrue(AppDriver.texts(content()).contains("1 of 2"));
    }

    /** A web row opens the in-app web page on its URL, tagged as coming from the app. */
    @Test
    public void webPageFromRow() {
        // The row is found by its NewsItem tag id rather than by its text or position.
        waitFor(v -> v.getTag() instanceof NewsItem && "20001".equals(((NewsItem) v.getTag()).getId())).performClick();
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof CustomWebViewFragment, 3000));
        WebView web = (WebView) waitFor(v -> v instanceof WebView);
        // The row's URL gains the frmapp=yes query parameter before it is loaded.
        assertEquals("http://newsreader.example/markets/live.cms?frmapp=yes", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** Links inside the web page stay in it: the site's own links get frmapp=yes, others load as they are. */
    @Test
    public void webPageLinks() {
        // The link carries a complete https URL after the etandroidapp scheme, which opens in the
        // web page as given.
        DeepLinkingManager.getInstance().handleDeepLinkingSupport(home, "etandroidapp://https://other.example/page", null);
        WebView web = (WebView) waitFor(v -> v instanceof WebView);
        assertEquals("https://other.example/page", Shadows.shadowOf(web).getLastLoadedUrl());
        // A true result means the app's client takes the load itself; because the URL already has
        // a query, the tag is appended with & rather than ?.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.newsreader.example/a.cms?x=1"));
        assertEquals("http://m.newsreader.example/a.cms?x=1&frmapp=yes", Shadows.shadowOf(web).getLastLoadedUrl());
        // Only the loaded URL is checked here, since a link to another site is reloaded unchanged.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/b");
        assertEquals("https://other.example/b", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** The Notification section lists past notifications from the root feed's hub URL; a tap opens the linked story. */
    @Test
    public void notificationsHubOpensStory() {
        // No URL is given because this screen does not read its address from the section.
        open("Notifications", "Notification", null);
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof NotificationHubFragment
                && AppDriver.texts(content()).contains("Monsoon update: rains arrive two days early"), 5000));
        // Clicks the first notification row found, which links to the story whose text is awaited
        // next.
        waitFor(v -> v.getId() == R.id.notification_hub_item_parent).performClick();
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof StoryPageFragment
                && AppDriver.texts(content()).contains("An early onset should help kharif sowing."), 5000));
    }

    /** The MoreApps section lists the apps; tapping one that is not installed opens its store page. */
    @Test
    public void moreAppsOpensStorePage() {
        open("More Apps", "MoreApps", "https://feeds.example/etgo/apps.cms");
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof MoreAppsFragment
                && AppDriver.texts(content()).contains("Market Watch"), 5000));
        // The tile is matched by its tag's simple class name instead of an instanceof check.
        waitFor(v -> v.hasOnClickListeners() && v.getTag() != null && v.getTag().getClass().getSimpleName().equals("MoreAppModel")).performClick();
        // No package was installed in this test, so the tap starts the store intent, which this
        // call takes from the shadow's record.
        Intent store = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.marketwatch"), store.getData());
    }

    /** List your business: the picked photo opens the details form with that photo. */
    @Test
    public void listYourBusinessPhotoOpensForm() {
        openDetailsForm();
        ImageView photo = (ImageView) content().findViewById(R.id.imgView);
        // A BitmapDrawable shows that the file handed back in openDetailsForm was decoded and set
        // on the form.
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
    }

    /** The details form checks its fields before upload: a name first, then a 10-digit mobile number. */
    @Test
    public void listYourBusinessFormChecks() {
        openDetailsForm();
        View submit = content().findViewById(R.id.submit_button);
        // With both fields empty, the name check runs first and is the one that fails.
        submit.performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        ((EditText) content().findViewById(R.id.name_edittext)).setText("Asha Stores");
        ((EditText) content().findViewById(R.id.mobile_edittext)).setText("98765");
        // The name now passes, and the five-digit number fails the length check.
        submit.performClick();
        assertEquals("Please enter 10 digit mobile number", ShadowToast.getTextOfLatestToast());
    }

    /** A valid form is posted to the upload address, and the thank-you page follows. */
    @Test
    public void listYourBusinessUploadReachesThanks() {
        submitValidForm();
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof ListYourBusinessFragment
                && AppDriver.texts(content()).contains("Thank you! Your business details have been submitted."), 5000));
    }

    /** An upload whose answer fails (no file: 404) closes the dialog and shows the failure message. */
    @Test
    public void listYourBusinessFailedUploadShowsError() {
        // Points feed.server at a path with no files, so the upload answer fails.
        System.setProperty("feed.server", driver.server.url() + "/none");
        submitValidForm();
        assertTrue(AppDriver.idleUntil(() -> "Some error occurred".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The progress dialog opened by submitValidForm must be gone once the error shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Fills a name and a ten-digit number that both pass the checks, then submits.
     */
    private void submitValidForm() {
        openDetailsForm();
        ((EditText) content().findViewById(R.id.name_edittext)).setText("Asha Stores");
        ((EditText) content().findViewById(R.id.mobile_edittext)).setText("9876543210");
        content().findViewById(R.id.submit_button).performClick();
        // A showing dialog confirms the upload began before callers start waiting for its answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens the list-your-business screen, taps the gallery option, and answers the resulting
     * chooser with a real image file so the details form opens.
     */
    private void openDetailsForm() {
        open("List your business", "smallbiz", null);
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof ListYourBusinessFragment
                && AppDriver.texts(content()).contains("List your business for free"), 3000));
        waitFor(v -> v.getId() == R.id.llGallery).performClick();
        // The request must be captured so that receiveResult can deliver the answer to that same
        // intent.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The path is made absolute so the Uri does not depend on the working directory.
        Uri picked = Uri.fromFile(new File(FEEDS, "feeds.example/img/lead.png").getAbsoluteFile());
        Shadows.shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(AppDriver.idleUntil(() -> home.getCurrentFragment() instanceof ListYourBusinessDetailsFragment, 3000));
    }

    /**
     * Builds a bare section whose template name selects the screen; url may be null where the
     * screen does not use it.
     */
    private void open(String name, String template, String url) {
        SectionItem section = new SectionItem();
        section.setName(name);
        section.setDefaultName(name);
        section.setTemplateName(template);
        section.setDefaultUrl(url);
        SectionManager.getInstance().handleSectionClicked(home, null, section);
    }

    /**
     * Looked up on every call because the fragment shown in content_frame changes during a test.
     */
    private View content() {
        return home.findViewById(R.id.content_frame);
    }

    /**
     * The lambda cannot assign a local, so the one-element array carries the found view out; the
     * assertNotNull turns a timeout into a clear failure instead of a null pointer at
     * performClick.
     */
    private View waitFor(final Predicate<View> test) {
        final View[] found = new View[1];
        AppDriver.idleUntil(() -> (found[0] = find(content(), test)) != null, 5000);
        assertNotNull(found[0]);
        return found[0];
    }

}
