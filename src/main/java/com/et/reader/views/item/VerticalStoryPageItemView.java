/*
 * Binds one story page of a paged brief: a NewsItem's headline, synopsis and image go into a
 * reused or newly inflated layout, with an "n of total" counter and clicks for sharing,
 * bookmarking, text-to-speech, reading more and moving to the next story. Callers set the
 * position, the brief-type flags and the speech listener before getPopulatedView, because
 * initViews reads them while binding. Removing a bookmark happens at once. Adding one first
 * fetches the full story from the root feed's story URL and then stores it. Both paths end in a
 * scale-down animation whose end callback, setBookMarkValues, swaps the icon and scales it back
 * up. On the first page, shared-preference flags decide whether the one-time coach-mark dialogs
 * appear, and each flag is cleared as it is used.
 */
package com.et.reader.views.item;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.TabbedFragment;
import com.et.reader.interfaces.OnTTSSpeakListener;
import com.et.reader.library.managers.BookmarkManager;
import com.et.reader.manager.CustomImageView;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItem;
import com.et.reader.models.NewsItems;
import com.et.reader.models.RootFeedItems;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Utils;
import com.et.reader.views.DailyBriefView;

/**
 * Acts as its own click listener for every control wired in initViews, telling them apart by view
 * id in onClick.
 */
public class VerticalStoryPageItemView extends BaseItemView implements View.OnClickListener {

    /**
     * Row view from the latest getPopulatedView call; initViews and every handler look up children
     * through it.
     */
    private View mView;
    private Context mContext;
    private NewsItem mNewsItem;
    private ProgressBar mProgressBar;
    private ImageView mBookMark1;
    private ImageView mTtsPlay;
    /**
     * Treated as 1-based: 1 marks the first page, and mCurrentIndex - 1 is the zero-based position
     * passed to dailyBriefView.
     */
    private int mCurrentIndex = 0;
    private int mTotalCount = 0;
    private boolean isEveningBrief = false;
    /**
     * Receives only taps on the play button; while it is null those taps do nothing.
     */
    private OnTTSSpeakListener onTTSSpeakListener;
    private RelativeLayout daily_brief_relative_layout;
    /**
     * Must be non-null, because initViews calls isLastItem on it for every bind.
     */
    private DailyBriefView dailyBriefView;
    private boolean isHomeDailyBrief = false;

    /**
     * Call before binding. For example, (3, 10) shows "3 of 10" and tags the bookmark and play
     * views "Bookmark_2" and "Position_2".
     */
    public void setStoryPosition(int currentIndex, int totalCount) {
        mCurrentIndex = currentIndex;
        mTotalCount = totalCount;
    }

    public void setIsEveningBrief(boolean isEveningBrief) {
        this.isEveningBrief = isEveningBrief;
    }

    /**
     * getPopulatedView replaces this value with its BusinessObject argument, so it only matters to
     * code that runs before the next bind.
     */
    public void setNewsItem(NewsItem mNewsItem) {
        this.mNewsItem = mNewsItem;
    }

    /**
     * Set view for home daily brief
     *
     * @param isDaily
     */
    public void setHomeDailyBrief(boolean isDaily) {
        // Only chooses the layout when a new view is inflated; a reused convertView keeps
        // whichever layout it was created with.
        isHomeDailyBrief = isDaily;
    }

    public VerticalStoryPageItemView(Context context, DailyBriefView dailyBriefView) {
        super(context);
        this.mContext = context;
        this.dailyBriefView = dailyBriefView;
    }

    @Override
    public View getPopulatedView(View convertView, ViewGroup parent, BusinessObject bo) {
        // bo must be a NewsItem, or this cast throws ClassCastException.
        mNewsItem = (NewsItem) bo;
        this.mView = convertView;
        // A reused convertView skips inflation and is simply rebound below.
        if (mView == null) {
            if (isHomeDailyBrief)
                mView = super.getNewView(R.layout.view_item_home_vertical_story, parent);
            else
                mView = super.getNewView(R.layout.view_item_vertical_story, parent);
        }

        initViews();

        return mView;
    }

