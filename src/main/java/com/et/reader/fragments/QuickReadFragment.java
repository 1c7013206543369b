/*
 * Shows a paged, full-screen dialog of short news stories. Pages are fetched from a feed URL with
 * a page number appended, and each page's items are added to a ViewPager. setQuickReadUrl must run
 * before the view is created, because populateView issues the first request as soon as the layout
 * is inflated. Each time a story becomes the current page, the fragment updates navigation state,
 * records analytics, and sets the header. Near the end of the loaded items it requests the next
 * page. Load failures show a full error panel on the first page and only a toast after that.
 */
package com.et.reader.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.application.ETApplication;
import com.et.reader.manager.ChartBeatManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.ChartBeatModel;
import com.et.reader.models.NavigationControl;
import com.et.reader.models.NewsItem;
import com.et.reader.models.NewsItems;
import com.et.reader.models.PropertiesModel;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Segement;
import com.et.reader.util.Utils;
import com.et.reader.views.item.QuickReadItemView;

import java.util.ArrayList;

/**
 * Holds paging state across requests: currentPage is the next page number to ask for, prevPage is
 * the last page number accepted, and totalPage is the server's page count.
 */
public class QuickReadFragment extends DialogFragment implements View.OnClickListener {
    private Context mContext = null;
    private String url;
    /**
     * Compared against 0 in preparePager to decide whether the first item of a delivered batch is
     * reported.
     */
    private int mPagerPosition = 0;
    private CustomPagerAdapter adapter;
    private View mView;

    private static final int MAX_PAGE = 5;
    /**
     * Ceiling on the number of loaded items; once it is reached, no further page is requested on
     * swipe.
     */
    private static final int MAX_ARTICLE = 50;
    private ProgressBar mProgressBar, progressBarTop;
    private ImageView ivClose;
    private int currentPage = 1;
    private ViewPager pager;
    private int prevPage;
    /**
     * All items from every accepted page, in order. Indexes match the adapter's own copy because
     * both lists receive the same batches in the same order.
     */
    private ArrayList<NewsItem> newsItems;
    /**
     * How many items before the end of the loaded list the next page is requested. With 10 items,
     * selecting index 7 triggers the fetch.
     */
    private static final int API_HIT_DECREASE_FACTOR = 3;
    private TextView topNewsHeader, tvSwipeUp;
    protected NavigationControl mNavigationControl = null;
    private RelativeLayout rlParent;
    private String sectionName;

    /**
     * Lets onResume skip only the first resume.
     */
    protected boolean isOnResumeCalled = false;
    private String screenName = null;
    private LinearLayout llNoInternet;
    private Button buttonTryAgain;
    private TextView tvErrorMessage;
    private int totalPage;


    public QuickReadFragment() {
        // Created here so preparePager can append to it on the first response.
        newsItems = new ArrayList<NewsItem>();
    }

