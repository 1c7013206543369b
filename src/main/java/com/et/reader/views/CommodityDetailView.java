/*
 * Shows a commodity's detail screen as a list of rows built from a feed response. initView
 * inflates the layout, binds the error panel and list container, then calls loadFeed. loadFeed
 * builds a URL from the commodity's symbol and an expiry date, then queues a cached request
 * through FeedManager. A good response goes to populateView, which rebuilds the whole row list and
 * then either creates the adapter once or swaps the new items into it; a failed or unusable
 * response shows the error panel instead. The retry button, pull-to-refresh and expiry changes
 * from the header row all go back through loadFeed, and mExpiryDate and mSelectedPosition keep the
 * chosen expiry across reloads.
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
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.CommodityKeyFundamentalModel;
import com.et.reader.util.Utils;
import com.et.reader.views.item.AdItemView;
import com.et.reader.views.item.CommodityDetailGraphView;
import com.et.reader.views.item.CommodityDetailHeaderItemView;
import com.et.reader.views.item.CommodityDetailVsOtherMetalsItemView;
import com.et.reader.views.item.CommodityExpiryVsOtherContractsItemView;
import com.et.reader.views.item.CommodityPeerRangeItemView;
import com.et.reader.views.item.CommoditySpotDetailItemView;
import com.et.reader.views.item.market.CommodityDetailFundamentalItemView;
import com.et.reader.views.item.market.OneLineSectionHeaderItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;
import com.obbenor.recyclerview.StickyHeaderItem;

import java.util.ArrayList;

/**
 * Registers itself with each header row it builds, so picking another expiry there reloads this
 * view.
 */
public class CommodityDetailView extends BaseView implements CommodityDetailHeaderItemView.OnExpiryDateChangeListener {

    /**
     * Created in initUI, but its root view only goes into mListContainer when the adapter is first
     * built.
     */
    private RecycleViewController mMultiItemListView;
    /**
     * Stays null until the first good response; later responses reuse it through setItems and
     * refresh.
     */
    private MultiItemRecycleAdapter mMultiItemRowAdapter;
    /**
     * Scratch holder reused while rows are built; after populateView it holds only the last row
     * added.
     */
    private AdapterItem mAdapterParam;
    private ArrayList<AdapterItem> mArrListAdapterParam;
    /**
     * Kept across rebuilds so the ad row reuses the same view instead of creating a new one each
     * time.
     */
    private AdItemView adItemView;
    private CommodityDetailGraphView commodityDetailGraphView;
    private View mView;
    private LinearLayout llNoInternet;
    private TextView tvErrorMessage;
    private Button buttonTryAgain;
    private ViewGroup mListContainer;
    /**
     * Passed to every new header row so the chosen expiry stays selected after the list is
     * rebuilt.
     */
    private int mSelectedPosition = 0;
    /**
     * Empty until the header reports a change; while empty, loadFeed falls back to the commodity's
     * own expiry date.
     */
    private String mExpiryDate = "";
    /**
     * loadFeed and populateView read its symbol and names, so it must be set before initView runs.
     */
    private Commodity mCommodityDetailItem;
    /**
     * Optional; it is called only when a forced fetch succeeds.
     */
    private OnRefreshGAListener onRefreshGAListener;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.button_try_again:
                    // Retries without forceFetch, so a good response neither stops a refresh
                    // spinner nor calls the GA listener.
                    loadFeed(true, false, true, mExpiryDate);
                    break;