    private void initViews() {
        // With no item, the view comes back without any fields bound.
        if (mNewsItem == null)
            return;

        CustomImageView storyImage = (CustomImageView) mView.findViewById(R.id.story_page_image);
        View viewBgLine = mView.findViewById(R.id.viewBgLine);
        TextView headline = (TextView) mView.findViewById(R.id.headline);
        ImageView previousArticleImage = (ImageView) mView.findViewById(R.id.imgPreviousArticle);
        TextView synopsis = (TextView) mView.findViewById(R.id.synopsis);
        ImageView bookmark_ = (ImageView) mView.findViewById(R.id.bookmark);
        // Resets the play icon on each bind, so a reused view does not keep the icon left from an
        // earlier story.
        mTtsPlay = (ImageView) mView.findViewById(R.id.tts_daily_brief);
        mTtsPlay.setImageResource(R.drawable.ic_play);
        mBookMark1 = (ImageView) mView.findViewById(R.id.bookmark1);
        ImageView share = (ImageView) mView.findViewById(R.id.share);
        TextView readMore = (TextView) mView.findViewById(R.id.read_more);
        TextView readNextStory = (TextView) mView.findViewById(R.id.read_next_story);
        TextView index = (TextView) mView.findViewById(R.id.index);
        index.setVisibility(View.VISIBLE);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progressBar);

        TextView swipeToMoreStoryText = (TextView) mView.findViewById(R.id.swipe_to_more_story_text);
        View swipeArrowIcon = mView.findViewById(R.id.swipe_arrow_icon);

        daily_brief_relative_layout = (RelativeLayout) mView.findViewById(R.id.daily_brief_relative_layout);

