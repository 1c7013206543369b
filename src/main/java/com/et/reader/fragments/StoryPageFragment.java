/*
 * Shows news stories in a swipeable pager, one page per entry of mFinalNewsList, and keeps the
 * toolbar bookmark icon, the comment count and the analytics calls in step with the selected page.
 * fetchData picks where that list comes from. It uses the collection of a NewsItem given to
 * setNewsItem, or a list given to setNewsItems; failing that, a MultiNewsItem feed from the dust
 * URL; failing that, a single story read from the root feed's story URL plus the clicked id. Every
 * successful path ends in onStoriesFetchedSuccess, which stores the list, builds the adapter and
 * page listener and moves to the clicked story. A failure with code 1 falls back to the
 * single-story fetch. The setters are read when the first onCreateView starts the fetch, so they
 * take effect only if called before it or before a Try again.
 */
package com.et.reader.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.helper.GeneralizedPopupWindowHelper;
import com.et.reader.interfaces.NotifyViewPager;
import com.et.reader.library.adapter.EverScrollPagingListener;
import com.et.reader.library.controls.CustomScrollView;
import com.et.reader.library.controls.CustomViewPager;
import com.et.reader.library.managers.BookmarkManager;
import com.et.reader.manager.AppIndexingManager;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.manager.Interfaces;
import com.et.reader.manager.TextChangeManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.ArticleGADimensions;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ChartBeatModel;
import com.et.reader.models.CommentsCountModel;
import com.et.reader.models.MultiNewsItem;
import com.et.reader.models.NewsItem;
import com.et.reader.models.PropertiesModel;
import com.et.reader.models.RootFeedItems;
import com.et.reader.models.SectionItem;
import com.et.reader.models.SingleNewsItem;
import com.et.reader.models.SlideshowItemListModel;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Segement;
import com.et.reader.util.Utils;
import com.et.reader.views.CustomWebView;
import com.et.reader.views.ShowcaseListWrapperView;
import com.et.reader.views.item.StoryPageItemView;

import java.util.ArrayList;

/**
 * Acts as its own story-fetch listener: fetchData assigns this object to mOnStoryFetchedListener,
 * so every feed callback ends in onStoriesFetchedSuccess or onStoriesFetchedFailure here. The
 * View.OnClickListener part serves the next-story button.
 */
public class StoryPageFragment extends NewsBaseFragment implements View.OnClickListener, NotifyViewPager, Interfaces.OnStoryFetchedListener {
    private CustomViewPager mCustomViewPager;
    private MenuItem bookmarkMenuItem;
    private MenuItem textSizeritem;
    private GeneralizedPopupWindowHelper generalizedPopupWindowHelper;
    private MenuItem commentsItem;
    private TextView commentsView;

    private Animation slide_up;
    private Animation slide_down;
    /**
     * Set by nextStory and not cleared anywhere in this class. While it is true, onPageSelected
     * logs no horizontal swipe event.
     */
    private boolean isNextStoryClicked = false;
    /**
     * Stays false until the first onPageSelected. That first selection, caused by preparePager
     * moving to the clicked story, is therefore not logged as a swipe.
     */
    private boolean isCurrentPage = false;
    private Button nextStoryButton;
    /**
     * When non-empty and no list was handed in, fetchData loads the story list from this feed. It
     * is also passed to every StoryPageItemView page.
     */
    private String mDustUrl = null;
    /**
     * Update time of the clicked story, sent with the story and dust requests.
     */
    private String upd;
    /**
     * Rebuilt by fetchSingleStory as the root feed's story URL with the item id appended, then
     * requested by fetchLightStory.
     */
    private String mLightUrl = null;

    /**
     * Id of the story the user opened. getItemPosition turns it into a pager index, and it is the
     * id used for the single-story fallback and for the comment count before any list exists.
     */
    private String mClickedNewsItemId = null;

    private EverScrollPagingListener mPagingListener;
    /**
     * Kept so setOnPageChangeListener can remove the old listener before adding a new one.
     * preparePager can run several times (see setFontSize), and stacked listeners would each fire
     * on every page change.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Pager index opened by preparePager. It defaults to 0 and is overwritten by getItemPosition
     * when the clicked id is found, or by setFontSize with the current page.
     */
    private int mClickedPosition = 0;
    /**
     * Backing list of the adapter; pager position i shows entry i. Most callers cast entries to
     * NewsItem.
     */
    private ArrayList<BusinessObject> mFinalNewsList = null;
    private BookmarkManager mBookmarkManager = null;
    boolean isTextChangerClicked = false;
    private String mActionBarTitle;
    /**
     * Read only by getNewsList, and set only by setNewsItem; setNewsItems applies its own flag at
     * once and does not store it.
     */
    private boolean removeLastItem = false;
    /**
     * Clone made by setNewsItem. When present, getNewsList replaces mFinalNewsList with its news
     * collection on every fetchData.
     */
    private NewsItem newsItemClicked = null;

    private LinearLayout llNoInternet;
    private TextView tvErrorMessage;
    private Button buttonTryAgain;
    /**
     * Try again simply re-runs fetchData, which hides the error panel and shows the progress bar
     * again before fetching.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.button_try_again) {
                fetchData();
            }
        }
    };

    /**
     * Request code 251 makes the adapter rebuild every page, because its getItemPosition returns
     * POSITION_NONE, and logs a sign-in event. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 251) {
            mCustomViewPager.getAdapter().notifyDataSetChanged();
            GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Sign in", "Sign in", "Premium Content Article ");
        }
    }

    private OnTextChangeListener mOnTextChangeListener;
    /**
     * Null until fetchData runs. Callbacks that find it null fall back to showErrorView or to
     * nothing.
     */
    private Interfaces.OnStoryFetchedListener mOnStoryFetchedListener;

