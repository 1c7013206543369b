/*
 * Shows the futures and spot prices for one commodity head in a list with sticky section headers.
 * initView requests the futures feed for the head given to setCommodityHead. Its result becomes
 * the first header and row and creates the adapter, which also wires pull-to-refresh and
 * load-more. The load-more callback adds a footer loader and, for page 2, requests the spot feed,
 * whose response removes the loader and appends the spot header and row. Pull-to-refresh drops the
 * adapter and starts again from the futures request.
 */
package com.et.reader.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.CommodityPreciousMetalModel;
import com.et.reader.views.item.LoadMoreView;
import com.et.reader.views.item.market.CommodityCategoryFuturePricesItemView;
import com.et.reader.views.item.market.CommodityCategorySpotPricesItemView;
import com.et.reader.views.item.market.OneLineSectionHeaderItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;
import com.obbenor.recyclerview.StickyHeaderItem;

import java.util.ArrayList;

public class CommodityCategoryView extends BaseView {

    private ViewGroup mListContainer = null;
    private View mView = null;
    private String mCommodityHead = null;
    /**
     * Last parsed futures and spot responses. Each is shown as a single row that holds the whole
     * model.
     */
    private CommodityPreciousMetalModel mFuturePrices = null;
    private CommodityPreciousMetalModel mSpotPrices = null;
    private static final int mLayoutId = R.layout.view_commodity;

    private RecycleViewController mMultiItemListView;
    private MultiItemRecycleAdapter mMultiItemRowAdapter;
    private AdapterItem mAdapterParam;
    private ArrayList<AdapterItem> mArrListAdapterParam;

    public CommodityCategoryView(Context context) {
        super(context);
    }

    /**
     * Must be called before initView; with an empty head the futures request returns without
     * loading anything.
     */
    public void setCommodityHead(String string) {

        this.mCommodityHead = string;
    }

