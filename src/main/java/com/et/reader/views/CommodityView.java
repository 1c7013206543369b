/*
 * Builds a scrolling commodity-market screen whose rows come from several feeds and are added
 * section by section to one shared adapter list. initView sets up the list, and the header feed
 * adds an ad row, a header row and a load-more row. The list's load-more callbacks for pages 2, 3
 * and 4 then fetch the gainers/losers/movers watch list, the calendar spread section and the
 * spot-price section, each appended after the rows already present. A section's first response
 * appends its rows, and later responses mostly swap new data into the rows built before. Paginated
 * responses drop the trailing loader row first, and pull-to-refresh and the retry button rerun
 * only the header request.
 */
package com.et.reader.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.GoogleAnalyticsManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.CommodityCalendarItemModel;
import com.et.reader.models.CommodityHeaderItemModel;
import com.et.reader.models.CommodityPreciousMetalModel;
import com.et.reader.models.CommodityWatchItemModel;
import com.et.reader.util.Utils;
import com.et.reader.views.item.AdItemView;
import com.et.reader.views.item.BlankItemView;
import com.et.reader.views.item.CommodityPreciousMetalItemView;
import com.et.reader.views.item.market.CommodityCalendarHeaderItemView;
import com.et.reader.views.item.market.CommodityCalendarItemView;
import com.et.reader.views.item.market.CommodityGetQuoteItemView;
import com.et.reader.views.item.market.CommodityHeaderItemView;
import com.et.reader.views.item.market.CommodityWatchHeaderItemView;
import com.et.reader.views.item.market.CommodityWatchItemView;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleViewController;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.StickyHeaderItem;

import java.util.ArrayList;

public class CommodityView extends BaseView {
    /**
     * Indexed by the position the calendar header reports: 0 is the calendar spread feed, 1 the
     * premium feed and 2 the discount feed; mCalendarDataUrl starts at index 0.
     */
    private static final String[] mCalendarDataUrlArray = {"http://commodityfeeds.example/MCX//calenderspread?ismobile=true",
            "http://commodityfeeds.example/MCX//PremiumDiscount?type=premium&ismobile=true",
            "http://commodityfeeds.example/MCX//PremiumDiscount?type=discount&ismobile=true"};
    private View mView;
    private ViewGroup mListContainer;
    /**
     * Backing row list handed to the adapter; rows appear in append order, and removeFooterLoader
     * relies on the current loader row being the last entry.
     */
    private ArrayList<AdapterItem> mArrListAdapterParam;
    private RecycleViewController mMultiItemListView;
    private MultiItemRecycleAdapter mMultiItemRowAdapter;
    /**
     * Scratch reference reused by the populate methods; after each of them it holds whichever row
     * was appended last, so it does not identify any one row.
     */
    private AdapterItem mAdapterParam;
    /**
     * Null until the header row is first added; initMultiListAdapter resets it so the next header
     * response appends a fresh row.
     */
    private AdapterItem mHeaderAdapterParam;
    /**
     * Null until the watch rows are first added, which decides between appending rows and updating
     * the existing one.
     */
    private AdapterItem mAdapterParamWatchItem;
    /**
     * Null until the calendar rows are first added; same append-or-update role as the watch item
     * reference.
     */
    private AdapterItem mAdapterParamCalendarItem;
    /**
     * Field initializers run after the BaseView constructor, so resources are available here; the
     * first stats entry is lowercased, but every comparison uses equalsIgnoreCase, so getUrl
     * starts on its first (gainers) branch.
     */
    private String mStatTypeWatchItem = getResources().getStringArray(R.array.stats_array)[0].toLowerCase();
    /**
     * Drives the analytics suffix in setGaValues: 0 adds Gainers, 1 Losers, 2 Movers.
     */
    private int mWatchItemSelectedIndex = 0;
    private CommodityHeaderItemView commodityHeaderItemView;
    private CommodityWatchHeaderItemView mCommodityWatchHeaderItemView;
    private CommodityWatchItemView mCommodityWatchItemView;
    private CommodityCalendarHeaderItemView mCommodityCalendarHeaderItemView;
    private CommodityCalendarItemView mCommodityChartItemView;
    private BlankItemView blankStickyView;
    /**
     * Also acts as the precious-metal section's first-time flag: null means its rows have not been
     * appended yet.
     */
    private CommodityPreciousMetalItemView mCmmodityPreciousMetalItemView;
    private AdItemView adItemView;
    private LinearLayout llNoInternet;
    private Button buttonTryAgain;
    private TextView tvErrorMessage;