    public void setOnTextChangeListener(OnTextChangeListener mOnTextChangeListener) {
        this.mOnTextChangeListener = mOnTextChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slide_up = AnimationUtils.loadAnimation(mContext, R.anim.slide_up_next_story_btn);
        slide_down = AnimationUtils.loadAnimation(mContext, R.anim.slide_down_next_story_btn);
    }

    /**
     * Builds the layout and starts the fetch only on the first call. Later calls return the cached
     * mView with all its state, so the data is not reloaded when the fragment comes back from the
     * back stack.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_story, null);
            mCustomViewPager = (CustomViewPager) mView.findViewById(R.id.pagerStory);
            mBookmarkManager = BookmarkManager.getInstance();
            nextStoryButton = (Button) mView.findViewById(R.id.nextStoryButton);
            Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{nextStoryButton});
            nextStoryButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down_white_nextstory, 0, 0, 0);
            // Keeps two pages on each side of the current one alive, so instantiateItem can run
            // for up to five pages at a time.
            mCustomViewPager.setOffscreenPageLimit(2);
            nextStoryButton.setOnClickListener(this);
            // Intro popup anchored to the top centre of the next-story button; onBackPressed hides
            // it.
            generalizedPopupWindowHelper = new GeneralizedPopupWindowHelper(mContext, getResources().getString(R.string.intro_next_story_text_half), getResources().getString(R.string.intro_next_story_text_bottom), R.drawable.ic_info_intro_popup, this.nextStoryButton, mView, true, GeneralizedPopupWindowHelper.ALIGNMENT.TOP_CENTER, R.drawable.ic_intro_next_story_popup_final);
            ((BaseActivity) mContext).showProgressBar();
            llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
            llNoInternet.setVisibility(View.GONE);
            tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvErrorMessage});
            buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
            buttonTryAgain.setOnClickListener(onClickListener);
            fetchData();
        } else {
            // A View can have only one parent. The cached view must leave its old container before
            // the fragment manager adds it again, or adding it would throw.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /**
     * Source order: an existing or clicked-item list is used at once with no network call, then
     * the dust feed, then the single story for mClickedNewsItemId. The last two are asynchronous
     * and report back through mOnStoryFetchedListener.
     */
    @SuppressWarnings("deprecation")
    private void fetchData() {
        llNoInternet.setVisibility(View.GONE);
        ((BaseActivity) mContext).showProgressBar();
        getNewsList();
        mCustomViewPager.setVisibility(View.VISIBLE);
        nextStoryButton.setVisibility(View.GONE);
        // Must be set before any fetch below, because the callbacks only reach this fragment
        // through this field.
        mOnStoryFetchedListener = this;
        if (mFinalNewsList != null && mFinalNewsList.size() > 0) {
            // Resolves the clicked id to its index before the pager is built, so preparePager
            // opens on that story.
            getItemPosition(mFinalNewsList);
            mOnStoryFetchedListener.onStoriesFetchedSuccess(mFinalNewsList);
        } else {
            if (!TextUtils.isEmpty(mDustUrl)) {
                loadDust();
            } else {
                fetchSingleStory(mClickedNewsItemId, upd, null);
            }
        }
    }

    /**
     * ArrayList.clone is a shallow copy: the items are shared, but removing the last entry does
     * not touch the caller's list. Example: 10 items with removeLastItem true give 9 pages. A null
     * list leaves any earlier list in place.
     */
    public void setNewsItems(ArrayList<BusinessObject> newsList, boolean removeLastItem) {
        if (newsList != null) {
            mFinalNewsList = (ArrayList<BusinessObject>) newsList.clone();
            if (removeLastItem) {
                if (mFinalNewsList.size() > 0) {
                    mFinalNewsList.remove(mFinalNewsList.size() - 1);
                }
            }
        }
    }

    /**
     * A null newsItem throws NullPointerException here. The flag is kept for getNewsList, which
     * applies it on each fetchData.
     */
    public void setNewsItem(NewsItem newsItem, boolean removeLastItem) {
        newsItemClicked = (NewsItem) newsItem.clone();
        this.removeLastItem = removeLastItem;
    }

    /**
     * Does nothing unless setNewsItem was called; then the clicked item's collection wins over any
     * list from setNewsItems. With removeLastItem the last entry is removed from the returned list
     * itself, as no copy is made here. A null collection keeps the old list in that case, but sets
     * the list to null otherwise.
     */
    private void getNewsList() {
        if (newsItemClicked != null) {
            if (removeLastItem) {
                ArrayList<BusinessObject> list = (ArrayList<BusinessObject>) newsItemClicked.getNewsCollection();
                if (list != null) {
                    if (list.size() > 0) {
                        list.remove(list.size() - 1);
                    }
                    mFinalNewsList = list;
                }
            } else {
                mFinalNewsList = (ArrayList<BusinessObject>) newsItemClicked.getNewsCollection();
            }
        }
    }

    /**
     * Marks the move as a button press so onPageSelected skips the swipe event. Out-of-range
     * targets are ignored: on page 4 of 5, nextPosition 5 changes nothing but the flag.
     */
    public void nextStory(int nextPosition) {
        isNextStoryClicked = true;
        if (mCustomViewPager != null && mFinalNewsList != null && nextPosition < mFinalNewsList.size()) {
            mCustomViewPager.setCurrentItem(nextPosition, true);
        }
    }

