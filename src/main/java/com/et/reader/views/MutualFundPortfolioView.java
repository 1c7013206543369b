/*
 * Shows a mutual fund scheme's portfolio as one list filled in three steps: asset allocation, then
 * the top five sectors and the top ten holdings as the list pages in. initView queues the
 * allocation request, and its response rebuilds the list with an ad row, a sticky header and
 * equity, debt and others rows. The first pass also creates the adapter and installs the load-more
 * listener. A load-more for page 2 or 3 appends a footer row and queues the sectors or holdings
 * request; that response removes the footer, calls incrementPage and appends a header plus one row
 * per entry.
 */
package com.et.reader.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.MutualFundPortfolio;
import com.et.reader.util.Utils;
import com.et.reader.views.item.AdItemView;
import com.et.reader.views.item.LoadMoreView;
import com.et.reader.views.item.market.AssetAllocationHeaderItemView;
import com.et.reader.views.item.market.AssetAllocationItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;
import com.obbenor.recyclerview.StickyHeaderItem;

import java.util.ArrayList;

/**
 * View offering asset allocation, top five sectors and
 * top ten holdings listing
 */
public class MutualFundPortfolioView extends BaseView {

    private final static int mLayoutId = R.layout.view_mutualfund_listing;
    private ViewGroup mListContainer = null;
    private View mView = null;
    private String mSchemeId = null;
    /**
     * Each of these three fields holds the latest non-empty result of its request and is read when
     * building the rows.
     */
    private MutualFundPortfolio.AssetAllocation mAssetAllocation = null;
    private ArrayList<MutualFundPortfolio.TopSector> mTopSector = null;
    private ArrayList<MutualFundPortfolio.TopHolding> mTopHolding = null;

    // Recycler list
    private RecycleViewController mMultiItemListView;
    private MultiItemRecycleAdapter mMultiItemRowAdapter;
    private AdapterItem mAdapterParam;
    private ArrayList<AdapterItem> mArrListAdapterParam;
    /**
     * Kept across rebuilds, so the same ad view instance backs every ad row.
     */
    private AdItemView adItemView;

    public MutualFundPortfolioView(Context context) {
        super(context);
    }

    public void setSchemeId(String id) {
        mSchemeId = id;
    }

    @Override
    public void initView() {

        // The layout, container lookup and controller are set up once; later initView calls only
        // repeat the allocation request.
        if (mView == null) {
            mView = mInflater.inflate(mLayoutId, this, true);
            mListContainer = (LinearLayout) mView.findViewById(R.id.listingParent);
            mMultiItemListView = new RecycleViewController(mContext);
        }

        // for 1st call on screen
        requestDataForAllocationView(true);
    }