                default:
                    break;
            }
        }
    };

    public CommodityDetailView(Context context) {
        super(context);
    }

    public CommodityDetailView(Context context, Commodity commodityDetailItem) {
        super(context);
        mCommodityDetailItem = commodityDetailItem;
    }

    public void initView() {
        // Inflates only once, so a second initView reuses the layout but still rebinds views and
        // reloads.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.fragment_commodity_detail, this,
                    true);
        }
        // initUI must come before loadFeed, because loadFeed changes the visibility of
        // llNoInternet and mListContainer.
        initUI();
        loadFeed(true, false, true, mExpiryDate);
    }

    /**
     * Init UI.
     */
    private void initUI() {
        llNoInternet = (LinearLayout) mView
                .findViewById(R.id.layout_no_internet);
        llNoInternet.setVisibility(View.GONE);
        tvErrorMessage = (TextView) mView.findViewById(R.id.tv_no_internet);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{
                tvErrorMessage});

        buttonTryAgain = (Button) mView.findViewById(R.id.button_try_again);
        buttonTryAgain.setOnClickListener(onClickListener);

        mListContainer = (ViewGroup) mView.findViewById(R.id.list_container);
        // The controller is not attached to the screen here; initMultiListAdapter does that after
        // the first good response.
        mMultiItemListView = new RecycleViewController(mContext);
    }

    /**
     * This method will be used to show the error screen.
     *
     * @param isError
     *            boolean isError
     */
    private void showErrorView(boolean isError) {
        mListContainer.setVisibility(View.GONE);
        llNoInternet.setVisibility(View.VISIBLE);

        // Being offline takes priority over isError: with no connection the retry message shows
        // even for an empty response. With a connection, isError gives the generic error text, and
        // anything else counts as no content.
        if (!Utils.hasInternetAccess(mContext)) {
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(R.string.no_internet_connection);
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_alert, 0, 0);
        } else if (isError) {
            buttonTryAgain.setVisibility(View.VISIBLE);
            tvErrorMessage
                    .setText("Oops, something went wrong. Please try after sometime.");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_alert, 0, 0);
        } else {
            tvErrorMessage
                    .setText("No content available");
            tvErrorMessage.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.ic_no_content, 0, 0);
            // The feed answered but gave nothing usable, so no retry button is offered.
            buttonTryAgain.setVisibility(View.GONE);
        }
    }

    /**
     * isTobeRefreshed is passed straight to FeedParams. forceFetch marks a user-driven refresh,
     * which stops the list's refresh spinner and may call the GA listener. showProgressBar only
     * controls showing the activity's spinner.
     */
    private void loadFeed(final boolean isTobeRefreshed,
                          final boolean forceFetch, final boolean showProgressBar,
                          String expiryDate) {
        // Switches back to the list on every load, so a retry after an error hides the error panel
        // again.
        llNoInternet.setVisibility(View.GONE);
        mListContainer.setVisibility(View.VISIBLE);
        if (showProgressBar) {
            ((BaseActivity) mContext).showProgressBar();
        }
        // The placeholders are filled in two steps; for example, symbol GOLD with no expiry
        // anywhere gives symbol=GOLD&expiry=&type=fando.
        String url = "http://feeds.example/commodity/detail?symbol=<symbol>&expiry=<expiry>&type=fando".replace(
                "<symbol>", mCommodityDetailItem.getSymbol());

        // An empty argument falls back to the commodity's expiry date, or else to an empty string
        // that clears the placeholder. The fallback is not written to mExpiryDate.
        if (TextUtils.isEmpty(expiryDate)) {
            if (!TextUtils.isEmpty(mCommodityDetailItem.getExpiryDate())) {
                expiryDate = mCommodityDetailItem.getExpiryDate();
            } else {
                expiryDate = "";
            }
        }
        url = url.replace("<expiry>", expiryDate);
        FeedParams feedParams = new FeedParams(url,
                CommodityKeyFundamentalModel.class,
                new Response.Listener<Object>() {

                    @Override
                    public void onResponse(Object object) {

                        ((BaseActivity) mContext).hideProgressBar();
                        // Only forced fetches report to the GA listener and stop the
                        // pull-to-refresh spinner.
                        if (mMultiItemListView != null && forceFetch) {
                            if (onRefreshGAListener != null)
                                onRefreshGAListener.refreshGa();

                            mMultiItemListView.stopRefreshing();
                        }

                        // The instanceof test also rejects null, so any other response type ends
                        // in the no-content screen.
                        if (object != null
                                && object instanceof CommodityKeyFundamentalModel) {
                            CommodityKeyFundamentalModel businessObj = (CommodityKeyFundamentalModel) object;

                            populateView(businessObj);

                        } else {
                            showErrorView(false);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (forceFetch && mMultiItemListView != null) {
                    mMultiItemListView.stopRefreshing();
                }

                // Uses the error text instead of no content; being offline still takes priority
                // inside showErrorView.
                showErrorView(true);

                ((BaseActivity) mContext).hideProgressBar();
            }
        });
        // Asks FeedManager to cache this request; the refresh flag from the caller is passed on
        // unchanged.
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(isTobeRefreshed);

        FeedManager.getInstance().queueJob(feedParams);
    }

    /**
     * Builds a fresh list on each call, in fixed order: ad, header, graph, Key Fundamentals, the
     * optional spot section, the optional comparison section, Peer Range, then Other Contracts.
     * Each row has span 1.
     */
    private void populateView(BusinessObject businessObject) {
        CommodityKeyFundamentalModel tempModel = (CommodityKeyFundamentalModel) businessObject;
        mArrListAdapterParam = new ArrayList<AdapterItem>();
        // The ad row always comes first and is bound to the section item rather than to the
        // response.
        setAdAdapterParam(true);
        // A new header row on each rebuild, given the saved position and this view as its expiry
        // listener.
        CommodityDetailHeaderItemView headerItemView = new CommodityDetailHeaderItemView(
                mContext, mSelectedPosition, this);
        mAdapterParam = new AdapterItem(businessObject, headerItemView);
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);

        // One graph view for all rebuilds, so its period stays with the reused row's period buttons.
        if (commodityDetailGraphView == null) commodityDetailGraphView = new CommodityDetailGraphView(
                mContext);
        mAdapterParam = new AdapterItem(businessObject,
                commodityDetailGraphView);
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);

        mAdapterParam = new StickyHeaderItem("Key Fundamentals",
                new OneLineSectionHeaderItemView(mContext));
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);

        CommodityDetailFundamentalItemView commodityDetailFundamentalItemView = new CommodityDetailFundamentalItemView(
                mContext);
        mAdapterParam = new AdapterItem(businessObject,
                commodityDetailFundamentalItemView);
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);
        // The spot section appears only when the commodity has a spot symbol; otherwise both its
        // title and row are skipped.
        if(!TextUtils.isEmpty(mCommodityDetailItem.getSpotSymbol())){
            mAdapterParam = new StickyHeaderItem(mCommodityDetailItem.getShowCommodityName() + " Spot Details", new OneLineSectionHeaderItemView(
                    mContext));
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);

            CommoditySpotDetailItemView spotDetailView = new CommoditySpotDetailItemView(mContext,
                    mCommodityDetailItem.getSpotSymbol());
            // Rows given an empty BusinessObject get what they show from the symbol passed to
            // their constructor, not from this response.
            mAdapterParam = new AdapterItem(new BusinessObject(), spotDetailView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);
        }
        // Runs only when the response carries a nested commodity. The "v/s Other" title is added
        // only when both the head and the symbol are non-empty. The comparison row after it is
        // added whenever the nested commodity exists, and gets the navigation control.
        if (tempModel != null && tempModel.getCommodity() != null) {
            if (!TextUtils.isEmpty(tempModel.getCommodity().getCommodityHead()) && !TextUtils.isEmpty(tempModel.getCommodity().getSymbol())) {
                mAdapterParam = new StickyHeaderItem(tempModel.getCommodity().getShowCommodityName() + " v/s Other " + tempModel.getCommodity().getCommodityHead(),
                        new OneLineSectionHeaderItemView(mContext));
                mAdapterParam.setSpan(1);
                mArrListAdapterParam.add(mAdapterParam);
            }
            // Built with the screen's own symbol, not the nested commodity's.
            CommodityDetailVsOtherMetalsItemView tempView = new CommodityDetailVsOtherMetalsItemView(mContext, mCommodityDetailItem.getSymbol());
            tempView.setNavigationControl(mNavigationControl);
            mAdapterParam = new AdapterItem(new BusinessObject(), tempView);
            mAdapterParam.setSpan(1);
            mArrListAdapterParam.add(mAdapterParam);
        }

        mAdapterParam = new StickyHeaderItem("Peer Range",
                new OneLineSectionHeaderItemView(mContext));
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);

        // The Peer Range and Other Contracts sections are added on every rebuild, whatever the
        // response contains.
        CommodityPeerRangeItemView commodityPeerRangeItemView = new CommodityPeerRangeItemView(
                mContext, mCommodityDetailItem.getSymbol());
        mAdapterParam = new AdapterItem(new BusinessObject(),
                commodityPeerRangeItemView);
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);

        mAdapterParam = new StickyHeaderItem(mCommodityDetailItem.getShowCommodityName() + " v/s Other Contracts",
                new OneLineSectionHeaderItemView(mContext));
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);

        CommodityExpiryVsOtherContractsItemView commodityExpiryVsOtherContractsItemView = new CommodityExpiryVsOtherContractsItemView(
                mContext, mCommodityDetailItem.getSymbol());
        mAdapterParam = new AdapterItem(new BusinessObject(),
                commodityExpiryVsOtherContractsItemView);
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);

        // The first good response builds and attaches the adapter; later ones only replace its
        // items and refresh it.
        if (mMultiItemRowAdapter == null) {
            initMultiListAdapter();
        } else {
            mMultiItemRowAdapter.setItems(mArrListAdapterParam);
            mMultiItemRowAdapter.refresh();
        }

    }

    /**
     * Must run after mArrListAdapterParam has been filled, because it hands that list to the new
     * adapter.
     */
    private void initMultiListAdapter() {
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();
        mMultiItemListView
                .setRefreshListener(new RecycleCallbacks.RefreshListener() {

                    @Override
                    public void onPulltoRefreshCalled() {
                        // Pull-to-refresh forces a fetch without the activity progress bar, since
                        // the list shows its own spinner.
                        pullToRefresh(true, true, false);

                    }
                });
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter, true);
        if (mListContainer != null) {
            // Clears anything already in the container, so it holds only the list's root view.
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }

    public void pullToRefresh(boolean isToBeRefreshed, boolean forceFetch,
                              boolean showProgressBar) {
        // Asks the activity for a new footer ad only when the context is a BaseActivity, then
        // reloads with the saved expiry.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).serveFooterAd(getSectionItem());
        }
        loadFeed(isToBeRefreshed, forceFetch, showProgressBar, mExpiryDate);
    }

    public void setOnGARefreshListener(
            OnRefreshGAListener onRefreshGAListener) {
        this.onRefreshGAListener = onRefreshGAListener;
    }


    /**
     * Adds the reused ad view to mArrListAdapterParam, so the list must be created before this is
     * called.
     */
    private void setAdAdapterParam(boolean isRefreshAdView) {
        if (adItemView == null) {
            adItemView = new AdItemView(mContext);
        }
        adItemView.setRefreshAdView(isRefreshAdView);
        AdapterItem tempParam = new AdapterItem(getSectionItem(), adItemView);
        tempParam.setSpan(1);
        mArrListAdapterParam.add(tempParam);
    }

    @Override
    public void onExpiryDateChanged(int position, String expiryDate) {
        // Both values are stored before loading, so the rebuilt header keeps its selection and
        // later retries or refreshes use this expiry.
        mSelectedPosition = position;
        mExpiryDate = expiryDate;
        // Loads with forceFetch set, so a good response also stops any refresh spinner and calls
        // the GA listener.
        loadFeed(true, true, true, mExpiryDate);
    }




}