    private CommodityGetQuoteItemView mCommodityGetQuoteItemView;
    /**
     * Changed only by the calendar header's period listener; requestCalendarItemData reads it at
     * call time.
     */
    private String mCalendarDataUrl = mCalendarDataUrlArray[0];

    public CommodityView(Context context) {
        super(context);
    }

    /**
     * Inflation and controller creation happen once, so a repeated call reuses them, while the
     * adapter and row list are rebuilt on every call before the header is requested with the
     * progress bar shown.
     */
    public void initView() {
        setGaValues();
        if (mView == null) {
            mView = mInflater.inflate(R.layout.view_commodity, this, true);
            mListContainer = (ViewGroup) mView.findViewById(R.id.list_container);
            mMultiItemListView = new RecycleViewController(mContext);
        }
        initMultiListAdapter();

        requestDataForHeaderView(true, false, true);

    }

    /**
     * Starts from an empty row list and a new adapter, clearing the section row references so the
     * next responses append their rows again; the item views are kept for reuse, except the
     * precious-metal view, which is nulled because it is that section's first-time flag.
     */
    private void initMultiListAdapter() {
        llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
        llNoInternet.setVisibility(GONE);
        tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", tvErrorMessage);
        buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
        buttonTryAgain.setOnClickListener(onClickListener);

        mArrListAdapterParam = new ArrayList<AdapterItem>();
        mHeaderAdapterParam = null;
        mAdapterParamWatchItem = null;
        mAdapterParamCalendarItem = null;
        mCmmodityPreciousMetalItemView = null;
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();
        // Pull-to-refresh reloads only the header, with forceFetch true so the response stops the
        // refresh spinner, and without the progress bar.
        mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {
            @Override
            public void onPulltoRefreshCalled() {
                pullToRefresh(true, true, false);
            }
        });

        // The controller reports which page to load, and onPagination maps that number to a
        // section request.
        mMultiItemListView.setLoadMoreListener(new RecycleCallbacks.LoadMoreListener() {
            @Override
            public void loadMoreData(int pageNumber) {
                onPagination(pageNumber);
            }
        });

