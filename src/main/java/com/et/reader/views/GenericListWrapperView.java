/*
 * Shows a paged feed in a scrolling list. The constructor inflates the wrapper layout and seeds
 * the row list with an ad row. initView then starts the first load, and requestData queues a
 * FeedManager job whose listener turns the parsed model into AdapterItem rows. All rows live in
 * mArrListAdapterParam. The first successful load builds the adapter and wires load-more and
 * pull-to-refresh, and later loads refresh it. Pagination appends a selected load-more row, which
 * the next response removes before adding new rows. mTotalPages is read from the first response
 * that carries a page count and caps how far load-more goes.
 */
package com.et.reader.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.constants.UrlConstants;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.MoreAppsModel;
import com.et.reader.models.NewsItem;
import com.et.reader.models.NewsItemListModel;
import com.et.reader.models.NewsItems;
import com.et.reader.models.NotificationHubModel;
import com.et.reader.models.Pagination;
import com.et.reader.models.RecommendedAppsModel;
import com.et.reader.models.SectionItem;
import com.et.reader.util.TemplateUtil;
import com.et.reader.util.Utils;
import com.et.reader.util.ViewTemplate;
import com.et.reader.views.item.AdItemView;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.LoadMoreView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unused", "ResourceType"})
public class GenericListWrapperView extends BaseView {

    protected ViewGroup mListContainer;
    protected RecycleViewController mMultiItemListView;
    protected MultiItemRecycleAdapter mMultiItemRowAdapter;

    protected ProgressBar list_progressBar;
    protected LinearLayout ll_NoDataFound, ll_somethingWentWrong;

    protected TextView tvNoDataFound, tv_oops, tv_textResponse;
    protected TextView tv_try_again;
    protected View viewReference = null;
    protected View dummy_view_select_photos;

    // Rows in display order, handed to the adapter through setItems; every change here is followed
    // by refresh or rangeChanged so the list on screen follows it.
    protected ArrayList<AdapterItem> mArrListAdapterParam;
    protected BusinessObject mBusinessObject;
    protected AdapterItem mAdapterParam;
    private TemplateUtil mTemplateUtil;
    // Class each feed response is parsed into, passed to every FeedParams request.
    private Class<?> mModelClass;

    protected Context mContext;
    protected SectionItem mSection;
    private BusinessObject cachedObject;
    private AdItemView adItemView;
    private int mTaskId;
    /**
     * title of the section shown on the screen
     */
    protected String mScreenTitle;
    // Stays -1 until setTotalPages reads a count, and is only read while it is -1. While it stays
    // -1, the check mTotalPages >= page in loadMoreData fails for any page of 0 or more, so the
    // list is reset instead of paged.
    private int mTotalPages = -1;
    // Chooses which pagination URL builder loadMoreData uses; set through
    // isNotificationHub(boolean).
    private boolean isNotificationHub = false;

    // Set to true when any response arrives, with or without usable data; the error listener
    // leaves it unchanged.
    protected boolean isRequestDataCompleted;
    // Base feed URL, taken from the section's default URL; retry and refresh reload it, and page
    // URLs are built from it.
    protected String mUrl;


