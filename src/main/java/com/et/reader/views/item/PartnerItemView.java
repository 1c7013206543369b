/*
 * Binds a partner story row showing a partner image, name, caption and logo. Rows are built either
 * through onCreateHolder and onGetViewCalled, with this view as click listener, or through
 * getPopulatedView, which creates its own holder when handed no view and uses a NewsClickListener.
 * Both paths keep the holder under the view_item_multimedia tag key and assign mViewHolder before
 * setViewData reads it.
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

public class PartnerItemView extends BaseItemView implements View.OnClickListener
{
	private PartnerItemViewHolder mViewHolder;
	private int mLayoutId = R.layout.view_item_partner;

	public PartnerItemView(Context mContext)
	{
		super(mContext);
	}

	@Override
    public RecyclerView.ViewHolder onCreateHolder(final ViewGroup parent, int type)
	{
        BaseItemView.CustomViewHolder parentHolder = (BaseItemView.CustomViewHolder) getViewHolder(mLayoutId, parent);
        PartnerItemViewHolder partnerItemViewHolder = new PartnerItemViewHolder(parentHolder.itemView);
        // This key must match the one read in onGetViewCalled and getPopulatedView; it is
        // view_item_multimedia, not a partner-specific id.
        parentHolder.itemView.setTag(R.id.view_item_multimedia, partnerItemViewHolder);
        return parentHolder;
    }

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object entity, Boolean isScrolling)
	{
		if (convertView == null)
		{
			convertView = super.getNewView(mLayoutId, parent);
		}

		mViewHolder = (PartnerItemViewHolder)convertView.getTag(R.id.view_item_multimedia);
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
		// A null view means there is no recycled row, so inflation and the holder lookup happen
		// here.
		if(convertView == null)
		{
			BaseItemView.CustomViewHolder parentHolder = (BaseItemView.CustomViewHolder) getViewHolder(mLayoutId, parent);
			PartnerItemViewHolder partnerItemViewHolder = new PartnerItemViewHolder(parentHolder.itemView);
			parentHolder.itemView.setTag(R.id.view_item_multimedia, partnerItemViewHolder);
			convertView = parentHolder.itemView;
		}

		mViewHolder = (PartnerItemViewHolder)convertView.getTag(R.id.view_item_multimedia);
		// Calls the base version, which avoids recursing into this override.
		super.getPopulatedView(convertView, parent, entity);
		convertView.setTag(entity);
		convertView.setOnClickListener(new NewsClickListener(mContext, mNavigationControl));
		setViewData(entity, false);
		return convertView;
	}

	private void setViewData(final BusinessObject businessObject, final Boolean isScrolling)
	{
		// The cast assumes a NewsItem; getNm fills the headline and getHl fills the caption.
		final NewsItem newsItem = (NewsItem) businessObject;
		if(!TextUtils.isEmpty(newsItem.getIm()))
		{
			mViewHolder.partnerImage.setVisibility(View.VISIBLE);
			mViewHolder.partnerImage.bindImage(newsItem.getIm());
		}
		else
		{
			// The placeholder replaces any image a recycled row showed for a previous partner, and
			// INVISIBLE keeps the slot's space.
			mViewHolder.partnerImage.setImageResource(R.drawable.placeholder_white);
			mViewHolder.partnerImage.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(newsItem.getNm()))
		{
			mViewHolder.headline.setVisibility(View.VISIBLE);
			mViewHolder.headline.setText(newsItem.getNm());
		}
		else
		{
			mViewHolder.headline.setVisibility(View.INVISIBLE);
		}

		if(!TextUtils.isEmpty(newsItem.getHl()))
		{
			mViewHolder.caption.setVisibility(View.VISIBLE);
			mViewHolder.caption.setText(newsItem.getHl());
		}
		else
		{
			mViewHolder.caption.setVisibility(View.INVISIBLE);
		}

		if(!TextUtils.isEmpty(newsItem.getLu()))
		{
			mViewHolder.logoImage.setVisibility(View.VISIBLE);
			mViewHolder.logoImage.bindImage(newsItem.getLu());
		}
		else
		{
			// The logo, bound from getLu, is reset the same way when its URL is empty.
			mViewHolder.logoImage.setImageResource(R.drawable.placeholder_white);
			mViewHolder.logoImage.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Finds the row's four child views once and sets their fonts.
	 */
	private class PartnerItemViewHolder extends BaseViewHolder
	{
		TextView headline, caption;
		CustomImageView partnerImage, logoImage;

		public PartnerItemViewHolder(View view)
		{
			headline = (TextView)view.findViewById(R.id.headline);
			partnerImage = (CustomImageView)view.findViewById(R.id.partner_image);
			logoImage = (CustomImageView)view.findViewById(R.id.logo_image);
			caption = (TextView)view.findViewById(R.id.caption);

			Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", headline);
			Utils.setFont(mContext, "HINDVADODARA_REGULAR", caption);
		}
	}
}