    /**
     * new request to fetch data for asset allocation
     */
    private void requestDataForAllocationView(boolean hasChanged) {
        // Returns before the progress bar is shown, so an unset scheme id leaves no spinner
        // running and queues no request.
        if (TextUtils.isEmpty(mSchemeId))
            return;
        // creating URL with input of scheme Id

        String mUrl = "http://quotes.example/mf/assetallocation.htm?outputtype=json&schemeid=<schemeid>"
                .replace("<schemeid>", mSchemeId);

        ((BaseActivity) mContext).showProgressBar();
        FeedParams params = new FeedParams(mUrl, MutualFundPortfolio.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                ((BaseActivity) mContext).hideProgressBar();
                if (response == null
                        || !(response instanceof MutualFundPortfolio))
                    return;

                MutualFundPortfolio portfolio = (MutualFundPortfolio) response;
                if (portfolio.getAssetAllocations() == null || portfolio.getAssetAllocations().size() <= 0)
                    return;

                // Only the first allocation record is used, and populateAssetAllocationView
                // rebuilds the whole list from it, dropping any sector or holding rows already
                // appended.
                mAssetAllocation = portfolio.getAssetAllocations().get(0);
                populateAssetAllocationView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) mContext).hideProgressBar();
            }
        });

        params.isToBeRefreshed(hasChanged);
        params.setShouldCache(true);
        FeedManager.getInstance().queueJob(params);

    }

    /**
     * new request to fetch data for Top five sectors
     */
    private void requestDataForTopFiveSectors(boolean hasChanged) {

        // creating URL with input of scheme Id
        String mUrl = "http://quotes.example/mf/topsectorforportfolio.htm?outputtype=json&schemeid=<schemeid>&count=5"
                .replace("<schemeid>", mSchemeId);

        FeedParams params = new FeedParams(mUrl, MutualFundPortfolio.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                // Runs before the checks, so the footer row goes and incrementPage is called even
                // when the payload has the wrong type or is empty.
                removeFooterLoader();
                if (response == null
                        || !(response instanceof MutualFundPortfolio))
                    return;

                MutualFundPortfolio portfolio = (MutualFundPortfolio) response;
                if (portfolio.getTopFiveSectors() == null || portfolio.getTopFiveSectors().size() <= 0)
                    return;

                mTopSector = portfolio.getTopFiveSectors();
                populateTopFiveSectorsView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the footer is still removed and incrementPage still called, so the
                // list does not keep a spinner row.
                removeFooterLoader();
            }
        });

        params.isToBeRefreshed(hasChanged);
        params.setShouldCache(true);
        FeedManager.getInstance().queueJob(params);
    }


    /**
     * new request to fetch data for top Ten Holdings
     */
    private void requestTopTenHolding(boolean hasChanged) {

        // creating URL with input of scheme Id
        String mUrl = "http://quotes.example/mf/topholdingforportfolio.htm?schemeid=<schemeid>&outputtype=json&count=10"
                .replace("<schemeid>", mSchemeId);

        FeedParams params = new FeedParams(mUrl, MutualFundPortfolio.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                // Same order as the sectors callback: the footer is removed first, so the new
                // header and rows land directly after the previous section.
                removeFooterLoader();
                if (response == null
                        || !(response instanceof MutualFundPortfolio))
                    return;

                MutualFundPortfolio portfolio = (MutualFundPortfolio) response;
                if (portfolio.getTopTenHoldings() == null || portfolio.getTopTenHoldings().size() <= 0)
                    return;

                mTopHolding = portfolio.getTopTenHoldings();
                populateTopTenHoldingsView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As with sectors, a failed request still removes the footer and calls
                // incrementPage.
                removeFooterLoader();
            }
        });

        params.isToBeRefreshed(hasChanged);
        params.setShouldCache(true);
        FeedManager.getInstance().queueJob(params);
    }

    /**
     * Removes whatever row is last, relying on the load-more row added by onPagination still being
     * last, then calls incrementPage on the controller. It does not refresh the adapter; the
     * populate methods do that after appending their rows.
     */
    private void removeFooterLoader() {
        if (mArrListAdapterParam != null && mArrListAdapterParam.size() > 0)
            mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
        if (mMultiItemListView != null)
            mMultiItemListView.incrementPage();
    }

    /**
     * Populate asset allocation view:
     */
    private void populateAssetAllocationView() {

        // A fresh list here discards earlier rows, so a repeated allocation response resets the
        // content to the ad, header and three allocation rows.
        mArrListAdapterParam = new ArrayList<>();
        // The ad row is always the first row, and true is passed on to setRefreshAdView.
        setAdAdapterParam(true);
        // Add header item view
        AssetAllocationHeaderItemView percentMeterItemView = new AssetAllocationHeaderItemView(mContext);
        // The header is given the whole allocation record rather than a title string.
        mAdapterParam = new StickyHeaderItem(mAssetAllocation, percentMeterItemView);
        mArrListAdapterParam.add(mAdapterParam);

        // for equity
        String[] equityParams = new String[]{"Equity",
                formatAllocationValue(mAssetAllocation.getLatestEquity()),
                formatAllocationValue(mAssetAllocation.getEquityValue())
        };

        // Each allocation row gets a String array of label, formatted latest value and formatted
        // value; a blank or unparseable field shows as an empty string.
        AssetAllocationItemView assetAllocationItemView = new AssetAllocationItemView(mContext);
        mAdapterParam = new AdapterItem(equityParams, assetAllocationItemView);
        mArrListAdapterParam.add(mAdapterParam);

        // for debt
        String[] debtParams = new String[]{"Debt",
                formatAllocationValue(mAssetAllocation.getLatestDebt()),
                formatAllocationValue(mAssetAllocation.getDebtValue())
        };
        AssetAllocationItemView debtAllocationItemView = new AssetAllocationItemView(mContext);
        mAdapterParam = new AdapterItem(debtParams, debtAllocationItemView);
        mArrListAdapterParam.add(mAdapterParam);

        // for others
        String[] otherParams = new String[]{"Others",
                formatAllocationValue(mAssetAllocation.getLatestOthers()),
                formatAllocationValue(mAssetAllocation.getOthersValue())
        };
        AssetAllocationItemView otherAllocationItemView = new AssetAllocationItemView(mContext);
        mAdapterParam = new AdapterItem(otherParams, otherAllocationItemView);
        mArrListAdapterParam.add(mAdapterParam);

        // A null adapter means the first pass, or a pass after onRefreshCalled, and that path also
        // attaches the list to the container and installs the load-more listener.
        if (mMultiItemRowAdapter == null)
            initMultiListAdapter();
        else {
            mMultiItemRowAdapter.setItems(mArrListAdapterParam);
            mMultiItemRowAdapter.refresh();
        }
    }

    /**
     * method to adjust the data sent in format of assetAllocationItemView
     */

    private void populateTopFiveSectorsView() {
        AssetAllocationHeaderItemView percentMeterItemView = new AssetAllocationHeaderItemView(mContext);
        // The header receives the first sector object. This method appends to the list built by
        // populateAssetAllocationView and uses its adapter, so that method must have run first.
        mAdapterParam = new StickyHeaderItem(mTopSector.get(0), percentMeterItemView);
        mArrListAdapterParam.add(mAdapterParam);
        // One item view instance is shared by every sector row.
        AssetAllocationItemView itemView = new AssetAllocationItemView(mContext);

        for (int i = 0; i < mTopSector.size(); i++) {
            MutualFundPortfolio.TopSector topSector = mTopSector.get(i);
            // Sector rows pass name, percent and value exactly as received, without
            // formatAllocationValue.
            String[] params = new String[]{topSector.getSectorName(),
                    topSector.getSectorInvestmentPercent(),
                    topSector.getSectorInvestmentValue()
            };

            mAdapterParam = new AdapterItem(params, itemView);
            mArrListAdapterParam.add(mAdapterParam);
        }
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemRowAdapter.refresh();

    }


    /**
     * method to adjust the data sent in format of assetAllocationItemView
     */
    private void populateTopTenHoldingsView() {
        AssetAllocationHeaderItemView percentMeterItemView = new AssetAllocationHeaderItemView(mContext);
        mAdapterParam = new StickyHeaderItem(mTopHolding.get(0), percentMeterItemView);
        mArrListAdapterParam.add(mAdapterParam);
        AssetAllocationItemView itemView = new AssetAllocationItemView(mContext);

        for (int i = 0; i < mTopHolding.size(); i++) {
            MutualFundPortfolio.TopHolding topSector = mTopHolding.get(i);
            // Holding rows carry four strings (company name, description, percent and value), one
            // more than the sector and allocation rows.
            String[] params = new String[]{topSector.getCompanyName(),
                    topSector.getDescription(),
                    topSector.getCompanyAssetInvestmentPercent(),
                    topSector.getCompanyInvestmentValue()
            };

            mAdapterParam = new AdapterItem(params, itemView);

            mArrListAdapterParam.add(mAdapterParam);
        }
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemRowAdapter.refresh();

    }


    /**
     * Returns the list to its starting state: resets the controller's page, empties the rows and
     * nulls the adapter, so the next allocation response goes through initMultiListAdapter again.
     */
    private void onRefreshCalled() {
        mMultiItemListView.resetPage();
        mArrListAdapterParam.clear();
        mMultiItemRowAdapter = null;
        requestDataForAllocationView(true);

    }

    /**
     * Method to set up recycle view
     */
    private void initMultiListAdapter() {
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();
        mMultiItemListView.setSwipeEnabled(false);
        // Load-more callbacks are the only path that issues the sector and holdings requests.
        mMultiItemListView.setLoadMoreListener(new RecycleCallbacks.LoadMoreListener() {
            @Override
            public void loadMoreData(int page) {
                onPagination(page);
            }
        });
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);

        mMultiItemListView.setAdapter(mMultiItemRowAdapter, true);
        if (mListContainer != null) {
            // Clearing the container first means repeated setup leaves a single list view in it.
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }

    /**
     * Requests the data of the next page.
     *
     * @param pageNumberToBeLoaded page to load; 2 loads top sectors, 3 loads top holdings
     */
    private void onPagination(final int pageNumberToBeLoaded) {

        // Pages above 3 have no request, so the controller is reset instead of adding a footer.
        if (pageNumberToBeLoaded > 3) {
            mMultiItemListView.reset();
        } else {
            // The footer row is shown first, and the request runs 10 ms later through postDelayed;
            // its response removes the footer via removeFooterLoader. Example: page 2 adds the
            // footer, then calls requestDataForTopFiveSectors(true), whose URL asks for count=5.
            AdapterItem item = getLoadMoreAdapterParam(mContext);
            mArrListAdapterParam.add(item);
            mMultiItemRowAdapter.refresh();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageNumberToBeLoaded == 2) {
                        requestDataForTopFiveSectors(true);
                    } else if (pageNumberToBeLoaded == 3) {
                        requestTopTenHolding(true);
                    }
                }
            }, 10);
        }
    }


    /**
     * Builds the footer row with a "Load More" label and span 1, creating a new LoadMoreView on
     * each call.
     */
    public static AdapterItem getLoadMoreAdapterParam(Context context) {
        LoadMoreView loadMoreView = new LoadMoreView(context);
        AdapterItem stopStreamParam = new AdapterItem("Load More", loadMoreView);
        stopStreamParam.setSpan(1);
        return stopStreamParam;
    }

    /**
     * Appends the ad row to mArrListAdapterParam, so that list must already exist when this is
     * called.
     */
    private void setAdAdapterParam(boolean showAsPerCache) {
        if (adItemView == null) {
            adItemView = new AdItemView(mContext);
        }
        adItemView.setRefreshAdView(showAsPerCache);
        AdapterItem adAdapterParam = new AdapterItem(getSectionItem(), adItemView);
        adAdapterParam.setSpan(1);
        mArrListAdapterParam.add(adAdapterParam);
    }

    /**
     * Null or empty input gives "". Otherwise the text is parsed as a float, passed with 2 to
     * Utils.round, and turned back into a string by concatenation; text that is not a number, such
     * as "N/A", also gives "".
     */
    private String formatAllocationValue(String value) {
        if (TextUtils.isEmpty(value))
            return "";
        try {
            return "" + Utils.round(Float.parseFloat(value), 2);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
