/*
 * Binds a news list row: the headline text, an optional image, and a click handler built as a
 * NewsClickListener. The holder is passed into setViewData as a parameter rather than kept in a
 * field, so binds share no holder state.
 */
package com.et.reader.views.item;

import android.content.Context;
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

public class NewsItemView extends BaseItemView implements View.OnClickListener {

	private int mLayoutId = R.layout.view_item_news;

	public NewsItemView(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewtype) {
		CustomViewHolder vh = (CustomViewHolder) getViewHolder(mLayoutId, parent);
		View convertView = vh.itemView;
		ThisViewHolder viewHolder = new ThisViewHolder(convertView);
		vh.itemView.setTag(R.id.view_item_news_id, viewHolder);
		return vh;
	}

	@Override
	public View onGetViewCalled(View cnvView, ViewGroup parent, Object item, Boolean isFetchMore) {

		View intView = cnvView;
		intView = ((intView == null) ? super.getNewView(mLayoutId, parent) : intView);
		// The holder lives under the view_item_news_id key, which leaves the plain tag free for
		// the item set on the next line.
		ThisViewHolder mViewHolder = (ThisViewHolder) intView.getTag(R.id.view_item_news_id);
		BusinessObject bsObj = (BusinessObject) item;
		intView.setTag(bsObj);
		// A new listener is created on every bind, from the context and the current navigation
		// control.
		intView.setOnClickListener(new NewsClickListener(mContext, mNavigationControl));
		setViewData(bsObj, isFetchMore, mViewHolder);
		return intView;
	}

	private void setViewData(BusinessObject item, Boolean isFetchMore, ThisViewHolder mHolder) {

		NewsItem newsItem = (NewsItem) item;
		mHolder.headline.setText(newsItem.getHl());
		// A non-empty image value makes the image visible again, which matters for a recycled row
		// hidden by an earlier item that had no image. An empty or null value hides it.
		if (!TextUtils.isEmpty(newsItem.getIm())) {
			mHolder.imgView.setVisibility(View.VISIBLE);
			mHolder.imgView.bindImage(newsItem.getIm());
		} else {
			mHolder.imgView.setVisibility(View.GONE);
		}
	}

	private class ThisViewHolder extends BaseViewHolder {
		TextView headline;
		CustomImageView imgView;

		public ThisViewHolder(View view) {
			headline = (TextView) view.findViewById(R.id.headline);
			imgView = (CustomImageView) view.findViewById(R.id.imgView);
			Utils.setFont(mContext, "HINDVADODARA_REGULAR", headline);
		}
	}
}