    @Override
    public void initView() {
        // The layout and list controller are created only once, so calling initView again just
        // requests the futures data again.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.view_commodity, this, true);
            mListContainer = (ViewGroup) mView.findViewById(R.id.list_container);
            mMultiItemListView = new RecycleViewController(mContext);
        }
        requestDataForFuturePrice(true);
    }

    private void requestDataForFuturePrice(boolean shouldRefresh) {

        if (TextUtils.isEmpty(mCommodityHead))
            return;

        // The head is URI-encoded before it replaces the placeholder, so spaces or symbols in it
        // cannot break the query string.
        final String strUrl = "http://commodity-feeds.example/MCX//commodityhead?type=fando&size=20&head=<commodityHead>&ismobile=true"
                .replace("<commodityHead>", Uri.encode(mCommodityHead));
        ((BaseActivity) mContext).showProgressBar();
        FeedParams feedParams = new FeedParams(strUrl, CommodityPreciousMetalModel.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                ((BaseActivity) mContext).hideProgressBar();
                // A response counts as data only when its search result has at least one element
                // and the first element is not null; otherwise the footer loader is removed
                // instead of showing rows.
                if (response != null && response instanceof CommodityPreciousMetalModel) {
                    mFuturePrices = ((CommodityPreciousMetalModel) response);
                    if (null == mFuturePrices ||
                            null == mFuturePrices.getSearchresult() ||
                            mFuturePrices.getSearchresult().size() <= 0 ||
                            null == mFuturePrices.getSearchresult().get(0)) {
                        removeFooterLoader();
                    } else {
                        populateFuturePriceView();
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) mContext).hideProgressBar();
            }
        });
        // The refresh flag from the caller and caching are both set before the job is queued on
        // the FeedManager singleton.
        feedParams.isToBeRefreshed(shouldRefresh);
        feedParams.setShouldCache(true);
        FeedManager.getInstance().queueJob(feedParams);

    }

    /**
     * Reached only from onPagination for page 2, after populateFuturePriceView has created the
     * adapter and list that populateSpotPriceView appends to.
     */
    private void requestDataForSpotPrice(boolean shouldRefresh) {
        final String strUrl = "http://commodity-feeds.example/MCX//commodityhead?type=spot&size=20&head=<commodityHead>&ismobile=true"
                .replace("<commodityHead>", Uri.encode(mCommodityHead));
        FeedParams feedParams = new FeedParams(strUrl, CommodityPreciousMetalModel.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The footer loader added by onPagination is removed first on every response; the
                // empty-result path then only refreshes the list.
                removeFooterLoader();
                if (response != null && response instanceof CommodityPreciousMetalModel) {
                    mSpotPrices = ((CommodityPreciousMetalModel) response);
                    if (null == mSpotPrices ||
                            null == mSpotPrices.getSearchresult() ||
                            mSpotPrices.getSearchresult().size() <= 0 ||
                            null == mSpotPrices.getSearchresult().get(0)) {
                        if (mMultiItemRowAdapter != null) {
                            mMultiItemRowAdapter.refresh();
                        }
                    } else {
                        populateSpotPriceView();
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                removeFooterLoader();
            }
        });
        feedParams.isToBeRefreshed(shouldRefresh);
        feedParams.setShouldCache(true);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * Drops whatever row is last, which is the loader that onPagination appended, then advances
     * the controller's page count so the next load-more asks for the following page.
     */
    private void removeFooterLoader() {
        if (mArrListAdapterParam != null && mArrListAdapterParam.size() > 0) {
            mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
        }
        if (mMultiItemListView != null) {
            mMultiItemListView.incrementPage();
        }
    }

    /**
     * Starts a new row list on each futures response, so earlier spot rows are gone. A first load
     * creates the adapter; later loads swap the list into the existing adapter.
     */
    private void populateFuturePriceView() {
        ((BaseActivity) mContext).getCurrentFragment().setGoogleAnalyticsScreen("commoditycategory/" + mCommodityHead);
        mArrListAdapterParam = new ArrayList<AdapterItem>();
        OneLineSectionHeaderItemView sectionHeaderNoFilterItem = new OneLineSectionHeaderItemView(mContext);
        // The sticky header text is the head followed by " Future Prices"; for a head of "GOLD" it
        // reads "GOLD Future Prices".
        mAdapterParam = new StickyHeaderItem(mCommodityHead + " Future Prices", sectionHeaderNoFilterItem);
        mArrListAdapterParam.add(mAdapterParam);

        CommodityCategoryFuturePricesItemView currenyItemview = new CommodityCategoryFuturePricesItemView(mContext);
        mAdapterParam = new AdapterItem(mFuturePrices, currenyItemview);
        mArrListAdapterParam.add(mAdapterParam);
        if (mMultiItemRowAdapter == null) {
            initMultiListAdapter();
        } else {
            mMultiItemRowAdapter.setItems(mArrListAdapterParam);
            mMultiItemRowAdapter.refresh();
        }
    }

    private void populateSpotPriceView() {
        OneLineSectionHeaderItemView sectionHeaderNoFilterItem = new OneLineSectionHeaderItemView(mContext);
        mAdapterParam = new StickyHeaderItem(mCommodityHead + " Spot Prices", sectionHeaderNoFilterItem);
        // Appends after the futures rows, so the spot section always comes below the futures
        // section.
        mArrListAdapterParam.add(mAdapterParam);

        CommodityCategorySpotPricesItemView currenyItemview = new CommodityCategorySpotPricesItemView(mContext);
        mAdapterParam = new AdapterItem(mSpotPrices, currenyItemview);
        mArrListAdapterParam.add(mAdapterParam);
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemRowAdapter.refresh();
    }

    /**
     * Setting the adapter to null makes the next futures response call initMultiListAdapter again,
     * which builds a new adapter, wires its listeners again and puts the list view back in the
     * container.
     */
    public void onRefreshCalled() {
        mMultiItemListView.resetPage();
        mArrListAdapterParam.clear();
        mMultiItemRowAdapter = null;
        requestDataForFuturePrice(true);
    }

    private void initMultiListAdapter() {
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();
        // Pull-to-refresh and load-more are wired only here, so pagination cannot start before the
        // first futures result has been shown.
        mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {

            @Override
            public void onPulltoRefreshCalled() {
                onRefreshCalled();
            }
        });

        mMultiItemListView.setLoadMoreListener(new RecycleCallbacks.LoadMoreListener() {
            @Override
            public void loadMoreData(int numberOfPage) {
                onPagination(numberOfPage);
            }
        });

        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter, true);
        if (null != mListContainer) {
            // The container is cleared before the list view is added, so the list view is never
            // added twice.
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }

    private void onPagination(final int pageNumberToBeLoaded) {

        // Only page 2 requests data; any page above 2 resets the controller, so the list holds at
        // most the futures section and one spot section.
        if(pageNumberToBeLoaded > 2){
            mMultiItemListView.reset();
        }else{
            AdapterItem loadMoreAdapterParam = getLoadMoreAdapterParam(mContext);
            mArrListAdapterParam.add(loadMoreAdapterParam);
            mMultiItemRowAdapter.refresh();
            // The spot request runs 10 ms later through the view's handler, after the refresh that
            // shows the loader row.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(pageNumberToBeLoaded==2)
                    {
                        requestDataForSpotPrice(true);
                    }
                }
            },10);
        }
    }

    /**
     * Builds a full-width footer row whose data is the text "Load More", drawn by a LoadMoreView.
     */
    public static AdapterItem getLoadMoreAdapterParam(Context context) {
        LoadMoreView loadMoreView = new LoadMoreView(context);
        AdapterItem adapterParam = new AdapterItem("Load More", loadMoreView);
        adapterParam.setSpan(1);
        return adapterParam;
    }
}
