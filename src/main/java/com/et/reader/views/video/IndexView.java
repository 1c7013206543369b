/*
 * Shows one stock index screen: an optional ad, the index header, a graph, a sticky sort header
 * and a paged list of the index's stocks, loaded through FeedManager. populateView builds the URL
 * template once in initParams and requests page one. Each response is stored in indexModel,
 * handlePagination updates the paging state, and prepareAdapterParams either rebuilds the whole
 * item list or, for a load-more call, appends that page's stocks. Sort changes, pull-to-refresh
 * and the retry button all go through requestData. The view also installs itself as the fragment's
 * market status listener and forwards each status to the header item.
 */
package com.et.reader.views.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.IndexModel;
import com.et.reader.models.Stock;
import com.et.reader.util.Utils;
import com.et.reader.views.BaseView;
import com.et.reader.views.OnRefreshGAListener;
import com.et.reader.views.item.AdItemView;
import com.et.reader.views.item.LoadMoreView;
import com.et.reader.views.item.market.IndexCompanyItemView;
import com.et.reader.views.item.market.IndexGraphItemView;
import com.et.reader.views.item.market.IndexHeaderItemView;
import com.et.reader.views.item.market.MoversSectionHeaderView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;
import com.obbenor.recyclerview.StickyHeaderItem;

import java.util.ArrayList;

