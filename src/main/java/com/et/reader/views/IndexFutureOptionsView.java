/*
 * Shows index futures or options data for one index as a scrolling list. The main request fills a
 * header row, an optional section header and a details row, and a second request appends an "Other
 * Future Contracts" block after them. Picker changes in the header call back into onSelect, which
 * stores the choice and requests again. So the selection fields, plus the first search result of
 * the last response, decide every feed and chart address. mMainRowCount marks where the main rows
 * end in the shared item list; the load-more reply trims everything past it before appending, so
 * it must follow a main-list build.
 */
package com.et.reader.views;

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
import com.et.reader.models.IndexFutureOptionsModel;
import com.et.reader.util.Utils;
import com.et.reader.views.item.market.FutureOptionsHeaderItemView;
import com.et.reader.views.item.market.FutureOptionsMoreDetailsView;
import com.et.reader.views.item.market.FutureOtherContractsHeaderView;
import com.et.reader.views.item.market.FutureOtherContractsItemView;
import com.et.reader.views.item.market.OnSelectFutureOptions;
import com.et.reader.views.item.market.OneLineSectionHeaderItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;
import com.obbenor.recyclerview.SimpleDividerItemDecoration;
import com.obbenor.recyclerview.StickyHeaderItem;

import java.util.ArrayList;

public class IndexFutureOptionsView extends BaseView {

