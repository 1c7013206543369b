/*
 * Builds a forex converter screen as a single non-swipeable recycler list with three rows in a
 * fixed order: an ad row, a converter header row and a converter bottom row. The rows are
 * collected into one adapter item list before the adapter is created, and the finished list
 * replaces the contents of the layout's container. The header's currency-change callback forwards
 * the chosen item to the bottom view, which is the only state the two rows share.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ForexConverterResponseItems;
import com.et.reader.views.BaseView;
import com.et.reader.views.item.AdItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleViewController;

import java.util.ArrayList;

public class ForexConverterView extends BaseView {

    private int mLayoutId = R.layout.view_forex_converter_parent;
    View mView;
    private ViewGroup mListContainer = null;
    private ArrayList<AdapterItem> mArrListAdapterParam;
    private AdapterItem mAdapterParam;
    private RecycleViewController mMultiItemListView;
    private MultiItemRecycleAdapter mMultiItemRowAdapter;
    private AdItemView adItemView;
    private ForexConverterBottomView mforexConverterBottomView;

    public ForexConverterView(Context mContext) {
        super(mContext);
    }

    /**
     * Order matters here: the item list must exist before the prepare methods add to it, rows
     * appear in the order they are added (ad, header, bottom), and the adapter is built last so it
     * sees all three.
     */
    public void initView() {
        mView = mInflater.inflate(mLayoutId, this, true);
        mListContainer = (LinearLayout) mView.findViewById(R.id.forex_converter_parent);
        mArrListAdapterParam = new ArrayList<>();
        mMultiItemListView = new RecycleViewController(mContext);
        setAdAdapterParam(true);
        prepareAdapterParamsForConverterHeader();
        prepareAdapterParamsForConverterBottom();
        initMultiListAdapter();
    }

    private void prepareAdapterParamsForConverterHeader() {
        ForexConverterHeaderView forexConverterHeaderView = new ForexConverterHeaderView(mContext, this);
        mAdapterParam = new AdapterItem(new BusinessObject(), forexConverterHeaderView);
        mArrListAdapterParam.add(mAdapterParam);
        forexConverterHeaderView.setOnCurrencyChangeListener(new ForexConverterHeaderView.OnCurrencyChangeListener() {
            @Override
            public void onCurrencyChanged(ForexConverterResponseItems.ForexConverterResponseItem item) {
                // The bottom view is created after the header, so this guard skips an update fired
                // before the bottom row exists.
                if (mforexConverterBottomView != null) {
                    mforexConverterBottomView.updateCurrency(item);
                }
            }
        });
    }

    private void prepareAdapterParamsForConverterBottom() {
        mforexConverterBottomView = new ForexConverterBottomView(mContext);
        mAdapterParam = new AdapterItem(new BusinessObject(), mforexConverterBottomView);
        mArrListAdapterParam.add(mAdapterParam);
    }

    private void initMultiListAdapter() {
        mMultiItemRowAdapter = new MultiItemRecycleAdapter();
        mMultiItemListView.setSwipeEnabled(false);
        // Items are set before the adapter is attached and refreshed, so the first layout already
        // contains every row.
        mMultiItemRowAdapter.setItems(mArrListAdapterParam);
        mMultiItemListView.setAdapter(mMultiItemRowAdapter);
        mMultiItemRowAdapter.refresh();
        mMultiItemRowAdapter.setAnimateEnabled(false);
        if (mListContainer != null) {
            // Any existing children are cleared so the container holds exactly one list view.
            mListContainer.removeAllViews();
            mListContainer.addView(mMultiItemListView.getRootView());
        }
    }

    /**
     * The ad view is created once and reused on later calls; each call only resets its refresh
     * flag and appends a new adapter item that pairs it with the section item.
     */
    private void setAdAdapterParam(boolean isRefreshAd) {
        if (adItemView == null) {
            adItemView = new AdItemView(mContext);
        }
        adItemView.setRefreshAdView(isRefreshAd);
        AdapterItem mAdapterParam = new AdapterItem(getSectionItem(), adItemView);
        mAdapterParam.setSpan(1);
        mArrListAdapterParam.add(mAdapterParam);
    }

}
