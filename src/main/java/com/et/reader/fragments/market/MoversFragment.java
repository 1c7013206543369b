/*
 * Shows a paged list of stock gainers, losers or volume movers from a market feed, with controls
 * for exchange, period and column sorting. populateView reads the segment argument through
 * initParams to pick a base URL and default sort, then requestData appends the sort, exchange,
 * sort-by, sort-order and page query parameters and queues the request on FeedManager. Each
 * successful response passes through handlePagination, which stores the page count and drops the
 * load-more row, and then through populateListView, which rebuilds or extends the rows depending
 * on isPaginationCall. Exchange, period, header-sort, pull and menu refreshes restart from page 1,
 * while scrolling to the end requests the next page.
 */
package com.et.reader.fragments.market;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.et.reader.manager.AdManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.manager.UIChangeReportManager;
import com.et.reader.models.MoverItem;
import com.et.reader.models.SectionItem;
import com.et.reader.models.Stock;
import com.et.reader.util.Utils;
import com.et.reader.views.NseBseCompoundButton;
import com.et.reader.views.PeriodCompoundButton;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.market.MoverItemView;
import com.et.reader.views.item.market.MoversSectionHeaderView;
import com.et.reader.views.video.IndexView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;

import java.util.ArrayList;

/**
 * Passes itself to the section header as its GetSelectedDataListener; getSortOrder and getSortBy
 * report the current sort state.
 */
public class MoversFragment extends MarketBaseFragment implements MoversSectionHeaderView.GetSelectedDataListener{

    /**
     * Fallback toolbar title, replaced in setActionBar when the section item has a non-empty name.
     */
    private String actionBarTitle = "Gainers";
    private ViewGroup mListContainer = null;
    /**
     * Stock rows of the latest successful response only; on a pagination call this is just the new
     * page, which prepareAdapterParams appends to the existing rows.
     */
    private ArrayList<Stock> mMoverItemList = null;
    /**
     * Last parsed response; once a load has succeeded it is non-null, and request errors then show
     * a snackbar instead of the full error view.
     */
    private MoverItem mMoverItems = null;
    /**
     * Base feed URL set by initParams from the segment; it stays null for an unknown or missing
     * segment, and requestData then returns without requesting.
     */
    private String mUrl = null;
    /**
     * Period sent as the sort parameter; changeSort maps the period control's index to it.
     */
    private String mSort = "intraday";
    /**
     * Exchange code sent with each request; "50" is reported as nse and any other value as bse,
     * and changeExchange sets "47" for every option other than the first.
     */
    private String mExchange = "50";
    private String mSortOrder = "asc";
    private String mSortBy = "percentChange";
    //pagination Params
    protected RecycleViewController mMultiItemListView;
    /**
     * Page count from the last page summary; load-more only requests while the controller's page
     * is at most this, so the 0 set by a reset blocks paging until a response arrives.
     */
    private int mTotalPages = 0;
    /**
     * One-based page sent as pageno; onPagination raises it before requesting and a failed page
     * request lowers it again.
     */
    private int mPageNo = 1;
    private int mPageSize = 15;
    /**
     * Set by onPagination and cleared only by resetPaginationParams, so after one page has loaded
     * every later response is appended to the rows until a reset.
     */
    private boolean isPaginationCall = false;
    /**
     * Segment name from the arguments; also the screen name when there is no navigation control,
     * and the refresh event label.
     */
    private String mSegment = null;

    private LinearLayout llNoInternet;

    private NseBseCompoundButton mNseBseButton;

    private PeriodCompoundButton mPeriodButton;

    private MoversSectionHeaderView moversSectionHeaderView;

    private LinearLayout mSectionHeader;

    /**
     * One item view shared by every row; created when the first page is built and reused for
     * appended pages.
     */
    private BaseItemView mMoverItemView;

    protected AdapterItem mAdapterParam;

