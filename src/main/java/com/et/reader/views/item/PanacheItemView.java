/*
 * Renders one panache story as an image plus a headline, either as a list row or as a child of
 * PanacheView's horizontal strip. The list path uses this view as the click listener.
 * getPopulatedView, which PanacheView calls, builds its own holder when needed and hands clicks to
 * a NewsClickListener. Both paths store the holder under the view_item_panache tag key and set
 * mViewHolder before setViewData reads it.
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

public class PanacheItemView extends BaseItemView implements View.OnClickListener
{
	private PanacheItemViewHolder mViewHolder;
	private int mLayoutId = R.layout.view_item_panache;

	public PanacheItemView(Context mContext)
	{
		super(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(final ViewGroup parent, int type)
	{
		BaseItemView.CustomViewHolder parentHolder = (BaseItemView.CustomViewHolder) getViewHolder(mLayoutId, parent);
		PanacheItemViewHolder panacheItemViewHolder = new PanacheItemViewHolder(parentHolder.itemView);
		parentHolder.itemView.setTag(R.id.view_item_panache, panacheItemViewHolder);
		return parentHolder;
    }

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object entity, Boolean isScrolling)
	{
		if (convertView == null)
		{
			convertView = super.getNewView(mLayoutId, parent);
		}

		// The holder was stored under this key in onCreateHolder or getPopulatedView.
		mViewHolder = (PanacheItemViewHolder) convertView.getTag(R.id.view_item_panache);

		BusinessObject businessObject = (BusinessObject) entity;
		super.getPopulatedView(convertView, parent, businessObject);
		convertView.setTag(businessObject);
		convertView.setOnClickListener(this);
		setViewData(businessObject, isScrolling);
		return convertView;
	}

	@Override
	public View getPopulatedView(View convertView, ViewGroup parent, BusinessObject entity)
	{
		// The strip passes null for a new child, so the holder is created inline here rather than
		// through onCreateHolder.
		if(convertView == null)
		{
			BaseItemView.CustomViewHolder parentHolder = (BaseItemView.CustomViewHolder) getViewHolder(mLayoutId, parent);
			PanacheItemViewHolder panacheItemViewHolder = new PanacheItemViewHolder(parentHolder.itemView);
			parentHolder.itemView.setTag(R.id.view_item_panache, panacheItemViewHolder);
			convertView = parentHolder.itemView;
		}

		mViewHolder = (PanacheItemViewHolder)convertView.getTag(R.id.view_item_panache);
		// Calls the base version rather than this override, so population does not loop back into
		// this method.
		super.getPopulatedView(convertView, parent, entity);
		convertView.setTag(entity);
		convertView.setOnClickListener(new NewsClickListener(mContext, mNavigationControl));
		setViewData(entity, false);
		return convertView;
	}

	private void setViewData(final BusinessObject businessObject, final Boolean isScrolling)
	{
		// The cast assumes a NewsItem; other entity types throw.
		final NewsItem newsItem = (NewsItem) businessObject;
		if(!TextUtils.isEmpty(newsItem.getIm()))
		{
			mViewHolder.imgView.setVisibility(View.VISIBLE);
			mViewHolder.imgView.bindImage(newsItem.getIm());
		}
		else
		{
			// INVISIBLE keeps the image slot sized, so strip children keep the same shape when the
			// image URL is missing; the headline below is handled the same way.
			mViewHolder.imgView.setVisibility(View.INVISIBLE);
		}

		if(!TextUtils.isEmpty(newsItem.getHl()))
		{
			mViewHolder.headline.setVisibility(View.VISIBLE);
			mViewHolder.headline.setText(newsItem.getHl());
		}
		else
		{
			mViewHolder.headline.setVisibility(View.INVISIBLE);
		}
	}

	private class PanacheItemViewHolder extends BaseViewHolder
	{
		CustomImageView imgView;
		TextView headline;

		public PanacheItemViewHolder(View view)
		{
			headline = (TextView)view.findViewById(R.id.headline);
			imgView = (CustomImageView)view.findViewById(R.id.imgView);

			Utils.setFont(mContext, "HINDVADODARA_REGULAR", headline);
		}
	}
}
