/*
 * Loads the fact sheet of one mutual fund scheme and shows it as a non-swipeable list. setSchemeId
 * must be called before initView, which inflates the layout once and starts loadFeed; the host
 * context must be a BaseActivity, whose progress bar is shown during the request and hidden on
 * either result. Only the first scheme in the response is kept in mutualFundScheme, and
 * populateView then builds four rows in order: an ad, a header, a sticky "Scheme Information"
 * title and the scheme details. The adapter is created on the first render and refreshed on later
 * ones.
 */
package com.et.reader.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.MutualFundFactSheetModel;
import com.et.reader.views.item.AdItemView;
import com.et.reader.views.item.MutualFundfactSheetHeaderItemView;
import com.et.reader.views.item.MutualFundfactSheetSchemeInfoItemView;
import com.et.reader.views.item.market.OneLineSectionHeaderItemView;
import com.obbenor.recyclerview.MultiItemRecycleAdapter;
import com.obbenor.recyclerview.RecycleViewController;
import com.obbenor.recyclerview.AdapterItem;
import com.obbenor.recyclerview.StickyHeaderItem;

import java.util.ArrayList;

public class MutualFundFactsheetView extends BaseView {
	private View mView = null;
	private AdapterItem mAdapterParam = null;
	private ArrayList<AdapterItem> mArrListAdapterParam = null;
	private MultiItemRecycleAdapter mMultiItemRowAdapter = null;
	private RecycleViewController mMultiItemListView = null;
	private ViewGroup mListContainer = null;
	private String mSchemeId = null;
	private MutualFundFactSheetModel.MutualFundScheme mutualFundScheme = null;

	public MutualFundFactsheetView(Context context) {
		super(context);
	}

	public void setSchemeId(String schemeId) {
		this.mSchemeId = schemeId;
	}
	private AdItemView adItemView = null;

	public void initView() {
		// Inflation happens once; a repeated initView only fetches the feed again.
		if (mView == null) {
			mView = mInflater.inflate(R.layout.view_mutualfund_listing, this, true);
		}

		loadFeed(true);
	}

	private void loadFeed(boolean shouldBeCached) {
		((BaseActivity) mContext).showProgressBar();
		FeedParams mParam = null;

		// A null scheme id makes String.replace throw NullPointerException, so setSchemeId has to
		// run first.
		String url = "http://feeds.example/mf/dailyupdate.htm?schemeid=<schemeid>".replace("<schemeid>", mSchemeId);

		mParam = new FeedParams(url, MutualFundFactSheetModel.class, new Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				((BaseActivity) mContext).hideProgressBar();
				if (response != null) {
					if (response instanceof MutualFundFactSheetModel) {
						MutualFundFactSheetModel mActualTimesBaseModel = (MutualFundFactSheetModel) response;

						// A missing or empty scheme list leaves the screen unchanged, with the
						// progress bar already hidden.
						if (mActualTimesBaseModel != null && mActualTimesBaseModel.getMutualFundSchemes() != null && mActualTimesBaseModel.getMutualFundSchemes().size() > 0) {
							mutualFundScheme = mActualTimesBaseModel.getMutualFundSchemes().get(0);
							populateView();
						}
					}

				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				((BaseActivity) mContext).hideProgressBar();

			}
		});
		mParam.setShouldCache(true);
		mParam.isToBeRefreshed(shouldBeCached);
		FeedManager.getInstance().queueJob(mParam);

	}

	private void populateView() {

		mListContainer = (ViewGroup) mView.findViewById(R.id.listingParent);
		mMultiItemListView = new RecycleViewController(mContext);
		populateListView();
	}

	private void initMultiListAdapter() {
		mMultiItemRowAdapter = new MultiItemRecycleAdapter();
		// Swipe is turned off, so this list has no pull-to-refresh.
		mMultiItemListView.setSwipeEnabled(false);

		mMultiItemRowAdapter.setItems(mArrListAdapterParam);
		mMultiItemListView.setAdapter(mMultiItemRowAdapter, true);

		if (mListContainer != null) {
			mListContainer.removeAllViews();
			mListContainer.addView(mMultiItemListView.getRootView());
		}

	}

	private void populateListView() {
		prepareAdapterParams();
		if (mMultiItemRowAdapter == null) {
			initMultiListAdapter();
		} else {
			mMultiItemRowAdapter.setItems(mArrListAdapterParam);
			mMultiItemRowAdapter.refresh();
		}

	}

	/**
	 * Row order is fixed: ad, header, sticky section title, scheme details; the header and details
	 * rows both read the same scheme object.
	 */
	private void prepareAdapterParams() {
		mArrListAdapterParam = new ArrayList<AdapterItem>();
		BusinessObject businessObject = new BusinessObject();
		setAdAdapterParam(true);
		
		// Header View
		MutualFundfactSheetHeaderItemView mutualFundfactSheetHeaderItemView = new MutualFundfactSheetHeaderItemView(
				mContext);
		mAdapterParam = new AdapterItem(mutualFundScheme, mutualFundfactSheetHeaderItemView);
		mAdapterParam.setSpan(1);
		mArrListAdapterParam.add(mAdapterParam);
		
		// Scheme Information
		OneLineSectionHeaderItemView title = new OneLineSectionHeaderItemView(mContext);
		// A sticky header row whose title text is fixed here.
		mAdapterParam = new StickyHeaderItem("Scheme Information", title);
		mAdapterParam.setSpan(1);
		mArrListAdapterParam.add(mAdapterParam);

		MutualFundfactSheetSchemeInfoItemView mutualFundfactSheetSchemeInfoItemView = new MutualFundfactSheetSchemeInfoItemView(
				mContext);
		mAdapterParam = new AdapterItem(mutualFundScheme, mutualFundfactSheetSchemeInfoItemView);
		mAdapterParam.setSpan(1);
		mArrListAdapterParam.add(mAdapterParam);

	}

	/**
	 * One AdItemView is reused across rebuilds and always becomes the first row, since
	 * prepareAdapterParams calls this right after creating the list.
	 */
	private void setAdAdapterParam(boolean refreshAd) {
		if (adItemView == null) {
			adItemView = new AdItemView(mContext);
		}
		adItemView.setRefreshAdView(refreshAd);
		AdapterItem adAdapter = new AdapterItem(getSectionItem(), adItemView);
		adAdapter.setSpan(1);
		mArrListAdapterParam.add(adAdapter);
	}
}
