/*
 * Renders one row that shows a section title above a horizontal scroller of media items.
 * onCreateHolder builds a ThisViewHolder and stores it on the row view under a keyed tag.
 * onGetViewCalled reads it back into the shared mViewHolder field before setViewData and
 * prepareScrollView use it, so that field must be set first on each bind. The scroller builds its
 * child views on demand through a listener that draws from the bound NewsItems list.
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

public class MultiMediaView extends BaseItemView {

	private int mLayoutId = R.layout.view_horizontal_scroller;
	private ThisViewHolder mViewHolder;

	public MultiMediaView(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewtype) {
		CustomViewHolder vh = (CustomViewHolder) getViewHolder(mLayoutId, parent);
		View convertView = vh.itemView;
		ThisViewHolder viewHolder = new ThisViewHolder(convertView);
		// The holder goes under the view_item_multimedia_section key so it does not clash with the
		// plain tag, which later holds the bound item.
		vh.itemView.setTag(R.id.view_item_multimedia_section, viewHolder);
		return vh;
	}

	@Override
	public View onGetViewCalled(View cnvView, ViewGroup parent, Object item, Boolean isFetchMore) {

		View intView = cnvView;
		intView = ((intView == null) ? super.getNewView(mLayoutId, parent) : intView);
		mViewHolder = (ThisViewHolder) intView.getTag(R.id.view_item_multimedia_section);
		BusinessObject bsObj = (BusinessObject) item;
		super.getPopulatedView(intView, parent, bsObj);
		intView.setTag(bsObj);
		setViewData(bsObj, isFetchMore);
		return intView;
	}

	private void setViewData(BusinessObject item, Boolean isFetchMore) {

		NewsItems newsItems = (NewsItems) item;
		// An empty or null section name hides the header. A non-empty one is shown, and it also
		// becomes the navigation control's current section when a control is set.
		if (!TextUtils.isEmpty(newsItems.getSectionName())) {
			if (mNavigationControl != null) {
				mNavigationControl.setCurrentSection(newsItems.getSectionName());
			}
			mViewHolder.tvHeader.setVisibility(View.VISIBLE);
			mViewHolder.tvHeader.setText(newsItems.getSectionName());
		} else {
			mViewHolder.tvHeader.setVisibility(View.GONE);
		}
		prepareScrollView(newsItems);
	}

	private void prepareScrollView(final NewsItems newsItems) {

		// For a null item, a null list or an empty list, no listener is set on the scroller.
		if (newsItems != null && newsItems.getArrlistItem() != null && newsItems.getArrlistItem().size() > 0) {
			mViewHolder.hScrollView.setViewRecycleListener(newsItems.getArrlistItem().size(), new CustomHScrollView.ViewRecycleListner() {
				@Override
				public View getCompatibleView(int position, View convertView, ViewGroup parent) {
					// Each position the scroller asks for gets a fresh MultiMediaItemView,
					// populated with that list entry and reusing the convertView the scroller
					// passes in.
					MultiMediaItemView multimediaViewObj = new MultiMediaItemView(mContext);
					multimediaViewObj.setNavigationControl(mNavigationControl);
					View retView = multimediaViewObj.getPopulatedView(convertView, parent, newsItems.getArrlistItem().get(position));
					return retView;
				}
			});
		}
	}

	private class ThisViewHolder extends BaseViewHolder {
		TextView tvHeader;
		CustomHScrollView hScrollView;

		public ThisViewHolder(View view) {
			tvHeader = (TextView) view.findViewById(R.id.header);
			hScrollView = (CustomHScrollView) view.findViewById(R.id.hScrollView);
			Utils.setFont(mContext, "HINDVADODARA_BOLD", tvHeader);

		}
	}
}
