/*
 * Shows the detail screen for one forex currency spot pair. It fetches that pair's feed, takes the
 * first item, and lists an ad row, a header row and a graph row for it in a recycler list.
 * initView must run first, because it inflates the layout, stores the pair name and starts the
 * first load. Pull-to-refresh and pullToRefresh reload through the same loadFeed path. Each
 * successful response rebuilds the rows, and then either creates the adapter or swaps its items
 * and refreshes it.
 */
package com.et.reader.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.ForexCurrencyItem;
import com.et.reader.models.ForexCurrencyItems;
import com.et.reader.views.item.AdItemView;
import com.et.reader.views.item.market.CurrencyGraphItemView;
import com.et.reader.views.item.market.CurrencyHeaderItemView;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleCallbacks;
import com.obbenor.recyclerview.RecycleViewController;

import java.util.ArrayList;

public class CurrencyDetailView extends  BaseView {
	private MultiItemRecycleAdapter mMultiItemRowAdapter = null;
	private RecycleViewController mMultiItemListView = null;
	private ViewGroup mListContainer = null;
	
	/**
	 * Latest currency item from the feed; the header and graph rows are both bound to it.
	 */
	private  ForexCurrencyItem mCurrencyItem = null;
	private View mView = null;
	private String mCurrencySpotPairName = null;

	/**
	 * Scratch holder reused while building rows; mArrListAdapterParam is replaced by a new list on
	 * each rebuild.
	 */
	private	AdapterItem mAdapterParam = null;
	private ArrayList<AdapterItem>  mArrListAdapterParam = null;
	/**
	 * Created once and reused across reloads, so the ad row keeps the same view object.
	 */
	private AdItemView adItemView = null;
	public CurrencyDetailView(final Context pContext) {
		super(pContext);
	}
	 
	public void initView(final String pCurrencySpotPairName) {
		// Inflating only when mView is null stops repeated initView calls from attaching the
		// layout twice.
		if (mView == null)
			mView = mInflater.inflate(R.layout.view_mutualfund_listing, this, true);
		mCurrencySpotPairName = pCurrencySpotPairName;
		mListContainer = (ViewGroup) mView.findViewById(R.id.listingParent);
		// First load: refresh flag on, no pull-to-refresh spinner to stop, and the progress bar
		// shown.
		loadFeed(true,false, true);
	}

