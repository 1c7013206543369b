/*
 * Shows a comparative performance report for one mutual fund scheme, which must be set with
 * setSchemeId before initView runs because loadFeed puts the scheme id into the request URL.
 * initView inflates the layout and queues a feed request. The response keeps the first performance
 * record and calls populateView. On the first pass the rows are built (top ad, a "Comparative
 * Analysis" sticky header, and one comparative row fed the selected period and the record), the
 * adapter is created, and the period buttons are added above the list. Picking a period updates
 * mSelectedPeriod and rebuilds the rows from the stored record without a new request.
 */
package com.et.reader.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.AdManager;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.MutualFundPerformanceObject;
import com.et.reader.models.SectionItem;
import com.et.reader.views.item.market.MutualFundPerformanceComparativeItemView;
import com.et.reader.views.item.market.OneLineSectionHeaderItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleViewController;
import com.obbenor.recyclerview.StickyHeaderItem;

import java.util.ArrayList;

/**
 * View for Mutual fund Performance report.
 */
public class MutualFundPerformanceView extends BaseView {

    private View mView;
    private ViewGroup mListContainer;
    private LinearLayout llTopAd;
    private String mSchemeId;
    /**
     * Set only by loadPeriodicityButtons, which runs from initMultiListAdapter, so it stays null
     * until the first feed response has been shown.
     */
    private PeriodCompoundButton periodCompoundButton = null;

    // Selected periodicity
    private String mSelectedPeriod = "1M";

    // Model objects
    private MutualFundPerformanceObject.MutualFundPerformance mMutualFundPerformance;

    // Recycler list
    private MultiItemRecycleAdapter mMultiItemRowAdapter;
    private RecycleViewController mMultiItemListView;
    private AdapterItem mAdapterParam;
    /**
     * Rebuilt from scratch by prepareAdapterParams on every populate, so rows never accumulate
     * across period changes.
     */
    private ArrayList<AdapterItem> mArrListAdapterParam;

    public MutualFundPerformanceView(Context context) {
        super(context);
    }

    public void setSchemeId(String schemeId) {
        mSchemeId = schemeId;
    }

    @Override
    public void initView() {
        // Only the inflation is guarded; the view lookups and the feed request below repeat on
        // every initView call.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.view_mutualfund_listing, this, true);
        }
        mListContainer = (ViewGroup) mView.findViewById(R.id.listingParent);
        llTopAd = (LinearLayout) mView.findViewById(R.id.listing_top_ad);
        loadFeed(true);
    }

    /**
     * Load Periodicity button.
     */
    private void loadPeriodicityButtons() {

        // Inflated with no parent and attached to mListContainer below, before the list's root
        // view is added, so the buttons sit above the list.
        View view = mInflater.inflate(R.layout.view_mutual_fund_graph_period, null);
        periodCompoundButton = (PeriodCompoundButton) view.findViewById(R.id.graph_period_group);

        // Positions 0 to 4 map to 1M, 3M, 6M, 1Y and 3Y, and any other position falls back to 1M,
        // the same value the field starts with. Example: position 3 sets "1Y", and populateView
        // rebuilds the comparative row with it.
        periodCompoundButton.setOnCheckChangedListener(new PeriodCompoundButton.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(final int position) {
                switch (position) {
                    case 0:
                        mSelectedPeriod = "1M";
                        break;

                    case 1:
                        mSelectedPeriod = "3M";
                        break;

                    case 2:
                        mSelectedPeriod = "6M";
                        break;

                    case 3:
                        mSelectedPeriod = "1Y";
                        break;

                    case 4:
                        mSelectedPeriod = "3Y";
                        break;

                    default:
                        mSelectedPeriod = "1M";
                        break;
                }

                // Update view.
                populateView();
            }
        });

        // Add periodicity UI.
        mListContainer.addView(view);
    }

    /**
     * Load feed data from url.
     */
    private void loadFeed(boolean hasChanged) {
        ((BaseActivity) mContext).showProgressBar();
        // The placeholder is replaced with the scheme id, so mSchemeId has to be set beforehand.
        String urlAppendedWithFundsId = "http://quotes.example/mf/consolidatedperformance.htm?outputtype=json&schemeid=<schemeid>"
                .replace("<schemeid>", mSchemeId);
        FeedParams params = new FeedParams(urlAppendedWithFundsId, MutualFundPerformanceObject.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                ((BaseActivity) mContext).hideProgressBar();
                // A payload of another type, an empty list or a null first element leaves the view
                // as it was; the progress bar is already hidden at this point.
                if (response == null || !(response instanceof MutualFundPerformanceObject))
                    return;

                MutualFundPerformanceObject mutualFundPerformanceObject = (MutualFundPerformanceObject) response;

                if (mutualFundPerformanceObject.getArrListMutualFundPerformances() == null ||
                        mutualFundPerformanceObject.getArrListMutualFundPerformances().size() <= 0)
                    return;

                // Only the first performance record is shown; any further records in the list are
                // ignored.
                mMutualFundPerformance = (MutualFundPerformanceObject.MutualFundPerformance) mutualFundPerformanceObject.getArrListMutualFundPerformances().get(0);

                // Update view if mutual fund performance is valid.
                if (null != mMutualFundPerformance) {
                    populateView();
                }
            }
        }, new Response.ErrorListener() {
            // On failure only the progress bar is hidden, so an earlier report stays on screen.
            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) mContext).hideProgressBar();
            }
        });

        // Caching is always requested, while hasChanged is passed through to isToBeRefreshed;
        // initView passes true.
        params.setShouldCache(true);
        params.isToBeRefreshed(hasChanged);
        FeedManager.getInstance().queueJob(params);
    }

    /**
     * Update view.
     */
    private void populateView() {
        // A new controller is made on every call, but only initMultiListAdapter attaches one to
        // the container, and that runs only while the adapter is still null.
        mMultiItemListView = new RecycleViewController(mContext);
        populateListView();
    }

    private void initMultiListAdapter() {
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();
        mMultiItemListView.setSwipeEnabled(false);
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter, true);

        if (mListContainer != null) {
            mListContainer.removeAllViews();

            loadPeriodicityButtons();

            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }

    private void populateListView() {
        prepareAdapterParams();
        // The first call creates the adapter and lays out the container; later calls, such as
        // period changes, put the new item list into the existing adapter and refresh it.
        if (mMultiItemRowAdapter == null) {
            initMultiListAdapter();
        } else {
            mMultiItemRowAdapter.setItems(mArrListAdapterParam);
            mMultiItemRowAdapter.refresh();
        }
    }

    /**
     * Row order is the sticky header, then the comparative row, whose data is an Object array of
     * the selected period and the stored record; the ad goes into llTopAd, not into the list.
     */
    private void prepareAdapterParams() {
        mArrListAdapterParam = new ArrayList<>();

        // The ad is served again on every rebuild, including each period change.
        serveTopAd(getSectionItem());

        mAdapterParam = new StickyHeaderItem("Comparative Analysis", new OneLineSectionHeaderItemView(mContext));
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);


        MutualFundPerformanceComparativeItemView mutualFundPerformanceComparativeItemView = new MutualFundPerformanceComparativeItemView(mContext);
        mAdapterParam = new AdapterItem(new Object[]{mSelectedPeriod,
                mMutualFundPerformance}, mutualFundPerformanceComparativeItemView);
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);
    }

    /**
     * Serving is skipped when the layout has no listing_top_ad view.
     */
    private void serveTopAd(SectionItem si) {
        if (llTopAd != null) {
            AdManager.getInstance().serveTopAd(mContext, si, llTopAd);
        }
    }

}
