/*
 * Shows a scrollable list for one section. It fetches the section's feed and turns each returned
 * object into adapter rows: an ad row, section or tabbed headers, single-widget rows and story
 * rows picked by template. requestData queues a FeedParams job with FeedManager. Its success,
 * error and not-modified callbacks go into loadData, which gathers the models, reads the page
 * count once and hands each model to populateListView or populateListViewForPagination. Those call
 * prepareAdapterParams and addNewsObject, which append AdapterItem rows to mArrListAdapterParam,
 * the list the MultiItemRecycleAdapter displays. Setting mMultiItemRowAdapter to null marks a full
 * rebuild, so the next population creates a new adapter and resets ad counting. Load-more,
 * pull-to-refresh, tab switching and retry clicks all route back into requestData or
 * addNewsObject.
 */
package com.et.reader.views;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.application.ETApplication;
import com.et.reader.constants.UrlConstants;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.MultiNewsItem;
import com.et.reader.models.NewsItem;
import com.et.reader.models.NewsItemArrayListModel;
import com.et.reader.models.NewsItemListModel;
import com.et.reader.models.NewsItems;
import com.et.reader.models.NotificationHubModel;
import com.et.reader.models.Pagination;
import com.et.reader.models.SectionItem;
import com.et.reader.util.DfpAdUtil;
import com.et.reader.util.TemplateUtil;
import com.et.reader.util.Utils;
import com.et.reader.util.ViewTemplate;
import com.et.reader.views.item.AdItemView;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.HomeETMarketsView;
import com.et.reader.views.item.HomeLiveCommentaryView;
import com.et.reader.views.item.LoadMoreView;
import com.et.reader.views.item.MultiMediaView;
import com.et.reader.views.item.PanacheView;
import com.et.reader.views.item.PartnerView;
import com.et.reader.views.item.TabbedHeaderItemView;
import com.et.reader.views.item.TopMutualFundView;
import com.et.reader.views.item.market.IFrameItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;

import java.util.ArrayList;

/**
 * Acts as click listener for the two retry controls and as the selection listener for every tabbed
 * header row it creates, so a tab tap reloads only that header's block of rows.
 */
