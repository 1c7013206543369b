/*
 * Shows one or more slideshows as a vertical list of rows, loaded through FeedManager. requestData
 * queues a FeedParams job, and its success listener removes the trailing load-more placeholder,
 * takes the first SlideshowItems from the SlideshowItemListModel, and appends a sticky header plus
 * one row per slide to mArrListAdapterParam, the row list given to MultiItemRecycleAdapter. The
 * adapter is built the first time rows are shown and is later refreshed or range-updated.
 * Scrolling to the end asks for further pages while pages remain, then for the slideshow named by
 * getNextSlide. The list starts with an ad row, so the header sits at position 1, which the scroll
 * listener uses to raise or flatten the header card.
 */
package com.et.reader.views;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.constants.UrlConstants;
import com.et.reader.library.managers.BookmarkManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.manager.Interfaces;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.SectionItem;
import com.et.reader.models.SlideshowItemListModel;
import com.et.reader.models.SlideshowItems;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.TemplateUtil;
import com.et.reader.util.Utils;
import com.et.reader.util.ViewTemplate;
import com.et.reader.views.item.AdItemView;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.LoadMoreView;
import com.et.reader.views.item.ShowCaseNextItemView;
import com.et.reader.views.item.ShowcaseHeaderItemView;
import com.et.reader.views.item.ShowcaseItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;
import com.obbenor.recyclerview.StickyHeaderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Every ((BaseActivity) mContext) cast below requires the view to be created with a BaseActivity
 * context; any other context fails with ClassCastException at the first error view, snackbar,
 * bookmark or share.
 */
public class ShowcaseListWrapperView extends BaseView {
    protected String mUrl, mScreenTitle;
    protected Context mContext;
    protected View viewReference = null;

    private Class<?> mModelClass;
    protected AdapterItem mAdapterParam;
    private TemplateUtil mTemplateUtil;
    private int mTaskId;
    protected String mSlideName;
    protected ViewGroup mListContainer;
    protected TextView tvNoDataFound;
    protected LinearLayout ll_NoDataFound;
    protected ProgressBar list_progressBar;
    protected RecycleViewController mMultiItemListView;
    protected MultiItemRecycleAdapter mMultiItemRowAdapter;
    protected View dummy_view_select_photos;
    protected LinearLayout ll_somethingWentWrong;
    protected TextView tv_try_again, tv_textResponse, tv_oops;
    private LinearLayout llNoInternet;
    private TextView tvErrorMessage;
    private Button buttonTryAgain;
    protected BusinessObject mBusinessObject;
    protected ArrayList<AdapterItem> mArrListAdapterParam;
    private AdItemView adItemView;
    /**
     * Serves both as the template key passed to ViewTemplate.fromValue for slide rows and as the
     * prefix of the analytics screen name.
     */
    private static final String PARAM_SLIDE = "Slide";
    /**
     * Set from the slideshow's total image count in addSlideshowHeader, or 0 when that count is
     * not a number.
     */
    private int mSlideCount = 0;
    protected boolean isRequestDataCompleted;
    /**
     * -1 means the page count has not been read yet; it is read once, from the first response that
     * carries a slideshow, and then decides when paging switches to the next slideshow.
     */
    private int mTotalPages = -1;
    protected SectionItem mSection;
    private SlideshowItems slideshowItems = null;
    private RecyclerView recyclerView;
    private BusinessObject cachedObject;
    /**
     * Measured header card height, 0 until the first global layout callback in onScrolled stores
     * it.
     */
    private int cardHeight;

    public ShowcaseListWrapperView(Context context) {
        super(context);
        this.mContext = context;
    }

