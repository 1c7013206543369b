/*
 * Shows a forex screen built from two feeds: a currency spot-pair list requested on the first
 * initView, and a global-currency list whose URL is rebuilt from a continent, a currency code and
 * a period. Both feeds are queued on FeedManager with caching. Their callbacks rebuild
 * mArrListAdapterParam, a flat list of adapter entries in the fixed order currency header,
 * currency rows, global header, global rows, and hand it to a single MultiItemRecycleAdapter. The
 * global feed is fetched after a pulled-to-refresh currency list arrives, on load-more, and
 * whenever the global header reports a new selection. The header's selection indices are kept here
 * so that header views recreated on each rebuild can show them.
 */
package com.et.reader.views.item.market;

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
import com.et.reader.constants.Constants;
import com.et.reader.manager.AdManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ForexCurrencyItem;
import com.et.reader.models.ForexCurrencyItems;
import com.et.reader.models.ForexGlobalCurrencyItems;
import com.et.reader.models.SectionItem;
import com.et.reader.util.Utils;
import com.et.reader.views.BaseView;
import com.et.reader.views.OnRefreshGAListener;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;
import com.obbenor.recyclerview.StickyHeaderItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ForexCurrencyView extends BaseView {

    private int mLayoutId = R.layout.view_forex_currency;
    private ForexCurrencyListItemView mForeXCurrencyItemView;
    private ForexGlobalCurrencyListItemView mForeXGlobalCurrencyItemView;

    private MultiItemRecycleAdapter mMultiItemRowAdapter;
    private RecycleViewController mMultiItemListView;
    private AdapterItem mAdapterParam;
    /**
     * Flat row model for the adapter. It is rebuilt from scratch on each currency response and
     * then extended in place by global responses, so an entry's index tells which section it
     * belongs to.
     */
    private ArrayList<AdapterItem> mArrListAdapterParam;
    private ViewGroup mListContainer = null;
    private LinearLayout llTopAd;

    private ArrayList<ForexCurrencyItem> mForexCurrencyItemList = null;
    private ArrayList<ForexGlobalCurrencyItems.ForexGlobalCurrencyItem> mForexGLobalCurrencyItemList = null;

    private String mUrl_Currency = null;
    private String mUrl_GlobalCurrency = null;

    private OnRefreshGAListener onRefreshGAListener;

    private LinearLayout llNoInternet;
    private TextView tvErrorMessage;
    private Button buttonTryAgain;

    /**
     * Set by onPullToRefresh and cleared only after a currency response has been shown, so the
     * global list is refetched right after a refreshed currency list. If the currency request
     * fails, the flag stays set until the next successful one.
     */
    private boolean isPulltorefreshCall = false;

    /**
     * Last values confirmed in the global header, with day already mapped from its label to a
     * period string.
     */
    private String continent = "", currency = "", day = "";
    /**
     * Indices into the Constants arrays used by ForexGlobalCurrencyHeaderView. They are
     * package-visible because the header reads them to label itself and writes them when a dialog
     * choice is confirmed, so the selection outlives each new header instance.
     */
    int selectedItemContinent = 0;
    int selectedItemCurrency = 0;
    int selectedItemDay = 0;

    /**
     * Inflated root. Non-null means setup already ran, and initView then only rebinds the error
     * views.
     */
    View mView;

    public ForexCurrencyView(Context context) {
        super(context);
    }

    /**
     * Can be called repeatedly. Only the first call inflates the layout, creates the list
     * controller and item views, seeds both URLs and starts the currency request. Every call then
     * hides the error layout and wires the retry button.
     */
    public void initView() {
        if (mView == null) {
            mView = mInflater.inflate(mLayoutId, this, true);
            llTopAd = (LinearLayout) mView.findViewById(R.id.listing_top_ad);
            mListContainer = (LinearLayout) mView.findViewById(R.id.forex_currency_parent);
            mUrl_Currency = "http://markets.example/forex/currencyspotpair";
            mMultiItemListView = new RecycleViewController(mContext);
            mForeXCurrencyItemView = new ForexCurrencyListItemView(mContext);
            mForeXCurrencyItemView.setNavigationControl(mNavigationControl);
            mForeXGlobalCurrencyItemView = new ForexGlobalCurrencyListItemView(mContext);
            // Seeds the global-currency URL before any fetch so pull-to-refresh and load-more have
            // a URL to request. The period takes the form of the day-name map used when the header
            // changes.
            getNSetUrl("ASIA", "USD", "1days");
            // Looked up before the request below because requestDataForCurrencyListing immediately
            // hides this layout and would otherwise hit a null reference.
            llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
            requestDataForCurrencyListing(mUrl_Currency, false, true);
        } else {
            llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
        }
        llNoInternet.setVisibility(View.GONE);
        tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvErrorMessage});
        buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
        buttonTryAgain.setOnClickListener(onClickListener);
    }


    /**
     * Request data for listing
     */
    private void requestDataForCurrencyListing(String url, final boolean forceFetch, boolean isToShowProgress) {
        // Resets the screen to the list state before every attempt, including retries, so a
        // previous error message is cleared even when the URL turns out to be empty.
        llNoInternet.setVisibility(GONE);
        mListContainer.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Pull-to-refresh from the list passes false, so only the first load and the retry button
        // show the activity's progress bar.
        if (isToShowProgress) {
            ((BaseActivity) mContext).showProgressBar();
        }
        FeedParams feedParam = new FeedParams(url, ForexCurrencyItems.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                ((BaseActivity) mContext).hideProgressBar();
                // Only forced fetches, which come from pull-to-refresh, stop the refresh spinner
                // and report to the GA listener.
                if (forceFetch && mMultiItemListView != null) {
                    if (onRefreshGAListener != null) {
                        onRefreshGAListener.refreshGa();
                    }
                    mMultiItemListView.stopRefreshing();
                }
                // A response of another type, or one without an item list, is shown as empty
                // content without a retry button. An empty but non-null list still goes to
                // populate, which then adds only the header.
                if (response != null && response instanceof ForexCurrencyItems) {
                    ForexCurrencyItems forexCurrencyItems = (ForexCurrencyItems) response;
                    if (forexCurrencyItems != null && forexCurrencyItems.getArrlistItem() != null) {
                        mForexCurrencyItemList = (ArrayList<ForexCurrencyItem>) forexCurrencyItems.getArrlistItem();
                        populateListViewForCurrency();
                    } else {
                        showErrorView(false);
                    }

                } else {
                    showErrorView(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server failures pass true, which offers the retry button.
                showErrorView(true);
                if (forceFetch && mMultiItemListView != null) {
                    mMultiItemListView.stopRefreshing();
                }
                ((BaseActivity) mContext).hideProgressBar();
            }
        });
        feedParam.setShouldCache(true);
        feedParam.isToBeRefreshed(forceFetch);
        FeedManager.getInstance().queueJob(feedParam);
    }

    /**
     * Only the retry button is handled here. It repeats the currency request with the progress
     * bar, not the global one.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_try_again:
                    requestDataForCurrencyListing(mUrl_Currency, false, true);
                    break;
            }
        }
    };

    /**
     * Error View
     *
     * @param point if true a server error, else an empty result; no internet is checked first
     */
    private void showErrorView(boolean point) {
        // Hides the whole list container, so nothing of the list is visible until the next request
        // shows it again.
        mListContainer.setVisibility(View.GONE);
        llNoInternet.setVisibility(View.VISIBLE);
        if (!Utils.hasInternetAccess(mContext)) {
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage
                    .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else {
            if (point) {
                buttonTryAgain.setVisibility(View.VISIBLE);
                tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
                tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
            } else {
                // Retry is hidden for empty content because the request itself succeeded.
                buttonTryAgain.setVisibility(View.GONE);
                tvErrorMessage.setText("No content available");
                tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
            }
        }
    }

    /**
     * Populate the List View
     */
    private void populateListViewForCurrency() {

        // Starting a new list drops any global header and rows from before. They come back only
        // when a global response arrives.
        mArrListAdapterParam = new ArrayList<>();

        //serve Top Ad

        serveTopAd(getSectionItem());

        prepareAdapterParamsForCurrencyHeader();

        prepareAdapterParamsForCurrencyListing();
        // After a pull-to-refresh the global list is also refetched, forced, and the flag is
        // cleared so later currency responses do not trigger it again.
        if (isPulltorefreshCall) {
            requestDataForGlobalCurrencyListing(mUrl_GlobalCurrency, true);
            isPulltorefreshCall = false;
        }


        // The adapter and its listeners are created once, on the first currency response that
        // reaches here. Later responses only swap the item list.
        if (mMultiItemRowAdapter == null) {
            initMultiListAdapter();
        } else {
            mMultiItemRowAdapter.setItems(mArrListAdapterParam);
            mMultiItemRowAdapter.refresh();

        }
    }

    private void populateListViewForGlobalCurrency() {
        // A size of the currency section plus 2 means the currency section, global header and
        // global rows are all present. The old global rows at the last index are removed and
        // replaced. Any other size adds the global header first.
        int currencySize = currencySectionSize();
        // Example: with currency rows, currencySize is 2, so a list of size 4 loses index 3 and
        // gets the new rows. A list of size 3 (global header left by an earlier empty global
        // response) takes the else branch, where the header check fails on 3 != 2, so only rows
        // are appended.
        if (mArrListAdapterParam.size() == currencySize + 2) {
            mArrListAdapterParam.remove(currencySize + 1);
            prepareAdapterParamsForGlobalCurrency();
        } else {
            prepareAdapterParamForGlobalCurrencyHeader();
            prepareAdapterParamsForGlobalCurrency();
        }

    }

    /**
     * Counts the entries the currency section occupies: header plus rows (2) when rows were added,
     * or the header alone (1). It uses the same condition as
     * prepareAdapterParamsForCurrencyListing.
     */
    private int currencySectionSize() {
        return (mForexCurrencyItemList != null && mForexCurrencyItemList.size() > 0) ? 2 : 1;
    }

    /**
     * Prepare Adapter Params for Currency Header
     */
    private void prepareAdapterParamsForCurrencyHeader() {
        ForexCurrencyHeaderView mForeXCurrencyHeaderView = new ForexCurrencyHeaderView(mContext);
        mAdapterParam = new StickyHeaderItem(new BusinessObject(), mForeXCurrencyHeaderView);
        mArrListAdapterParam.add(mAdapterParam);
    }


    /**
     * Prepare Adapter Params for Currency Listing
     */
    private void prepareAdapterParamsForCurrencyListing() {
        if (mForexCurrencyItemList != null && mForexCurrencyItemList.size() > 0) {
            // The whole list becomes a single entry in mArrListAdapterParam, which the size
            // arithmetic in currencySectionSize relies on.
            mAdapterParam = new AdapterItem(mForexCurrencyItemList, mForeXCurrencyItemView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);
        }
    }

    /**
     * Prepare Adapter Params for Global Currency Header
     */
    private void prepareAdapterParamForGlobalCurrencyHeader() {
        // Passing this lets the header read and write the selection indices above.
        ForexGlobalCurrencyHeaderView mForeXGCH = new ForexGlobalCurrencyHeaderView(mContext, this);
        mForeXGCH.setOnGlobalCurrencyValueChange(new ForexGlobalCurrencyHeaderView.OnGlobalCurrencyHeaderChangeListener() {
            @Override
            public void onGlobalCurrencyHeaderValueChanged(String sContinent, String sCurrency, String sday) {
                // Maps the dialog's day label to the period used in the URL. A label outside these
                // four keys yields null, and getNSetUrl keeps the previous URL if its not-null
                // check rejects that.
                HashMap<String, String> daysMap = new HashMap<>();
                daysMap.put("Day", "1days");
                daysMap.put("Week", "7days");
                daysMap.put("Month", "1month");
                daysMap.put("Year", "1year");
                continent = sContinent;
                currency = sCurrency;
                day = daysMap.get(sday);
                getNSetUrl(continent, currency, day);
                // Forced, so the refresh spinner is stopped when the response arrives.
                requestDataForGlobalCurrencyListing(mUrl_GlobalCurrency, true);
            }
        });
        // The global header is added only directly after the currency header and rows.
        // This prevents a duplicate header when global data arrives more than once.
        if (mArrListAdapterParam.size() == currencySectionSize()) {
            mAdapterParam = new StickyHeaderItem(new BusinessObject(), mForeXGCH);
            mArrListAdapterParam.add(mAdapterParam);
            mMultiItemRowAdapter.setItems(mArrListAdapterParam);
            mMultiItemRowAdapter.refresh();
        }
    }


    /**
     * Prepare Adapter Params for Global Currency
     */
    private void prepareAdapterParamsForGlobalCurrency() {
        // The caller has already removed the old rows. If the new list is empty nothing is added
        // back, but the adapter is still refreshed so the removal shows.
        if (mForexGLobalCurrencyItemList != null && mForexGLobalCurrencyItemList.size() > 0) {
            mAdapterParam = new AdapterItem(mForexGLobalCurrencyItemList, mForeXGlobalCurrencyItemView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);
        }
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemRowAdapter.refresh();
    }


    /**
     * Inits multi List adapter
     */
    private void initMultiListAdapter() {
        // Runs once. The listeners registered here connect the list controller back to the two
        // request methods.
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();

        mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {

            @Override
            public void onPulltoRefreshCalled() {
                // False keeps the activity progress bar hidden during a pull.
                onPullToRefresh(false);
            }
        });

        mMultiItemListView.setLoadMoreListener(new RecycleCallbacks.LoadMoreListener() {

            @Override
            public void loadMoreData(int scrollPosition) {

                // Load-more does not page. It refetches the same global URL without forcing, which
                // replaces the global rows when a list comes back.
                requestDataForGlobalCurrencyListing(mUrl_GlobalCurrency, false);
            }
        });

        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter, true);
        if (mListContainer != null) {
            // Clears the container's layout children before adding the controller's root view, so
            // the container holds only the list.
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }

    /**
     * isDataToBeRefreshed only decides whether the progress bar is shown. The currency fetch
     * itself is forced in every case.
     */
    public void onPullToRefresh(boolean isDataToBeRefreshed) {
        isPulltorefreshCall = true;
        requestDataForCurrencyListing(mUrl_Currency, true, isDataToBeRefreshed);
    }

    /**
     * Sets On Current rate refresh listener
     */
    public void setOnGARefreshListener(OnRefreshGAListener onRefreshListener) {
        // The listener's refreshGa is called after each forced currency response.
        onRefreshGAListener = onRefreshListener;
    }


    private void requestDataForGlobalCurrencyListing(String url,
                                                     final boolean forceFetch) {
        // Returns early while no global URL has been built.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FeedParams feedParam = new FeedParams(url,
                ForexGlobalCurrencyItems.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (forceFetch && mMultiItemListView != null) {
                    mMultiItemListView.stopRefreshing();
                }
                // Wrong types or a missing list are ignored. Unlike the currency feed, no error
                // view is shown.
                if (response != null
                        && response instanceof ForexGlobalCurrencyItems) {
                    ForexGlobalCurrencyItems forexGlobalCurrencyItems = (ForexGlobalCurrencyItems) response;
                    if (forexGlobalCurrencyItems != null && forexGlobalCurrencyItems.getForexGLobalCurrencyItemArrayList() != null) {
                        mForexGLobalCurrencyItemList = forexGlobalCurrencyItems.getForexGLobalCurrencyItemArrayList();
                        populateListViewForGlobalCurrency();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Failures leave the current rows on screen and only hide the activity progress bar.
            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) mContext).hideProgressBar();
            }

        });

        feedParam.setShouldCache(true);
        feedParam.isToBeRefreshed(forceFetch);

        FeedManager.getInstance().queueJob(feedParam);
    }

    private void getNSetUrl(String cont, String curr, String days) {
        // If any part fails Utils.isNotNull, the URL stays as it was, which is null before the
        // first successful call.
        if (Utils.isNotNull(cont) && Utils.isNotNull(days) && Utils.isNotNull(curr)) {
            // Rebuilt from the template each time so earlier substitutions do not carry over.
            // String.replace then swaps every occurrence of the token named by each Constants
            // field.
            mUrl_GlobalCurrency = "http://markets.example/forex/globalcurrency?sortby=countryname&continent=<CONTINENT>&currencycode=<CURRENCYCODE>&period=<PERIOD>";
            mUrl_GlobalCurrency = mUrl_GlobalCurrency.replace(Constants.CONTINENT, cont);
            mUrl_GlobalCurrency = mUrl_GlobalCurrency.replace(Constants.CURRENCYCODE, curr);
            mUrl_GlobalCurrency = mUrl_GlobalCurrency.replace(Constants.PERIOD, days);
        }
    }

    private void serveTopAd(SectionItem mSecItem) {
        // Skipped when the top-ad container is missing from the layout. Otherwise an ad is served
        // on every currency response, refreshes included.
        if (llTopAd != null) {
            AdManager.getInstance().serveTopAd(mContext, mSecItem, llTopAd);
        }
    }
}
