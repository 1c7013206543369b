/*
 * Shows a section block with a header and a horizontally scrolling row of partner cards. Both
 * creation paths expect a PartnerViewHolder in the item view's tag under
 * R.id.view_item_partner_section. onCreateHolder puts it there for the RecyclerView path.
 * onGetViewCalled reads it back into mViewHolder, then setViewData fills the header and
 * prepareScrollView hands the scroll view a listener that builds one PartnerItemView per child
 * item when asked.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.library.controls.CustomHScrollView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItems;
import com.et.reader.util.Utils;

public class PartnerView extends BaseItemView {

	/**
	 * Holder of the view bound most recently by onGetViewCalled; setViewData and prepareScrollView
	 * write through it, so they only work after that call has set it.
	 */
	private PartnerViewHolder mViewHolder;
	private int mLayoutId = R.layout.view_horizontal_scroller;

	public PartnerView(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder holder;
		holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
		PartnerViewHolder viewHolder = new PartnerViewHolder(holder.itemView);
		// Kept under a keyed tag because onGetViewCalled later puts the bound item in the plain,
		// unkeyed tag slot, and the two must coexist on the same view.
		holder.itemView.setTag(R.id.view_item_partner_section, viewHolder);
		return holder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isDetailPage) {
		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, parent);
		}
		mViewHolder = (PartnerViewHolder) convertView
				.getTag(R.id.view_item_partner_section);
		BusinessObject newsItems = (BusinessObject) item;
		super.getPopulatedView(convertView, parent, newsItems);
		convertView.setTag(newsItems);

		setViewData(newsItems, isDetailPage);

		return convertView;
	}

	private void setViewData(BusinessObject newsItems, Boolean isDetailPage) {
		// The cast assumes every item given to this view is a NewsItems; any other BusinessObject
		// subtype throws ClassCastException here.
		NewsItems mnewsItems = (NewsItems) newsItems;

		if(!TextUtils.isEmpty(mnewsItems.getSectionName())) {
			mViewHolder.tvHeader.setVisibility(View.VISIBLE);
			mViewHolder.tvHeader.setText(mnewsItems.getSectionName());
			// Runs before prepareScrollView, so the cards created later through mNavigationControl
			// see this section name already set.
			if(mNavigationControl != null)
				mNavigationControl.setCurrentSection(mnewsItems.getSectionName());
		}else{
			// Hiding the header on an empty or null name matters on reused views, which would
			// otherwise keep the previous section's title.
			mViewHolder.tvHeader.setVisibility(View.GONE);
		}
		prepareScrollView(mnewsItems);
	}
	private void prepareScrollView(final NewsItems mnewsItems) {
		// A null or empty child list makes no call on the scroll view at all, so it gets no new
		// count or listener for this item.
		if(mnewsItems != null && mnewsItems.getArrlistItem() != null && mnewsItems
				.getArrlistItem().size() > 0) {
			mViewHolder.hScrollView.setViewRecycleListener(mnewsItems.getArrlistItem().size(),
					new CustomHScrollView.ViewRecycleListner() {

						@Override
						public View getCompatibleView(int position, View view, ViewGroup parent) {
							// A fresh PartnerItemView is made on each request; the view handed in
							// by the scroll view and the child item at that position go to
							// getPopulatedView, whose result is what the scroll view shows.
							PartnerItemView partnerItemView = new PartnerItemView(
									mContext);
							partnerItemView.setNavigationControl(mNavigationControl);
							return partnerItemView.getPopulatedView(view, parent, (BusinessObject) mnewsItems
									.getArrlistItem().get(position));
						}
					});
		}
	}


	/**
	 * 
	 * View holder for page item views.
	 * 
	 */
	private class PartnerViewHolder extends BaseViewHolder {
		TextView tvHeader;
		CustomHScrollView hScrollView;

		public PartnerViewHolder(View view) {
			tvHeader = (TextView) view.findViewById(R.id.header);
			hScrollView = (CustomHScrollView) view.findViewById(R.id.hScrollView);
			// The header is the only text given the bold font, and this happens once per holder
			// rather than on every bind.
			Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[] { tvHeader });
		}

	}
}