    public ShowcaseListWrapperView(Context context, SectionItem section, Class<?> mModel) {
        super(context);
        if (section != null) {
            setSection(section);
            mUrl = section.getDefaultUrl();
        }
        this.mContext = context;
        this.mModelClass = mModel;
        mTemplateUtil = new TemplateUtil(mContext);
        mTaskId = mContext.hashCode();
        // With attachToRoot true, inflate returns the root, so viewReference is this view and the
        // lookups below search its own children.
        viewReference = mInflater.inflate(R.layout.view_wrapper_multi_list, this, true);

        mListContainer = (ViewGroup) viewReference.findViewById(R.id.list_container);
        tvNoDataFound = (TextView) viewReference.findViewById(R.id.tvNoDataFound);
        ll_NoDataFound = (LinearLayout) viewReference.findViewById(R.id.ll_NoDataFound);
        list_progressBar = (ProgressBar) viewReference.findViewById(R.id.list_progressBar);
        // The controller owns the RecyclerView and its paging and refresh callbacks; its root view
        // is placed into mListContainer once the adapter exists. Exceptions it reports to the
        // empty observer are ignored here.
        mMultiItemListView = new RecycleViewController(mContext);
        mMultiItemListView.setCrashListener(new RecycleViewController.CrashObserver() {
            @Override
            public void onCrashObserved(Exception e) {

            }
        });
        dummy_view_select_photos = viewReference.findViewById(R.id.dummy_view_select_photos);

        ll_somethingWentWrong = (LinearLayout) viewReference.findViewById(R.id.ll_somethingWentWrong);
        ll_somethingWentWrong.setVisibility(View.GONE);
        tv_try_again = (TextView) viewReference.findViewById(R.id.tv_try_again);
        tv_textResponse = (TextView) viewReference.findViewById(R.id.tv_textResponse);
        tv_oops = (TextView) viewReference.findViewById(R.id.tv_textResponse);

        llNoInternet = (LinearLayout) viewReference.findViewById(R.id.layout_no_internet);
        llNoInternet.setVisibility(View.GONE);
        tvErrorMessage = (TextView) viewReference.findViewById(R.id.tv_no_internet);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", tvErrorMessage);
        buttonTryAgain = (Button) viewReference.findViewById(R.id.button_try_again);
        buttonTryAgain.setOnClickListener(onClickListener);
        Utils.setFonts(mContext, tv_try_again);
        Utils.setFonts(mContext, tv_oops);
        Utils.setFonts(mContext, tv_textResponse);

        tv_try_again.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying from the "something went wrong" layout forces a fresh fetch of the
                // section's default URL, which clears and rebuilds the rows on success.
                requestData(mUrl, true, false, false);
            }
        });

        mArrListAdapterParam = new ArrayList<AdapterItem>();
        // The ad row goes in first, so it takes position 0 and the slideshow header lands at
        // position 1; onScrolled depends on that order.
        setAdAdapterParam(true);
    }

    private Interfaces.OnSlideShowFetechedListener mOnSlideShowFetechedListener;

    public void setOnSlideShowFetechedListener(Interfaces.OnSlideShowFetechedListener listener) {
        mOnSlideShowFetechedListener = listener;
    }

    /**
     * Displays a slideshow that was already loaded elsewhere instead of fetching it.
     * slideshowItems must not be null, and its item list must not be null either, because
     * populateSlideShowItems reads its size.
     */
    public void setSlideshowItems(SlideshowItems slideshowItems) {
        this.slideshowItems = slideshowItems;
        populateSlideShowItems();
    }

    private void populateSlideShowItems() {

        hideProgessBar();
        // addSlideshowHeader on the next line replaces this value with the parsed total image
        // count, or 0.
        mSlideCount = slideshowItems.getArrlistItem().size();
        addSlideshowHeader(slideshowItems);
        populateListView(slideshowItems);
        // The listener hears of the slideshow only after its rows have been built, the same event
        // the network path sends before building rows.
        if (mOnSlideShowFetechedListener != null) {
            mOnSlideShowFetechedListener.onSlideShowFetchedSuccess(slideshowItems);
        }
    }

    /**
     * Only the no-internet layout's try-again button is handled; it forces a refetch of the
     * section URL.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.button_try_again:
                    requestData(mUrl, true, false, false);
            }
        }
    };

    /**
     * @param isInternetError True when the request failed, false when no content was returned.
     */
    private void showErrorView(boolean isInternetError) {
        // Both the local and the activity's progress indicators are hidden, so no spinner remains
        // over the error layout.
        hideProgessBar();
        ((BaseActivity) mContext).hideProgressBar();
        llNoInternet.setVisibility(View.VISIBLE);

        // Missing connectivity wins over the flag: a failed request made while offline shows the
        // no-internet text with a retry button. With connectivity, a failed request shows the
        // generic error with retry, and an empty response shows "No content available" with no
        // retry button, since repeating the request would be expected to return the same nothing.
        if (!Utils.hasInternetAccess(mContext)) {
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else if (isInternetError) {
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else {
            buttonTryAgain.setVisibility(View.GONE);
            tvErrorMessage.setText("No content available");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
        }
    }

    /**
     * Used when rows are already on screen or a page load failed, so the list stays visible and
     * only a snackbar reports whether connectivity or the request was at fault.
     */
    private void showErrorMessageSnackbar() {

        if (!Utils.hasInternetAccess(mContext))
            ((BaseActivity) mContext).showSnackBar(mContext.getString(R.string.no_internet_connection_found));
        else
            ((BaseActivity) mContext).showSnackBar("Oops, something went wrong. Please try after sometime.");
    }

    /**
     * One AdItemView instance is kept and reused when a forced refresh rebuilds the rows. The ad
     * row is appended, so callers must call this on an empty list to keep it at position 0.
     */
    private void setAdAdapterParam(boolean pRefreshAdView) {
        if (adItemView == null) {
            adItemView = new AdItemView(mContext);
        }
        adItemView.setRefreshAdView(pRefreshAdView);
        AdapterItem param = new StickyHeaderItem(getSection(), adItemView);
        param.setSpan(1);
        mArrListAdapterParam.add(param);
    }

    /**
     * Builds the screen name from the section's GA value and the slide name, for example GA "X"
     * and slide "Y" give "SlideX/Y", and without GA "Slide/Y". slideshowItems must be set first.
     */
    private void setGAValues() {
        if(mSection!=null && !TextUtils.isEmpty(mSection.getGA())) {
            ((BaseActivity) mContext).getCurrentFragment()
                    .setScreenName(PARAM_SLIDE + mSection.getGA() + "/" + slideshowItems.getSlideName());
        }else{
            ((BaseActivity) mContext).getCurrentFragment()
                    .setScreenName(PARAM_SLIDE + "/" + slideshowItems.getSlideName());
        }

    }

    /**
     * The selected flag marks this row as the placeholder: the response listener removes the last
     * row only when it is selected, so real rows are never dropped by mistake.
     */
    public static AdapterItem getLoadMoreAdapterParam(Context mContext) {
        LoadMoreView itemView = new LoadMoreView(mContext);
        AdapterItem param = new AdapterItem("Load More", itemView);
        param.setSelected(true);
        param.setSpan(1);
        return param;
    }

    /**
     * Fetch the data.
     */
    public void initView() {
        // First load: not forced and not a page request, so the central progress bar shows and an
        // empty or failed result replaces the list with the error layout.
        requestData(mUrl, false, false, false);
    }

    /**
     * Get this wrapper section.
     *
     * @return {@link SectionItem}
     */
    public SectionItem getSection() {
        return mSection;
    }

    /**
     * Set the wrapper section.
     *
     * @param pSection {@link SectionItem}
     */
    protected void setSection(SectionItem pSection) {
        // pSection must not be null, because its name is read here; the constructor only calls
        // this after a null check.
        this.mSection = pSection;
        this.mScreenTitle = mSection.getName();
    }

    /**
     * Return the title of this wrapper view.
     *
     * @return {@link String}
     */
    @Override
    public String getScreenTitle() {

        return this.mScreenTitle;
    }

    /**
     * The mUrl parameter shadows the field and holds either a page URL or the next slideshow's
     * URL. The placeholder row is added and shown first, and the request is posted 10 ms later on
     * the view's message queue, so the adapter refresh runs before the request is queued.
     */
    protected void onPagination(String mUrl, boolean isNextSlide) {
        AdapterItem mAdapterParam = getLoadMoreAdapterParam(mContext);
        mArrListAdapterParam.add(mAdapterParam);
        mMultiItemRowAdapter.refresh();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(mUrl, false, true, isNextSlide);
            }
        }, 10);
    }

    /**
     * Do the pull to refresh stuff
     */
    protected void onPullToRefresh() {
        // The controller's page counter is reset before the forced fetch, so later load-more calls
        // count from the start again.
        mMultiItemListView.resetPage();
        requestData(mUrl, true, false, false);
    }

    /**
     * forceFetch drops and rebuilds all rows on success and stops the refresh indicator.
     * isPaginationCall appends rows after the removed placeholder. isNextSlide, which is only
     * meaningful together with pagination, inserts a separator and a new header first.
     */
    private void requestData(final String mUrl, final boolean forceFetch, final boolean isPaginationCall, final boolean isNextSlide) {

        ll_somethingWentWrong.setVisibility(View.GONE);
        llNoInternet.setVisibility(View.GONE);

        // Page loads show the load-more placeholder row instead of the central progress bar.
        if (!isPaginationCall) {
            showProgessBar();
        }
        FeedParams mFeedParam = new FeedParams(mUrl, mModelClass,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {

                        hideProgessBar();
                        isRequestDataCompleted = true;
                        // lastSelectedPos records where new rows will start. For example, 12 rows
                        // with the placeholder last give 11, the placeholder is removed, and the
                        // new rows are appended from index 11. Without a placeholder it stays 0.
                        int lastSelectedPos = 0;
                        boolean hasNewSlideshow = false;
                        if (mArrListAdapterParam.size() > 0 && mArrListAdapterParam.get(mArrListAdapterParam.size() - 1).isSelected()) {
                            lastSelectedPos = mArrListAdapterParam.size() - 1;
                            mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
                        }
                        if (response instanceof SlideshowItemListModel) {
                            SlideshowItemListModel upcomingListViewModel = (SlideshowItemListModel) response;
                            if (upcomingListViewModel.getNewsList() != null && upcomingListViewModel.getNewsList().size() > 0) {
                                // Only the first entry of the news list is used, and it is cast to
                                // SlideshowItems; it also becomes the slideshow used for
                                // bookmarking, sharing and the next-slide URL.
                                slideshowItems = (SlideshowItems) upcomingListViewModel.getNewsList().get(0);
                                hasNewSlideshow = true;
                                if (mOnSlideShowFetechedListener != null) {
                                    mOnSlideShowFetechedListener.onSlideShowFetchedSuccess(slideshowItems);
                                }
                            }
                        }
                        // Only a response that carried a slideshow takes this branch; a stored
                        // earlier slideshow is not appended again.
                        if (hasNewSlideshow) {
                            if (isPaginationCall) {
                                // The page counter moves on only after a page arrives with
                                // content, so a failed or empty page is requested again on the
                                // next scroll to the end.
                                mMultiItemListView.incrementPage();
                            }
                            // A forced fetch drops every row and adds the ad row back first,
                            // and the null adapter makes populateListView build a fresh one.
                            if (forceFetch) {
                                mArrListAdapterParam.clear();
                                mMultiItemRowAdapter = null;
                                setAdAdapterParam(true);
                            }

                            // Read once only: later responses, including those of a next
                            // slideshow, do not change the page limit. A missing or non-numeric
                            // count leaves it at -1.
                            if (mTotalPages == -1)
                                setTotalPages((SlideshowItemListModel)response);

                            {

                                // Next-slideshow order is separator row, then header, then slide
                                // rows; the adapter is told about the whole range from
                                // lastSelectedPos to the end. This path requires the adapter to
                                // exist already.
                                if (isPaginationCall && isNextSlide) {
                                    GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("General", "Next Slideshow", "Next Slideshow");
                                    addNextSlideView();
                                    addSlideshowHeader(slideshowItems);
                                    populateListViewForPagination(slideshowItems, lastSelectedPos);
                                } else {
                                    if (isPaginationCall)
                                        populateListViewForPagination(slideshowItems, lastSelectedPos);
                                    else {
                                        // A full load appends a header and rows. After a forced
                                        // fetch the adapter is null, so populateListView builds a
                                        // new one; otherwise it only refreshes.
                                        addSlideshowHeader(slideshowItems);
                                        populateListView(slideshowItems);
                                    }
                                }
                            }
                            // Ends the pull-to-refresh indicator once the rebuilt rows are in
                            // place.
                            if (forceFetch) {
                                if (mMultiItemListView != null) {
                                    mMultiItemListView.stopRefreshing();
                                }
                            }
                        } else {
                            // A response without a slideshow on a first load shows the "No content
                            // available" layout. On a page load the placeholder was already
                            // removed above, so a refresh simply drops it from the screen.
                            if (!isPaginationCall) {
                                showErrorView(false);
                            } else {
                                ll_somethingWentWrong.setVisibility(View.GONE);
                                mMultiItemRowAdapter.refresh();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The refresh indicator is stopped on failure as well as on success, so it does
                // not keep spinning after a failed forced fetch.
                if (forceFetch) {
                    if (mMultiItemListView != null) {
                        mMultiItemListView.stopRefreshing();
                    }
                }
                hideProgessBar();
                // A failed page load drops the last row, expected to be the load-more placeholder,
                // and refreshes the adapter; it assumes the adapter already exists, which holds
                // once a first page has been shown. The page counter stays, so the page can be
                // fetched again.
                if (isPaginationCall) {
                    if (mArrListAdapterParam.size() > 0) {
                        mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
                    }

                    // finishLoading on the controller runs 100 ms later, after the synchronous
                    // refresh below has removed the placeholder from the screen.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMultiItemListView.finishLoading();
                        }
                    }, 100);

                    mMultiItemRowAdapter.refresh();

                }

                // The full-screen error replaces the list only when no adapter has been built and
                // this is not a page load; once rows exist, even a failed forced refresh keeps
                // them and only shows a snackbar.
                if ((mMultiItemRowAdapter == null) && (!isPaginationCall)) {
                    showErrorView(true);
                } else {
                    ll_somethingWentWrong.setVisibility(View.GONE);
                    showErrorMessageSnackbar();
                }
            }
        });

        // A forced fetch marks the job as both a retry and a refresh before it is queued on the
        // shared FeedManager instance.
        mFeedParam.setRetrying(forceFetch);
        mFeedParam.isToBeRefreshed(forceFetch);
        FeedManager.getInstance().queueJob(mFeedParam);
    }

    /**
     * Separator row placed before the next slideshow's header; it carries no business object and
     * spans one column.
     */
    private void addNextSlideView() {
        ShowCaseNextItemView itemView = new ShowCaseNextItemView(mContext);
        mAdapterParam = new AdapterItem(null, itemView);
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);
    }

    /**
     * Null input adds nothing. For a SlideshowItems, the total image count is parsed, for example
     * "12" gives mSlideCount 12. A non-numeric or null count gives 0, and mSlideName then keeps
     * its old value, because it is assigned only after the parse succeeds.
     */
    private void addSlideshowHeader(BusinessObject item) {

        if(item==null)
            return;

        if (item instanceof SlideshowItems) {
            BaseItemView itemView = getItemView(ViewTemplate.SHOWCASEHEADER);
            itemView.setNavigationControl(mNavigationControl);

            try {
                mSlideCount = Integer.parseInt(((SlideshowItems) item).getTotalImages());
                mSlideName = ((SlideshowItems) item).getSlideName();
            } catch (Exception e) {
                mSlideCount = 0;
            }

            if (itemView != null) {
                mAdapterParam = new StickyHeaderItem(item, itemView);
                // The span comes from getNumColumn, which returns 1 here for any row position.
                mAdapterParam.setSpan(getNumColumn(mArrListAdapterParam.size()));
                mArrListAdapterParam.add(mAdapterParam);
            }
        }
    }

    /**
     * mBusinessObject is the slideshow most recently passed here; page loads do not update it. The
     * first call builds the adapter, which also puts the list into the container.
     */
    protected void populateListView(BusinessObject businessObject) {
        mBusinessObject = businessObject;

        prepareAdapterParams(businessObject);
        if (mMultiItemRowAdapter == null) {
            initMultiListAdapter();
        } else {
            mMultiItemRowAdapter.refresh();
        }
    }

    /**
     * Notifies only the changed range, from where the removed placeholder stood to the last row,
     * instead of refreshing the whole list. The adapter must already exist, which holds once a
     * first page has been shown.
     */
    protected void populateListViewForPagination(BusinessObject businessObject, int lastSelectedPos) {
        prepareAdapterParams(businessObject);
        mMultiItemRowAdapter.rangeChanged(lastSelectedPos, mArrListAdapterParam.size() - 1);
    }

    /**
     * businessObject must be a SlideshowItems, or the cast on the next line throws. A null row
     * list is recreated with its ad row first, so the ad keeps position 0.
     */
    protected void prepareAdapterParams(BusinessObject businessObject) {

        SlideshowItems slideshowItems = (SlideshowItems) businessObject;
        List<? extends BusinessObject> businessObjArray = (List<? extends BusinessObject>) businessObject.getArrlistItem();

        if (mArrListAdapterParam == null) {
            mArrListAdapterParam = new ArrayList<AdapterItem>();
            setAdAdapterParam(true);
        }

        // A slideshow with no items appends no slide rows, so after a header only that header is
        // added.
        if (businessObjArray == null || businessObjArray.size() == 0)
            return;

        for (int j = 0; j < businessObjArray.size(); j++) {
            // Each slide gets its own item view from the template helper, keyed by the "Slide"
            // template.
            BaseItemView itemView = getItemView(ViewTemplate.fromValue(PARAM_SLIDE));
            itemView.setNavigationControl(mNavigationControl);
            if (itemView != null) {
                // Showcase rows receive the field mUrl, the section URL, even when the rows come
                // from a page URL or a next slideshow's URL.
                if (itemView instanceof ShowcaseItemView) {
                    ((ShowcaseItemView) itemView).setSlideURL(mUrl);
                }
                mAdapterParam = new AdapterItem(businessObjArray.get(j), itemView);
                mAdapterParam.setSpan(getNumColumn(mArrListAdapterParam.size()));
                mArrListAdapterParam.add(mAdapterParam);
            }
        }
    }

    /**
     * Get the view for ViewTemplate.
     *
     * @param template {@link ViewTemplate}
     * @return {@link BaseItemView}
     */
    protected BaseItemView getItemView(ViewTemplate template) {
        return (BaseItemView) mTemplateUtil.getItemViewByTemplate(template);
    }

    /**
     * For building a non-horizontal mixed view, build list view.
     */
    private void initMultiListAdapter() {

        // Runs when populateListView finds no adapter: on the first display, and again after a
        // forced fetch or setNewData has set the adapter to null.
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();

        // Get the RecyclerView from RecycleViewController.
        recyclerView = mMultiItemListView.getRecyclerView();

        // Add scroll listener
        recyclerView.addOnScrollListener(onScrollListener);

        // Set listeners.
        mMultiItemListView.setLoadMoreListener(new RecycleCallbacks.LoadMoreListener() {
            @Override
            public void loadMoreData(final int pCurrentPage) {
                // While the requested page is within the known total, the same URL is fetched with
                // the page appended. For example, with mTotalPages 3, page 2 is fetched, and page
                // 4 moves on to the next slideshow. While mTotalPages is still -1, every page
                // number of 0 or more takes the next-slideshow branch.
                if (mTotalPages >= pCurrentPage) {
                    String mUrlWithPageValue = UrlConstants.appendPaginationUrl(mUrl, pCurrentPage);
                    onPagination(mUrlWithPageValue, false);
                } else {

                    // Reads the latest fetched slideshow, so after a next slideshow loads, its own
                    // next-slide link is followed. slideshowItems must not be null here.
                    if (!TextUtils.isEmpty(slideshowItems.getNextSlide())) {
                        onPagination(slideshowItems.getNextSlide(), true);
                    } else {
                        // With no further pages and no next slideshow, the controller's paging
                        // state is reset.
                        mMultiItemListView.reset();
                    }
                }
            }
        });

        mMultiItemListView.setSwipeEnabled(false);
        mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {
            @Override
            public void onPulltoRefreshCalled() {
                onPullToRefresh();
            }
        });

        // The adapter gets mArrListAdapterParam. Later steps append to that same field and then
        // call refresh or rangeChanged, so the field and the adapter must be kept in step.
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter, true);

        // Replaces whatever the container held with the controller's root view, which holds the
        // RecyclerView.
        if (mListContainer != null) {
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }


    /**
     * Listener on recyclerView to handle scroll event.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        // Refreshed from the RecyclerView on every scroll callback before use.
        LinearLayoutManager layoutManager;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            /*
             * Show or hide card elevation based on up/down scroll.
             */
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            BaseItemView headerItemView = null;
            CardView headerCardView = null;
            int headerCoordinates[] = new int[2];

            // The header and slide positions come from item views returned by getItemView; if
            // either view or its inner layout is missing, its coordinates stay 0,0.
            headerItemView = getItemView(ViewTemplate.SHOWCASEHEADER);
            if (headerItemView != null && headerItemView instanceof ShowcaseHeaderItemView) {
                headerCardView = ((ShowcaseHeaderItemView) headerItemView).getCardView();
                if (headerCardView != null) {
                    headerCardView.getLocationOnScreen(headerCoordinates);
                }
            }

            BaseItemView slideItemView = null;
            RelativeLayout slideItemRect = null;
            int slideCoordinates[] = new int[2];

            slideItemView = getItemView(ViewTemplate.fromValue(PARAM_SLIDE));
            if (slideItemView != null && slideItemView instanceof ShowcaseItemView) {
                slideItemRect = ((ShowcaseItemView) slideItemView).getItemView();
                if (slideItemRect != null)
                    slideItemRect.getLocationOnScreen(slideCoordinates);
            }

            // Position 0 is the ad row and position 1 the header, because of the order in which
            // rows are added. With the header as the first visible row, the card is raised only
            // once the slide's top goes above the header's bottom edge. For example, header at y
            // 100, cardHeight 60 and slide top at 150 gives 150 < 160, so elevation 4. Past the
            // header the card is always raised, and with the ad still visible it is flat.
            if (null != headerCardView) {
                if (layoutManager.findFirstVisibleItemPosition() == 1) {

                    if (null != headerCardView) {
                        final ViewTreeObserver viewTreeObserver = headerCardView.getViewTreeObserver();

                        if (null != viewTreeObserver) {
                            final CardView finalHeaderShowcase = headerCardView;
                            // The height is read after the next layout pass, so the comparison
                            // below uses the previous measurement, or 0 before the first one. Each
                            // listener removes itself after one call, so repeated scroll events do
                            // not leave listeners attached.
                            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                @SuppressWarnings("deprecation")
                                @Override
                                public void onGlobalLayout() {
                                    // Before Jelly Bean only the deprecated removal method exists.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                        viewTreeObserver.removeGlobalOnLayoutListener(this);
                                    } else {
                                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                                    }
                                    cardHeight = finalHeaderShowcase.getHeight();
                                }
                            });
                        }
                    }

                    if (slideCoordinates[1] < (headerCoordinates[1] + cardHeight)) {
                        headerCardView.setCardElevation(4);
                    } else {
                        headerCardView.setCardElevation(0);
                        headerCardView.setMaxCardElevation(0);
                    }
                } else if (layoutManager.findFirstVisibleItemPosition() > 1) {
                    headerCardView.setCardElevation(4);
                } else {
                    headerCardView.setCardElevation(0);
                    headerCardView.setMaxCardElevation(0);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };


    /**
     * Read the total page count from the given SlideshowItemListModel.
     *
     * @param pBusinesObject SlideshowItemListModel.
     */
    private void setTotalPages(BusinessObject pBusinesObject) {

        // Input that is not a SlideshowItemListModel is ignored. A missing, empty or non-numeric
        // total leaves mTotalPages unchanged; for example "5" sets it to 5.
        if (!(pBusinesObject instanceof SlideshowItemListModel))
            return;
        SlideshowItemListModel businessObject = (SlideshowItemListModel) pBusinesObject;
        if (businessObject.getPagination() != null && !TextUtils.isEmpty(businessObject.getPagination().getTotalPages()))
            try {
                mTotalPages = Integer.parseInt(((SlideshowItemListModel) pBusinesObject).getPagination().getTotalPages());
            } catch (NumberFormatException ignored) {
            }
    }

    public View getView() {
        return viewReference;
    }

    public void hideProgessBar() {
        if (list_progressBar != null)
            list_progressBar.setVisibility(View.GONE);
    }

    protected void showProgessBar() {
        if (list_progressBar != null)
            list_progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clears every row, the ad row included, and drops the adapter. Rebuilding from cachedObject
     * goes through prepareAdapterParams with a non-null list, so no ad row is added back and the
     * header is no longer at position 1.
     */
    private void setNewData() {

        mArrListAdapterParam.clear();
        mMultiItemRowAdapter = null;
        if (cachedObject != null)
            populateListView(cachedObject);
    }

    /**
     * Shows the message only if the layout contains the no-data container; tvNoDataFound is
     * assumed to exist alongside it.
     */
    public void showNoDataFound(String message) {
        if (ll_NoDataFound != null) {
            ll_NoDataFound.setVisibility(View.VISIBLE);
            tvNoDataFound.setText(message);
            Utils.setFonts(mContext, tvNoDataFound);
        }
    }

    public void hideNoDataFound() {
        if (ll_NoDataFound != null)
            ll_NoDataFound.setVisibility(View.GONE);
    }

    /**
     * Toggles the bookmark for the current slideshow and does nothing before one is loaded. A
     * bookmarked slideshow is removed and its icon becomes the outline. Otherwise it is added,
     * analytics and a "ua" event tagged with the parent section are sent, and the icon becomes
     * filled.
     */
    public void updateBookmarkStatus(BookmarkManager mBookmarkManager, MenuItem shareItem) {
        if(slideshowItems!=null) {
            if (mBookmarkManager.isBookmarked(slideshowItems)) {
                mBookmarkManager.deleteBookmark(slideshowItems);
                ((BaseActivity) mContext).showSnackBar("Slideshow removed from bookmarks");
                if (shareItem != null) {
                    shareItem.setIcon(R.drawable.ic_action_bookmark);
                }
            } else {

                GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("General", "Click", "Bookmarks");

                mBookmarkManager.addBookmark(slideshowItems);
                ((BaseActivity) mContext).showSnackBar("Slideshow saved for later");
                if(mContext instanceof BaseActivity && mNavigationControl!=null){
                    ((BaseActivity) mContext).sendLotameEvents("ua", "bkm:examplenews/" + mNavigationControl.getParentSection());
                }
                if (shareItem != null) {
                    shareItem.setIcon(R.drawable.ic_bookmarked_white);
                }
            }

        }
    }

    /**
     * Shares the current slideshow as plain text through the system chooser: the subject is its
     * name, and the body is its name, a newline and its web URL, passed through
     * Utils.getFooterShareText. Any exception, including a missing share target, is caught and
     * nothing is reported.
     */
    public void shareShowCaseItem(){
        if(slideshowItems!=null) {
            try {
                if(mContext instanceof BaseActivity && mNavigationControl!=null){
                    ((BaseActivity) mContext).sendLotameEvents("ua", "share:examplenews/" + mNavigationControl.getParentSection());
                }
                UrbanAirshipManager.getInstance().tag("share");
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareSubject = slideshowItems.getSlideName();
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                String shareContent = slideshowItems.getSlideName() + "\n" + slideshowItems.getWebUrl();
                shareIntent.putExtra(Intent.EXTRA_TEXT, Utils.getFooterShareText(shareContent, true));
                mContext.startActivity(Intent.createChooser(shareIntent, "Insert share chooser title here"));

            } catch (Exception e) {
            }
        }
    }

    /**
     * The argument is ignored and every row spans one column; subclasses can override this to use
     * the row position.
     */
    public int getNumColumn(int totalItemsY){
        return 1;
    }

}
