/*
 * Renders a list row that holds the top ad banner. The holder keeps the ad container and is stored
 * on the row under a tag key. The ad is served into that container only while the refresh flag is
 * set, and serving clears the flag. Later binds then return the row without serving again until
 * setRefreshAdView(true) is called.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.et.go.R;
import com.et.reader.manager.AdManager;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.SectionItem;

public class AdItemView extends BaseItemView {

	private int mLayoutId = R.layout.home_top_ad_view;
	private ThisViewHolder mViewHolder;
	/**
	 * Starts false, so no ad is served until the owner sets it to true.
	 */
	private boolean isRefreshAdView;

	public void setRefreshAdView(boolean mRefreshAdView) {
		this.isRefreshAdView = mRefreshAdView;
	}

	public AdItemView(Context context) {
		super(context);
	}

	private class ThisViewHolder extends BaseViewHolder {
		LinearLayout topAdView;
		public ThisViewHolder(View view) {
			this.topAdView = (LinearLayout) view.findViewById(R.id.InPagetopAd);
		}
	}
	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		// Storing the holder in a keyed tag lets onGetViewCalled find it when a recycled row is
		// bound.
		BaseItemView.CustomViewHolder mHolder = (CustomViewHolder) super.getViewHolder(mLayoutId, parent);
		ThisViewHolder holder = new ThisViewHolder(mHolder.itemView);
		mHolder.itemView.setTag(R.id.view_item_top_ad_id, holder);
		return mHolder;
	}

	@Override
	public View onGetViewCalled(View rowView, ViewGroup viewGroup, Object object, Boolean isScrolling) {

		if (rowView == null) {
			rowView = super.getNewView(mLayoutId, viewGroup);
			rowView.setTag(R.id.view_item_top_ad_id, new ThisViewHolder(rowView));
		}
		// The holder is found through the tag set in onCreateHolder, or set above for rows
		// made by getNewView.
		mViewHolder = (ThisViewHolder) rowView.getTag(R.id.view_item_top_ad_id);

		// The bound object must be a SectionItem, because setViewData casts it before passing it
		// to the ad manager.
		BusinessObject bo = (BusinessObject) object;
		if(isRefreshAdView){
			setViewData(bo);
		}
		return rowView;
	}

	/**
	 * Clearing the flag after serving makes this a one-shot request per setRefreshAdView(true)
	 * call.
	 */
	private void setViewData(BusinessObject bo) {
		AdManager.getInstance().serveTopAd(mContext,(SectionItem)bo,
				mViewHolder.topAdView);
		isRefreshAdView = false;
	}


}