    /**
     * User choices from the header pickers. When set, each one takes precedence over the matching
     * value of the first search result, in both initURL and getUrl.
     */
    private String selectedExpiryDate;
    private String selectedOptionType;
    private String selectedStrikePrice;
    private String url;
    private View mView;
    private RecycleViewController mMultiItemListView;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.button_try_again) {
                requestData(false);
            }
        }
    };
    /**
     * Last successful main response. Its first search result supplies the default query values,
     * and it backs the header and details rows.
     */
    private IndexFutureOptionsModel indexFutureOptionsModel;
    /**
     * Last successful load-more response, turned into the rows at and after mMainRowCount.
     */
    private IndexFutureOptionsModel indexFutureOtherContractsModel;
    private LinearLayout llNoInternet;
    private TextView tvErrorMessage;
    private Button buttonTryAgain;
    /**
     * Row list handed to the adapter. prepareAdapterParams replaces it with a new list, so rows
     * from an earlier load-more reply are dropped until the next one arrives.
     */
    private ArrayList<AdapterItem> mArrListAdapterParam;
    /**
     * Number of rows built from the main response, from 0 to 3. Every row at or past this index
     * belongs to the other-contracts block.
     */
    private int mMainRowCount;
    private AdapterItem mAdapterParam;
    private MultiItemRecycleAdapter mMultiItemRowAdapter;
    private ViewGroup mListContainer;
    private VIEW_TYPE currentViewType;
    private FutureOptionsHeaderItemView indexHeaderItemView;
    /**
     * Position picks which selection changes: 0 for expiry, 1 for option type, 2 for strike price.
     * Any position, including one not listed, ends in a full request with the progress bar.
     */
    private OnSelectFutureOptions onSelectFutureOptions = new OnSelectFutureOptions() {
        @Override
        public void onSelect(int position, String data) {
            switch (position) {
                case 0:
                    selectedExpiryDate = data;
                    break;
                case 1:
                    // Only the exact text "PUT" maps to "PE"; any other value, including null,
                    // becomes "CE".
                    if ("PUT".equals(data)) {
                        selectedOptionType = "PE";
                    } else {
                        selectedOptionType = "CE";
                    }
                    break;
                case 2:
                    selectedStrikePrice = data;
                    break;

            }
            requestData(false);
        }
    };

    private BaseFragment baseFragment;

    public IndexFutureOptionsView(Context context, VIEW_TYPE viewType, BaseFragment baseFragment) {
        super(context);
        currentViewType = viewType;
        this.baseFragment = baseFragment;
        // This replaces any market-status listener already set on the fragment; a status request
        // answers the listener set when it was made.
        this.baseFragment.onMarketStatusUpdateListener = new BaseFragment.OnMarketStatusUpdateListener() {
            @Override
            public void onMarketStatusUpdate(String marketStatus) {
                // The header row is rebuilt on every list build, so the update goes to whichever
                // header the latest build made. It is dropped if no list has been built yet.
                if (indexHeaderItemView != null) {
                    indexHeaderItemView.onMarketStatusUpdate(marketStatus);
                }

            }
        };
        initView();
    }

    /**
     * Inflates the layout only once, so a repeat call rebinds the same view and starts a new
     * request.
     */
    public void initView() {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_index, this, true);
        }
        populateView();
    }

    /**
     * Looks up the error and list widgets, then fires the first data request and a market status
     * request. The list itself is attached only when the first usable response arrives.
     */
    private void populateView() {
        llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
        llNoInternet.setVisibility(GONE);
        tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvErrorMessage});
        buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
        buttonTryAgain.setOnClickListener(onClickListener);

        mListContainer = (ViewGroup) mView.findViewById(R.id.list_container);
        mMultiItemListView = new RecycleViewController(mContext);
        // Pull-to-refresh reloads without the full-screen progress bar and registers the load-more
        // listener again.
        mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {
            @Override
            public void onPulltoRefreshCalled() {
                requestData(true);
                loadMore();
            }
        });

        requestData(false);
        baseFragment.fetchMarketStatusData(true);
    }

    /**
     * Only registers the listener; the other-contracts request runs when the list controller calls
     * loadMoreData.
     */
    public void loadMore() {
        mMultiItemListView.setLoadMoreListener(new RecycleCallbacks.LoadMoreListener() {
            @Override
            public void loadMoreData(final int page) {
                requestLoadMoreData(true);
            }
        });
    }

    /**
     * isLayoutToRender is true for a failed request and false for a reply that could not be used.
     * With no connection, both cases show the retry button and the no-internet text. With a
     * connection, a failure offers retry, while an unusable reply shows a no-content message
     * without retry.
     */
    private void showErrorView(boolean isLayoutToRender) {
        llNoInternet.setVisibility(VISIBLE);
        if (!Utils.hasInternetAccess(mContext)) {
            buttonTryAgain.setVisibility(VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else {
            if (isLayoutToRender) {
                buttonTryAgain.setVisibility(VISIBLE);
                tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
                tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
            } else {
                buttonTryAgain.setVisibility(GONE);
                tvErrorMessage.setText("No content available");
                tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
            }
        }
    }

    private void initURL(boolean isLoadMore) {
        String expiry_selected = "", optionType_selected = "", strikePrice_selected = "";
        // Defaults come from the first search result of the last main response. If there is none,
        // the defaults stay empty and only user selections reach the query.
        if (indexFutureOptionsModel != null && indexFutureOptionsModel.getSearchresult() != null &&
                indexFutureOptionsModel.getSearchresult().size() > 0) {
            IndexFutureOptionsModel.Searchresult searchresult = indexFutureOptionsModel.getSearchresult().get(0);
            expiry_selected = searchresult.getExpiryDate();
            optionType_selected = searchresult.getOptionType();
            strikePrice_selected = searchresult.getStrikePrice();
        }
        // The same query base serves both requests; only the endpoint name differs with
        // isLoadMore, and the instrument name follows the view type.
        url = "http://feeds.example/FeedService/" + (isLoadMore ? "indexderivativemore" : "indexderivative") + "?instrumentname=" + (VIEW_TYPE.FUTURE.equals(currentViewType) ? "FUTIDX" : "OPTIDX") + "&indexid=2369&ismobile=true";
        // Each parameter prefers the user's choice, then the default, and is left out if both are
        // empty. Example: with no picks yet and a first result whose option type is CE, this gives
        // &optiontype=CE; after picking PUT it gives &optiontype=PE.
        if (!TextUtils.isEmpty(selectedExpiryDate)) {
            url += "&expirydate=" + selectedExpiryDate;
        } else if (!TextUtils.isEmpty(expiry_selected)) {
            url += "&expirydate=" + expiry_selected;
        }
        if (!TextUtils.isEmpty(selectedOptionType)) {
            url += "&optiontype=" + selectedOptionType;
        } else if (!TextUtils.isEmpty(optionType_selected)) {
            url += "&optiontype=" + optionType_selected;
        }
        if (!TextUtils.isEmpty(selectedStrikePrice)) {
            url += "&strikeprice=" + selectedStrikePrice;
        } else if (!TextUtils.isEmpty(strikePrice_selected)) {
            url += "&strikeprice=" + strikePrice_selected;
        }
    }

    /**
     * isToBeRefreshed is true only from pull-to-refresh. There the refresh spinner stands in for
     * the progress bar and must be stopped when the reply comes back.
     */
    public void requestData(final boolean isToBeRefreshed) {
        // Hides any earlier error so a retry does not keep showing the old message while it loads.
        llNoInternet.setVisibility(GONE);
        initURL(false);
        if (TextUtils.isEmpty(url))
            return;

        if (!isToBeRefreshed)
            ((BaseActivity) mContext).showProgressBar();

        FeedParams feedParams = new FeedParams(url, IndexFutureOptionsModel.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                ((BaseActivity) mContext).hideProgressBar();
                if (isToBeRefreshed && mMultiItemListView != null) {
                    mMultiItemListView.stopRefreshing();
                }
                // Only a parsed model replaces the stored response, and later calls to initURL and
                // getUrl then read their defaults from this reply.
                if (response != null && response instanceof IndexFutureOptionsModel) {
                    indexFutureOptionsModel = (IndexFutureOptionsModel) response;
                    populateListView();
                } else {
                    // A null or foreign reply while connected shows the no-content message without
                    // a retry button.
                    showErrorView(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isToBeRefreshed && mMultiItemListView != null) {
                    mMultiItemListView.stopRefreshing();
                }
                // hideProgressBar also runs for a refresh, where no progress bar was shown.
                showErrorView(true);
                ((BaseActivity) mContext).hideProgressBar();
            }
        });

        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(isToBeRefreshed);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * Same request flow as requestData, but against the load-more endpoint. Failures show a
     * snackbar instead of replacing the list with the error layout.
     */
    private void requestLoadMoreData(final boolean isToBeRefreshed) {
        initURL(true);
        if (!isToBeRefreshed)
            ((BaseActivity) mContext).showProgressBar();

        FeedParams feedParams = new FeedParams(url, IndexFutureOptionsModel.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                ((BaseActivity) mContext).hideProgressBar();
                if (isToBeRefreshed && mMultiItemListView != null) {
                    mMultiItemListView.stopRefreshing();
                }
                if (response != null && response instanceof IndexFutureOptionsModel) {
                    // Nothing is shown until the main list exists. Each call replaces the
                    // "Other Future Contracts" block after the main rows, so it shows once.
                    indexFutureOtherContractsModel = (IndexFutureOptionsModel) response;
                    if (mMultiItemRowAdapter != null) {
                        // Example: with 3 main rows and 8 rows in total, indices 3 to 7 are
                        // removed before prepareMoreAdapterParams appends the new block.
                        mArrListAdapterParam.subList(mMainRowCount, mArrListAdapterParam.size()).clear();
                        prepareMoreAdapterParams();
                        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
                        mMultiItemRowAdapter.refresh();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isToBeRefreshed && mMultiItemListView != null) {
                    mMultiItemListView.stopRefreshing();
                }
                // Picks the snackbar text from the connectivity at the time of the error.
                if (!Utils.hasInternetAccess(mContext)) {
                    ((BaseActivity) mContext).showSnackBar(mContext.getString(R.string.no_internet_connection_found));
                } else {
                    ((BaseActivity) mContext).showSnackBar("Oops, something went wrong. Please try after sometime.");
                }
                ((BaseActivity) mContext).hideProgressBar();
            }
        });

        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(isToBeRefreshed);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /*
     * Initialize the MultiItem View Adapter and set it to the container of ListView
     */
    private void initMultiListAdapter() {
        // Runs once, on the first usable main reply; later builds reuse this adapter and only swap
        // its items.
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter, true);
        mMultiItemListView.getRecyclerView().addItemDecoration(new SimpleDividerItemDecoration(mContext, R.drawable.line_divider));
        // Replaces whatever the container held with the controller's root view.
        if (mListContainer != null) {
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }

    }

    /**
     * Method to create and attach the Adapter to ListView
     */
    private void populateListView() {
        // Rebuilds the main rows from scratch, so any other-contracts rows vanish until the next
        // load-more reply.
        loadMore();
        prepareAdapterParams();

        if (mMultiItemRowAdapter == null) {
            initMultiListAdapter();
        } else {
            mMultiItemRowAdapter.setItems(mArrListAdapterParam);
            mMultiItemRowAdapter.refresh();
        }
    }

    /**
     * Rows are added only when the response has a search result list: the header, a sticky section
     * header, then the details row. The section header's title gets the expiry in brackets when
     * the first result has one. A null list gives zero rows.
     */
    private void prepareAdapterParams() {
        mArrListAdapterParam = new ArrayList<>();

        // A new header is made for each build, with a chart address from getUrl that reads the
        // selections and the response just stored.
        indexHeaderItemView = new FutureOptionsHeaderItemView(
                mContext, currentViewType, getUrl());
        indexHeaderItemView.setOnSelectFutureOptions(onSelectFutureOptions);
        OneLineSectionHeaderItemView sectionHeaderView = new OneLineSectionHeaderItemView(mContext);
        FutureOptionsMoreDetailsView futureOptionsMoreDetails = new FutureOptionsMoreDetailsView(mContext);

        if (indexFutureOptionsModel != null && indexFutureOptionsModel.getSearchresult() != null) {
            mAdapterParam = new AdapterItem(indexFutureOptionsModel, indexHeaderItemView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);

            // An empty result list skips only the section header, leaving the header and details
            // rows.
            if (indexFutureOptionsModel.getSearchresult().size() > 0) {
                IndexFutureOptionsModel.Searchresult searchresult = indexFutureOptionsModel.getSearchresult().get(0);
                String expiryDate = searchresult.getExpiryDate();
                mAdapterParam = new StickyHeaderItem("More Details on Nifty " + (!TextUtils.isEmpty(expiryDate)?" ("+expiryDate+")":""), sectionHeaderView);
                mAdapterParam.setSpan(1);
                mArrListAdapterParam.add(mAdapterParam);
            }

            mAdapterParam = new AdapterItem(indexFutureOptionsModel, futureOptionsMoreDetails);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);
        }
        // Recorded after the main rows so the load-more handler knows where its block starts: 3
        // with results, 2 with an empty list, 0 without a list.
        mMainRowCount = mArrListAdapterParam.size();
    }

    /**
     * Appends the other-contracts block only for a non-empty result list: a sticky title, a column
     * header row with no data, then one row per search result. Example: 4 results append 6 rows.
     */
    private void prepareMoreAdapterParams() {

        OneLineSectionHeaderItemView sectionHeaderView = new OneLineSectionHeaderItemView(mContext);


        if (indexFutureOtherContractsModel != null && indexFutureOtherContractsModel.getSearchresult() != null &&
                indexFutureOtherContractsModel.getSearchresult().size() > 0) {

            mAdapterParam = new StickyHeaderItem("Other Future Contracts", sectionHeaderView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);

            // Created on the first result and shared by every result row; the rows differ only in
            // their data object.
            FutureOtherContractsItemView futureOptionsMoreDetails = null;
            FutureOtherContractsHeaderView futureOtherContractsHeaderView = new FutureOtherContractsHeaderView(mContext);
            mAdapterParam = new AdapterItem(null, futureOtherContractsHeaderView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);

            for (IndexFutureOptionsModel.Searchresult searchresult : indexFutureOtherContractsModel.getSearchresult()) {
                if (futureOptionsMoreDetails == null) {
                    futureOptionsMoreDetails = new FutureOtherContractsItemView(mContext);
                }
                mAdapterParam = new AdapterItem(searchresult, futureOptionsMoreDetails);
                mAdapterParam.setSpan(1);
                mArrListAdapterParam.add(mAdapterParam);
            }
        }
    }

    /**
     * Builds the header's sparkline chart address with fixed size and intraday mode and the
     * instrument name from the view type. It uses the same selection-over-default rules as
     * initURL.
     */
    private String getUrl() {
        String expiry_selected = "", optionType_selected = "", strikePrice_selected = "";
        String url = "http://charts.example/charting/FOIndexSparkLine.aspx?indexid=2369" +
                "&chartmode=intraday&width=110&height=40&instrumentname=" +
                (VIEW_TYPE.FUTURE.equals(currentViewType) ? "FUTIDX" : "OPTIDX");

        if (indexFutureOptionsModel != null && indexFutureOptionsModel.getSearchresult() != null &&
                indexFutureOptionsModel.getSearchresult().size() > 0) {

            IndexFutureOptionsModel.Searchresult searchresult = indexFutureOptionsModel.getSearchresult().get(0);
            expiry_selected = searchresult.getExpiryDate();
            optionType_selected = searchresult.getOptionType();
            strikePrice_selected = searchresult.getStrikePrice();
        }
        if (!TextUtils.isEmpty(selectedExpiryDate)) {
            url += "&expirydate=" + selectedExpiryDate;
        } else if (!TextUtils.isEmpty(expiry_selected)) {
            url += "&expirydate=" + expiry_selected;
        }
        if (!TextUtils.isEmpty(selectedOptionType)) {
            url += "&optiontype=" + selectedOptionType;
        } else if (!TextUtils.isEmpty(optionType_selected)) {
            url += "&optiontype=" + optionType_selected;
        }
        if (!TextUtils.isEmpty(selectedStrikePrice)) {
            url += "&strikeprice=" + selectedStrikePrice;
        } else if (!TextUtils.isEmpty(strikePrice_selected)) {
            url += "&strikeprice=" + strikePrice_selected;
        }
        return url;
    }

    /**
     * Chooses between futures (FUTIDX) and options (OPTIDX) in every feed and chart address.
     */
    public enum VIEW_TYPE {FUTURE, OPTIONS}
}