    /**
     * Requests the dust feed as a MultiNewsItem and copies its items into a new list before
     * resolving the clicked position. An empty or wrong-type response and a network error both
     * report code 1, so onStoriesFetchedFailure retries as a single story. On a network error the
     * error panel is shown first.
     */
    private void loadDust() {
        FeedParams feedParams = new FeedParams(mDustUrl, MultiNewsItem.class, new Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                MultiNewsItem item = null;
                if (response != null && response instanceof MultiNewsItem) {
                    item = (MultiNewsItem) response;
                }

                if (item != null && item.getArrlistItem() != null && item.getArrlistItem().size() > 0) {
                    ArrayList<BusinessObject> newsList = new ArrayList<BusinessObject>();
                    newsList.addAll((ArrayList<BusinessObject>) item.getArrlistItem());
                    getItemPosition(newsList);
                    if (mOnStoryFetchedListener != null) {
                        mOnStoryFetchedListener.onStoriesFetchedSuccess(newsList);
                    }

                } else {
                    if (mOnStoryFetchedListener != null) {
                        mOnStoryFetchedListener.onStoriesFetchedFailure(1);
                    } else {
                        showErrorView(false);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorView(true);
                if (mOnStoryFetchedListener != null) {
                    mOnStoryFetchedListener.onStoriesFetchedFailure(1);
                }

            }
        });
        feedParams.isToBeRefreshed(false);
        feedParams.setUpdTime(upd);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * Hides the pager and progress bar and shows the error panel in one of three forms. With no
     * internet it shows the no-connection text with a retry button. With internet and isError true
     * it shows a generic failure with retry. Otherwise it shows "No content available" with the
     * retry button hidden.
     */
    private void showErrorView(boolean isError) {
        mCustomViewPager.setVisibility(View.GONE);
        ((BaseActivity) mContext).hideProgressBar();
        llNoInternet.setVisibility(View.VISIBLE);
        if (!Utils.hasInternetAccess(mContext)) {

            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else {
            if (isError) {
                buttonTryAgain.setVisibility(View.VISIBLE);
                tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
                tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
            } else {
                buttonTryAgain.setVisibility(View.GONE);
                tvErrorMessage.setText("No content available");
                tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
            }

        }

    }

    public void setClickedPosition(int mPosition) {
        this.mClickedPosition = mPosition;
    }

    /**
     * Result routing: singleStoryListener if given, else mOnStoryFetchedListener, else the error
     * panel. Failures found here report code 0, which onStoriesFetchedFailure treats as final, so
     * the fallback cannot loop.
     */
    public void fetchSingleStory(final String newsItemId, final String sUpdTime, final Interfaces.OnSingleStoryFetchedListener singleStoryListener) {
        RootFeedItems mItems = RootFeedManager.getInstance().getRootFeedItems();
        if (mItems != null) {
            // With the root feed loaded, mLightUrl is reset to its story URL before the id is
            // appended. Example: base "S" and id "123" give "S123".
            this.mLightUrl = mItems.getStoryFeed();
        }
        if (!TextUtils.isEmpty(this.mLightUrl)) {
            this.mLightUrl += newsItemId;
            fetchLightStory(singleStoryListener, sUpdTime);
        } else {

            // The root feed is not loaded yet, so it is fetched first; the callback then builds
            // the same URL and continues with fetchLightStory.
            RootFeedManager.getInstance().initRootFeed(new RootFeedManager.iRootFeedFetched() {

                @Override
                public void onRootFeedFetched(RootFeedItems rootFeedItems) {
                    if (rootFeedItems != null) {
                        mLightUrl = rootFeedItems.getStoryFeed();
                        if (!TextUtils.isEmpty(mLightUrl)) {
                            mLightUrl += newsItemId;
                            fetchLightStory(singleStoryListener, sUpdTime);
                        } else {
                            if (singleStoryListener != null) {
                                singleStoryListener.onStoryFetchedFailure(0);
                            } else {
                                if (mOnStoryFetchedListener != null) {
                                    mOnStoryFetchedListener.onStoriesFetchedFailure(0);
                                } else {
                                    showErrorView(false);
                                }

                            }
                        }
                    }
                }

                @Override
                public void onRootFeedError(int error) {
                    showErrorView(true);
                    if (singleStoryListener != null) {
                        singleStoryListener.onStoryFetchedFailure(0);
                    } else {
                        if (mOnStoryFetchedListener != null) {
                            mOnStoryFetchedListener.onStoriesFetchedFailure(0);
                        }
                    }

                }
            });

        }

    }

    /**
     * Requests one SingleNewsItem from mLightUrl. An empty URL fails at once with code 0 without
     * touching the network.
     */
    private void fetchLightStory(final Interfaces.OnSingleStoryFetchedListener singleStoryListener, String sUpdTime) {

        if (TextUtils.isEmpty(mLightUrl)) {
            if (singleStoryListener != null) {
                singleStoryListener.onStoryFetchedFailure(0);
            } else {
                if (mOnStoryFetchedListener != null) {
                    mOnStoryFetchedListener.onStoriesFetchedFailure(0);
                }

            }
            return;
        }

        FeedParams feedParams = new FeedParams(mLightUrl, SingleNewsItem.class, new Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                SingleNewsItem item = null;
                if (response != null && response instanceof SingleNewsItem) {
                    item = (SingleNewsItem) response;
                }

                // A response counts as a story only if it carries a non-empty story body. Anything
                // else is code 1 for a single-story listener; the pager shows "No content", as
                // code 1 would fetch this same story again.
                if (item != null && item.getNewsItem() != null && !TextUtils.isEmpty(item.getNewsItem().getStory())) {
                    if (singleStoryListener != null) {
                        singleStoryListener.onStoryFetchedSuccess(item);
                    } else {
                        // Wraps the single story in a one-element list, so the pager shows exactly
                        // one page through the same path as a full list.
                        ArrayList<BusinessObject> mFinalLightList = new ArrayList<>();
                        mFinalLightList.add(item.getNewsItem());
                        if (mOnStoryFetchedListener != null) {
                            mOnStoryFetchedListener.onStoriesFetchedSuccess(mFinalLightList);
                        }
                    }

                } else {
                    if (singleStoryListener != null) {
                        singleStoryListener.onStoryFetchedFailure(1);
                    } else {
                        showErrorView(false);
                    }

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error hides the pager and then reports code 0, which ends the fallback
                // chain in onStoriesFetchedFailure.
                showErrorView(true);
                if (singleStoryListener != null) {
                    singleStoryListener.onStoryFetchedFailure(0);
                } else {
                    if (mOnStoryFetchedListener != null) {
                        mOnStoryFetchedListener.onStoriesFetchedFailure(0);
                    }
                }

            }
        });
        feedParams.isToBeRefreshed(false);
        feedParams.setUpdTime(sUpdTime);
        FeedManager.getInstance().queueJob(feedParams);
    }

    public void setClickedNewsItemId(String mClickedItemId) {
        this.mClickedNewsItemId = mClickedItemId;
    }

    /**
     * Stores the list even when it is empty or null; such a list only hides the progress bar.
     * setBookmark and setCommentsView read the pager's current item, which before preparePager is
     * still 0. onPageSelected refreshes them once the pager moves to the clicked story.
     */
    @Override
    public void onStoriesFetchedSuccess(ArrayList<BusinessObject> newsList) {
        this.mFinalNewsList = newsList;
        ((BaseActivity) mContext).hideProgressBar();
        if (this.mFinalNewsList != null && this.mFinalNewsList.size() > 0) {
            mCustomViewPager.setVisibility(View.VISIBLE);
            llNoInternet.setVisibility(View.GONE);
            setBookmark();
            setCommentsView();
            preparePager();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (generalizedPopupWindowHelper != null) {
            generalizedPopupWindowHelper.hidePopup();
        }
    }


    /**
     * Installs a fresh adapter each time, so all pages are rebuilt, for example with a new font
     * size. The page listener is replaced too. For page 0 the read analytics, tracking and article
     * indexing run here, because ViewPager reports no selection when the current item does not
     * change.
     */
    private void preparePager() {
        ((BaseActivity) mContext).hideProgressBar();
        setPagerAdapter();
        setOnPageChangeListener();
        if (mClickedPosition == 0) {
            // An exception from any of these calls, such as a cast of a non-NewsItem entry, is
            // caught so the pager still moves to mClickedPosition.
            try {
                ((BaseActivity) mContext).sendApsalarEvent("article.read");
                UrbanAirshipManager.getInstance().tag("article.read");
                mNavigationControl.setBusinessObject(mFinalNewsList.get(0));
                mNavigationControl.setBusinessObjectId(mFinalNewsList.get(0).getId());
                setChartBeatForStoryItem((NewsItem) mFinalNewsList.get(0));
                UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
                if (!TextUtils.isEmpty(mFinalNewsList.get(0).getId()) && !TextUtils.isEmpty(((NewsItem) mFinalNewsList.get(0)).getHl()) && !TextUtils.isEmpty(((NewsItem) mFinalNewsList.get(0)).getWu())) {
                    // The previous indexing session is ended before a new one starts. Indexing
                    // starts only when the id, headline and wu are all non-empty.
                    AppIndexingManager.getInstance().endIndexTheArticle();
                    AppIndexingManager.getInstance().startIndexTheArticle(mFinalNewsList.get(0).getId(), ((NewsItem) mFinalNewsList.get(0)).getHl(), ((NewsItem) mFinalNewsList.get(0)).getWu());

                }
            } catch (Exception e) {
            }

        }
        mCustomViewPager.setCurrentItem(mClickedPosition, true);

    }

    private void setGAValues(BusinessObject item) {
        String f1Name = "";
        String GA = "";
        String screenName = "";
        NewsItem newsItem = null;
        if (mFinalNewsList != null && mFinalNewsList.get(mCustomViewPager.getCurrentItem()) instanceof NewsItem) {
            newsItem = (NewsItem) mFinalNewsList.get(mCustomViewPager.getCurrentItem());
            GA = newsItem.getGa();
            String wu = newsItem.getWu();
            if (TextUtils.isEmpty(GA) && !TextUtils.isEmpty(wu)) {
                GA = "/article" + "/" + wu;
            }
        }

        String parentSection = "";
        String personlisedParentSection = "";
        if (mNavigationControl != null) {
            parentSection = mNavigationControl.getParentSection();
            personlisedParentSection = mNavigationControl.getPersonlisedParentSection();
        }

        if (!TextUtils.isEmpty(GA)) {
            screenName = parentSection + GA;
        } else {
            screenName = GA;
            String template = "article";
            if (item instanceof NewsItem) {
                NewsItem newsItem1 = (NewsItem) item;
                String itemTemplate = newsItem1.getTemplate();
                if ("News".equalsIgnoreCase(itemTemplate)) {
                    template = "article";
                } else if ("web".equalsIgnoreCase(itemTemplate)) {
                    template = "webview" + "/";
                } else if ("Slide".equalsIgnoreCase(itemTemplate)) {
                    template = "Slide";
                }
                screenName = parentSection + template + "/" + newsItem1.getHl();
            }
        }


        PropertiesModel model = null;

        if (newsItem != null) {
            ArticleGADimensions dimensions = new ArticleGADimensions();
            dimensions.agency = newsItem.getAg();
            dimensions.authorName = newsItem.getBl();
            dimensions.publishDate = newsItem.getDa();
            dimensions.screenTitle = newsItem.getHl();
            dimensions.sectionName = newsItem.getSectionName();
            String topic = null;
            String company = null;
            if (newsItem.getTags() != null && !TextUtils.isEmpty(newsItem.getTags().getTopic())) {
                topic = newsItem.getTags().getTopic();
                dimensions.tags = topic;
                company = newsItem.getTags().getCompany();
            }


            GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(screenName, dimensions);
            model = new PropertiesModel("Article", parentSection, newsItem.getId(), topic, company);
        } else {

            setScreenName(screenName);
            model = new PropertiesModel("Article", parentSection, null, null, null);
        }
        Segement.updateReadEvent("Read", model);

        if (!TextUtils.isEmpty(personlisedParentSection)) {
            ((BaseActivity) mContext).sendLotameEvents("newsdaily/" + personlisedParentSection);
        } else {
            ((BaseActivity) mContext).sendLotameEvents("newsdaily/" + parentSection);
        }

    }

    /**
     * onPageSelected handles every page change after the first build: the swipe event (see
     * isNextStoryClicked and isCurrentPage), the bookmark icon, the comment count, read events, ad
     * refresh, indexing and view tracking for that position.
     */
    private void setOnPageChangeListener() {
        if (mPageChangeListener != null) {
            mCustomViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                if (!isNextStoryClicked && isCurrentPage) {
                    setGoogleAnalyticsEvent("General", "Swipe", "Next Story Horizontal Swipe");
                }
                isCurrentPage = true;
                setBookmark();
                setCommentsView();
                try {
                    ((BaseActivity) mContext).sendApsalarEvent("article.read");
                    UrbanAirshipManager.getInstance().tag("article.read");
                    mNavigationControl.setBusinessObject(mFinalNewsList.get(position));
                    mNavigationControl.setBusinessObjectId(mFinalNewsList.get(position).getId());
                    refreshAdView();
                    UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
                    if (!TextUtils.isEmpty(mFinalNewsList.get(position).getId()) && !TextUtils.isEmpty(((NewsItem) mFinalNewsList.get(position)).getHl()) && !TextUtils.isEmpty(((NewsItem) mFinalNewsList.get(position)).getWu())) {
                        AppIndexingManager.getInstance().startIndexTheArticle(mFinalNewsList.get(position).getId(), ((NewsItem) mFinalNewsList.get(position)).getHl(), ((NewsItem) mFinalNewsList.get(position)).getWu());
                    }
                } catch (Exception e) {
                }

                // This cast sits outside the try block, so a non-NewsItem entry throws here rather
                // than being caught.
                NewsItem newsItem = (NewsItem) mFinalNewsList.get(position);
                setChartBeatForStoryItem(newsItem);
            }


            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mCustomViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * Calls super first and returns true for every item, including ones not listed. The comment
     * menu item is handled by its action view listener set in onCreateOptionsMenu, not here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case R.id.action_bookmark:
                bookmarkNews();
                break;
            case R.id.action_font:
                setFontSize();
                break;
            case R.id.share:
                share();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Opens the comment screen for the current story, only when the current position is inside the
     * list and its entry has a non-empty id.
     */
    private void readComent() {
        if (mFinalNewsList != null && mCustomViewPager != null) {
            int currentPosition = mCustomViewPager.getCurrentItem();
            if (currentPosition < mFinalNewsList.size() && mFinalNewsList.get(currentPosition) != null && !TextUtils.isEmpty(mFinalNewsList.get(currentPosition).getId())) {

                NewsItem newsItem = (NewsItem) mFinalNewsList.get(currentPosition);
                if (newsItem != null) {
                    CommentFragment componentFragment = new CommentFragment();
                    componentFragment.setNavigationControl(mNavigationControl);
                    componentFragment.setSectionItem(mSectionItem);
                    componentFragment.setNewsItem(newsItem);
                    ((BaseActivity) mContext).changeFragment(componentFragment);
                }
            }
        }
    }

    /**
     * Shows a three-way choice stored as index 0, 1 or 2 under the "fontSize" preference,
     * preselected from its value with 1 ("Normal") as default. Picking an entry saves it and
     * rebuilds the pager at the current page so new pages use the new size. Example: on page 3
     * choosing "Large" stores 2, sets mClickedPosition to 3 and rebuilds. The dialog stays open
     * until Ok is pressed.
     */
    @SuppressWarnings("deprecation")
    private void setFontSize() {
        final String[] fontTypes = {"Small", "Normal", "Large"};
        final int intPreferences = Utils.getIntPreferences(mContext, "fontSize", 1);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext).setTitle("Text size for stories").setSingleChoiceItems(fontTypes, intPreferences, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).sendLotameEvents("ua", "textsz:" + fontTypes[whichButton]);
                }
                Utils.writeToPreferences(mContext, "fontSize", whichButton);
                if (mCustomViewPager != null) {
                    mClickedPosition = mCustomViewPager.getCurrentItem();
                    preparePager();
                }
            }
        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog create = alertDialog.create();

        create.show();
    }