    /**
     * Stores a clone, so later changes made here do not touch the caller's object. The clone takes
     * the current sectionName, so setSectionName should be called first.
     */
    public void setNavigationControl(NavigationControl cNavigationControl) {
        if (cNavigationControl != null) {
            mNavigationControl = (NavigationControl) cNavigationControl.clone();
            mNavigationControl.setCurrentSection(sectionName);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws the dialog without a frame, using a transparent theme, so the layout fills the
        // window.
        int style = DialogFragment.STYLE_NO_FRAME, theme = R.style.TransparentTheme;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated and populated only once, so data is requested once per fragment
        // instance. On a later call, the cached view is detached from its old parent first,
        // because a view cannot be added to a second parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_quick_read, null);
            populateView();
        } else {
            if (mView.getParent() != null)
                ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    public void setQuickReadUrl(Context mContext, String url) {
        this.mContext = mContext;
        // Only the page number is appended later, so url plus "&curpg=" plus 2 asks for page 2.
        this.url = url + "&curpg=";
    }

    private void populateView() {
        rlParent = (RelativeLayout) mView.findViewById(R.id.rl_quick_read);
        pager = (ViewPager) mView.findViewById(R.id.quich_read_pager);
        topNewsHeader = (TextView) mView.findViewById(R.id.topNewsHeader);
        tvSwipeUp = (TextView) mView.findViewById(R.id.tv_swipe_up);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progressDialog);
        progressBarTop = (ProgressBar) mView.findViewById(R.id.progress_dialog_top);
        ivClose = (ImageView) mView.findViewById(R.id.iv_close);
        llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
        llNoInternet.setVisibility(View.GONE);
        tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);

        // The header keeps the layout's default text unless a section name was set before the view
        // was created.
        if (!TextUtils.isEmpty(sectionName)) {
            topNewsHeader.setText(sectionName);
        }
        // Raises the close icon, header and swipe hint above the pager so pages do not cover them.
        ivClose.bringToFront();
        topNewsHeader.bringToFront();
        tvSwipeUp.bringToFront();

        ivClose.setOnClickListener(this);

        // Fonts are applied only when setQuickReadUrl supplied a context.
        if (mContext != null) {
            Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[] {topNewsHeader});
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[] {tvSwipeUp});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[] {tvErrorMessage});
        }

        // A 40dp side padding with clipping turned off lets the neighbouring stories show at the
        // edges. A 20px gap separates pages, and three pages on each side of the current one stay
        // created.
        pager.setPageMargin(20);
        pager.setOffscreenPageLimit(3);
        pager.setClipToPadding(false);
        int padding = (int) Utils.convertDpToPixel(40, ETApplication.getInstance());
        pager.setPadding(padding, 0, padding, 0);

        buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
        buttonTryAgain.setOnClickListener(onClickListener);

        tvErrorMessage.setTextColor(Color.WHITE);
        buttonTryAgain.setTextColor(Color.WHITE);
        requestData(true);
    }

    /**
     * Picks a message from connectivity and error kind. While currentPage is still 1, nothing has
     * loaded yet, so the full error panel replaces the pager. After that, a toast keeps the
     * stories already shown. The retry button is shown for connectivity and server errors but
     * hidden for empty content, since retrying would not help.
     */
    private void showErrorView(boolean isServerError) {

        if (!Utils.hasInternetAccess(mContext)) {
            if (currentPage > 1) {
                Toast.makeText(mContext, R.string.no_internet_connection_found, Toast.LENGTH_SHORT).show();
            } else {
                errorView();
                buttonTryAgain.setVisibility(View.VISIBLE);
                tvErrorMessage.setText(R.string.no_internet_connection);
                tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
            }
        } else {
            if (isServerError) {
                if (currentPage > 1) {
                    Toast.makeText(mContext, "Oops, something went wrong. Please try after sometime.", Toast.LENGTH_SHORT).show();
                } else {
                    errorView();
                    buttonTryAgain.setVisibility(View.VISIBLE);
                    tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
                    tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
                }
            } else {
                if (currentPage > 1) {
                    Toast.makeText(mContext, "No content available", Toast.LENGTH_SHORT).show();
                } else {
                    errorView();
                    buttonTryAgain.setVisibility(View.GONE);
                    tvErrorMessage.setText("No content available");
                    tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
                }
            }
        }
    }

    /**
     * Swaps the pager and swipe hint for the error panel and stops the main spinner.
     */
    private void errorView() {
        hideProgressBar();
        llNoInternet.setVisibility(View.VISIBLE);
        pager.setVisibility(View.GONE);
        tvSwipeUp.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Makes the pager visible again, which matters when retrying from the error panel. It uses the
     * small top spinner for later pages and the centered one for the first page. The caching flag
     * is passed to isToBeRefreshed, and the response may be cached.
     */
    private void requestData(boolean caching) {
        tvSwipeUp.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
        llNoInternet.setVisibility(View.GONE);
        if (currentPage > 1) {
            showProgressBarTop();
        } else {
            showProgressBar();
        }

        FeedParams feedParm = new FeedParams(url + currentPage, NewsItems.class,

                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        // currentPage has not changed since the request was made, so this hides
                        // the same spinner that requestData showed.
                        if (currentPage > 1) {
                            hideProgressBarTop();
                        } else {
                            hideProgressBar();
                        }
                        if (response != null && response instanceof NewsItems) {
                            NewsItems newsItemw = (NewsItems) response;
                            ArrayList<NewsItem> arrlistItem = newsItemw.getArrlistItem();
                            if (arrlistItem != null && arrlistItem.size() > 0) {
                                // A batch is accepted only when it carries page data, the
                                // requested page does not exceed the total page count, and its
                                // page number differs from the last accepted one, so a page
                                // delivered twice is not appended twice. Otherwise the response is
                                // ignored. On acceptance, currentPage moves to the next page
                                // number.
                                if (newsItemw.getPageNoData() != null && currentPage <= newsItemw.getPageNoData().getTotalPages() && prevPage != newsItemw.getPageNoData().getPageNo()) {
                                    prevPage = newsItemw.getPageNoData().getPageNo();
                                    totalPage = newsItemw.getPageNoData().getTotalPages();
                                    currentPage++;
                                    preparePager(arrlistItem);
                                }
                            } else {
                                showErrorView(false);
                            }
                        } else {
                            showErrorView(false);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Both spinners are hidden because either one may be showing, depending on
                        // which page failed.
                        showErrorView(true);
                        hideProgressBar();
                        hideProgressBarTop();
                    }

                });

        feedParm.setShouldCache(true);
        feedParm.isToBeRefreshed(caching);
        FeedManager.getInstance().queueJob(feedParm);
    }

    /**
     * Appends the batch to the fragment's list. It then either creates the adapter and the page
     * listener on the first batch, or appends to the adapter's copy.
     */
    private void preparePager(final ArrayList<NewsItem> arrlistItem) {
        pager.getCurrentItem();
        if (newsItems != null)
            newsItems.addAll(arrlistItem);
        else
            newsItems = new ArrayList<NewsItem>(arrlistItem);

        if (adapter == null) {
            adapter = new CustomPagerAdapter(mContext, QuickReadFragment.this, arrlistItem);
            pager.setAdapter(adapter);
            setPageChangeListener(newsItems);
        } else {
            adapter.updateData(arrlistItem);
        }
        // ViewPager does not raise onPageSelected for the page shown at start. This block
        // therefore reports the batch's first item itself: navigation state, analytics tag, screen
        // name and view tracking.
        if (mPagerPosition == 0) {
            if (mNavigationControl == null)
                mNavigationControl = new NavigationControl();
            mNavigationControl.setBusinessObjectId(arrlistItem.get(0).getId());
            mNavigationControl.setBusinessObject(arrlistItem.get(0));
            mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.QUICKREAD);

            UrbanAirshipManager.getInstance().tag("article.read");
            setGAValues(0, arrlistItem.get(0));
            setChartBeatForQuickReadStoryItem(arrlistItem.get(0));
            UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
        }
    }

    /**
     * Builds the analytics screen name from the parent section followed by either the item's own
     * ga value or "quickread/", the 1-based position and the headline. For example, an empty
     * parent section, position 0 and headline "Budget" give "quickread/1/Budget". It also logs a
     * read event.
     */
    private void setGAValues(int position, NewsItem newsItem) {

        String parentSection = "";
        if (mNavigationControl != null && !TextUtils.isEmpty(mNavigationControl.getParentSection())) {
            parentSection = mNavigationControl.getParentSection();
        }

        setScreenName(parentSection
                + (!TextUtils.isEmpty(newsItem.getGa()) ? newsItem.getGa() : "quickread/" + String.valueOf(position + 1)
                + "/" + newsItem.getHl()));

        Segement.updateReadEvent("Read",
                new PropertiesModel("Quick Reads", parentSection));
    }


    /**
     * The list passed in is the fragment's own newsItems, so it grows as pages are appended, and
     * indexes from the pager stay valid.
     */
    public void setPageChangeListener(final ArrayList<NewsItem> arrlistItem) {

        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int currentPage) {

                    NewsItem newsItem = newsItems.get(currentPage);
                    // The swipe hint is hidden for items whose template is "col".
                    tvSwipeUp.setVisibility("col".equalsIgnoreCase(newsItem.getTemplate()) ? View.INVISIBLE : View.VISIBLE);

                    // Load the next page when the user is a few items away from the end
                    int currentCount = adapter.getCount();
                    // All four conditions must hold. For example, with 20 items loaded, selecting
                    // index 17 fetches page 3 if totalPage is at least 3. If a page adds fewer
                    // than 10 items, the count stops being a multiple of 10 and no more pages are
                    // requested.
                    if (currentPage == currentCount - API_HIT_DECREASE_FACTOR && arrlistItem.size() < MAX_ARTICLE && QuickReadFragment.this.currentPage <= totalPage && (currentCount % 10 == 0)) {
                        requestData(true);
                    }

                    // Created on demand when no navigation control was supplied, so the fields
                    // below can be set.
                    if (mNavigationControl == null)
                        mNavigationControl = new NavigationControl();

                    mNavigationControl.setBusinessObjectId(arrlistItem.get(currentPage).getId());
                    mNavigationControl.setBusinessObject(arrlistItem.get(currentPage));
                    mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.QUICKREAD);

                    setGAValues(currentPage, arrlistItem.get(currentPage));

                    UrbanAirshipManager.getInstance().tag("article.read");
                    UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);

                    setChartBeatForQuickReadStoryItem(arrlistItem.get(currentPage));
                    updateHeaderText(currentPage);
                }


                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Only for the notification section: the first story shows the section name, and later stories
     * show the "other articles" text.
     */
    private void updateHeaderText(int position) {
        if (!TextUtils.isEmpty(sectionName) && sectionName.equalsIgnoreCase(getString(R.string.notification))) {
            if (position == 0) {
                topNewsHeader.setText(sectionName);
            } else {
                topNewsHeader.setText(R.string.other_articles);
            }
        }
    }

    /**
     * Keeps its own copy of the items rather than the fragment's list. updateData is what extends
     * it.
     */
    private class CustomPagerAdapter extends PagerAdapter {
        private Context mContext;
        private ArrayList<NewsItem> newsItems;
        private DialogFragment mDialogFragment;

        public CustomPagerAdapter(Context context, DialogFragment mDialogFragment, ArrayList<NewsItem> arrlistItem) {
            mContext = context;
            newsItems = new ArrayList<NewsItem>(arrlistItem);
            this.mDialogFragment = mDialogFragment;
        }

        /**
         * notifyDataSetChanged makes the pager read the new count, so the appended pages become
         * reachable.
         */
        public void updateData(ArrayList<NewsItem> arrlistItem) {
            newsItems.addAll(arrlistItem);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return newsItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            NewsItem newsItem = newsItems.get(position);
            // Gives each story a reference to the whole loaded list.
            newsItem.setNewsCollection(newsItems);
            QuickReadItemView quickViewItem = new QuickReadItemView(mContext, mDialogFragment, newsItem, container);
            quickViewItem.setNavigationControl(mNavigationControl);
            quickViewItem.setOnSwipeUpListener(onSwipeUpListener);
            View view = quickViewItem.initView(position);
            // The position stored in the tag is read back by getItemPosition.
            view.setTag(position);
            container.addView(view);
            return view;
        }

        /**
         * Returns the stored index, so pages already created keep their place when
         * notifyDataSetChanged runs after an append.
         */
        @Override
        public int getItemPosition(Object object) {
            int index = (Integer) ((View) object).getTag();
            if (index >= 0) {
                return index;
            }
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }
    }

    /**
     * Handles only the retry button, reloading the current page number.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.button_try_again) {
                requestData(true);
            }
        }
    };

    /**
     * Swiping a story up shows the header and close icon, and swiping down hides them.
     */
    private OnSwipeUpListener onSwipeUpListener = new OnSwipeUpListener() {
        @Override
        public void onSwipe(boolean isUp) {
            if (isUp) {
                topNewsHeader.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.VISIBLE);
            } else {
                topNewsHeader.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);

            }
        }
    };

    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The close icon is hidden while the top spinner is shown, and hideProgressBarTop shows it
     * again.
     */
    private void showProgressBarTop() {
        if (progressBarTop != null && ivClose != null) {
            ivClose.setVisibility(View.GONE);
            progressBarTop.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBarTop() {
        if (progressBarTop != null && ivClose != null) {
            ivClose.setVisibility(View.VISIBLE);
            progressBarTop.setVisibility(View.GONE);
        }
    }

    /**
     * The first resume only sets the flag, because the screen name is sent by setScreenName when a
     * story is reported. Later resumes resend the last screen name.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isOnResumeCalled) {
            GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(screenName);
        } else {
            isOnResumeCalled = true;
        }
    }

    /**
     * Both stores the name for later resumes and sends it right away.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(screenName);
    }


    /**
     * Looks up tracking values by the item's web URL. It then records the view id on BaseActivity
     * and tracks the view. A null item is skipped.
     */
    public void setChartBeatForQuickReadStoryItem(NewsItem item) {
        if (item != null) {
            String url = item.getWu();
            ChartBeatModel chartBeatModel = ChartBeatManager.getInstance().getChartBeatValues(url);
            BaseActivity.setChartBeatViewId(chartBeatModel.getViewId());
            ChartBeatManager.getInstance().trackView(chartBeatModel, mContext);
        }
    }
}