public class MultiListWrapperView extends BaseView implements View.OnClickListener,
        TabbedHeaderItemView.OnTabbedItemSelectedListener {
    protected Context mContext;
    private BusinessObject cachedObject;
    /**
     * Holds the object most recently passed to populateListView; each new model in a response
     * overwrites it.
     */
    protected BusinessObject mBusinessObject;
    protected String mScreenTitle;
    protected RecycleViewController mMultiItemListView;
    protected MultiItemRecycleAdapter mMultiItemRowAdapter;
    protected ViewGroup mListContainer;
    /**
     * Set to true each time loadData starts handling a response, including cached and empty ones.
     */
    protected boolean isRequestDataCompleted;
    protected View viewReference = null;
    protected TextView tvNoDataFound;
    protected LinearLayout ll_NoDataFound;
    protected SectionItem mSection;
    /**
     * Scratch slot for the row being built; prepareAdapterParams and addNewsObject overwrite it
     * for every row, so it only ever points at the last row added.
     */
    protected AdapterItem mAdapterParam;
    /**
     * URL of the section's first page, used by the initial load, refresh and retry; load-more
     * builds page URLs from it plus the page number.
     */
    protected String mUrl;
    protected ProgressBar list_progressBar;
    protected View dummy_view_select_photos;
    /**
     * Shared with mTemplateUtil and reset whenever a new adapter is about to be built, so ad
     * placement restarts with the list.
     */
    protected DfpAdUtil dfpAdUtil;
    private TextView tvHashKeyStatus;
    private View parentHashKeyStatus;
    private ProgressBar progressHashKeyStatus;
    /**
     * mTotalPages stays -1 until a response carries a parseable page count; loadData only tries to
     * read it while it is -1, so the first valid count sticks. mTaskId is the context's hash code.
     */
    private int mTotalPages = -1, mTaskId;
    /**
     * Picks which pagination URL builder the load-more listener uses.
     */
    private boolean isNotificationHub = false;
    /**
     * Builds item views for each template and reports ad loads back to the constructor's listener.
     */
    private TemplateUtil mTemplateUtil;
    /**
     * Last page number requested through load-more; 0 means only the first page has been asked
     * for. It decides between full-screen and snackbar errors and feeds the analytics screen name.
     */
    private int currentPage;
    protected LinearLayout ll_somethingWentWrong;
    protected TextView tv_try_again;
    private LinearLayout llNoInternet;
    private TextView tvErrorMessage;
    private Button buttonTryAgain;
    protected TextView tv_textResponse;
    protected TextView tv_oops;
    private Class<?> mModelClass;
    /**
     * Completion count for the per-item sub-requests in handlePersonalizeSectionOfNews;
     * requestData sets it back to 0 before every request.
     */
    private int counter;
    /**
     * Created once and reused, so each rebuild wraps the same ad view in a new AdapterItem.
     */
    private AdItemView adItemView;
    /**
     * The adapter receives this same list through setItems, so code changes the rows here and then
     * calls refresh or rangeChanged to show them.
     */
    protected ArrayList<AdapterItem> mArrListAdapterParam;
    /**
     * Collects the News, web and Slide items; every story row gets a reference to this list as its
     * news collection.
     */
    protected ArrayList<BusinessObject> mArrayListNewsWebSlideItem;

    /**
     * Stores the context only; the layout, row lists, template helper and ad helper are set up
     * solely by the three-argument constructor.
     */
    public MultiListWrapperView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Inflates the layout, looks up the views and builds the helpers, but requests nothing;
     * initView starts the first load. modelClass is the type the feed job parses responses into.
     */
    public MultiListWrapperView(Context context, SectionItem sectionItem,
                                Class<?> modelClass) {
        super(context);
        // With a null section both mSection and mUrl stay null.
        if (sectionItem != null) {
            setSection(sectionItem);
            mUrl = sectionItem.getDefaultUrl();
        }
        dfpAdUtil = new DfpAdUtil();
        this.mContext = context;
        mModelClass = modelClass;
        // When an ad finishes loading after its row is on screen, only that row is redrawn. The
        // check covers ads arriving while the adapter is being rebuilt.
        mTemplateUtil = new TemplateUtil(mContext,
                new TemplateUtil.OnAdProcessListner() {
                    @Override
                    public void onAdSuccess(int adapterPosition) {
                        if (mMultiItemRowAdapter != null)
                            mMultiItemRowAdapter.notifyItemChanged(adapterPosition);
                    }

                    @Override
                    public void onAdFailed() {
                    }
                });
        mTemplateUtil.setDfpAdUtil(dfpAdUtil);
        mTaskId = context.hashCode();
        // Inflates straight into this view, so the returned root is this view itself.
        viewReference = mInflater.inflate(R.layout.view_wrapper_multi_list,
                this, true);
        mListContainer = (ViewGroup) viewReference.findViewById(R.id.list_container);
        tvNoDataFound = (TextView) viewReference.findViewById(R.id.tvNoDataFound);
        ll_NoDataFound = (LinearLayout) viewReference.findViewById(R.id.ll_NoDataFound);
        list_progressBar = (ProgressBar) viewReference.findViewById(R.id.list_progressBar);
        tvHashKeyStatus = (TextView) viewReference.findViewById(R.id.hashcode_update_status);
        parentHashKeyStatus = viewReference.findViewById(R.id.hashcode_parent_container);
        progressHashKeyStatus = (ProgressBar) viewReference.findViewById(R.id.hashcode_progress_bar);
        // The controller wraps the recycler with load-more and pull-to-refresh;
        // initMultiListAdapter later adds its root view to mListContainer.
        mMultiItemListView = new RecycleViewController(mContext);
        mMultiItemListView
                .setCrashListener(new RecycleViewController.CrashObserver() {
                    @Override
                    public void onCrashObserved(Exception e) {
                    }
                });
        dummy_view_select_photos = viewReference.findViewById(R.id.dummy_view_select_photos);
        // Both error panels start hidden; requestData hides them again at the start of every
        // request.
        ll_somethingWentWrong = viewReference.findViewById(R.id.ll_somethingWentWrong);
        ll_somethingWentWrong.setVisibility(View.GONE);
        tv_try_again = viewReference.findViewById(R.id.tv_try_again);
        tv_textResponse = viewReference.findViewById(R.id.tv_textResponse);
        tv_oops = viewReference.findViewById(R.id.tv_textResponse);
        Utils.setFonts(mContext, tv_try_again);
        Utils.setFonts(mContext, tv_oops);
        Utils.setFonts(mContext, tv_textResponse);

        llNoInternet = viewReference.findViewById(R.id.layout_no_internet);
        llNoInternet.setVisibility(View.GONE);
        tvErrorMessage = viewReference.findViewById(R.id.tv_no_internet);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvErrorMessage});
        buttonTryAgain = viewReference.findViewById(R.id.button_try_again);
        // Both retry controls go to onClick, which reruns the first page as a refresh.
        buttonTryAgain.setOnClickListener(this);
        tv_try_again.setOnClickListener(this);
        mArrListAdapterParam = new ArrayList<>();
        mArrayListNewsWebSlideItem = new ArrayList<>();

    }

    /**
     * Appends the ad row at the current end of the list; callers run it right after the list is
     * cleared, so the ad ends up as row 0. The flag is passed on to the ad view's refresh setting.
     */
    private void setAdAdapterParam(boolean isAppend){
        if(adItemView == null) {
            adItemView = new AdItemView(mContext);
        }
        adItemView.setRefreshAdView(isAppend);
        AdapterItem mAdAdapterParam = new AdapterItem(getSection(), adItemView);
        mAdAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdAdapterParam);
    }

    /**
     * Builds the placeholder row shown at the bottom while a page loads. Its load-more flag is
     * what loadData and the error callback look for when they remove it.
     */
    public static AdapterItem getLoadMoreAdapterParam(Context context) {
        LoadMoreView loadMoreView = new LoadMoreView(context);
        AdapterItem loadingMoreItem = new AdapterItem("Loading more stories",
                loadMoreView);
        loadingMoreItem.setLoadMore(true);
        loadingMoreItem.setSpan(1);
        return loadingMoreItem;
    }

    /**
     * First load: not a refresh, not a page, with the progress bar shown.
     */
    public void initView() {
        requestData(mUrl, false, false, true);
    }

    public SectionItem getSection() {
        return this.mSection;
    }

    /**
     * Needs a non-null section, because the screen title is read from it right away.
     */
    protected void setSection(SectionItem sectionItem) {
        this.mSection = sectionItem;
        mScreenTitle = mSection.getName();
    }

    @Override
    public String getScreenTitle() {
        return mScreenTitle;
    }

    /**
     * Appends the placeholder and redraws so it shows at once, then starts the page request 10 ms
     * later. The request runs with pagination on, so no full-screen loader appears and hash-key
     * checking is not enabled.
     */
    protected void onPagination(final String url) {
        AdapterItem loadingMoreAdapter = getLoadMoreAdapterParam(this.mContext);
        mArrListAdapterParam.add(loadingMoreAdapter);
        mMultiItemRowAdapter.refresh();
        postDelayed(new Runnable() {
            public void run() {
                requestData(url, false, true, true);
            }
        }, 10);
    }

    /**
     * Resets the controller's page count, then reloads the first page as a refresh; fromHome
     * becomes the show-loader flag. When the context is a BaseActivity, a footer ad is also
     * requested for the section.
     */
    public void onPullToRefresh(boolean fromHome) {
        mMultiItemListView.resetPage();
        requestData(mUrl, true, false, fromHome);

        if (mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            baseActivity.serveFooterAd(getSection());
        }
    }

    /**
     * Drives the status strip from the response type. Type 1 shows "Updating News" with the
     * spinner and makes the strip visible. Types 0 and 2 set the updated text, hide the spinner
     * and hide the strip one second later. Type 3 sets an empty string and any other value leaves
     * it null, so the strip is left as it was. With no connection the strip is hidden before the
     * type is read.
     */
    private void updateHashkeyStatus(int responseType) {
        if (!Utils.hasInternetAccess(mContext)) {
            parentHashKeyStatus.setVisibility(View.GONE);
            return;
        }

        String updateStatus = null;
        boolean isToBeHidden = true;
        int progressVisibility = View.GONE;
        switch (responseType) {
            case 0:
                isToBeHidden = false;
                progressVisibility = View.GONE;
                updateStatus = "\u2713  News Updated";
                break;
            case 1:
                isToBeHidden = true;
                progressVisibility = View.VISIBLE;
                updateStatus = "Updating News";
                break;
            case 2:
                isToBeHidden = false;
                progressVisibility = View.GONE;
                updateStatus = "\u2713  News Updated";
                break;
            case 3:
                isToBeHidden = false;
                progressVisibility = View.GONE;
                updateStatus = "";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(updateStatus)) {
            // The status text goes through Html.fromHtml even though it contains no markup.
            tvHashKeyStatus.setText(Html.fromHtml(updateStatus));
            progressHashKeyStatus.setVisibility(progressVisibility);
            if (!isToBeHidden) {
                final boolean finalIsToBeHidden = isToBeHidden;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parentHashKeyStatus.setVisibility(finalIsToBeHidden ? View.VISIBLE : View.GONE);
                    }
                }, 1000);
            } else {
                parentHashKeyStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * true shows the strip and false hides it; the error callback passes false.
     */
    private void setHashkeyStatus(boolean isToBeHidden) {
        parentHashKeyStatus.setVisibility(isToBeHidden ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears both row lists and drops the adapter. The next populateListView then builds a new
     * adapter, and prepareAdapterParams resets the template counter and ad helper.
     */
    private void removeAllData() {
        if (mArrListAdapterParam != null) {
            mArrListAdapterParam.clear();
        }
        if (mArrayListNewsWebSlideItem != null) {
            mArrayListNewsWebSlideItem.clear();
        }

        mMultiItemRowAdapter = null;
    }

    /**
     * Turns one feed response into rows. isCache is true for response type 1. In that case
     * analytics are skipped, no ad row is added and existing rows are kept, so cached data is
     * appended to what is shown. In every other case the caller has usually cleared the list, so
     * the ad row goes in first, followed by the story rows.
     */
    private void loadData(Object object, boolean isToBeRefreshed,
                          boolean isPagination, boolean isLoaderToBeShown, boolean isCache) {
        if (!isCache) {
            // Records a screen view for News sections on pages after the first, or on any refresh.
            if (("News".equals(mSection.getTemplate()) && currentPage > 0) || isToBeRefreshed) {
                setGAValues(isToBeRefreshed);
            }

            // For Home sections, logs a scroll-depth event with currentPage; the first page is
            // logged as "Header 0".
            if ("Home".equals(mSection.getTemplate()) && !isToBeRefreshed) {
                GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Home Scroll Depth", "Scroll", "Header " + currentPage);
            }

            if (!isPagination) {
                setAdAdapterParam(true);
            }
        }

        isRequestDataCompleted = true;

        // If the last row is the load-more placeholder, its index is where the new page starts.
        // Example: 21 rows with the placeholder at 20 gives insertPosition 20, and after removal
        // the page's rows are appended from index 20.
        int insertPosition = 0;
        if (mArrListAdapterParam.size() > 0 && mArrListAdapterParam.get(mArrListAdapterParam.size() - 1).isLoadMore()) {
            insertPosition = mArrListAdapterParam.size() - 1;
            mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
        }

        BusinessObject businessObject;
        ArrayList<BusinessObject> models = new ArrayList<>();
        // Only two types yield models: a NewsItemListModel gives each entry of its news list, and
        // a NotificationHubModel is added whole. Any other type, or null, yields none and goes to
        // the empty branch.
        if (object != null) {
            if (object instanceof NewsItemListModel) {
                NewsItemListModel newsItemListModel = (NewsItemListModel) object;
                if ((newsItemListModel.getNewsList() != null)
                        && (newsItemListModel.getNewsList().size() > 0)) {
                    models.addAll(newsItemListModel.getNewsList());
                }
            } else if (object instanceof NotificationHubModel) {
                NotificationHubModel notificationHubModel = (NotificationHubModel) object;
                if (notificationHubModel.getArrlistItem() != null) {
                    models.add(notificationHubModel);
                }
            }
        }

        if (models.size() > 0) {
            // The controller's page count advances only when a page actually returned data.
            if (isPagination) {
                mMultiItemListView.incrementPage();
            }
            // On refresh the list is emptied again and restarted with a fresh ad row. The adapter
            // is dropped so populateListView builds a new one for the new rows.
            if (isToBeRefreshed) {
                mArrListAdapterParam.clear();
                mArrayListNewsWebSlideItem.clear();
                mMultiItemRowAdapter = null;
                setAdAdapterParam(true);
            }

            if (mTotalPages == -1) {
                setTotalPages(object);
            }

            // Each model adds its rows in order. Page rows go through rangeChanged from
            // insertPosition; first-page rows go through populateListView.
            for (int k = 0; k < models.size(); k++) {
                businessObject = models.get(k);
                if (isPagination) {
                    populateListViewForPagination(businessObject, insertPosition);
                } else {
                    populateListView(businessObject, isCache);
                }
            }

            if (isToBeRefreshed) {
                if (mMultiItemListView != null) {
                    mMultiItemListView.stopRefreshing();
                }
            }
        } else {
            // A first-page response with no models shows the no-content panel and logs an error
            // only if the list has no rows at all. An empty page response just redraws, since its
            // placeholder was already removed above.
            if (!isPagination) {
                if (mArrListAdapterParam == null
                        || mArrListAdapterParam.size() <= 0) {
                    showErrorView(false);
                    fireErrorEvent();
                }
            } else {
                ll_somethingWentWrong.setVisibility(View.GONE);
                mMultiItemRowAdapter.refresh();
            }
        }
    }

    /**
     * Resets the completion counter, hides both error panels and shows the loader for non-page
     * requests that ask for it. It then queues one feed job whose callbacks pass the same four
     * flags on to loadData.
     */
    private void requestData(final String url, final boolean isToBeRefreshed, final boolean isPagination, final boolean isLoaderToBeShown) {
        counter = 0;
        ll_somethingWentWrong.setVisibility(View.GONE);
        llNoInternet.setVisibility(View.GONE);

        if (!isPagination && isLoaderToBeShown) {
            showProgessBar();
        }

        FeedParams feedParams = new FeedParams(url, mModelClass,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        hideProgessBar();
                        // The response type from the feed layer drives the status strip before any
                        // rows change.
                        if (response instanceof BusinessObject) {
                            updateHashkeyStatus(((BusinessObject) response).responseType);
                        }
                        if (!isPagination) {
                            // Type 1 is loaded as cache on top of the current rows. Any other type
                            // first clears everything so the list is rebuilt from this response.
                            // The cast assumes the response is a BusinessObject.
                            if (((BusinessObject) response).responseType == 1) {
                                loadData(response, isToBeRefreshed, isPagination, isLoaderToBeShown, true);
                            } else {
                                removeAllData();
                                loadData(response, isToBeRefreshed, isPagination, isLoaderToBeShown, false);
                            }
                        } else {
                            // Page responses are appended to the existing rows, with no clearing.
                            loadData(response, isToBeRefreshed, isPagination, isLoaderToBeShown, false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops the refresh spinner, hides the status strip and loader, and shows the
                // request-failed panel when no rows exist.
                if (isToBeRefreshed) {
                    if (mMultiItemListView != null) {
                        mMultiItemListView.stopRefreshing();
                    }
                }
                setHashkeyStatus(false);
                hideProgessBar();
                if (mArrListAdapterParam == null || mArrListAdapterParam.size() <= 0) {
                    showErrorView(true);
                }

                if (isPagination) {
                    // On a failed page request, the last row, which is the load-more placeholder,
                    // is removed. The page counter stays, so the next scroll asks for the same
                    // page again.
                    if (mArrListAdapterParam.size() > 0) {
                        mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
                    }
                    // Runs 100 ms later, after the placeholder removal and the adapter refresh
                    // below it have finished.
                    postDelayed(new Runnable() {
                        public void run() {
                            mMultiItemListView.finishLoading();
                        }
                    }, 100);
                    mMultiItemRowAdapter.refresh();
                }

                // A failed first-page request with no adapter yet shows the error panel and logs
                // the error event; in every other case only the generic error panel is hidden.
                if (mMultiItemRowAdapter == null && !isPagination) {
                    showErrorView(true);
                    fireErrorEvent();
                } else {
                    ll_somethingWentWrong.setVisibility(View.GONE);
                }
            }
        }, new FeedParams.NotModifiedListener<Object>() {
            @Override
            public void onResponseNotModified(Object response) {
                // A not-modified answer for a first-page request is handled like a fresh one: the
                // rows are cleared, a "304" view event is logged and the response is loaded with
                // isCache false.
                if (response instanceof BusinessObject) {
                    updateHashkeyStatus(((BusinessObject) response).responseType);
                    if (!isPagination) {
                        removeAllData();
                        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("General", "View", "304");
                        loadData(response, isToBeRefreshed, isPagination, isLoaderToBeShown, false);
                    }
                }
            }
        });
        // Refresh requests are retried and marked as refresh. Only first-page requests enable
        // hash-key checking, and every request gets a 3-minute cache window.
        feedParams.setRetrying(isToBeRefreshed);
        feedParams.isToBeRefreshed(isToBeRefreshed);
        if (!isPagination) {
            feedParams.setHashKeyEnabled(true);
        }
        feedParams.setCachingTimeInMins(3);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * Gives personalised items their extra data, then loads the whole object once. An item with
     * uuid "1" and a du URL gets the stored uuid appended, for example "a/feed?x=1" becomes
     * "a/feed?x=1&uuid=U", or "?uuid=U" when there is no query. Iframe items keep the new URL;
     * other items fetch it and attach the returned stories. Plain items count as done at once.
     * loadData runs when the shared counter equals the list size; for 3 items with one fetch, the
     * count reaches 2 at once and 3 when the fetch succeeds. A failed fetch is never counted.
     */
    private void handlePersonalizeSectionOfNews(final Object object, final boolean isToBeRefreshed, final boolean isPagination, final boolean isLoaderToBeShown) {
        NewsItemListModel newsItemListModel = (NewsItemListModel) object;
        // Each entry is cast to NewsItems, so the list must hold only that type.
        for (int i = 0, mListSize = newsItemListModel.getNewsList().size(); i < mListSize; i++) {
            final NewsItems newsItems = (NewsItems) newsItemListModel.getNewsList().get(i);
            if (!TextUtils.isEmpty(newsItems.getUuid())
                    && "1".equalsIgnoreCase(newsItems.getUuid())
                    && !TextUtils.isEmpty(newsItems.getDu())) {
                String url = newsItems.getDu();
                String uuid = Utils.getStringPreferences(mContext, "PREFERENCE_UUID");
                if (!TextUtils.isEmpty(uuid)) {
                    if (url.contains("?")) {
                        url = url + "&uuid=" + uuid;
                    } else {
                        url = url + "?uuid=" + uuid;
                    }
                }


                if ("iframe".equalsIgnoreCase(newsItems.getTemplate())) {
                    newsItems.setDu(url);
                    counter++;
                    if (counter == mListSize) {
                        loadData(object, isToBeRefreshed,
                                isPagination, isLoaderToBeShown, false);
                    }
                } else {
                    FeedParams feedParams = new FeedParams(url, MultiNewsItem.class,
                            new Response.Listener<Object>() {
                                @Override
                                public void onResponse(Object response) {
                                    if ((response != null)
                                            && (response instanceof MultiNewsItem)) {
                                        MultiNewsItem multiNewsItems = (MultiNewsItem) response;
                                        ArrayList newsItemsArray = multiNewsItems.getArrlistItem();
                                        newsItems.setNewsItems(newsItemsArray);

                                        counter++;
                                        if (counter == mListSize) {
                                            loadData(object, isToBeRefreshed,
                                                    isPagination, isLoaderToBeShown, false);
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });

                    FeedManager.getInstance().queueJob(feedParams);
                }
            } else {
                counter++;
                if (counter == mListSize) {
                    loadData(object, isToBeRefreshed,
                            isPagination, isLoaderToBeShown, false);
                }
            }
        }
    }

    /**
     * Logs a listing error labelled with the section's GA value, or with the parent section when
     * that value is empty; nothing is sent without a section.
     */
    private void fireErrorEvent() {
        if (mSection != null) {
            String GA = mSection.getGA();
            String parentSection = "";
            if (mNavigationControl != null) {
                parentSection = mNavigationControl.getParentSection();
            }
            GoogleAnalyticsManager.getInstance().setGoogleAnalyticsEvent("Error", "Listing", TextUtils.isEmpty(GA) ? parentSection : GA);
        }
    }

    /**
     * The screen name is the parent section for the first page or a refresh. Later pages without
     * refresh add "/" and the page, so parent "Markets" on page 2 gives "Markets/2". With no
     * navigation control, only the page number or an empty name is sent.
     */
    private void setGAValues(boolean isToBeRefreshed) {
        String screenValue = "";
        if (mNavigationControl != null) {
            screenValue = ((currentPage > 0) && !isToBeRefreshed) ? (mNavigationControl.getParentSection() + "/") : mNavigationControl.getParentSection();
        }
        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(screenValue + (((currentPage > 0) && !isToBeRefreshed) ? currentPage : ""));
    }


    /**
     * Builds this object's rows, then creates the adapter on the first call after a reset or
     * redraws the existing one.
     */
    protected void populateListView(final BusinessObject businessObject, boolean isCache) {
        mBusinessObject = businessObject;
        prepareAdapterParams(businessObject, isCache);
        if (mMultiItemRowAdapter == null) {
            initMultiListAdapter();
        } else {
            mMultiItemRowAdapter.refresh();
        }
    }

    /**
     * Appends this page's rows and reports the range from posStart to the last index as changed.
     * It needs an existing adapter, which the load-more listener can only fire after
     * initMultiListAdapter has run.
     */
    protected void populateListViewForPagination(
            final BusinessObject businessObject, int posStart) {
        prepareAdapterParams(businessObject, false);
        mMultiItemRowAdapter.rangeChanged(posStart, mArrListAdapterParam.size() - 1);
    }

    /**
     * The boolean is passed to addNewsObject, where true makes it skip col and mrec items.
     * populateListView passes its isCache flag here; pagination passes false.
     */
    protected void prepareAdapterParams(final BusinessObject businessObject,
                                        boolean isToBeRefreshed) {
        if (mArrListAdapterParam == null)
            mArrListAdapterParam = new ArrayList<>();

        if (mArrayListNewsWebSlideItem == null)
            mArrayListNewsWebSlideItem = new ArrayList<>();

        ViewTemplate viewTemplate;
        String sectionName = null;
        String dustUrl = null;
        // A missing adapter means a full rebuild, so the template counter and ad helper restart
        // with the list.
        if (mMultiItemRowAdapter == null) {
            mTemplateUtil.setCounterIsToBeReset(true);
            dfpAdUtil.reset();
        }
        ArrayList<?> arrlistItem = (ArrayList<?>) businessObject.getArrlistItem();

        boolean isTopMutualFunds = false;
        // An object with no child items adds rows only for the four templates that draw themselves
        // without children. Anything else shows the no-content panel and adds nothing.
        if (arrlistItem == null || arrlistItem.size() <= 0) {
            if (businessObject instanceof NewsItems) {
                String template = ((NewsItems) businessObject).getTemplate();
                if ("TopMutualFunds".equalsIgnoreCase(template)
                        || "ETAudio".equalsIgnoreCase(template)
                        || "ETMarkets".equalsIgnoreCase(template)
                        || "iframe".equalsIgnoreCase(template)) {
                    isTopMutualFunds = true;
                }
            }
            if (!isTopMutualFunds) {
                showErrorView(false);
                return;
            }
        }
        NewsItems newsItems = null;
        BaseItemView view = null;
        // Only NewsItems are dispatched by template. Other objects, such as a
        // NotificationHubModel, go straight to addNewsObject with no section name or dust URL.
        if (businessObject instanceof NewsItems) {
            newsItems = (NewsItems) businessObject;
            dustUrl = newsItems.getDust();
            if (newsItems != null) {
                sectionName = newsItems.getSectionName();

                // Each single-widget template below adds exactly one full-width row, and only if
                // the template helper returns the expected view class. It then returns without
                // adding child rows.
                if ("TopMutualFunds".equalsIgnoreCase(newsItems
                        .getTemplate())) {
                    viewTemplate = ViewTemplate.TOPMUTUALFUNDS;
                    view = getItemView(viewTemplate);
                    if (view != null && view instanceof TopMutualFundView) {
                        mAdapterParam = new AdapterItem(newsItems, view);
                        int columns = 1;
                        mAdapterParam.setSpan((columns));
                        mArrListAdapterParam.add(mAdapterParam);
                    }
                    return;

                } else if ("ETAudio".equalsIgnoreCase(newsItems
                        .getTemplate())) {
                    viewTemplate = ViewTemplate.ET_AUDIO;
                    view = getItemView(viewTemplate);
                    if (view != null && view instanceof HomeLiveCommentaryView) {
                        // The audio row's data is the audio URL from RootFeedManager rather than
                        // the item itself.
                        mAdapterParam = new AdapterItem(RootFeedManager
                                .getInstance().getETAudioUrl(), view);
                        int columns = 1;
                        mAdapterParam.setSpan((columns));
                        mArrListAdapterParam.add(mAdapterParam);
                    }
                    return;
                } else if ("ETMarkets".equalsIgnoreCase(newsItems.getTemplate())) {
                    viewTemplate = ViewTemplate.ETMARKETS;
                    view = getItemView(viewTemplate);
                    if (view != null && view instanceof HomeETMarketsView) {
                        mAdapterParam = new AdapterItem(newsItems, view);
                        int columns = 1;
                        mAdapterParam.setSpan((columns));
                        mArrListAdapterParam.add(mAdapterParam);
                    }
                    return;
                } else if ("Multimedia".equalsIgnoreCase(newsItems.getTemplate())) {
                    viewTemplate = ViewTemplate.MULTIMEDIA;
                    view = getItemView(viewTemplate);
                    if (view != null && view instanceof MultiMediaView) {
                        mAdapterParam = new AdapterItem(newsItems, view);
                        int columns = 1;
                        mAdapterParam.setSpan((columns));
                        mArrListAdapterParam.add(mAdapterParam);
                    }
                    return;
                } else if ("partner".equalsIgnoreCase(newsItems.getTemplate())) {
                    viewTemplate = ViewTemplate.PARTNER;
                    view = getItemView(viewTemplate);
                    if (view != null && view instanceof PartnerView) {
                        mAdapterParam = new AdapterItem(newsItems, view);
                        int columns = 1;
                        mAdapterParam.setSpan((columns));
                        mArrListAdapterParam.add(mAdapterParam);
                    }
                    return;
                } else if ("Panache".equalsIgnoreCase(newsItems.getTemplate())) {
                    // A Panache item gets a section header row first when it has a section name or
                    // quick-read URL, then the Panache row itself.
                    if (!TextUtils.isEmpty(newsItems.getSectionName())
                            || !TextUtils.isEmpty(newsItems.getQuickReadUrl())) {
                        viewTemplate = ViewTemplate.SECTIONHEADER;
                        view = getItemView(viewTemplate);
                        if (view != null) {
                            mAdapterParam = new AdapterItem(newsItems, view);
                            int columns = getNumColumn(mArrListAdapterParam.size());
                            mAdapterParam.setSpan((columns));
                            mArrListAdapterParam.add(mAdapterParam);
                        }
                    }
                    viewTemplate = ViewTemplate.PANACHE;
                    view = getItemView(viewTemplate);
                    if (view != null && view instanceof PanacheView) {
                        mAdapterParam = new AdapterItem(newsItems, view);
                        int columns = 1;
                        mAdapterParam.setSpan((columns));
                        mArrListAdapterParam.add(mAdapterParam);
                    }
                    return;
                } else if ("iframe".equalsIgnoreCase(newsItems.getTemplate())) {
                    viewTemplate = ViewTemplate.IFRAME;
                    view = getItemView(viewTemplate);
                    if (view != null  && view instanceof IFrameItemView) {
                        mAdapterParam = new AdapterItem(newsItems, view);
                        int columns = 1;
                        mAdapterParam.setSpan((columns));
                        mArrListAdapterParam.add(mAdapterParam);
                    }
                    return;
                }

                // For News and NotToMissed, an optional section header comes first, then a tabbed
                // header when the item has a section list. The child story rows follow. Any other
                // template adds no rows at all.
                if ("News".equalsIgnoreCase(newsItems.getTemplate())
                        || "NotToMissed".equalsIgnoreCase(newsItems.getTemplate())) {
                    if (!TextUtils.isEmpty(newsItems.getSectionName())
                            || !TextUtils.isEmpty(newsItems.getQuickReadUrl())) {
                        viewTemplate = ViewTemplate.SECTIONHEADER;
                        view = getItemView(viewTemplate);
                        if (view != null) {
                            mAdapterParam = new AdapterItem(newsItems, view);
                            int columns = getNumColumn(mArrListAdapterParam.size());
                            mAdapterParam.setSpan((columns));
                            mArrListAdapterParam.add(mAdapterParam);
                        }
                    }
                    if (newsItems.getSectionList() != null && newsItems.getSectionList().size() > 0) {
                        viewTemplate = ViewTemplate.TABBEDHEADER;
                        view = getItemView(viewTemplate);
                        if (view != null && view instanceof TabbedHeaderItemView) {
                            TabbedHeaderItemView headerItemView = (TabbedHeaderItemView) view;
                            headerItemView
                                    .setOnTabbedItemSelectedListener(this);
                            headerItemView.setDustUrl(dustUrl);
                            if (arrlistItem != null) {
                                headerItemView
                                        .setTabbedArrayLength(arrlistItem.size());
                            }
                            mAdapterParam = new AdapterItem(newsItems, view);
                            int columns = getNumColumn(mArrListAdapterParam.size());
                            mAdapterParam.setSpan((columns));
                            mArrListAdapterParam.add(mAdapterParam);
                            // Set after the header is added, so the position is the index where
                            // its first child row will go. Example: ad at 0, section header at 1
                            // and tabbed header at 2 gives position 3.
                            headerItemView
                                    .setTabbedPosition(mArrListAdapterParam.size());
                        }
                    }
                } else {
                    return;
                }

            }
        }


        // The tabbed length is recounted from the rows actually added. addNewsObject skips nulls,
        // items with no view, and col or mrec items when flagged. Example: 10 items with 2 skipped
        // gives length 8.
        int sizeBeforeItems = mArrListAdapterParam.size();
        addNewsObject(sectionName, businessObject.getArrlistItem(), dustUrl, -1, isToBeRefreshed);
        if (view instanceof TabbedHeaderItemView) {
            ((TabbedHeaderItemView) view).setTabbedArrayLength(mArrListAdapterParam.size() - sizeBeforeItems);
        }
    }

    /**
     * Makes one row per item. The first time a NewsItem appears at index 0, the whole list is
     * scanned to fill the shared News/web/Slide collection. Each NewsItem then gets the section
     * name, a unique position taken from its hash code, the collection and the dust URL.
     * Notification entries use the notification template. With a tab position of 0 or more, rows
     * are inserted at that position plus the item index, so for position 5, items 0 to 2 land at
     * 5, 6 and 7. With -1 they are appended.
     */
    private void addNewsObject(String sectionName, ArrayList<?> arrlistItem, String dustUrl, int tabPositionForRefresh, boolean isToBeRefreshed) {
        BaseItemView view = null;
        ViewTemplate viewTemplate;
        if (arrlistItem == null) {
            return;
        }

        for (int index = 0, length = arrlistItem.size(); index < length; index++) {
            view = null;
            if (arrlistItem.get(index) != null) {
                if (arrlistItem.get(index) instanceof NewsItem) {
                    if (index == 0) {
                        // Every entry is cast to NewsItem in this scan, so the list must hold only
                        // NewsItems when element 0 is one.
                        for (Object listItem : arrlistItem) {
                            BusinessObject oBusinessObject = (BusinessObject) listItem;
                            NewsItem newsItem = (NewsItem) oBusinessObject;
                            String newsItemTemplate = newsItem.getTemplate();
                            if ("News".equalsIgnoreCase(newsItemTemplate)
                                    || "web".equalsIgnoreCase(newsItemTemplate)
                                    || "Slide".equalsIgnoreCase(newsItemTemplate)
                                    ) {
                                mArrayListNewsWebSlideItem.add(oBusinessObject);
                            }
                        }
                    }
                    NewsItem newsItem = ((NewsItem) arrlistItem.get(index));
                    // The skip comes after the collection scan; col and mrec are not among the
                    // collected templates anyway.
                    if (isToBeRefreshed && newsItem != null &&
                            ("col".equalsIgnoreCase(newsItem.getTemplate())
                                    || "mrec".equalsIgnoreCase(newsItem.getTemplate())))
                        continue;
                    if (!TextUtils.isEmpty(sectionName)) {
                        newsItem.setSectionName(sectionName);
                    }
                    newsItem.setCtnUniquePosition(String.valueOf(newsItem.hashCode()));
                    newsItem.setNewsCollection(mArrayListNewsWebSlideItem);
                    if (!TextUtils.isEmpty(dustUrl)) {
                        newsItem.setDustUrl(dustUrl);
                    }

                    // News or web items with big images enabled and an image URL use the big-image
                    // template; all others map their template name through ViewTemplate.fromValue.
                    if (newsItem.isBigImageEnabled() && !TextUtils.isEmpty(newsItem.getIm())
                            && ("News".equalsIgnoreCase(newsItem.getTemplate())
                            || "web".equalsIgnoreCase(newsItem.getTemplate()))) {
                        viewTemplate = ViewTemplate.BIGIMAGE;
                    } else {
                        viewTemplate = ViewTemplate.fromValue(newsItem.getTemplate());
                    }
                    view = getItemView(viewTemplate);
                } else if (arrlistItem.get(index) instanceof NotificationHubModel.NotificationItem) {
                    viewTemplate = ViewTemplate.NOTIFICATION;
                    view = getItemView(viewTemplate);
                }
                if (view != null) {
                    mAdapterParam = new AdapterItem(arrlistItem.get(index),
                            view);
                    int columns = getNumColumn(mArrListAdapterParam.size());
                    mAdapterParam.setSpan((columns));
                    if (tabPositionForRefresh > -1) {
                        mArrListAdapterParam.add(tabPositionForRefresh + index, mAdapterParam);
                    } else {
                        mArrListAdapterParam.add(mAdapterParam);
                    }
                }
            }
        }
    }

    /**
     * Every view returned is given the current navigation control. The result is used without a
     * null check.
     */
    protected BaseItemView getItemView(ViewTemplate template) {
        BaseItemView baseItemView = (BaseItemView) mTemplateUtil.getItemViewByTemplate(template);
        baseItemView.setNavigationControl(mNavigationControl);
        return baseItemView;
    }

    /**
     * Returns a span of 1 whatever the row count; it is public, so subclasses can change it.
     */
    public int getNumColumn(int size) {
        int columns;
        columns = 1;
        return columns;
    }

    /**
     * Builds the adapter over the shared row list and registers both listeners. Load-more requests
     * page p only when mTotalPages >= p, then records it as currentPage. With 5 total pages, pages
     * 1 to 5 load and page 6 resets the controller. While the total is still -1, every page number
     * of 0 or more fails the check. The container is emptied first, so building again replaces the
     * old list view.
     */
    private void initMultiListAdapter() {

        mMultiItemRowAdapter = new MultiItemRecycleAdapter();
        mMultiItemListView.setLoadMoreListener(new RecycleCallbacks.LoadMoreListener() {
            @Override
            public void loadMoreData(int page) {
                if (mTotalPages >= page) {
                    if (isNotificationHub) {
                        onPagination(UrlConstants.appendPaginationUrlForHub(mUrl, page));
                    } else {
                        onPagination(UrlConstants.appendPaginationUrl(mUrl, page));
                    }

                    currentPage = page;
                } else {
                    mMultiItemListView.reset();
                }
            }
        });

        mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {
            @Override
            public void onPulltoRefreshCalled() {
                onPullToRefresh(false);
            }
        });
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter);

        if (mListContainer != null) {
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }

    /**
     * Reads the page total from the notification hub's page detail or the news list's pagination.
     * An empty or unparseable value leaves it at -1, so a later response can still set it.
     */
    private void setTotalPages(Object object) {
        try {
            if (object instanceof NotificationHubModel) {
                NotificationHubModel.PageDetail pageDetail = ((NotificationHubModel) object).getPageDetail();
                if (pageDetail != null && !TextUtils.isEmpty(pageDetail.getTotalPage())) {
                    mTotalPages = Integer.parseInt(pageDetail.getTotalPage());
                }
            } else if (object instanceof NewsItemListModel) {
                Pagination pagination = ((NewsItemListModel) object).getPagination();
                if (pagination != null && !TextUtils.isEmpty(pagination.getTotalPages())) {
                    mTotalPages = Integer.parseInt(pagination.getTotalPages());
                }
            }
        } catch (NumberFormatException nfe) {

        }
    }

    public View getView() {
        return viewReference;
    }

    public void hideProgessBar() {
        if (list_progressBar != null) {
            list_progressBar.setVisibility(View.GONE);
        }
    }

    protected void showProgessBar() {
        if (list_progressBar != null)
            list_progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the rows and drops the adapter, then rebuilds from cachedObject when one is set.
     */
    private void setNewData() {
        mArrListAdapterParam.clear();
        mMultiItemRowAdapter = null;
        if (cachedObject != null) {
            populateListView(cachedObject, false);
        }
    }

    public void showNoDataFound(String str_error) {
        if (ll_NoDataFound != null) {
            ll_NoDataFound.setVisibility(VISIBLE);
            tvNoDataFound.setText(str_error);
            Utils.setFonts(mContext, tvNoDataFound);
        }
    }

    public void hideNoDataFound() {
        if (ll_NoDataFound != null) {
            ll_NoDataFound.setVisibility(GONE);
        }
    }

    /**
     * true makes load-more build page URLs with the notification hub format.
     */
    public void isNotificationHub(boolean isNotificationHub) {
        this.isNotificationHub = isNotificationHub;
    }

    /**
     * Reloads one tab's block of rows. When the tab URL returns a non-empty list, the old rows are
     * removed at tabbedPosition, once per previous row; each removal shifts the next row into that
     * index. The new rows are inserted there and the new count is saved. Example: position 3 with
     * length 8 removes rows 3 to 10; 6 new items fill 3 to 8 and the length becomes 6. An empty
     * list changes nothing. The context must be a BaseActivity to hide its progress bar.
     */
    @Override
    public void onTabItemSelected(final SectionItem sectionItem, final TabbedHeaderItemView itemView) {
        if (sectionItem != null) {
            if (!TextUtils.isEmpty(sectionItem.getDefaultUrl())) {
                final String dustUrl = sectionItem.getDustUrl();
                FeedParams feedParams = new FeedParams(sectionItem.getDefaultUrl(), NewsItemArrayListModel.class,
                        new Response.Listener<Object>() {
                            @Override
                            public void onResponse(Object response) {
                                if ((response != null)
                                        && (response instanceof NewsItemArrayListModel)) {
                                    ArrayList<NewsItem> newsItems = ((NewsItemArrayListModel) response).getNewsItems();
                                    int tabbedArrayLength = itemView.getTabbedArrayLength();
                                    int tabbedPosition = itemView.getTabbedPosition();
                                    if (newsItems != null && newsItems.size() > 0) {
                                        for (int index = 0; index < tabbedArrayLength; index++) {
                                            mArrListAdapterParam.remove(tabbedPosition);
                                        }
                                        int sizeBeforeItems = mArrListAdapterParam.size();
                                        addNewsObject(sectionItem.getName(), newsItems, dustUrl, tabbedPosition, false);
                                        int addedRows = mArrListAdapterParam.size() - sizeBeforeItems;
                                        itemView.setTabbedArrayLength(addedRows);
                                        ((BaseActivity) mContext).hideProgressBar();
                                        mMultiItemRowAdapter.refresh();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((BaseActivity) mContext).hideProgressBar();
                    }
                });

                FeedManager.getInstance().queueJob(feedParams);
            }
        }
    }

    /**
     * Fetches the dust URL and stores the returned items in the application object, keyed by that
     * URL. Caching is on, it is not a refresh, and failures are ignored.
     */
    private void loadDust(final String dustUrl) {
        FeedParams feedParams = new FeedParams(dustUrl, MultiNewsItem.class,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        if ((response != null)
                                && (response instanceof MultiNewsItem)) {
                            MultiNewsItem multiNewsItem = (MultiNewsItem) response;
                            ETApplication.getInstance().addNewsItems(dustUrl, (ArrayList) multiNewsItem.getArrlistItem());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        feedParams.isToBeRefreshed(false);
        feedParams.setShouldCache(true);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * On the first page it uses the full-screen panel. No connection is checked first and shows
     * the retry button; a failed request also shows retry; otherwise "No content available"
     * appears without retry. On later pages the same three cases become snackbars, which need the
     * context to be a BaseActivity.
     */
    private void showErrorView(boolean isRequestFailed) {
        if (currentPage == 0) {
            llNoInternet.setVisibility(View.VISIBLE);
            if (!Utils.hasInternetAccess(mContext)) {
                buttonTryAgain.setVisibility(View.VISIBLE);
                tvErrorMessage.setText(R.string.no_internet_connection);
                tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
            } else if (isRequestFailed) {
                buttonTryAgain.setVisibility(View.VISIBLE);
                tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
                tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
            } else {
                buttonTryAgain.setVisibility(View.GONE);
                tvErrorMessage.setText("No content available");
                tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
            }
        } else {
            if (!Utils.hasInternetAccess(mContext)) {
                ((BaseActivity) mContext).showSnackBar(mContext.getString(R.string.no_internet_connection_found));
            } else if (isRequestFailed) {
                ((BaseActivity) mContext).showSnackBar("Oops, something went wrong. Please try after sometime.");
            } else {
                ((BaseActivity) mContext).showSnackBar("No content available");
            }
        }
    }

    /**
     * Both retry controls reload the first page with the loader, flagged as a refresh, so the
     * request is retried and hash-key checking is on.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_try_again:
            case R.id.tv_try_again:
                requestData(mUrl, true, false, true);
                break;
        }
    }
}