    /**
     * The menu may be created before or after the stories arrive. Earlier setBookmark and
     * setCommentsView calls found no menu items, so both run again once the items exist.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_story, menu);
        bookmarkMenuItem = menu.findItem(R.id.action_bookmark);
        commentsItem = menu.findItem(R.id.action_comment);

        View actionView = commentsItem.getActionView();
        commentsView = (TextView) actionView.findViewById(R.id.comments_count);
        commentsView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_story_comments));
        actionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                readComent();
            }
        });

        setBookmark();
        setCommentsView();

    }

    /**
     * Uses the id of the current page when the list covers it, and otherwise mClickedNewsItemId,
     * as before any list exists. The count URL is the root feed's comment-count URL with that id
     * appended. Nothing is requested when the id is empty or the root feed is not loaded, and
     * request errors are ignored.
     */
    private void setCommentsView() {
        String currentNewsItemId = null;
        if (mFinalNewsList != null && mCustomViewPager.getCurrentItem() < mFinalNewsList.size()) {
            int currentPosition = mCustomViewPager.getCurrentItem();
            NewsItem newsItem = (NewsItem) mFinalNewsList.get(currentPosition);
            if (newsItem != null && !TextUtils.isEmpty(newsItem.getId())) {
                currentNewsItemId = newsItem.getId();
            }

        } else {
            currentNewsItemId = mClickedNewsItemId;
        }

        if (!TextUtils.isEmpty(currentNewsItemId) && RootFeedManager.getInstance().getRootFeedItems() != null) {
            String commentsUrl = RootFeedManager.getInstance().getRootFeedItems().getCommentsCountUrl() + currentNewsItemId;
            FeedParams params = new FeedParams(commentsUrl, CommentsCountModel.class, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                    // The view may be gone or not yet created when the async reply arrives, hence
                    // the null check on commentsView.
                    if (response != null && response instanceof CommentsCountModel) {
                        if (commentsView != null) {
                            commentsView.setText(((CommentsCountModel) response).getCommentsCount());
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            FeedManager.getInstance().queueJob(params);
        }
    }

    /**
     * Toggles the bookmark of the current story and swaps the menu icon to match. Only adding logs
     * analytics. The section sent is the personalised parent section if set, else the parent
     * section. Example: empty personalised section and parent "markets" send
     * "bkm:newsdaily/markets".
     */
    private void bookmarkNews() {

        if (mFinalNewsList != null && mCustomViewPager != null) {
            int currentPosition = mCustomViewPager.getCurrentItem();
            if (currentPosition < mFinalNewsList.size() && mFinalNewsList.get(currentPosition) != null && !TextUtils.isEmpty(mFinalNewsList.get(currentPosition).getId())) {
                BusinessObject object = (BusinessObject) mFinalNewsList.get(currentPosition);
                if (mBookmarkManager.isBookmarked(object)) {
                    mBookmarkManager.deleteBookmark(object);
                    ((BaseActivity) mContext).showSnackBar("Article removed from bookmarks");
                    if (bookmarkMenuItem != null) {
                        bookmarkMenuItem.setIcon(R.drawable.ic_action_bookmark);
                    }
                } else {
                    setGoogleAnalyticsEvent("General", "Click", "Bookmarks");
                    mBookmarkManager.addBookmark(object);
                    ((BaseActivity) mContext).showSnackBar("Article saved for later");
                    {
                        if (mContext instanceof BaseActivity && mNavigationControl != null) {
                            String parentSection = "";
                            String personlisedParentSection = mNavigationControl.getPersonlisedParentSection();
                            if (TextUtils.isEmpty(personlisedParentSection)) {
                                personlisedParentSection = mNavigationControl.getParentSection();
                                parentSection = personlisedParentSection;
                            } else {
                                parentSection = personlisedParentSection;
                            }
                            ((BaseActivity) mContext).sendLotameEvents("ua", "bkm:" + "newsdaily/" + parentSection);
                        }
                    }

                    if (bookmarkMenuItem != null) {
                        bookmarkMenuItem.setIcon(R.drawable.ic_bookmarked_white);
                    }
                }
            }

        }
    }

    /**
     * Sets the menu icon to match the bookmark state of the current story. If the position is out
     * of range or the id is empty, the icon is left as it was.
     */
    private void setBookmark() {
        if (mFinalNewsList != null && mCustomViewPager != null) {
            int currentPosition = mCustomViewPager.getCurrentItem();

            if (currentPosition < mFinalNewsList.size() && mFinalNewsList.get(currentPosition) != null && !TextUtils.isEmpty(mFinalNewsList.get(currentPosition).getId())) {
                BusinessObject object = (BusinessObject) mFinalNewsList.get(currentPosition);
                if (mBookmarkManager.isBookmarked(object)) {
                    if (bookmarkMenuItem != null) {
                        bookmarkMenuItem.setIcon(R.drawable.ic_bookmarked_white);
                    }
                } else {
                    if (bookmarkMenuItem != null) {
                        bookmarkMenuItem.setIcon(R.drawable.ic_action_bookmark);
                    }
                }
            }

        }
    }

    private void updateTextSize(View view) {
        if (view != null) {
            CustomScrollView scrollView = (CustomScrollView) view.findViewById(R.id.scrollView);
            if (scrollView != null) {
                LinearLayout storyTextAfterAdLayout = (LinearLayout) scrollView.findViewById(R.id.story_text_after_ad);
                if (storyTextAfterAdLayout != null) {
                    int count = storyTextAfterAdLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        if (storyTextAfterAdLayout.getChildAt(i) != null) {
                            if (storyTextAfterAdLayout.getChildAt(i) instanceof TextView) {
                                TextView textView = (TextView) storyTextAfterAdLayout.getChildAt(i);
                                TextChangeManager.getInstance().updateTextSize(mContext, textView);
                            }
                        }
                    }
                }
            }
        }

    }

    interface OnTextChangeListener {
        void onTextChanged();
    }

    /**
     * Advances by one page; nextStory ignores the move on the last page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextStoryButton:
                setGoogleAnalyticsEvent("General", "Click", "Next Story Button");
                nextStory(mCustomViewPager.getCurrentItem() + 1);
                break;
        }

    }

    /**
     * The adapter reads mFinalNewsList on every call rather than a copy, so replacing that field
     * changes what later calls see. getCount gives 0 for a null list.
     */
    private void setPagerAdapter() {
        mCustomViewPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
            }


            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                ((BaseActivity) mContext).expandToolbar();
                NewsItem newsItem = (NewsItem) mFinalNewsList.get(position);

                View childView = null;
                NewsItem nextNewsItem = null;
                String template = newsItem.getTemplate();
                // The following story (null on the last page) goes to the News view.
                if (position + 1 < mFinalNewsList.size()) {
                    nextNewsItem = (NewsItem) mFinalNewsList.get(position + 1);
                }
                // The page type comes from the item's template, compared case-insensitively.
                // "News" gives a full story view, "web" a web view of the item's wu, and "Slide" a
                // slideshow list built from its headline and slideshow URL. Unknown templates give
                // an empty view.
                if ("News".equalsIgnoreCase(template)) {
                    StoryPageItemView storyItemView = new StoryPageItemView(mContext, StoryPageFragment.this, position);
                    storyItemView.setDisplay(((BaseActivity) mContext).getWindowManager().getDefaultDisplay());
                    storyItemView.setNextNewsItem(nextNewsItem);
                    storyItemView.setNavigationControl(mNavigationControl);
                    storyItemView.setDustUrl(mDustUrl);
                    childView = storyItemView.getPopulatedView(null, container, newsItem);

                } else if ("web".equalsIgnoreCase(template)) {
                    CustomWebView customWebView = new CustomWebView(mContext, newsItem.getWu());
                    customWebView.setSectionItem(getSectionItem());
                    customWebView.initView();
                    childView = customWebView;
                } else if ("Slide".equalsIgnoreCase(template)) {
                    SectionItem slideInnerItem = new SectionItem();
                    slideInnerItem.setName(newsItem.getHl());
                    slideInnerItem.setDefaultName(newsItem.getHl());
                    slideInnerItem.setDefaultUrl(newsItem.getSlideShowUrl());
                    slideInnerItem.setTemplateName("Slide");
                    ShowcaseListWrapperView showcaseListWrapperView = new ShowcaseListWrapperView(mContext, slideInnerItem, SlideshowItemListModel.class);
                    String ga = "";
                    // The slideshow gets the item's ga value as its label, falling back to the
                    // headline when ga is empty.
                    if (!TextUtils.isEmpty(newsItem.getGa())) {
                        ga = newsItem.getGa();
                    } else {
                        ga = newsItem.getHl();
                    }
                    showcaseListWrapperView.setNavigationControl(mNavigationControl, ga);
                    showcaseListWrapperView.initView();
                    childView = showcaseListWrapperView;
                } else if ("col".equalsIgnoreCase(newsItem.getTemplate())) {
                    // collection items get a blank page that is not attached to the pager
                    return new View(mContext);
                } else {
                    childView = new View(mContext);
                }

                // The position is stored both as the plain tag and under the currentPageId key, so
                // it can be read back through either lookup.
                childView.setTag(position);

                container.addView(childView, 0);
                childView.setTag(R.id.currentPageId, position);
                return childView;


            }

            @Override
            public int getCount() {
                return mFinalNewsList != null ? mFinalNewsList.size() : 0;
            }

            // forces all pages to be rebuilt on notifyDataSetChanged
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * A fragment coming back with its cached view already has an adapter; this rebuilds every page
     * against the current list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mCustomViewPager != null && mCustomViewPager.getAdapter() != null) {
            mCustomViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The parameter shadows the field of the same name. The first entry whose id matches
     * mClickedNewsItemId, ignoring case, sets mClickedPosition. Example: ids ["a","B","c"] and
     * clicked "b" give 1. With no match the earlier value, such as one from setClickedPosition, is
     * kept.
     */
    private void getItemPosition(ArrayList<BusinessObject> mFinalNewsList) {
        if (mFinalNewsList == null || TextUtils.isEmpty(mClickedNewsItemId)) {
            return;
        }

        for (int index = 0; index < mFinalNewsList.size(); index++) {
            if (mClickedNewsItemId.equalsIgnoreCase(mFinalNewsList.get(index).getId())) {
                mClickedPosition = index;
                break;
            }
        }
    }

    /**
     * Code 1 comes from the dust feed and triggers the single-story fallback with the clicked id
     * and upd. Any other code only hides the progress bar. Example: the dust feed returns no
     * items, so code 1 fetches the story; a network failure there shows the error panel and
     * reports 0, which ends the chain.
     */
    @Override
    public void onStoriesFetchedFailure(int errorCode) {
        if (errorCode == 1) {
            fetchSingleStory(mClickedNewsItemId, upd, null);
        } else {
            ((BaseActivity) mContext).hideProgressBar();
        }
    }

    public void setActionBarTitle(String title) {
        this.mActionBarTitle = title;
    }


    /**
     * Title precedence: an explicit mActionBarTitle, then the navigation control's action bar
     * title, then its current section, then "News".
     */
    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
        String title = "News";
        if (!TextUtils.isEmpty(mActionBarTitle)) {
            ((BaseActivity) mContext).setToolbarTitle(mActionBarTitle);
        } else {
            if (mNavigationControl != null) {
                if (!TextUtils.isEmpty(mNavigationControl.getActionBarTitle())) {
                    title = mNavigationControl.getActionBarTitle();
                } else if (!TextUtils.isEmpty(mNavigationControl.getCurrentSection())) {
                    title = mNavigationControl.getCurrentSection();
                }
            }
            ((BaseActivity) mContext).setToolbarTitle(title);
        }

    }

