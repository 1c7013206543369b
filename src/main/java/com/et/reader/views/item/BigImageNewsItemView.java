/*
 * Renders a news row showing a bold headline and, when an image URL exists, a large image.
 * onCreateHolder inflates the row and stores its holder under a keyed tag. onGetViewCalled reads
 * the holder back, tags the row with its BusinessObject, installs a NewsClickListener built from
 * the current navigation control, and fills the views through setViewData.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.interfaces.NewsClickListener;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItem;
import com.et.reader.util.Utils;

public class BigImageNewsItemView extends BaseItemView implements View.OnClickListener {
	private int mLayoutId = R.layout.view_item_news_bigimage;
	private ThisViewHolder mViewHolder;

	public BigImageNewsItemView(Context context) {
		super(context);
	}

	private class ThisViewHolder extends BaseViewHolder {
		TextView headline;
		CustomImageView imgView;

		/**
		 * The bold font is applied once when the holder is built, not on each bind.
		 */
		public ThisViewHolder(View view) {
			this.headline = (TextView) view.findViewById(R.id.headline);
			this.imgView = (CustomImageView) view.findViewById(R.id.imgView);
			Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{this.headline});
		}
	}
	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		BaseItemView.CustomViewHolder mHolder = (CustomViewHolder) super.getViewHolder(mLayoutId, parent);
		ThisViewHolder holder = new ThisViewHolder(mHolder.itemView);
		// The keyed tag keeps the holder apart from the default tag, which onGetViewCalled later
		// sets to the bound object.
		mHolder.itemView.setTag(R.id.view_item_news_bigimage_id, holder);
		return mHolder;
	}

	@Override
	public View onGetViewCalled(View rowView, ViewGroup viewGroup, Object object, Boolean isScrolling) {

		if (rowView == null) {
			rowView = super.getNewView(mLayoutId, viewGroup);
		}
		mViewHolder = (ThisViewHolder) rowView.getTag(R.id.view_item_news_bigimage_id);

		BusinessObject bo = (BusinessObject) object;
		// This registers the renderer as click listener, but the NewsClickListener set two lines
		// below replaces it.
		super.getPopulatedView(rowView, viewGroup, bo);
		rowView.setTag(bo);
		rowView.setOnClickListener(new NewsClickListener(
				mContext,mNavigationControl));
		setViewData(bo, isScrolling);
		return rowView;
	}

	private void setViewData(BusinessObject baseBusinessObj,
			Boolean isScrolling) {
		// The object must be a NewsItem for the cast to succeed.
		NewsItem newsItem = (NewsItem) baseBusinessObj;
		mViewHolder.headline.setText(newsItem.getHl());
		// Only rows with an image get the bold style and a visible image; rows without one hide
		// the image view.
		if(!TextUtils.isEmpty(newsItem.getIm())){
			mViewHolder.headline.setTypeface(mViewHolder.headline.getTypeface(),Typeface.BOLD);
			mViewHolder.imgView.setVisibility(View.VISIBLE);
			mViewHolder.imgView.bindImage(newsItem.getIm());
		}else{
			mViewHolder.imgView.setVisibility(View.GONE);
		}

	}

}