    /**
     * Adapter rows; while a page request is in flight its last entry is the load-more row.
     */
    protected ArrayList<AdapterItem> mArrListAdapterParam;

    protected MultiItemRecycleAdapter mMultiItemRowAdapter;

    private TextView dateLine;
    private TextView tvErrorMessage;
    private Button buttonTryAgain;

    private TextView periodLabel;
    private View periodGroup;

    private LinearLayout llTopAd;

    private ViewGroup parentLayout;

    /**
     * Only the try-again button is handled; it repeats the request with progress shown but without
     * the refresh flag.
     */
    private View.OnClickListener onClickListener = new  View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.button_try_again:
                    requestData(mUrl, false, true);
                    break;
            }
        }
    };


    /**
     * Builds the view only on the first call and returns the same mView afterwards, so
     * populateView and the first request run once per instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setGAValues(true);
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_movers, null);
            setHasOptionsMenu(true);
            populateView();

            // Assigned before fetchMarketStatusData so the result can update the date line;
            // "MARKET_ON" shows the on icon and every other status the off icon.
            onMarketStatusUpdateListener = new BaseFragment.OnMarketStatusUpdateListener() {
                @Override
                public void onMarketStatusUpdate(final String to) {
                    dateLine.setCompoundDrawablePadding(10);

                    if ("MARKET_ON".equals(to)) {
                        dateLine.setCompoundDrawablesWithIntrinsicBounds(R.drawable.market_status_on, 0, 0, 0);
                    } else {
                        dateLine.setCompoundDrawablesWithIntrinsicBounds(R.drawable.market_status_off, 0, 0, 0);
                    }
                }
            };
            fetchMarketStatusData(true);
        } else {
            // A view can have only one parent, so the cached view is detached before the caller
            // adds it again.
            if (null != mView.getParent()) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        return mView;
    }

    /**
     * Builds the analytics category from the section's GA value, else a non-empty parent section,
     * else the default name, then appends the exchange; for example an empty GA value, parent
     * "Markets" and exchange "47" give "Markets/bse", which becomes the new parent section.
     */
    private void setGAValues(boolean isExchange) {
        String gaCategory = mSectionItem.getGA();
        if(TextUtils.isEmpty(gaCategory)) {
            if (null != mNavigationControl && !TextUtils.isEmpty(mNavigationControl.getParentSection())) {
                gaCategory = mNavigationControl.getParentSection();
            } else {
                gaCategory = mSectionItem.getDefaultName();
            }
        }

        if(isExchange){
            gaCategory +="/"+ ("50".equalsIgnoreCase(mExchange) ? "nse" : "bse");
        }

        if(null != mNavigationControl)
            mNavigationControl.setParentSection(gaCategory);
    }

    @Override
    public void initUiFirstTime() {

    }

    /**
     * Views are looked up before initParams because it may hide periodLabel and periodGroup, and
     * initParams must run before the first requestData because it sets mUrl.
     */
    private void populateView() {
        llNoInternet = (LinearLayout) mView.findViewById(R.id.layout_no_internet);
        llNoInternet.setVisibility(View.GONE);
        tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", tvErrorMessage);
        buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
        buttonTryAgain.setOnClickListener(onClickListener);
        // Indexing is ended first, and then restarted with this section's title and URIs.
        endAppIndexing();
        appIndexTitle = mSectionItem.getDefaultName();
        String appiUrl = mSectionItem.getAi();
        appUri = Uri.parse(TextUtils.isEmpty(appiUrl) ? "" : appiUrl);
        String webUrl = mSectionItem.getWebUrl();
        webUri = Uri.parse(TextUtils.isEmpty(webUrl) ? "" : webUrl);
        startAppIndexing();

        dateLine = (TextView) mView.findViewById( R.id.dateLine );

        periodLabel = (TextView) mView.findViewById( R.id.periodLabel );

        periodGroup = (View) mView.findViewById( R.id.period_group );

        parentLayout = (ViewGroup)mView.findViewById(R.id.parentLayout);

        llTopAd = (LinearLayout)mView.findViewById(R.id.listing_top_ad);

        Utils.setFont(mContext, "HINDVADODARA_LIGHT", dateLine);
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", periodLabel);

        mListContainer = (ViewGroup) mView.findViewById(R.id.list_container);
        mNseBseButton = (NseBseCompoundButton)mView.findViewById( R.id.nse_bse_group );
        mPeriodButton = (PeriodCompoundButton)mView.findViewById( R.id.period_group );
        mSectionHeader = (LinearLayout)mView.findViewById(R.id.section_header);

        if(null != mNavigationControl){
            mNavigationControl.setPersonlisedCurrentSection("50".equalsIgnoreCase(mExchange) ? "nse" : "bse");
            UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
        }

        initParams();
        //top ad
        serveTopAd(mSectionItem);
        addSectionHeader();
        //load more view
        mMultiItemListView = new RecycleViewController( mContext );
        mMultiItemListView.setLoadMoreListener(new RecycleCallbacks.LoadMoreListener() {
            @Override
            public void loadMoreData(int currentPage) {
                // For example, with mTotalPages 3 a currentPage of 4 requests nothing.
                if(mTotalPages >= currentPage)
                    onPagination();
            }
        });
        // An exchange switch goes through onPullToRefresh, so it also refetches market status and
        // shows the progress bar.
        mNseBseButton.setOnCheckChangedListener(new NseBseCompoundButton.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(final int checkId) {
                changeExchange(checkId);
                onPullToRefresh(true);
            }
        });
        mPeriodButton.setOnCheckChangedListener( new PeriodCompoundButton.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(int checkId) {
                // A period change restarts from page 1, like the exchange and sort changes.
                changeSort( checkId );
                // Unlike the other resets, the request is not marked for refresh, so the list's
                // refresh indicator is not stopped on its reply.
                resetPaginationParams();
                requestData( mUrl, false, true );
            }
        } );
        requestData(mUrl, true, true);
    }

    /**
     * The internet check comes first, so with no connection isServerError is ignored; only the
     * no-content case hides the retry button.
     */
    private void showErrorView(boolean isServerError){
        llNoInternet.setVisibility(View.VISIBLE);
        if(!Utils.hasInternetAccess(mContext)) {
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else if(isServerError){
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText("Oops, something went wrong. Please try after sometime.");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_alert, 0, 0);
        } else{
            buttonTryAgain.setVisibility(View.GONE);
            tvErrorMessage.setText("No content available");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_content, 0, 0);
        }

    }

    /**
     * The load-more row is added and shown before the request; handlePagination removes it on
     * success and the error listener on failure.
     */
    private void onPagination() {
        isPaginationCall = true;
        AdapterItem loadMoreAdapterParam = IndexView.getLoadMoreAdapterParam(mContext, null);
        mArrListAdapterParam.add(loadMoreAdapterParam);
        mMultiItemRowAdapter.refresh();
        // For example, page 1 becomes 2, so the URL carries pageno=2.
        ++mPageNo;
        requestData(mUrl, true, true);
    }

    /**
     * Rebuilds the header; column taps reach onSortChangeListener and data requests reach this
     * fragment.
     */
    private void addSectionHeader(){
        mSectionHeader.removeAllViews();
        moversSectionHeaderView = new MoversSectionHeaderView( mContext );
        moversSectionHeaderView.setChangeListeners( onSortChangeListener, this );
        mSectionHeader.addView(moversSectionHeaderView.getPopulatedView(null, mSectionHeader, (null)));
    }

    /**
     * Runs only once, on the first response with stocks: it registers pull-to-refresh, binds the
     * rows and puts the list's root view into the container.
     */
    private void initMultiListAdapter()
    {
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();
        mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {
            @Override
            public void onPulltoRefreshCalled() {
                //serve top ad whenever user pull to refresh
                serveTopAd(mSectionItem);
                onPullToRefresh(false);
            }
        });
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter);
        parentLayout.setVisibility(View.VISIBLE);
        if(mListContainer != null){
            mListContainer.removeAllViews();
            mListContainer.addView( mMultiItemListView.getRootView() );
        }
    }

    /**
     * Builds the rows first, then creates the adapter the first time or hands it the updated list
     * afterwards.
     */
    private void populateListView()
    {
        prepareAdapterParams();
        if(mMultiItemRowAdapter == null) {
            initMultiListAdapter();
        } else {
            mMultiItemRowAdapter.setItems(mArrListAdapterParam);
            mMultiItemRowAdapter.refresh();
        }
    }

    /**
     * A null or empty stock list leaves the rows untouched; an appended page reuses the list and
     * item view made for the first page, so it needs a first page to have loaded.
     */
    private void prepareAdapterParams()
    {
        if((mMoverItemList != null) && (mMoverItemList.size() > 0))
        {
            //populate list on first page
            if(!isPaginationCall) {
                mArrListAdapterParam = new ArrayList<AdapterItem>();
                mMoverItemView = new MoverItemView(mContext);
                mMoverItemView.setNavigationControl(mNavigationControl);
                for (Stock item : mMoverItemList) {
                    mAdapterParam = new AdapterItem(item, mMoverItemView);
                    mAdapterParam.setSpan(1);
                    mArrListAdapterParam.add(mAdapterParam);
                }
            }
            //pagination response
            else
            {
                for (Stock item : mMoverItemList) {
                    mAdapterParam = new AdapterItem(item, mMoverItemView);
                    mAdapterParam.setSpan(1);
                    mArrListAdapterParam.add(mAdapterParam);
                }
            }

        }
    }

    /**
     * The pull gesture passes false so no progress bar is shown; exchange changes and the menu
     * refresh pass true.
     */
    private void onPullToRefresh( boolean progress ){
        fetchMarketStatusData( true );
        resetPaginationParams();
        requestData( mUrl, true, progress );
    }

    /**
     * Hides the error layout, then appends the query parameters in a fixed order; for example
     * Gainers by default requests the base URL plus
     * "&sort=intraday&exchange=50&sortby=percentChange&sortorder=desc&pageno=1&pagesize=15".
     */
    private void requestData( String url, final boolean isToBeRefreshed, final boolean showProgress ) {
        llNoInternet.setVisibility(View.GONE);
        if( TextUtils.isEmpty( url ) ) return;

        if(null != mNavigationControl)
            setScreenName(mNavigationControl.getParentSection());
        else
            setScreenName(mSegment);

        //Add Sort Params
        url += "&sort=" + mSort;
        //Add Exchange Params
        url += "&exchange=" + mExchange;
        //Add sortBy Params
        url += "&sortby=" + mSortBy;
        //Add sortOrder Params
        url += "&sortorder=" + mSortOrder;

        url += "&pageno=" + mPageNo + "&pagesize=" + mPageSize;

        // Never shown for pagination calls, which show the load-more row instead.
        if(!isPaginationCall && showProgress)
            ((BaseActivity) mContext).showProgressBar();

        FeedParams feedParams = new FeedParams( url, MoverItem.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                ((BaseActivity)mContext).hideProgressBar();
                // Only requests marked for refresh stop the list's refresh indicator.
                if(isToBeRefreshed && mMultiItemListView != null)
                {
                    mMultiItemListView.stopRefreshing();
                }
                // A null or non-MoverItem response shows the no-content view.
                if((response != null) && (response instanceof MoverItem))
                {
                    MoverItem moverItem = (MoverItem)response;
                    // A response with null stocks leaves the rows as they are, but its date line
                    // is still applied.
                    if((moverItem != null) && (moverItem.getStocks() != null))
                    {
                        mMoverItems = moverItem;
                        mMoverItemList = moverItem.getStocks();
                        // handlePagination must run first so the load-more row is removed before
                        // the new page's rows are appended after it.
                        handlePagination();
                        populateListView();
                    }
                    // With no page summary the date line keeps its old state; an empty trade date
                    // hides it.
                    if(null != moverItem.getPageSummary()){
                        String lastTradedDate = moverItem.getPageSummary().getLastTradedDate();
                        if(!TextUtils.isEmpty(lastTradedDate)) {
                            dateLine.setText(lastTradedDate);
                            dateLine.setVisibility(View.VISIBLE);
                        }else{
                            dateLine.setVisibility(View.GONE);
                        }
                    }
                }
                else
                {
                    showErrorView(false);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {
                if(isToBeRefreshed && mMultiItemListView != null)
                {
                    mMultiItemListView.stopRefreshing();
                }
                // After any earlier success the list stays and only a snackbar appears; otherwise
                // the full error view with retry is shown.
                if(mMoverItems != null)
                    showErrorMessageSnackbar();
                else
                    showErrorView(true);
                ((BaseActivity)mContext).hideProgressBar();
                if(isPaginationCall)
                {
                    // Drops the load-more row that onPagination appended, so a failed page leaves
                    // the list as it was. This assumes that row is still last; mPageNo is stepped
                    // back and loading is finished 100 ms later, after the refresh below, so the
                    // next scroll requests the same page again.
                    --mPageNo;
                    mArrListAdapterParam.remove(mArrListAdapterParam.size()-1);
                    mMultiItemRowAdapter.setItems(mArrListAdapterParam);
                    mMultiItemRowAdapter.refresh();
                    mMultiItemListView.getRootView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMultiItemListView.finishLoading();
                        }
                    }, 100);
                }
            }
        });

        // The reply may be cached, and the refresh flag is passed on to FeedManager.
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(isToBeRefreshed);
        FeedManager.getInstance().queueJob(feedParams);

    }

    /**
     * Picks the no-internet text when there is no connection, otherwise the generic failure text.
     */
    private void showErrorMessageSnackbar(){
        if(!Utils.hasInternetAccess(mContext)){
            ((BaseActivity)mContext).showSnackBar(mContext.getString(R.string.no_internet_connection_found));
        }else {
            ((BaseActivity)mContext).showSnackBar("Oops, something went wrong. Please try after sometime.");
        }
    }

    /**
     * parseInt throws NumberFormatException if the page summary's total is not a whole number; on
     * a pagination call the controller's page advances and the trailing load-more row is dropped.
     */
    private void handlePagination(){
        if((mMoverItems != null) && (mMoverItems.getPageSummary() != null))
        {
            mTotalPages = Integer.parseInt(mMoverItems.getPageSummary().getTotalPages());
        }
        if(isPaginationCall)
        {
            mMultiItemListView.incrementPage();
            if(mArrListAdapterParam != null)
                mArrListAdapterParam.remove(mArrListAdapterParam.size() - 1);
        }
    }

    /**
     * Rows are not cleared here; the next first-page response replaces the whole list.
     */
    private void resetPaginationParams() {
        mMultiItemListView.resetPage();
        isPaginationCall = false;
        mTotalPages = 0;
        mPageNo = 1;
    }

    /**
     * Control indexes 0, 1 and 2 select intraday, 1month and 1year; any other index leaves mSort
     * unchanged.
     */
    private void changeSort( int checkId ){
        switch( checkId ){
            case 0:
                mSort = "intraday";
                break;
            case 1:
                mSort = "1month";
                break;
            case 2:
                mSort = "1year";
                break;
        }
    }


    /**
     * After switching the code, the analytics category and the personalised section are updated to
     * match.
     */
    private void changeExchange(int checkId){
        if( checkId == 0 )
            mExchange = "50";
        else
            mExchange = "47";

        setGAValues(true);
        if(null != mNavigationControl) {
            mNavigationControl.setPersonlisedCurrentSection("50".equalsIgnoreCase(mExchange) ? "nse" : "bse");
            UIChangeReportManager.reportUiChanges(mContext, mNavigationControl);
        }
    }

    /**
     * Runs only while mUrl is empty, so a reused view keeps its URL; Gainers sort by percentChange
     * descending, Losers ascending, and Movers by volume descending with the period controls
     * hidden.
     */
    private void initParams(){
        if(TextUtils.isEmpty(mUrl)) {
            final Bundle bundle = getArguments();
            if (bundle != null) {
                mSegment = bundle.getString("segment");
                if("Gainers".equals(mSegment)) {
                    mUrl = "http://livefeeds.example/MobileApps//Gain?ismobile=true";
                    mSortOrder = "desc";
                    mSortBy = "percentChange";
                }else if("Losers".equals(mSegment)) {
                    mUrl = "http://livefeeds.example/MobileApps//Losers?ismobile=true";
                    mSortOrder = "asc";
                    mSortBy = "percentChange";
                }else if("Movers".equals(mSegment)) {
                    mUrl = "http://livefeeds.example/MobileApps//BuyerSellerMover?service=volumemovers&ismobile=true";
                    mSortOrder = "desc";
                    mSortBy = "volume";
                    periodLabel.setVisibility(View.GONE);
                    periodGroup.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setActionBar() {
        super.setActionBar();

        ((BaseActivity)mContext).setToolbarBackButtonEnabled( false );
        if(mSectionItem != null && !TextUtils.isEmpty(mSectionItem.getName())){
            actionBarTitle = mSectionItem.getName();
        }
        ((BaseActivity)mContext).setToolbarTitle(actionBarTitle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    /**
     * The event label matches the segment, or stays empty for any other; the ad is served again
     * and the list fully reloads with progress.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            String label = "";
            if("Gainers".equals(mSegment)) {
                label = "Gainers";
            }else if("Movers".equals(mSegment)) {
                label = "Movers";
            }else if("Losers".equals(mSegment)) {
                label = "Losers";
            }
            setGoogleAnalyticsEvent("Refresh", "Click", label);
            serveTopAd(mSectionItem);
            onPullToRefresh( true );
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty; every reload in this fragment goes through onPullToRefresh instead.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Current sort order, set by initParams from the segment or by the last header sort.
     */
    @Override
    public String getSortOrder() {
        return mSortOrder;
    }

    /**
     * Current sort field, set by initParams from the segment or by the last header sort.
     */
    @Override
    public String getSortBy() {
        return mSortBy;
    }

    /**
     * Marks the navigation as MOVERS; the personalised parent section is set only when a section
     * item exists.
     */
    @Override
    public void updateNavigationControl(){
        super.updateNavigationControl();
        mNavigationControl.setBusinessObjectType(UIChangeReportManager.BusinessObjectType.MOVERS);
        if(null != mSectionItem)
            mNavigationControl.setPersonlisedParentSection(mSectionItem.getPersonlisedSection());
    }

    /**
     * Paging is reset before the new field and order are stored, so the request that follows is
     * page 1 sorted by the chosen header.
     */
    private MoversSectionHeaderView.OnSortChangeListener onSortChangeListener = new MoversSectionHeaderView.OnSortChangeListener() {
        @Override
        public void onSortChanged(String header, String sort) {
            resetPaginationParams();
            mSortBy  = header;
            mSortOrder = sort;
            requestData(mUrl, true, true);
        }
    };

    /**
     * Nothing is served until populateView has found the ad container.
     */
    private void serveTopAd(SectionItem sectionItem){
        if(null != llTopAd){
            AdManager.getInstance().serveTopAd(mContext, sectionItem, llTopAd);
        }
    }
}
