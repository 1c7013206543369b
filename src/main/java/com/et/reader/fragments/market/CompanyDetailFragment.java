/*
 * Loads one company's quote page and lays it out as list rows. onCreateView builds the item views
 * that are reused, wires the exchange switch and the market status listener, and starts loadData.
 * A good reply is stored in mCompanyDetail and picks the segment. populateList then rebuilds every
 * row for mSegment from that stored reply without fetching again. The exchange switch, a refresh
 * and try again re-enter this path at populateList or loadData. A bad or failed reply shows the
 * error layout instead.
 */
package com.et.reader.fragments.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.constants.UrlConstants;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.CompanyDetailHeaderModel;
import com.et.reader.models.Stock;
import com.et.reader.util.Utils;
import com.et.reader.views.item.market.OneLineSectionHeaderItemView;
import com.et.reader.views.item.market.StockAboutCompanyItemView;
import com.et.reader.views.item.market.StockFinancialComparisonItemView;
import com.et.reader.views.item.market.StockFinancialPerformanceItemView;
import com.et.reader.views.item.market.StockFundamentalItemView;
import com.et.reader.views.item.market.StockGraphItemView;
import com.et.reader.views.item.market.StockHeaderItemView;
import com.et.reader.views.item.market.StockHeaderQuarterlyResultsItemView;
import com.et.reader.views.item.market.StockNewsRecosItemView;
import com.et.reader.views.item.market.StockPerformanceHeaderItemView;
import com.et.reader.views.item.market.StockPerformanceItemView;
import com.et.reader.views.item.market.StockQuarterlyResultsItemView;
import com.et.reader.views.item.market.StockShareHoldingItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleViewController;

import java.util.ArrayList;

/**
 * Company quote page: the company detail feed gives one quote per exchange and the key
 * fundamentals; the page lists the quote header (with the NSE/BSE switch when both exchanges
 * trade it), the chart, the fundamentals, performance, financials, quarterly results, share holding,
 * news and the company profile for the chosen exchange.
 * setCompanyId must be called before the view is created.
 */
public class CompanyDetailFragment extends MarketBaseFragment {

    /**
     * Exchanges a company trades on, which decide the header's NSE/BSE switch.
     */
    public enum STOCK_TYPES {
        NSE_ONLY, BSE_ONLY, BOTH
    }

    /**
     * Used in the feed URL, the screen name and the navigation id.
     */
    private String mCompanyId;
    /**
     * Either passed in with the id or filled in later from the first quote shown.
     */
    private String mCompanyName;
    /**
     * "nse" or "bse", the exchange whose quote is shown.
     */
    private String mSegment = "nse";
    /**
     * Null until the first reply that carries at least one quote; getStock and populateList need
     * it set.
     */
    private CompanyDetailHeaderModel mCompanyDetail;
    private RecycleViewController mRecycleViewController;
    private MultiItemRecycleAdapter mAdapter;
    private ArrayList<AdapterItem> mAdapterItems = new ArrayList<AdapterItem>();
    private StockHeaderItemView mStockHeaderItemView;
    private StockPerformanceHeaderItemView mPerformanceHeaderItemView;
    private StockPerformanceItemView mPerformanceItemView;
    private StockHeaderQuarterlyResultsItemView mQuarterlyHeaderItemView;
    private StockQuarterlyResultsItemView mQuarterlyResultsItemView;
    /**
     * Kept as one instance so indexOf can find it in mAdapterItems after each rebuild.
     */
    private AdapterItem mQuarterlyHeaderItem;
    private LinearLayout llNoInternet;
    private TextView tvErrorMessage;
    private Button buttonTryAgain;

    public void setCompanyId(String id) {
        mCompanyId = id;
    }