        // The adapter gets the same list object the request callbacks later append to, so new rows
        // show once the adapter is refreshed or notified.
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter, true);
        // Replacing the container's children keeps a second initView call from stacking two lists.
        if (mListContainer != null) {
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }
    /**
     * Swaps the list for the message layout. A missing connection takes priority over the flag: a
     * Volley error while offline shows the no-connection text with the retry button, while a
     * wrong-typed header response while online shows "No content available" without one.
     */
    private void showErrorView(boolean errorMessage) {
        mListContainer.setVisibility(GONE);
        llNoInternet.setVisibility(VISIBLE);
        if(! Utils.hasInternetAccess(mContext)){
            buttonTryAgain.setVisibility(VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else if(errorMessage){
            buttonTryAgain.setVisibility(VISIBLE);
            tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else{
            buttonTryAgain.setVisibility(GONE);
            tvErrorMessage.setText("No content available");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
        }
    }

    /**
     * The footer ad is served only when the context is a BaseActivity, although the rest of the
     * class casts mContext to BaseActivity without checking.
     */
    public void pullToRefresh(boolean isToBeRefreshed, boolean forceFetch, boolean showLoader) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).serveFooterAd(getSectionItem());
        }
        requestDataForHeaderView(isToBeRefreshed, forceFetch, showLoader);
    }

    /**
     * Returns the stats index last chosen in the watch header; it stays 0 until the first stats
     * change.
     */
    public int getWatchItemSelectedIndex() {
        return mWatchItemSelectedIndex;
    }

    /**
     * Page 2 loads the watch list, 3 the calendar and 4 the spot prices, and anything above 4
     * resets the controller without a request. Page 2 adds no loader row because
     * populateHeaderView already appended one after the header. Pages 3 and 4 append their own,
     * and each paginated response removes it through removeFooterLoader.
     */
    private void onPagination(final int pageNumberToBeLoaded) {
        if (pageNumberToBeLoaded > 4) {
            mMultiItemListView.reset();
        } else {
            if (pageNumberToBeLoaded != 2) {
                AdapterItem loadMoreAdapterParam = MutualFundPortfolioView.getLoadMoreAdapterParam(mContext);
                mArrListAdapterParam.add(loadMoreAdapterParam);
                mMultiItemRowAdapter.refresh();
            }
            // The request runs from a runnable posted 10 ms later on the view's message queue, so
            // the loader row added above is already refreshed into the adapter when the request is
            // queued.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(pageNumberToBeLoaded == 2) {
                        requestDataForWatchItemView(true, true);
                    } else if(pageNumberToBeLoaded == 3) {
                        requestCalendarItemData(true, true);
                    } else if(pageNumberToBeLoaded == 4) {
                        loadPreciousMetalData(true, true);
                    }
                }
            }, 10);
        }
    }

    /**
     * Drops the last row without checking what it is, which is right only while the loader row for
     * the current page is still last; then advances the controller's page count.
     */
    private void removeFooterLoader() {
        if (mArrListAdapterParam != null && mArrListAdapterParam.size() > 0) {
            mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
        }
        if (mMultiItemListView != null) {
            mMultiItemListView.incrementPage();
        }
    }

    //Request data for Header View

    private void requestDataForHeaderView(boolean isToBeRefreshed, final boolean forceFetch, boolean showLoader) {
        // Clears an error layout left by an earlier failure before reloading.
        llNoInternet.setVisibility(GONE);
        mListContainer.setVisibility(VISIBLE);
        if (showLoader) {
            ((BaseActivity) mContext).showProgressBar();
        }
        // The ad row is appended only to an empty list, before the request is queued, so it
        // precedes the header row; a reload only refreshes the existing ad row.
        if (mArrListAdapterParam.isEmpty()) {
            setAdAdapterParam(true);
        } else {
            // Only pull-to-refresh (forceFetch true) stops the spinner and re-sends the analytics
            // screen; the progress bar is hidden either way.
            adItemView.setRefreshAdView(true);
        }
        FeedParams feedParams = new FeedParams("http://commodityfeeds.example/MCX//mcxetmobile?symbol=GOLD,SILVER,CRUDEOIL,COPPER,CPO&type=fando", CommodityHeaderItemModel.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                ((BaseActivity) mContext).hideProgressBar();
                if (mMultiItemListView != null && forceFetch) {
                    setGaValues();
                    mMultiItemListView.stopRefreshing();
                }
                // Any response that is not a header model, including null, replaces the list with
                // the no-content state.
                if (response != null && response instanceof CommodityHeaderItemModel) {
                    CommodityHeaderItemModel commodityHeaderItemModel = (CommodityHeaderItemModel) response;
                    populateHeaderView(commodityHeaderItemModel);
                } else {
                    showErrorView(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped only for pull-to-refresh; the error layout is shown with
                // the retry flag set, unless the device is offline, in which case the
                // no-connection text wins.
                if (forceFetch && mMultiItemListView != null) {
                    mMultiItemListView.stopRefreshing();
                }
                showErrorView(true);
                ((BaseActivity) mContext).hideProgressBar();
            }
        });
        // initView, the retry button and pull-to-refresh all pass isToBeRefreshed as true.
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(isToBeRefreshed);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * On the first response the list becomes ad row, header row, loader row; that trailing loader
     * row is the one page 2's response later removes. Later responses locate the header row by
     * indexOf and only replace its data; if the row is gone, the new data is dropped.
     */
    private void populateHeaderView(CommodityHeaderItemModel responseMydata) {
        if (mHeaderAdapterParam == null) {
            if (commodityHeaderItemView == null) {
                commodityHeaderItemView = new CommodityHeaderItemView(mContext);
                commodityHeaderItemView.setNavigationControl(mNavigationControl);
            }
            mHeaderAdapterParam = new AdapterItem(responseMydata, commodityHeaderItemView);
            mHeaderAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mHeaderAdapterParam);
            AdapterItem loadMoreAdapterParam = MutualFundPortfolioView.getLoadMoreAdapterParam(mContext);
            mArrListAdapterParam.add(loadMoreAdapterParam);
            mMultiItemRowAdapter.setItems(mArrListAdapterParam);
            mMultiItemRowAdapter.refresh();
        } else {
            int indexOfHeaderView = mArrListAdapterParam.indexOf(mHeaderAdapterParam);
            if (indexOfHeaderView >= 0) {
                AdapterItem adAdapterParam = mArrListAdapterParam.get(indexOfHeaderView);
                adAdapterParam.setData(responseMydata);
                mMultiItemRowAdapter.notifyDataSetChanged();
            }
        }
    }


    //Request data for Watch View

    private String getUrl() {
        // The string array is reread on each call: entry 0 requests gainers sorted by percent
        // change descending, entry 1 losers sorted ascending, and any other value movers sorted by
        // volume.
        if (getResources().getStringArray(R.array.stats_array)[0].equalsIgnoreCase(mStatTypeWatchItem)) {
            return "http://commodityfeeds.example/MCX//MCXLiveController?pagesize=10&pageno=1&sortby=percentchange&sortorder=desc&statstype=gainers&ismobile=true";
        } else if (getResources().getStringArray(R.array.stats_array)[1].equalsIgnoreCase(mStatTypeWatchItem)) {
            return "http://commodityfeeds.example/MCX//MCXLiveController?pagesize=10&pageno=1&sortby=percentchange&sortorder=asc&statstype=losers&ismobile=true";
        } else
            return "http://commodityfeeds.example/MCX//MCXLiveController?pagesize=10&pageno=1&sortby=volume&sortorder=desc&statstype=movers&ismobile=true";
    }

    /**
     * Called by pagination with paginated true and by a stats change with false; only the
     * paginated path removes the loader row and, on error, calls checkLoadMore. A response of
     * another type is ignored, though the loader is still removed.
     */
    private void requestDataForWatchItemView(boolean isToBeRefreshed, final boolean paginated) {
        FeedParams feedParams = new FeedParams(getUrl(), CommodityWatchItemModel.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if(paginated) {
                    removeFooterLoader();
                }
                if (response != null && response instanceof CommodityWatchItemModel) {
                    CommodityWatchItemModel watchItemModel = (CommodityWatchItemModel) response;
                    populateWatchItemView(watchItemModel);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessageSnackbar();
                if(paginated) {
                    removeFooterLoader();
                    mMultiItemListView.checkLoadMore();
                }
            }
        });
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(isToBeRefreshed);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * Shows the connection message when offline and the generic failure text otherwise; no error
     * layout replaces the list here.
     */
    private void showErrorMessageSnackbar(){
        if(!Utils.hasInternetAccess(mContext)){
            ((BaseActivity) mContext).showSnackBar(mContext.getString(R.string.no_internet_connection_found));
        }else{
            ((BaseActivity) mContext).showSnackBar("Oops, something went wrong. Please try after sometime.");
        }
    }

    /**
     * The first response appends a sticky stats header row and then the watch row after whatever
     * rows are already present. Later responses update the watch row in place, found by indexOf;
     * index 0 is the ad row, so only a positive index is used.
     */
    private void populateWatchItemView(CommodityWatchItemModel commodityWatchItemModel) {

        if (mAdapterParamWatchItem == null) {
            if (mCommodityWatchHeaderItemView == null) {
                mCommodityWatchHeaderItemView = new CommodityWatchHeaderItemView(mContext, this);
            }
            if (mCommodityWatchItemView == null) {
                mCommodityWatchItemView = new CommodityWatchItemView(mContext);
                mCommodityWatchItemView.setNavigationControl(mNavigationControl);
            }
            mAdapterParam = new StickyHeaderItem(new BusinessObject(), mCommodityWatchHeaderItemView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);
            mAdapterParamWatchItem = new AdapterItem(commodityWatchItemModel, mCommodityWatchItemView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParamWatchItem);
            mCommodityWatchHeaderItemView.setOnStatsChangedListener(new CommodityWatchHeaderItemView.OnStatsChangedListener() {
                @Override
                public void onStatsChanged(int selectedIndex, String selectedString) {
                    // Picking the stat already shown does nothing. Otherwise the new stat is
                    // stored before the request so getUrl builds the new URL; then the index is
                    // stored and the analytics screen is re-sent with the new suffix.
                    if (!selectedString.equalsIgnoreCase(mStatTypeWatchItem)) {
                        mStatTypeWatchItem = selectedString;
                        requestDataForWatchItemView(true, false);
                        mWatchItemSelectedIndex = selectedIndex;
                        setGaValues();
                    }
                }
            });

            mMultiItemRowAdapter.setItems(mArrListAdapterParam);
            mMultiItemRowAdapter.notifyDataSetChanged();
        } else {
            int indexWatchItem = mArrListAdapterParam.indexOf(mAdapterParamWatchItem);
            if (indexWatchItem > 0) {
                AdapterItem adAdapterParam = mArrListAdapterParam.get(indexWatchItem);
                adAdapterParam.setData(commodityWatchItemModel);
                mMultiItemRowAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Screen name is parent section, "/" plus current section, then the stats suffix; for example
     * parent "markets", current "commodity" and index 1 give "markets/commodity/Losers". Without
     * navigation control only the suffix is sent, such as "/Gainers", and an index outside 0 to 2
     * adds no suffix.
     */
    private void setGaValues() {

        String parentSection = "";
        String subsection = "";
        if (mNavigationControl != null) {
            parentSection = mNavigationControl.getParentSection();
            subsection = "/" + mNavigationControl.getCurrentSection();
        }

        if (mNavigationControl != null) {
            mNavigationControl.setParentSection(parentSection);
        }
        String selectedValues[] = {"/Gainers", "/Losers", "/Movers"};
        String selectedValue = "";
        if (mWatchItemSelectedIndex == 0) {
            selectedValue = selectedValues[0];
        } else if (mWatchItemSelectedIndex == 1) {
            selectedValue = selectedValues[1];
        } else if (mWatchItemSelectedIndex == 2) {
            selectedValue = selectedValues[2];
        }

        GoogleAnalyticsManager.getInstance().setGoogleAnalyticsScreen(parentSection + subsection + selectedValue);

    }

    //Request data for calendar View
    private void requestCalendarItemData(boolean isToBeRefreshed, final boolean paginated) {
        // Both the paginated load and a period change go through here, with the same response and
        // error handling as the watch request.
        FeedParams feedParams = new FeedParams(mCalendarDataUrl, CommodityCalendarItemModel.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if(paginated) {
                    removeFooterLoader();
                }
                if (response != null && response instanceof CommodityCalendarItemModel) {
                    CommodityCalendarItemModel calendarItemModel = (CommodityCalendarItemModel) response;
                    populateCalendarItemView(calendarItemModel);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessageSnackbar();
                if(paginated) {
                    removeFooterLoader();
                    mMultiItemListView.checkLoadMore();
                }
            }
        });
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(isToBeRefreshed);
        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * The first response appends four rows in order: sticky calendar header, calendar data row,
     * blank sticky row and get-quote row. The period listener is attached only when the header
     * view is created, so it survives list rebuilds that reuse that view.
     */
    private void populateCalendarItemView(CommodityCalendarItemModel calendarItemModel) {

        if (mAdapterParamCalendarItem == null) {
            if (mCommodityCalendarHeaderItemView == null) {
                mCommodityCalendarHeaderItemView = new CommodityCalendarHeaderItemView(mContext);
                mCommodityCalendarHeaderItemView.setOnValueChangedListener(new CommodityCalendarHeaderItemView.OnValueChangedListener() {
                    @Override
                    public void onPeriodValueChanged(int itemPos) {
                        // itemPos indexes the URL array directly, so it must be 0, 1 or 2; for
                        // example 2 selects the discount feed. Only a different URL triggers a
                        // non-paginated reload, which then updates the calendar row in place.
                        String selectedUrl = mCalendarDataUrlArray[itemPos];
                        if (!selectedUrl.equalsIgnoreCase(mCalendarDataUrl)) {
                            mCalendarDataUrl = selectedUrl;
                            requestCalendarItemData(true, false);
                        }
                    }
                });
            }
            if (blankStickyView == null) {
                blankStickyView = new BlankItemView(mContext);
            }
            if (mCommodityGetQuoteItemView == null) {
                mCommodityGetQuoteItemView = new CommodityGetQuoteItemView(mContext);
            }
            if (mCommodityChartItemView == null) {
                mCommodityChartItemView = new CommodityCalendarItemView(mContext);
            }

            mAdapterParam = new StickyHeaderItem(new BusinessObject(), mCommodityCalendarHeaderItemView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);
            mAdapterParamCalendarItem = new AdapterItem(calendarItemModel, mCommodityChartItemView);
            mAdapterParamCalendarItem.setSpan(1);
            mArrListAdapterParam.add(mAdapterParamCalendarItem);
            mAdapterParam = new StickyHeaderItem(new BusinessObject(), blankStickyView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);
            mAdapterParam = new AdapterItem(new BusinessObject(), mCommodityGetQuoteItemView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);

            mMultiItemRowAdapter.setItems(mArrListAdapterParam);
            mMultiItemRowAdapter.refresh();
        } else {
            // Later responses replace the calendar row's data in place; index 0 is the ad row, so
            // only a positive index is used.
            int indexOfPieView = mArrListAdapterParam.indexOf(mAdapterParamCalendarItem);
            if (indexOfPieView > 0) {
                AdapterItem adAdapterParam = mArrListAdapterParam.get(indexOfPieView);
                adAdapterParam.setData(calendarItemModel);
                mMultiItemRowAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadPreciousMetalData(boolean isToBeRefreshed, final boolean paginate) {
        // Fixed URL, with the same cache, refresh and paginated loader handling as the other
        // section requests.
        FeedParams feedParam = new FeedParams("http://commodityfeeds.example/MCX//CommodityHomeController?head=Precious%20Metals--SGOLDAHM--SSILVERAHM,Oil%20%26%20Energy--SCRDOILINT--SNATGASINT,Base%20Metals--SCOPPERINT--SALUMNMMUM,Spices--SCADMOMVDU,Oil%20Seeds%20%26%20Oils--SCPOKND,Plantation--SCOTTONRJK--SKAPASSNG,Others--SPOTATOAGR--SPOTATOTKR--SMTHOLSBL&type=spot&ismobile=true", CommodityPreciousMetalModel.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (paginate) {
                    removeFooterLoader();
                }
                if (response != null && response instanceof CommodityPreciousMetalModel) {
                    CommodityPreciousMetalModel preciousModel = (CommodityPreciousMetalModel) response;
                    populatePreciousDataView(preciousModel);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessageSnackbar();
                if (paginate) {
                    removeFooterLoader();
                    mMultiItemListView.checkLoadMore();
                }
            }
        });

        feedParam.setShouldCache(true);
        feedParam.isToBeRefreshed(isToBeRefreshed);
        FeedManager.getInstance().queueJob(feedParam);
    }

    private void populatePreciousDataView(CommodityPreciousMetalModel preciousModel) {
        // The first call appends a blank sticky row and the spot-price row; after that the view is
        // non-null, so later calls append nothing and only reset the adapter's items and refresh
        // it.
        if (mCmmodityPreciousMetalItemView == null) {
            mCmmodityPreciousMetalItemView = new CommodityPreciousMetalItemView(mContext);
            if (blankStickyView == null) {
                blankStickyView = new BlankItemView(mContext);
            }
            mAdapterParam = new StickyHeaderItem(new BusinessObject(), blankStickyView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);
            mAdapterParam = new AdapterItem(preciousModel, mCmmodityPreciousMetalItemView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);

        }
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemRowAdapter.refresh();
    }

    /**
     * The ad view is created once and reused, and its row carries getSectionItem as data. The
     * local variable hides the field, so the scratch field mAdapterParam is left unchanged.
     */
    private void setAdAdapterParam(boolean refreshAdView) {
        if (adItemView == null) {
            adItemView = new AdItemView(mContext);
        }

        adItemView.setRefreshAdView(refreshAdView);
        AdapterItem mAdapterParam = new AdapterItem(getSectionItem(), adItemView);
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);
    }

    /**
     * Only the try-again button is handled; it reloads the header with the progress bar and
     * without forcing a fetch. The row list is kept, so the ad row is refreshed rather than added
     * a second time.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.button_try_again) {
                requestDataForHeaderView(true, false, true);
            }
        }
    };
}