	/**
	 * Queues the feed request for the currency spot pair and populates the list on success
	 * @param ignoreFileModificationTime passed to the feed as its refresh flag
	 */
	private void loadFeed(final boolean ignoreFileModificationTime,
			final boolean forceFetch,final boolean showProgressBar) {
		// The progress bar is hidden on both success and error whatever this flag is, so passing
		// false only skips showing it. The context is cast to BaseActivity without a check.
		if(showProgressBar)
			((BaseActivity)mContext).showProgressBar();
		// The pair name fills the placeholder in the feed address, so initView must have set it
		// before any load.
		final String feedUrl = "http://mfapps.newsreader.example/ET_Forex/currencyspotpair?currency=<currencypairname>"
				.replace("<currencypairname>", mCurrencySpotPairName);
		final FeedParams feedparam = new FeedParams(feedUrl,
				ForexCurrencyItems.class, new Response.Listener<Object>() {

					@Override
					public void onResponse(final Object pObject) {
						((BaseActivity)mContext).hideProgressBar();
						// forceFetch is true only for the pull-to-refresh path, so the refresh
						// spinner is stopped only then.
						if (mMultiItemListView != null && forceFetch) {
							mMultiItemListView.stopRefreshing();
						}
						if (pObject != null) {
							if (pObject instanceof ForexCurrencyItems) {
								final ForexCurrencyItems item = (ForexCurrencyItems) pObject;

								// Only the first item of the response list is used; a missing or
								// empty list leaves the current rows as they are.
								if (item != null
										&& item.getArrlistItem() != null
										&& item.getArrlistItem().size() > 0) {
									mCurrencyItem = (ForexCurrencyItem) item.getArrlistItem()
											.get(0);
									if(mCurrencyItem!=null)
										populateView();
								}

							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError pError) {
						if (mMultiItemListView != null && forceFetch) {
							mMultiItemListView.stopRefreshing();
						}
						((BaseActivity)mContext).hideProgressBar();
					}
				});
		// Responses may be cached, and the caller's first flag is handed on as the refresh flag
		// before the job is queued.
		feedparam.setShouldCache(true);
		feedparam.isToBeRefreshed(ignoreFileModificationTime);
		FeedManager.getInstance().queueJob(feedparam);
	}

	private void populateView() {
		if (mMultiItemListView == null)
			mMultiItemListView = new RecycleViewController(mContext);
			// Runs on every successful load, whether the controller was just created or reused.
			populateListView();
	}

	private void initMultiListAdapter() {
		// Built once; later loads go through setItems and refresh in populateListView instead.
		mMultiItemRowAdapter = new MultiItemRecycleAdapter();
		mMultiItemRowAdapter.setItems(mArrListAdapterParam);
		mMultiItemListView.setRefreshListener(new RecycleCallbacks.RefreshListener() {
			
			@Override
			public void onPulltoRefreshCalled() {
				// A pull forces the spinner to be stopped on completion and skips the full-screen
				// progress bar, since the pull indicator is already showing.
				pullToRefresh(true,true,false);
			}
		});
		mMultiItemListView.setAdapter(mMultiItemRowAdapter);
		if(mListContainer!=null){
			// Clears the container so that only the list's root view is left in it.
			mListContainer.removeAllViews();
			mListContainer.addView(mMultiItemListView.getRootView());
		}
	}
	
	public void pullToRefresh(boolean ignoreFileModificationTime,final boolean forceFetch,final boolean showProgressBar){
		// Each refresh also serves a new footer ad, but only when the host is a BaseActivity.
		if(mContext instanceof BaseActivity){
			((BaseActivity)mContext).serveFooterAd(getSectionItem());
		}
		loadFeed(ignoreFileModificationTime,forceFetch, showProgressBar);
	}

	private void populateListView() {
		// Rows are rebuilt before the adapter is created or updated, so it always receives the new
		// list.
		prepareAdapterParams();
		
		((BaseActivity) mContext).getCurrentFragment().setScreenName("forexdetail/" + mCurrencySpotPairName);
		if (mMultiItemRowAdapter == null)
			initMultiListAdapter();
		else {
			mMultiItemRowAdapter.setItems(mArrListAdapterParam);
			mMultiItemRowAdapter.refresh();
		}
	}

	private void prepareAdapterParams() {
		// Row order is ad, header, graph, each with a span of 1; the ad row is bound to the
		// section item rather than the currency item.
		mArrListAdapterParam = new ArrayList<AdapterItem>();
		setAdAdapterParam(true) ;
		CurrencyHeaderItemView currencyHeaderItemView = new CurrencyHeaderItemView(mContext);
		mAdapterParam = new AdapterItem(mCurrencyItem,
				currencyHeaderItemView);
		mAdapterParam.setSpan(1);
		mArrListAdapterParam.add(mAdapterParam);
		
		CurrencyGraphItemView currencyGraphItemView = new CurrencyGraphItemView(mContext);
		mAdapterParam = new AdapterItem(mCurrencyItem,
				currencyGraphItemView);
		mAdapterParam.setSpan(1);
		mArrListAdapterParam.add(mAdapterParam);
	}
	private void setAdAdapterParam(final boolean setRefreshAd) {
		if(adItemView==null)
			adItemView = new AdItemView(mContext);
		// Flags the reused ad view to refresh its ad on this rebuild.
		adItemView.setRefreshAdView(setRefreshAd);
		final AdapterItem adAdapterParam = new AdapterItem(getSectionItem(),adItemView);
		adAdapterParam.setSpan(1);
		mArrListAdapterParam.add(adAdapterParam);
	}

}