    /**
     * Shares the current story as plain text, with the headline as subject and, as body, the
     * footer share text built from the headline, a newline and the wu. Any exception during this,
     * such as a failed cast, is caught and nothing is shared.
     */
    @Override
    public void share() {
        super.share();

        if (mFinalNewsList != null && mCustomViewPager != null) {
            int position = mCustomViewPager.getCurrentItem();
            if (position < mFinalNewsList.size()) {
                try {
                    GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Share", "Central", "Channel");
                    if (mContext instanceof BaseActivity && mNavigationControl != null) {
                        String parentSection = "";
                        String personlisedParentSection = mNavigationControl.getPersonlisedParentSection();
                        if (TextUtils.isEmpty(personlisedParentSection)) {
                            personlisedParentSection = mNavigationControl.getParentSection();
                            parentSection = personlisedParentSection;
                        } else {
                            parentSection = personlisedParentSection;
                        }
                        ((BaseActivity) mContext).sendLotameEvents("ua", "share:" + "newsdaily/" + parentSection);
                    }

                    UrbanAirshipManager.getInstance().tag("share");
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, ((NewsItem) mFinalNewsList.get(mCustomViewPager.getCurrentItem())).getHl());

                    sendIntent.putExtra(Intent.EXTRA_TEXT, Utils.getFooterShareText(((NewsItem) mFinalNewsList.get(mCustomViewPager.getCurrentItem())).getHl() + "\n" + ((NewsItem) mFinalNewsList.get(mCustomViewPager.getCurrentItem())).getWu(), false));
                    startActivity(Intent.createChooser(sendIntent, "Insert share chooser title here"));
                } catch (Exception e) {
                }

            }

        }

    }


    /**
     * Looks up tracking values keyed by the story's wu, stores their view id through a static
     * BaseActivity setter that other screens also see, then records the view.
     */
    public void setChartBeatForStoryItem(NewsItem newsItem) {
        if (newsItem != null) {
            ChartBeatModel model = ChartBeatManager.getInstance().getChartBeatValues(newsItem.getWu());
            BaseActivity.setChartBeatViewId(model.getViewId());
            ChartBeatManager.getInstance().trackView(model, mContext);
        }
    }


    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        // Runs after the base update so this screen is always reported as an article view.
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.ARTICLESHOW);
    }

    private void showCoachMarks(Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.coach_mark_story_page);
        dialog.setCancelable(true);
        RelativeLayout storyCoachParentLayout = (RelativeLayout) dialog.findViewById(R.id.storyCoachParentLayout);
        RelativeLayout leftSwipeLayuot = ((RelativeLayout) dialog.findViewById(R.id.left_swipe_layout));
        RelativeLayout rightSwipeLayuot = ((RelativeLayout) dialog.findViewById(R.id.right_swipe_layout));
        rightSwipeLayuot.setBackgroundResource(R.drawable.ic_swiper_story_popup);
        leftSwipeLayuot.setBackgroundResource(R.drawable.ic_storyl_swipe_popup);

        TextView introSwipeLBottom = (TextView) dialog.findViewById(R.id.introSwipeLBottom);
        TextView introSwipeLTop = (TextView) dialog.findViewById(R.id.introSwipeLTop);
        TextView introSwipeRTop = (TextView) dialog.findViewById(R.id.introSwipeRTop);
        TextView introSwipeRBottom = (TextView) dialog.findViewById(R.id.introSwipeRBottom);

        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{introSwipeLTop, introSwipeRTop});
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{introSwipeLBottom, introSwipeRBottom});

        leftSwipeLayuot.setVisibility(View.VISIBLE);
        rightSwipeLayuot.setVisibility(View.VISIBLE);


        storyCoachParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the indexing session started by preparePager or onPageSelected when the view goes
        // away.
        AppIndexingManager.getInstance().endIndexTheArticle();
    }

    @Override
    public void notifyOnScrollEvent(boolean showHeader) {

    }

    @Override
    public void onRefresh() {

    }

    public void setEpochTime(String epochTime) {
        upd = epochTime;
    }

    /**
     * A non-empty value makes fetchData load the story list from this feed when no list was handed
     * in.
     */
    public void setDustUrl(String dustUrl) {
        mDustUrl = dustUrl;
    }

    @Override
    public void initUiFirstTime() {

    }

}