    public GenericListWrapperView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * @param context     : Activity context
     * @param mSection    : SectionItem Object whose default URL is loaded
     * @param mModelClass : Model Class the feed is parsed into
     */
    public GenericListWrapperView(Context context, SectionItem mSection, Class<?> mModelClass) {
        super(context);

        // Without a section, mUrl and the screen title stay null.
        if (mSection != null) {
            setSection(mSection);
            this.mUrl = mSection.getDefaultUrl();
        }
        this.mContext = context;
        this.mModelClass = mModelClass;
        this.mTemplateUtil = new TemplateUtil(mContext);
        mTaskId = mContext.hashCode();

        // With attachToRoot set to true, inflate returns this view as the root, so viewReference
        // and getView refer to this view itself.
        viewReference = mInflater.inflate(R.layout.view_wrapper_multi_list, this, true);
        mListContainer = (ViewGroup) viewReference.findViewById(R.id.list_container);
        tvNoDataFound = (TextView) viewReference.findViewById(R.id.tvNoDataFound);
        ll_NoDataFound = (LinearLayout) viewReference.findViewById(R.id.ll_NoDataFound);
        list_progressBar = (ProgressBar) viewReference.findViewById(R.id.list_progressBar);

        // The controller's root view is added to mListContainer only when the adapter is first
        // created in initMultiListAdapter.
        mMultiItemListView = new RecycleViewController(mContext);
        mMultiItemListView.setCrashListener(new RecycleViewController.CrashObserver() {
            @Override
            public void onCrashObserved(Exception e) {
                // crashes of the list are ignored
            }
        });
        dummy_view_select_photos = viewReference.findViewById(R.id.dummy_view_select_photos);
        ll_somethingWentWrong = (LinearLayout) viewReference.findViewById(R.id.ll_somethingWentWrong);
        // The error panel stays hidden until a request fails or returns no usable data.
        ll_somethingWentWrong.setVisibility(View.GONE);
        tv_try_again = (TextView) viewReference.findViewById(R.id.tv_try_again);
        tv_textResponse = (TextView) viewReference.findViewById(R.id.tv_textResponse);
        tv_oops = (TextView) viewReference.findViewById(R.id.tv_textResponse);
        Utils.setFonts(mContext, tv_try_again);
        Utils.setFonts(mContext, tv_oops);
        Utils.setFonts(mContext, tv_textResponse);
        tv_try_again.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Retry reloads the base URL as a forced fetch, so on success the rows are cleared
                // and rebuilt rather than appended.
                requestData(mUrl, true, false);
            }
        });

        mArrListAdapterParam = new ArrayList<>();
        // The ad row goes in before any feed rows, here and again after each forced clear, so it
        // leads the list.
        setAdAdapterParam(true);

    }

    /**
     * Adds the ad row to the adapter parameters.
     *
     * @param refreshAdView whether the ad view is refreshed
     */
    private void setAdAdapterParam(boolean refreshAdView) {

        // One AdItemView is created and reused, so each forced reload adds a new row around the
        // same ad view.
        if (adItemView == null) {
            adItemView = new AdItemView(mContext);
        }
        adItemView.setRefreshAdView(refreshAdView);
        AdapterItem ad = new AdapterItem(getSection(), adItemView);
        ad.setSpan(1);
        mArrListAdapterParam.add(ad);
    }

    // Marked selected so the next response can recognise it as the last row and drop it; it is
    // sticky and spans one column.
    public static AdapterItem getLoadMoreAdapterParam(Context activity) {
        LoadMoreView v = new LoadMoreView(activity);
        AdapterItem loadMore = new AdapterItem("Load More", v);
        loadMore.setSticky(true);
        loadMore.setSpan(1);
        loadMore.setSelected(true);
        return loadMore;
    }

    public void initView() {
        // The first load is neither forced nor paginated, so its rows are added after the ad row
        // without clearing.
        requestData(mUrl, false, false);
    }

    public SectionItem getSection() {
        return mSection;
    }

    protected void setSection(SectionItem mSection) {
        this.mSection = mSection;
        this.mScreenTitle = mSection.getName();

    }

    @Override
    public String getScreenTitle() {
        return mScreenTitle;
    }

    /**
     * Listener to pull to refresh
     */
    protected void onPullToRefresh() {
        // The controller's page counter is reset before reloading, so load-more counts pages again
        // from the start.
        mMultiItemListView.resetPage();
        requestData(mUrl, true, false);

        // The footer ad is served only when the host context is a BaseActivity.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).serveFooterAd(getSection());
        }

    }

    /**
     * @param url                request url
     * @param forceFetch         is refresh the data
     * @param isPaginationCall   if list pagination call
     */
    private void requestData(final String url, final boolean forceFetch, final boolean isPaginationCall) {
        // Each attempt hides the error panel first; only non-paginated loads show the progress
        // bar.
        ll_somethingWentWrong.setVisibility(View.GONE);
        if (!isPaginationCall) {
            showProgessBar();
        }

        FeedParams feedParams = new FeedParams(url, mModelClass, new Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                hideProgessBar();
                isRequestDataCompleted = true;
                int positionTraverser = 0;
                // A selected last row is the load-more placeholder added by onPagination. Its
                // index is kept in positionTraverser, where the new rows will start. For example,
                // 21 rows with the placeholder last gives positionTraverser 20, and after the
                // removal the first new row lands at index 20.
                if (mArrListAdapterParam.size() > 0 && mArrListAdapterParam.get(mArrListAdapterParam.size() - 1).isSelected()) {
                    positionTraverser = mArrListAdapterParam.size() - 1;
                    mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
                }
                // mBo is the object whose getArrlistItem supplies the rows. For a news list model
                // it is the first entry of the news list; for the hub, more-apps and
                // recommended-apps models it is the model itself. Any other type, or an empty or
                // null list, leaves it null.
                BusinessObject mBo = null;
                if (response != null
                        && response instanceof NewsItemListModel
                        && ((NewsItemListModel) response).getNewsList() != null
                        && ((NewsItemListModel) response).getNewsList().size() > 0) {
                    mBo = (BusinessObject) ((NewsItemListModel) response).getNewsList().get(0);
                } else if (response != null && response instanceof NotificationHubModel && ((NotificationHubModel) response).getArrlistItem() != null) {
                    mBo = (NotificationHubModel) response;
                } else if (response != null && response instanceof MoreAppsModel && ((MoreAppsModel) response).getArrlistItem() != null) {
                    mBo = (MoreAppsModel) response;
                } else if (response != null && response instanceof RecommendedAppsModel && ((RecommendedAppsModel) response).getArrlistItem() != null) {
                    mBo = (RecommendedAppsModel) response;
                }
                if (mBo != null) {// means data is valid

                    if (isPaginationCall) {
                        // The controller's page counter advances only when a paginated response
                        // carries data.
                        mMultiItemListView.incrementPage();
                    }
                    if (forceFetch) {
                        // A forced fetch drops every row and the adapter, then re-adds the ad row,
                        // so populateListView below builds a new adapter.
                        mArrListAdapterParam.clear();
                        mMultiItemRowAdapter = null;
                        setAdAdapterParam(true);
                    }
                    // Only the first response that yields a page count sets it; later responses
                    // leave mTotalPages alone.
                    if (mTotalPages == -1) {
                        setTotalPages(response);
                    }
                    if (isPaginationCall) {
                        populateListViewForPagination(mBo, positionTraverser);
                    } else {
                        populateListView(mBo);
                    }

                    if (forceFetch && mMultiItemListView != null) {
                        mMultiItemListView.stopRefreshing();
                    }
                } else if (!isPaginationCall) {
                    ll_somethingWentWrong.setVisibility(View.VISIBLE);
                } else {
                    ll_somethingWentWrong.setVisibility(View.GONE);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgessBar();
                if (forceFetch && mMultiItemListView != null) {
                    mMultiItemListView.stopRefreshing();
                }
                // For a failed page, the controller's loading state is finished after a 100 ms
                // delay and the adapter is redrawn.
                if (isPaginationCall) {
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mMultiItemListView.finishLoading();
                        }
                    }, 100);
                    mMultiItemRowAdapter.refresh();
                }
                // The error panel appears only if no adapter exists yet, which means nothing has
                // been shown, and the request was not a page.
                if (mMultiItemRowAdapter == null && !isPaginationCall) {
                    ll_somethingWentWrong.setVisibility(View.VISIBLE);
                } else {
                    ll_somethingWentWrong.setVisibility(View.GONE);
                }
            }

        });

        // forceFetch sets both the retry flag and the refresh flag on the job.
        feedParams.setRetrying(forceFetch);
        feedParams.isToBeRefreshed(forceFetch);
        FeedManager.getInstance().queueJob(feedParams);

    }

    // Returns true only for a NewsItems whose item list is non-empty and has no null entries. Any
    // other BusinessObject type, and null itself, fails the instanceof test and returns false.
    protected boolean isBOValid(BusinessObject mBo) {
        if (!(mBo instanceof NewsItems)) {
            return false;
        }
        if (mBo == null) {
            return false;
        }

        List<NewsItem> newsList = (List<NewsItem>) mBo.getArrlistItem();
        if (newsList != null && newsList.size() > 0) {
            for (int i = 0; i < newsList.size(); i++) {
                NewsItem item = newsList.get(i);
                if (item == null) {
                    return false;
                }
            }

        } else {
            return false;
        }
        return true;
    }

    /**
     * Prepare adapter params to refresh list,this will prepare adapter args
     * i.e. item view and Adapter parameter .list will be added when
     * notifyDatasetChanged method will be called from recycle adapter
     */
    protected void populateListView(BusinessObject mBusinessObject) {
        // Keeps the object from the latest non-paginated load.
        this.mBusinessObject = mBusinessObject;
        prepareAdapterParams(mBusinessObject);

        // The first call builds the adapter and attaches the list; later calls only redraw it.
        if (mMultiItemRowAdapter == null) {
            initMultiListAdapter();
        } else {
            mMultiItemRowAdapter.refresh();
        }
    }

    /**
     * when loading list item from pagination
     *
     * @param mBo
     */
    protected void populateListViewForPagination(BusinessObject mBo, int position) {
        prepareAdapterParams(mBo);
        // Notifies from the first new row to the last index. For example, position 20 with 30 rows
        // after adding gives the range 20 to 29.
        mMultiItemRowAdapter.rangeChanged(position, mArrListAdapterParam.size() - 1);
    }

    protected void prepareAdapterParams(BusinessObject mBusinessObject) {
        List itemList = mBusinessObject.getArrlistItem();
        if (mArrListAdapterParam == null) {
            mArrListAdapterParam = new ArrayList<>();
        }

        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                BaseItemView view = null;
                BusinessObject bo = (BusinessObject) itemList.get(i);
                // Span defaults to getNumColumn of the current row count, which is 1 here;
                // more-apps and recommended-apps rows override it with 3.
                int spans = getNumColumn(mArrListAdapterParam.size());
                if (bo instanceof NotificationHubModel.NotificationItem) {
                    view = getItemView(ViewTemplate.NOTIFICATION);
                } else if (bo instanceof MoreAppsModel.MoreAppModel) {
                    view = getItemView(ViewTemplate.MOREAPPS);
                    spans = 3;
                } else if (bo instanceof RecommendedAppsModel.RecommendedAppModel) {
                    view = getItemView(ViewTemplate.RECOMMENDED_APPS);
                    spans = 3;
                }
                // Items of any type other than the three matched above get no view and add no row.
                if (view != null) {
                    mAdapterParam = new AdapterItem(itemList.get(i), view);
                    mAdapterParam.setSpan(spans);
                    mArrListAdapterParam.add(mAdapterParam);
                }

            }
        }
    }

    protected BaseItemView getItemView(ViewTemplate template) {
        // Each template view receives this view's mNavigationControl before it is used as a row.
        BaseItemView view = (BaseItemView) mTemplateUtil.getItemViewByTemplate(template);
        view.setNavigationControl(mNavigationControl);
        return view;
    }

    private void initMultiListAdapter() {
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();

        mMultiItemListView.setLoadMoreListener(new RecycleCallbacks.LoadMoreListener() {

            @Override
            public void loadMoreData(int page) {
                // Pages are fetched only up to mTotalPages. For example, with 5 total pages, page
                // 3 requests the page URL and page 6 resets the controller.
                if (mTotalPages >= page) {
                    if (isNotificationHub) {
                        onPagination(UrlConstants.appendPaginationUrlForHub(mUrl, page));
                    } else {
                        onPagination(UrlConstants.appendPaginationUrl(mUrl, page));
                    }
                } else {
                    mMultiItemListView.reset();
                }

            }
        });
        mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {
            @Override
            public void onPulltoRefreshCalled() {
                onPullToRefresh();
            }
        });
        // The adapter receives the shared row list, and the controller takes the adapter before
        // its view is shown.
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter);

        if (mListContainer != null) {
            // Any earlier child is removed so only the controller's root view sits in the
            // container.
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }

    /**
     * @param response used for setting pagination call flag (if more data
     *                 available)
     */
    private void setTotalPages(Object response) {
        // Both model types carry the page count as text; a value that does not parse leaves
        // mTotalPages at -1, so the next valid response tries again.
        try {
            if (response instanceof NotificationHubModel) {
                NotificationHubModel.PageDetail p = ((NotificationHubModel) response).getPageDetail();
                if (p != null && !TextUtils.isEmpty(p.getTotalPage())) {
                    mTotalPages = Integer.parseInt(p.getTotalPage());
                }
            }else if (response instanceof NewsItemListModel) {
                Pagination p = ((NewsItemListModel) response).getPagination();
                if (p != null && !TextUtils.isEmpty(p.getTotalPages())) {
                    mTotalPages = Integer.parseInt(p.getTotalPages());
                }
            }

        } catch (NumberFormatException e) {
            // the page count stays unchanged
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
        if (list_progressBar != null) {
            list_progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void setNewData() {
        mArrListAdapterParam.clear();
        mMultiItemRowAdapter = null;
        if (cachedObject != null) {
            populateListView(cachedObject);
        }
    }

    /**
     * @param message response message to display when no result found
     */
    public void showNoDataFound(String message) {
        // findViewById returns null when the layout lacks the panel, and in that case this method
        // does nothing.
        if (ll_NoDataFound != null) {
            ll_NoDataFound.setVisibility(View.VISIBLE);
            tvNoDataFound.setText(message);
            Utils.setFonts(mContext, tvNoDataFound);
        }
    }

    public void hideNoDataFound() {
        if (ll_NoDataFound != null) {
            ll_NoDataFound.setVisibility(View.GONE);
        }
    }

    protected void onPagination(String mPaginationUrl) {

        // Adds the placeholder row and redraws before posting the request 10 ms later; the
        // response removes it because it is selected and last.
        AdapterItem mLoadMore = GenericListWrapperView.getLoadMoreAdapterParam(mContext);
        mArrListAdapterParam.add(mLoadMore);
        mMultiItemRowAdapter.refresh();

        postDelayed(new Runnable() {

            @Override
            public void run() {
                requestData(mPaginationUrl, false, true);

            }
        }, 10);
    }

    public void isNotificationHub(boolean isNotificationHub) {
        this.isNotificationHub = isNotificationHub;
    }

    // Column span for a row, given the row count so far; this class always returns 1, and
    // subclasses can override it.
    public int getNumColumn(int number) {
        return 1;
    }
}