        headline.setText(mNewsItem.getHl());
        synopsis.setText(mNewsItem.getSyn());
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{headline});
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{synopsis});

        // Skips image binding when the item has no image URL.
        if (!TextUtils.isEmpty(mNewsItem.getIm())) {
            storyImage.bindImage(mNewsItem.getIm(), ImageView.ScaleType.CENTER_CROP);
        }

        viewBgLine.setVisibility(View.VISIBLE);
        bookmark_.setVisibility(View.GONE);
        mTtsPlay.setVisibility(View.VISIBLE);
        mBookMark1.setVisibility(View.VISIBLE);
        storyImage.setVisibility(View.VISIBLE);
        headline.setPadding(0, 0, 0, 0);
        // Builds the counter text from the position fields, e.g. 1 and 5 give "1 of 5".
        index.setText(String.valueOf(mCurrentIndex) + " of " + String.valueOf(mTotalCount));
        previousArticleImage.setVisibility(View.GONE);

        // Coach marks are considered only on the first page. Each brief type has its own pair of
        // flags: EB when isEveningBrief is set, DB for the home brief, MB otherwise. The first
        // flag shows the general coach mark and passes the tap-to-listen key, so dismissing it can
        // chain on. If the first flag is already cleared, the tap-to-listen mark shows alone while
        // its own flag is still set. Each flag is set to false right after use, so each mark
        // appears once.
        if (mCurrentIndex == 1) {
            if (isEveningBrief) {
                if (Utils.getBooleanDataFromSharedPref(mContext, "IS_COACH_MARK_VISIBLE_EB")) {
                    showCoachMarks(mContext, false, "IS_TAP_TO_LISTEN_VISIBLE_EB");
                    Utils.addBooleanToSharedPref(mContext, "IS_COACH_MARK_VISIBLE_EB", false);
                } else {
                    if (Utils.getBooleanDataFromSharedPref(mContext, "IS_TAP_TO_LISTEN_VISIBLE_EB")) {
                        showCoachMarks(mContext, true, "");
                        Utils.addBooleanToSharedPref(mContext, "IS_TAP_TO_LISTEN_VISIBLE_EB", false);
                    }
                }
            } else if (isHomeDailyBrief) {
                // On the home brief, coach marks appear only when the activity's current fragment
                // is a TabbedFragment reporting that the daily brief view is showing.
                BaseFragment baseFragment = null;
                if (mContext instanceof BaseActivity) {
                    baseFragment = ((BaseActivity) mContext).getCurrentFragment();
                }
                if (baseFragment != null && (baseFragment instanceof TabbedFragment)
                        && ((TabbedFragment) baseFragment).isDailyBriefView()) {
                    if (Utils.getBooleanDataFromSharedPref(mContext, "IS_COACH_MARK_VISIBLE_DB")) {
                        showCoachMarks(mContext, false, "IS_TAP_TO_LISTEN_VISIBLE_DB");
                        Utils.addBooleanToSharedPref(mContext, "IS_COACH_MARK_VISIBLE_DB", false);
                    } else {
                        if (Utils.getBooleanDataFromSharedPref(mContext, "IS_TAP_TO_LISTEN_VISIBLE_DB")) {
                            showCoachMarks(mContext, true, "");
                            Utils.addBooleanToSharedPref(mContext, "IS_TAP_TO_LISTEN_VISIBLE_DB", false);
                        }
                    }
                }
            } else {
                if (Utils.getBooleanDataFromSharedPref(mContext, "IS_COACH_MARK_VISIBLE_MB")) {
                    showCoachMarks(mContext, false, "IS_TAP_TO_LISTEN_VISIBLE_MB");
                    Utils.addBooleanToSharedPref(mContext, "IS_COACH_MARK_VISIBLE_MB", false);
                } else {
                    if (Utils.getBooleanDataFromSharedPref(mContext, "IS_TAP_TO_LISTEN_VISIBLE_MB")) {
                        showCoachMarks(mContext, true, "");
                        Utils.addBooleanToSharedPref(mContext, "IS_TAP_TO_LISTEN_VISIBLE_MB", false);
                    }
                }
            }
        }

        share.setOnClickListener(this);
        bookmark_.setOnClickListener(this);
        mBookMark1.setOnClickListener(this);
        mTtsPlay.setOnClickListener(this);
        mProgressBar.setVisibility(View.GONE);
        readMore.setOnClickListener(this);
        readNextStory.setOnClickListener(this);
        previousArticleImage.setOnClickListener(this);
        daily_brief_relative_layout.setOnClickListener(this);

        // Passes the zero-based position. On the last story, the next-story text, swipe hint and
        // arrow become INVISIBLE, so they keep their space. The null checks let a layout without
        // these views bind without error.
        boolean isLastItem = dailyBriefView.isLastItem(mCurrentIndex - 1);
        if (readNextStory != null)
            readNextStory.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);

        if (swipeToMoreStoryText != null)
            swipeToMoreStoryText.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
        if (swipeArrowIcon != null)
            swipeArrowIcon.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);

        // Both tags carry the zero-based position, e.g. page 4 gives "Bookmark_3" and
        // "Position_3".
        mBookMark1.setTag("Bookmark_" + String.valueOf(mCurrentIndex - 1));
        mTtsPlay.setTag("Position_" + String.valueOf(mCurrentIndex - 1));
        // Sets the bookmark icon to match the item's current bookmark state.
        setBookMarkValues();
    }

    /**
     * Runs the same home-brief coach-mark check as initViews, but can be called without rebinding
     * the page. It reads only mContext and the DB preference flags.
     */
    public void showHomeTabCoachMark() {
        BaseFragment baseFragment = null;
        if (mContext instanceof BaseActivity) {
            baseFragment = ((BaseActivity) mContext).getCurrentFragment();
        }
        if (baseFragment != null && (baseFragment instanceof TabbedFragment)
                && ((TabbedFragment) baseFragment).isDailyBriefView()) {
            if (Utils.getBooleanDataFromSharedPref(mContext, "IS_COACH_MARK_VISIBLE_DB")) {
                showCoachMarks(mContext, false, "IS_TAP_TO_LISTEN_VISIBLE_DB");
                Utils.addBooleanToSharedPref(mContext, "IS_COACH_MARK_VISIBLE_DB", false);
            } else {
                if (Utils.getBooleanDataFromSharedPref(mContext, "IS_TAP_TO_LISTEN_VISIBLE_DB")) {
                    showCoachMarks(mContext, true, "");
                    Utils.addBooleanToSharedPref(mContext, "IS_TAP_TO_LISTEN_VISIBLE_DB", false);
                }
            }
        }
    }

    /**
     * The scale-down animation's listener calls setBookMarkValues when it ends, which refreshes
     * the icon and scales it back up. The animation runs only when the item has an image URL.
     */
    private void updateBookmarkVisibility() {
        Animation scaleDown = AnimationUtils.loadAnimation(mContext, R.anim.scaledown_animation);
        scaleDown.setAnimationListener(mAnimationListener);

        if (null != mNewsItem && !TextUtils.isEmpty(mNewsItem.getIm())) {
            mBookMark1.startAnimation(scaleDown);
        }
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        switch (resId) {
            case R.id.share:
                shareArticle(mNewsItem.getHl(), mNewsItem.getWu());
                break;

            // Both bookmark ids share one handler. Removal is local and immediate, while adding
            // goes through the network fetch in bookmarkPage.
            case R.id.bookmark:
            case R.id.bookmark1:
                BookmarkManager bookmarkManager = BookmarkManager.getInstance();
                if (bookmarkManager.isBookmarked(mNewsItem)) {
                    bookmarkManager.deleteBookmark(mNewsItem);
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).sendLotameEvents("bookmark.remove");
                    }
                    updateBookmarkVisibility();
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).showMessageSnackbar("Successfully removed from bookmarks");
                    }
                } else {
                    bookmarkPage(mNewsItem.getId());
                }
                break;

            case R.id.read_more:
                // Opens the full story at its zero-based position, the same action as tapping the
                // page layout below.
                dailyBriefView.itemClicked(mCurrentIndex - 1);
                break;

            case R.id.read_next_story:
                // Passing the 1-based index is the zero-based position of the following story: on
                // page 3 of 10, 3 is passed, which is page 4. The guard stops the call on the last
                // page.
                if (mCurrentIndex < mTotalCount)
                    dailyBriefView.readNextStory(mCurrentIndex);
                break;

            case R.id.tts_daily_brief:
                if (onTTSSpeakListener != null) {
                    onTTSSpeakListener.onSpeak(mTtsPlay, mNewsItem);
                }
                break;

            case R.id.daily_brief_relative_layout:
                dailyBriefView.itemClicked(mCurrentIndex - 1);
                break;
        }
    }

    /**
     * Shows the spinner, then queues a request for story base URL + id on FeedManager. The
     * response or error listener hides the spinner again. If the root feed has no story URL, no
     * request is made.
     */
    private void bookmarkPage(String id) {

        mProgressBar.setVisibility(View.VISIBLE);
        String storyBaseUrl = "";
        RootFeedItems rootFeedItems = RootFeedManager.getInstance().getRootFeedItems();
        if (null != rootFeedItems) {
            storyBaseUrl = rootFeedItems.getStoryFeed();
        }
        if (!TextUtils.isEmpty(storyBaseUrl)) {
            // Joined with no separator, so the base URL must already end where the id begins.
            String url = storyBaseUrl + id;

            FeedParams feedParams = new FeedParams(url,
                    NewsItems.class, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                    mProgressBar.setVisibility(View.GONE);
                    if (null != response && response instanceof NewsItems) {
                        NewsItems newsItems = (NewsItems) response;
                        // Only the first item of a non-empty response is bookmarked. An empty or
                        // differently typed response just hides the spinner.
                        if (newsItems.getArrlistItem() != null && newsItems.getArrlistItem().size() > 0) {
                            makeFav((NewsItem) newsItems.getArrlistItem().get(0));
                            updateBookmarkVisibility();
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressBar.setVisibility(View.GONE);
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).showMessageSnackbar("Content not displayed");
                    }
                }
            });
            FeedManager.getInstance().queueJob(feedParams);
        }
    }

    /**
     * Checks the bookmark store again and shows "Already in Bookmark list" for a duplicate.
     * Otherwise it fires the analytics, tagging and Lotame events and shows the success snackbar
     * before addBookmark runs. Any exception in these steps shows "Content not displayed" instead.
     */
    public void makeFav(NewsItem nitem) {
        try {
            BookmarkManager bookmarkManager = BookmarkManager.getInstance();
            if (bookmarkManager.isBookmarked(nitem)) {
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).showMessageSnackbar("Already in Bookmark list");
                }
            } else {
                String bookmark = "Bookmarks";
                GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent(
                        "General", "Click", bookmark);
                UrbanAirshipManager.getInstance().tag(bookmark);

                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).sendLotameEvents("bookmark.add");
                    ((BaseActivity) mContext).showMessageSnackbar("Successfully bookmarked");
                }
                bookmarkManager.addBookmark(nitem);
            }
        } catch (Exception e) {
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).showMessageSnackbar("Content not displayed");
            }
        }
    }

    /**
     * The active icon is set only when the item is bookmarked and has an image URL. A bookmarked
     * item without an image leaves the icon as it was, and an unbookmarked item always gets the
     * plain icon. The scale-up also runs only when there is an image URL.
     */
    public void setBookMarkValues() {
        if (BookmarkManager.getInstance().isBookmarked(mNewsItem)) {
            if (null != mNewsItem && !TextUtils.isEmpty(mNewsItem.getIm())) {
                mBookMark1.setImageResource(R.drawable.daily_brief_ic_bookmart_active);
            }
        } else {
            if (null != mNewsItem && !TextUtils.isEmpty(mNewsItem.getIm())) {
                mBookMark1.setImageResource(R.drawable.daily_brief_ic_bookmark);
            } else {
                mBookMark1.setImageResource(R.drawable.daily_brief_ic_bookmark);
            }
        }

        //scale up animation
        Animation scaleUp = AnimationUtils.loadAnimation(mContext, R.anim.scaleup_animation);
        if (null != mNewsItem && !TextUtils.isEmpty(mNewsItem.getIm())) {
            mBookMark1.startAnimation(scaleUp);
        }
    }

    /**
     * Ties the two animations together: once the icon has shrunk, onAnimationEnd swaps it and
     * starts the scale-up.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setBookMarkValues();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Sends the title as the subject, and as the text the title and URL on separate lines, passed
     * through Utils.getFooterShareText. Any exception, such as a failed startActivity, is
     * swallowed.
     */
    private void shareArticle(String title, String clicURL) {
        try {
            UrbanAirshipManager.getInstance().tag("share");
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, Utils.getFooterShareText(title + "\n" + clicURL, false));
            mContext.startActivity(Intent.createChooser(sharingIntent, "Insert share chooser title here"));

        } catch (Exception e) {
        }
    }

    /**
     * Shows the coach mark dialog; after dismissing the first one, the
     * tap-to-listen coach mark follows if the given preference is still set.
     *
     * @param context
     * @param showTapToListen
     * @param updateBoolean
     */
    private void showCoachMarks(Context context, final boolean showTapToListen, final String updateBoolean) {
        // Uses a full-screen translucent dialog without a title. The layout depends on the home
        // flag and on whether this is the tap-to-listen mark.
        final Dialog dialog;
        dialog = new Dialog(context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isHomeDailyBrief) {
            dialog.setContentView(showTapToListen ? R.layout.daily_brief_coach_mark_home_tts : R.layout.daily_brief_coach_mark_home);
        } else {
            dialog.setContentView(showTapToListen ? R.layout.daily_brief_coach_mark_tts : R.layout.daily_brief_coach_mark);
        }
        dialog.setCancelable(true);

        RelativeLayout coach_mark_layout = ((RelativeLayout) dialog.findViewById(R.id.coach_mark_layout));
        TextView tapTolistenTxt = (TextView) coach_mark_layout
                .findViewById(R.id.tv_tap_to_listen);
        tapTolistenTxt.setBackgroundResource(R.drawable.ic_intro_info_popup_test);
        Utils.setFonts(mContext, coach_mark_layout);

        coach_mark_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    // Dismissing the general mark shows the tap-to-listen mark only if the
                    // preference named by updateBoolean is still true, and clears it first so the
                    // chain runs once. The tap-to-listen call passes "", because its dismiss path
                    // never reads updateBoolean.
                    if (!showTapToListen) {
                        dialog.dismiss();
                        if (Utils.getBooleanDataFromSharedPref(mContext, updateBoolean)) {
                            Utils.addBooleanToSharedPref(mContext, updateBoolean, false);
                            showCoachMarks(mContext, true, "");
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            }
        });
        // Shows the dialog only when the context is an Activity that is not finishing.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    /**
     * A null argument is ignored, and the earlier listener stays in place.
     */
    public void setOnTTSSpeakListener(OnTTSSpeakListener onTTSSpeakListener) {
        if (onTTSSpeakListener != null)
            this.onTTSSpeakListener = onTTSSpeakListener;
    }
}