public class IndexView extends BaseView implements MoversSectionHeaderView.GetSelectedDataListener {
    private IndexModel indexModel;
    private AdapterItem mAdapterParam;
    private AdItemView adItemView;
    private ArrayList<AdapterItem> mArrListAdapterParam;
    private String mUrl, segment;
    private View mView;
    private LinearLayout llNoInternet;
    private Button buttonTryAgain;
    private TextView tvErrorMessage;
    private ViewGroup mListContainer;
    private RecycleViewController mMultiItemListView;
    private MultiItemRecycleAdapter mMultiItemRowAdapter;
    private OnRefreshGAListener onRefreshGAListener;
    private String actionBarTitle = "Sensex";
    /**
     * These defaults fill the {sortby} and {sortorder} placeholders until the movers header
     * reports a different sort.
     */
    private String mSortOrder = "desc", mSortBy = "percentChange";
    /**
     * mPageNo starts at one, and mTotalPages stays 0 until a response carries a page summary; each
     * request asks for mPageSize rows, 15.
     */
    private int indexId, mTotalPages = 0, mPageNo = 1, mPageSize = 15;
    /**
     * Set from onPagination until the next reset. While set, responses append stocks instead of
     * rebuilding the list, and no activity progress bar is shown.
     */
    private boolean isPaginationCall = false;
    private IndexHeaderItemView indexHeaderItemView;
    private BaseFragment baseFragment;
    private BaseFragment.OnMarketStatusUpdateListener onMarketStatusUpdateListener;
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.button_try_again) {
                // Retry repeats the current page number and sort, with a forced fetch and the
                // progress bar.
                requestData(mUrl, true, true);
            }

        }
    };
    private MoversSectionHeaderView.OnSortChangeListener onSortChangeListener = new MoversSectionHeaderView.OnSortChangeListener() {

        @Override
        public void onSortChanged(String sort, String order) {
            // A new sort always restarts from page one, so the response rebuilds the list and the
            // earlier pages are dropped.
            resetPaginationParams();
            mSortBy = sort;
            mSortOrder = order;

            requestData(mUrl, true, true);
        }
    };

    public IndexView(Context context, String segment, BaseFragment baseFragment) {

        super(context);

        this.segment = segment;
        this.baseFragment = baseFragment;
        // Overwrites any market status listener already set on the fragment; a status request
        // answers the listener set when it was made.
        this.baseFragment.onMarketStatusUpdateListener = onMarketStatusUpdateListener = new BaseFragment.OnMarketStatusUpdateListener() {
            @Override
            public void onMarketStatusUpdate(String marketStatus) {
                // A status that arrives before the header item exists is ignored.
                if (indexHeaderItemView != null) {
                    indexHeaderItemView.onMarketStatusUpdate(marketStatus);
                }
            }
        };
        initView();
    }

    public void setOnGARefreshListener(OnRefreshGAListener onRefreshGAListener) {
        this.onRefreshGAListener = onRefreshGAListener;
    }

    public void initView() {
        // The layout and header item are created only once; later calls just rebind the views and
        // request the data again.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_index, this, true);
            indexHeaderItemView = new IndexHeaderItemView(mContext);
        }
        populateView();
    }

    private void populateView() {
        llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
        llNoInternet.setVisibility(GONE);
        tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvErrorMessage});
        buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
        buttonTryAgain.setOnClickListener(onClickListener);
        mListContainer = (ViewGroup) mView.findViewById(R.id.list_container);
        mMultiItemListView = new RecycleViewController(mContext);
        mMultiItemListView.setLoadMoreListener(new RecycleCallbacks.LoadMoreListener() {

            @Override
            public void loadMoreData(int page) {

                // Pages past the reported total are never requested. While mTotalPages is still 0,
                // after a reset or before any page summary, no further page loads.
                if (mTotalPages >= page) {
                    onPagination();
                }
            }
        });
        // initParams must run first so that mUrl is set; requestData returns at once on an empty
        // URL.
        initParams();
        requestData(mUrl, true, true);
        // Market status is fetched through the fragment and reaches the header through the
        // listener set in the constructor.
        baseFragment.fetchMarketStatusData(true);

    }

    private void onPagination() {
        isPaginationCall = true;
        // The load-more row goes last in the list. handlePagination and the error path both remove
        // the last item and rely on this row still being there.
        AdapterItem mAdapterParam = getLoadMoreAdapterParam(mContext, null);
        mArrListAdapterParam.add(mAdapterParam);
        mMultiItemRowAdapter.refresh();
        // Example: once page 1 has loaded, this requests pageno=2.
        mPageNo = mPageNo + 1;
        requestData(mUrl, true, true);
    }

    private void initMultiListAdapter() {
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();
        mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {

            @Override
            public void onPulltoRefreshCalled() {
                // Pull-to-refresh reloads without the activity progress bar.
                pullToRefresh(false);
            }
        });
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter, true);
        if (mListContainer != null) {
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }

    public void pullToRefresh(boolean shouldShowProgress) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).serveFooterAd(getSectionItem());
        }
        // The Future and Options views replace this listener on the fragment when they are built.
        baseFragment.onMarketStatusUpdateListener = onMarketStatusUpdateListener;
        baseFragment.fetchMarketStatusData(true);
        resetPaginationParams();
        requestData(mUrl, true, shouldShowProgress);

        if (onRefreshGAListener != null)
            onRefreshGAListener.refreshGa();
    }

    /**
     * The adapter is created on the first response; later responses give it the new list and
     * refresh it.
     */
    private void populateListView() {
        prepareAdapterParams();
        if (mMultiItemRowAdapter == null)
            initMultiListAdapter();
        else {
            mMultiItemRowAdapter.setItems(mArrListAdapterParam);
            mMultiItemRowAdapter.refresh();
        }
    }

    private void setAdAdapterParam(boolean shouldRefresh) {
        if(adItemView==null)
            adItemView = new AdItemView(mContext);
        adItemView.setRefreshAdView(shouldRefresh);
        AdapterItem adsAdapterItem = new AdapterItem(getSectionItem(), adItemView);
        adsAdapterItem.setSpan(1);
        mArrListAdapterParam.add(adsAdapterItem);
    }

    private void prepareAdapterParams() {

        if (!isPaginationCall) {
            mArrListAdapterParam = new ArrayList<AdapterItem>();
            // The ad row is added only when neither the Sensex nor the Nifty walkthrough flag is
            // set in shared preferences.
            if(!(boolean) Utils.getBooleanDataFromSharedPref(mContext,"IS_SENSEX_WALKTHROUGH")&&!(boolean) Utils.getBooleanDataFromSharedPref(mContext,"IS_NIFTY_WALKTHROUGH"))
            setAdAdapterParam(true);
            indexHeaderItemView.setIndexId(indexId);
            IndexGraphItemView indexGraphItemView = new IndexGraphItemView(mContext, segment, indexId);
            MoversSectionHeaderView sectionHeader = new MoversSectionHeaderView(mContext);
            sectionHeader.setChangeListeners(onSortChangeListener, this);
            // The header, graph and sticky sort header appear only when the response has index
            // details; stocks can still be listed without them.
            if (indexModel != null && indexModel.getIndexDetails() != null) {
                mAdapterParam = new AdapterItem(indexModel.getIndexDetails(), indexHeaderItemView);
                mAdapterParam.setSpan(1);
                mArrListAdapterParam.add(mAdapterParam);
                mAdapterParam = new AdapterItem(new BusinessObject(), indexGraphItemView);
                mAdapterParam.setSpan(1);
                mArrListAdapterParam.add(mAdapterParam);
                mAdapterParam = new StickyHeaderItem(new BusinessObject(), sectionHeader);
                mAdapterParam.setSpan(1);
                mArrListAdapterParam.add(mAdapterParam);
            }
            if (indexModel != null && indexModel.getStocks() != null) {
                // One IndexCompanyItemView instance renders every stock row of the page.
                IndexCompanyItemView indexCompanyItemViews = new IndexCompanyItemView(mContext);
                for (Stock mStocks : indexModel.getStocks()) {
                    indexCompanyItemViews.setNavigationControl(mNavigationControl);
                    mAdapterParam = new AdapterItem(mStocks, indexCompanyItemViews);
                    mAdapterParam.setSpan(1);
                    mArrListAdapterParam.add(mAdapterParam);
                }
            }

        } else {
            // A load-more response appends its stocks after the rows already shown; by this point
            // handlePagination has removed the load-more row.
            if (mArrListAdapterParam != null && indexModel != null && indexModel.getStocks() != null) {
                IndexCompanyItemView indexCompanyItemViews = new IndexCompanyItemView(mContext);
                for (Stock mStocks : indexModel.getStocks()) {
                    indexCompanyItemViews.setNavigationControl(mNavigationControl);
                    mAdapterParam = new AdapterItem(mStocks, indexCompanyItemViews);
                    mAdapterParam.setSpan(1);
                    mArrListAdapterParam.add(mAdapterParam);
                }
            }
        }
    }

    private void requestData(String url, final boolean forceFetch, final boolean shouldShowProgress) {

        llNoInternet.setVisibility(GONE);
        if (TextUtils.isEmpty(url))
            return;

        // mUrl keeps its placeholders, so each call fills in the current sort anew. Example:
        // percentChange, desc, page 2 gives
        // sortby=percentChange&sortorder=desc…&pageno=2&pagesize=15.
        url = url.replace("{sortby}", mSortBy).replace("{sortorder}", mSortOrder) + "&pageno=" + mPageNo + "&pagesize=" + mPageSize;

        // Load-more requests show only the list's load-more row; these casts require mContext to
        // be a BaseActivity.
        if (!isPaginationCall && shouldShowProgress)
            ((BaseActivity) mContext).showProgressBar();

        FeedParams feedParams = new FeedParams(url, IndexModel.class,
                new Response.Listener<Object>() {

                    @Override
                    public void onResponse(Object response) {
                        ((BaseActivity) mContext).hideProgressBar();

                        // A forced fetch also ends the list's refresh animation.
                        if (forceFetch && mMultiItemListView != null)
                            mMultiItemListView.stopRefreshing();

                        // A null or non-IndexModel response shows the "No content available"
                        // panel, or the no-internet panel when the device is offline.
                        if (response != null && response instanceof IndexModel) {
                            indexModel = (IndexModel) response;
                            handlePagination();
                            populateListView();
                        } else
                            showErrorView(false);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) mContext).hideProgressBar();
                if (forceFetch && mMultiItemListView != null)
                    mMultiItemListView.stopRefreshing();
                // If data is already on screen, the error appears only as a snackbar; otherwise
                // the full error panel with a retry button is shown.
                if (indexModel != null)
                    showErrorMessageSnackbar();
                else
                    showErrorView(true);
                // Drops the load-more placeholder added in onPagination and rolls mPageNo back;
                // loading is finished 100 ms later, after the refresh below, so the next scroll
                // requests the same page again.
                if (isPaginationCall) {
                    mPageNo = mPageNo - 1;
                    mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
                    mMultiItemRowAdapter.setItems(mArrListAdapterParam);
                    mMultiItemRowAdapter.refresh();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMultiItemListView.finishLoading();
                        }
                    }, 100);
                }
            }
        });
        // Responses are cached, and forceFetch is passed on as the refresh flag.
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(forceFetch);
        FeedManager.getInstance().queueJob(feedParams);
    }

    private void showErrorMessageSnackbar() {
        // The message depends on the current connectivity, not on the kind of Volley error.
        if (!Utils.hasInternetAccess(mContext))
            ((BaseActivity) mContext).showSnackBar(mContext.getString(R.string.no_internet_connection_found));
        else
            ((BaseActivity) mContext).showSnackBar("Oops, something went wrong. Please try after sometime.");
    }

    private void showErrorView(boolean isServerFail) {
        llNoInternet.setVisibility(VISIBLE);

        // Connectivity is checked first, so when offline the no-internet text shows even for a
        // server failure.
        if (!Utils.hasInternetAccess(mContext)) {
            buttonTryAgain.setVisibility(VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);

        } else if (isServerFail) {
            buttonTryAgain.setVisibility(VISIBLE);
            tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else {
            tvErrorMessage.setText("No content available");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
            buttonTryAgain.setVisibility(GONE);
        }
    }

    private void resetPaginationParams() {
        // The controller's page counter is reset as well, so its load-more numbering matches
        // mPageNo 1.
        mMultiItemListView.resetPage();
        isPaginationCall = false;
        mTotalPages = 0;
        mPageNo = 1;
    }

    /**
     * getSortOrder and getSortBy let the movers header read the current sort, because
     * setChangeListeners gives it this view as its data listener.
     */
    @Override
    public String getSortOrder() {
        return mSortOrder;
    }

    @Override
    public String getSortBy() {
        return mSortBy;
    }

    private void handlePagination() {
        if (indexModel != null && indexModel.getPageSummary() != null) {
            // Integer.parseInt throws NumberFormatException if the total is not an integer string.
            mTotalPages = Integer.parseInt(indexModel.getPageSummary().getTotalPages());
        }
        if (isPaginationCall) {
            // The controller's page advances only on success; on failure the error path rolls
            // mPageNo back instead.
            mMultiItemListView.incrementPage();
            if (mArrListAdapterParam != null) {
                mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
            }
        }
    }

    private void initParams() {
        // The URL is built only once; later calls keep the existing template.
        if (TextUtils.isEmpty(mUrl)) {
            String exchangeId = "";
            // "bse", in any case, picks the first exchange and index id pair; any other segment,
            // null included, picks the second.
            if ("bse".equalsIgnoreCase(segment)) {
                exchangeId = "47";
                indexId = 2365;
            } else {
                exchangeId = "50";
                indexId = 2369;
            }
            // Only the exchange and index id are filled in here; the sort placeholders are left
            // for requestData.
            mUrl = "http://livefeeds.example/MobileApps//liveindicesmobile?exchangeid={exchange}&indexid={indexId}&sortby={sortby}&sortorder={sortorder}"
                    .replace("{indexId}", String.valueOf(indexId));
            mUrl = mUrl.replace("{exchange}", exchangeId);
        }

    }

    /**
     * Builds a load-more row with span 1. The string is only the row's data and may be null, as it
     * is when onPagination calls this.
     */
    public static AdapterItem getLoadMoreAdapterParam(Context context, String mNavigationControl) {

        AdapterItem mAdapterItem = null;
        LoadMoreView mLoadMoreView = new LoadMoreView(context);
        mAdapterItem = new AdapterItem(mNavigationControl, mLoadMoreView);
        mAdapterItem.setSpan(1);

        return mAdapterItem;
    }
}