    public void setCompanyId(String id, String name) {
        mCompanyId = id;
        mCompanyName = name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_company_detail, container, false);
            llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
            tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);
            buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
            buttonTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Try again forces a fresh fetch, as the toolbar refresh does.
                    loadData(true);
                }
            });
            mStockHeaderItemView = new StockHeaderItemView(mContext);
            mStockHeaderItemView.setOnExchangeChangeListener(new StockHeaderItemView.OnExchangeChangeListener() {
                @Override
                public void onExchangeChanged(int newExchange) {
                    // The switch's index 0 is NSE and 1 is BSE.
                    mSegment = newExchange == 0 ? "nse" : "bse";
                    // Rebuilds the rows for the new exchange from the stored reply; nothing is
                    // fetched.
                    populateList();
                }
            });
            // Built once like the quote header: the list keeps their holders across a refresh or a switch.
            mPerformanceHeaderItemView = new StockPerformanceHeaderItemView(mContext);
            mPerformanceItemView = new StockPerformanceItemView(mContext);
            mQuarterlyHeaderItemView = new StockHeaderQuarterlyResultsItemView(mContext);
            mQuarterlyResultsItemView = new StockQuarterlyResultsItemView(mContext);
            mQuarterlyHeaderItem = new AdapterItem(new Object[]{"Quarterly Results", "", false}, mQuarterlyHeaderItemView);
            // Sends market status to the quote header; the status fetch starts after each good
            // load.
            onMarketStatusUpdateListener = new OnMarketStatusUpdateListener() {
                @Override
                public void onMarketStatusUpdate(String status) {
                    mStockHeaderItemView.onMarketStatusUpdate(status);
                }
            };
            mRecycleViewController = new RecycleViewController(mContext);
            mRecycleViewController.setSwipeEnabled(false);
            mAdapter = new MultiItemRecycleAdapter();
            mAdapter.setItems(mAdapterItems);
            mRecycleViewController.setAdapter(mAdapter);
            ((ViewGroup) mView.findViewById(R.id.list_container)).addView(mRecycleViewController.getRootView());
            // Uses the name when known, else the id; e.g. no name and id "123" give
            // "companydetail/123".
            setScreenName("companydetail/" + (TextUtils.isEmpty(mCompanyName) ? mCompanyId : mCompanyName));
            UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
            // The first load is not forced; try again and onRefresh pass true.
            loadData(false);
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    private void loadData(boolean isToBeRefreshed) {
        // Each load starts by hiding any earlier error layout.
        llNoInternet.setVisibility(View.GONE);
        ((BaseActivity) mContext).showProgressBar();
        // Every "{companyid}" in the URL template is replaced by the id.
        String url = UrlConstants.COMPANY_PAGE_DETAIL_URL.replace("{companyid}", String.valueOf(mCompanyId));
        FeedParams feedParams = new FeedParams(url, CompanyDetailHeaderModel.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                ((BaseActivity) mContext).hideProgressBar();
                // Only a CompanyDetailHeaderModel with a non-null, non-empty stock list is shown;
                // anything else shows "No content available".
                if (response instanceof CompanyDetailHeaderModel && ((CompanyDetailHeaderModel) response).getStocks() != null
                        && ((CompanyDetailHeaderModel) response).getStocks().size() > 0) {
                    mCompanyDetail = (CompanyDetailHeaderModel) response;
                    // With both exchanges present the current mSegment is kept, so a refresh keeps
                    // the user's choice. Example: only a BSE quote and mSegment "nse" gives "bse".
                    // If neither exchange matches, "bse" is set and populateList falls back to the
                    // first quote.
                    if (getStock("nse") == null) {
                        mSegment = "bse";
                    } else if (getStock("bse") == null) {
                        mSegment = "nse";
                    }
                    populateList();
                    // Requested only after the rows exist, so the header row can take the status.
                    fetchMarketStatusData(true);
                } else {
                    showErrorView(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) mContext).hideProgressBar();
                // true marks a request failure, as opposed to an empty reply.
                showErrorView(true);
            }
        });
        feedParams.isToBeRefreshed(isToBeRefreshed);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * The quote traded on that exchange, or null.
     */
    private Stock getStock(String segment) {
        // Matches case-insensitively ("NSE" matches "nse") and skips null entries. The first match
        // wins.
        for (Stock stock : mCompanyDetail.getStocks()) {
            if (stock != null && segment.equalsIgnoreCase(stock.getSegment())) {
                return stock;
            }
        }
        return null;
    }

    private void populateList() {
        Stock stock = getStock(mSegment);
        if (stock == null) {
            // Quotes without a known exchange are shown as they come.
            stock = mCompanyDetail.getStocks().get(0);
        }
        // Filled once from the quote being shown, preferring getCompanyName2 when it is non-empty;
        // the toolbar title follows.
        if (TextUtils.isEmpty(mCompanyName)) {
            mCompanyName = !TextUtils.isEmpty(stock.getCompanyName2()) ? stock.getCompanyName2() : stock.getCompanyName();
            ((BaseActivity) mContext).setToolbarTitle(mCompanyName);
        }
        // Without a BSE quote this is NSE_ONLY even when no NSE quote matched either, e.g. when
        // all quotes carry unknown segments.
        STOCK_TYPES stockTypes = STOCK_TYPES.BOTH;
        if (getStock("bse") == null) {
            stockTypes = STOCK_TYPES.NSE_ONLY;
        } else if (getStock("nse") == null) {
            stockTypes = STOCK_TYPES.BSE_ONLY;
        }
        mStockHeaderItemView.setStockTypes(stockTypes);

        // Built again on every populate. The single section header view serves all six one-line
        // section titles.
        StockFundamentalItemView fundamentalItemView = new StockFundamentalItemView(mContext);
        fundamentalItemView.setKeyFundamentalObject(mCompanyDetail.getKeyFundamentals());
        OneLineSectionHeaderItemView sectionHeaderItemView = new OneLineSectionHeaderItemView(mContext);
        // The reused performance views get the current segment and a new period listener each
        // time.
        StockPerformanceHeaderItemView performanceHeaderItemView = mPerformanceHeaderItemView;
        final StockPerformanceItemView performanceItemView = mPerformanceItemView;
        performanceItemView.setSegment(mSegment);
        performanceHeaderItemView.setOnPeriodValueChangedListener(new StockPerformanceHeaderItemView.OnPeriodValueChangedListener() {
            @Override
            public void onPeriodValueChanged(int index) {
                // A period change in the header reloads only the performance row.
                performanceItemView.refreshDateForPeriod(index);
            }
        });
        StockFinancialPerformanceItemView financialPerformanceItemView = new StockFinancialPerformanceItemView(mContext);
        financialPerformanceItemView.setSegment(mSegment);
        final StockHeaderQuarterlyResultsItemView quarterlyHeaderItemView = mQuarterlyHeaderItemView;
        final StockQuarterlyResultsItemView quarterlyResultsItemView = mQuarterlyResultsItemView;
        final AdapterItem quarterlyHeaderItem = mQuarterlyHeaderItem;
        // When the results row has loaded its result types, the header gets the list and a
        // callback that sends a picked type back to the results row.
        quarterlyResultsItemView.setOnResultTypeValuesLoadedListener(new StockQuarterlyResultsItemView.OnResultTypeValuesLoadedListener() {
            @Override
            public void onResultTypeValuesLoaded(ArrayList<String> values, String currentResultType) {
                quarterlyHeaderItemView.setData(values, currentResultType, new StockHeaderQuarterlyResultsItemView.OnResultTypeSelectedListener() {
                    @Override
                    public void onResultTypeSelected(String selectedResultType) {
                        quarterlyResultsItemView.setResultType(selectedResultType);
                    }
                });
                // Only the title row is rebound: rebinding the results row would fetch again.
                quarterlyHeaderItem.setData(new Object[]{"Quarterly Results", currentResultType, values.size() > 1});
                // The kept header item is re-added on every rebuild, so indexOf finds its current
                // position.
                mAdapter.notifyItemChanged(mAdapterItems.indexOf(quarterlyHeaderItem));
            }
        });

        // The same list instance is cleared and refilled; mAdapter holds it.
        mAdapterItems.clear();
        mAdapterItems.add(new AdapterItem(stock, mStockHeaderItemView));
        mAdapterItems.add(new AdapterItem(stock, new StockGraphItemView(mContext)));
        mAdapterItems.add(new AdapterItem("Key Fundamentals", sectionHeaderItemView));
        mAdapterItems.add(new AdapterItem(stock, fundamentalItemView));
        mAdapterItems.add(new AdapterItem(stock, performanceHeaderItemView));
        mAdapterItems.add(new AdapterItem(stock, performanceItemView));
        mAdapterItems.add(new AdapterItem("Financial Performance", sectionHeaderItemView));
        mAdapterItems.add(new AdapterItem(stock, financialPerformanceItemView));
        mAdapterItems.add(new AdapterItem("Financial Comparison", sectionHeaderItemView));
        mAdapterItems.add(new AdapterItem(stock, new StockFinancialComparisonItemView(mContext)));
        // The same instance each time, so the title row keeps the last result type set through the
        // listener across rebuilds.
        mAdapterItems.add(quarterlyHeaderItem);
        mAdapterItems.add(new AdapterItem(stock, quarterlyResultsItemView));
        mAdapterItems.add(new AdapterItem("Share Holding", sectionHeaderItemView));
        mAdapterItems.add(new AdapterItem(stock, new StockShareHoldingItemView(mContext)));
        mAdapterItems.add(new AdapterItem("News & Recos", sectionHeaderItemView));
        mAdapterItems.add(new AdapterItem(stock, new StockNewsRecosItemView(mContext)));
        mAdapterItems.add(new AdapterItem("About the Company", sectionHeaderItemView));
        mAdapterItems.add(new AdapterItem(stock, new StockAboutCompanyItemView(mContext)));
        mAdapter.refresh();
    }

    private void showErrorView(boolean isError) {
        llNoInternet.setVisibility(View.VISIBLE);
        // Having no connection takes precedence over isError; both show the try again button.
        if (!Utils.hasInternetAccess(mContext)) {
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else if (isError) {
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else {
            // An empty reply shows no retry button.
            buttonTryAgain.setVisibility(View.GONE);
            tvErrorMessage.setText("No content available");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
        }
    }

    @Override
    public void onRefresh() {
        setGoogleAnalyticsEvent("Refresh", "Click", "Company Details");
        // Forces a fresh fetch; the segment choice is kept by the reply handling.
        loadData(true);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        ((BaseActivity) mContext).setToolbarBackButtonEnabled(true);
        ((BaseActivity) mContext).setToolbarTitle(TextUtils.isEmpty(mCompanyName) ? "Company" : mCompanyName);
    }

    @Override
    public void updateNavigationControl() {
        super.updateNavigationControl();
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.STOCK);
        // The company id, the same one used for the feed.
        mNavigationControl.setBusinessObjectId(mCompanyId);
    }
}
