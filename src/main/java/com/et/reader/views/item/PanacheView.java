/*
 * Shows a panache section: its first story as a large image with a bold headline, and every later
 * story in a horizontal scroll strip. setViewData reads the NewsItems list and binds item 0
 * directly. When more than one item exists, prepareScrollView registers a recycle listener that
 * builds each strip child through a new PanacheItemView. Strip positions are offset by one so the
 * lead story is not repeated.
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
import com.et.reader.library.controls.CustomHScrollView;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.NewsItem;
import com.et.reader.models.NewsItems;
import com.et.reader.util.Utils;

import java.util.ArrayList;

public class PanacheView extends BaseItemView
{
	private PanacheViewHolder mViewHolder;
	private int mLayoutId = R.layout.view_panache;

	public PanacheView(Context mContext)
	{
		super(mContext);
	}

	@Override
    public RecyclerView.ViewHolder onCreateHolder(final ViewGroup parent, int type)
	{
	   BaseItemView.CustomViewHolder parentViewHolder = (BaseItemView.CustomViewHolder) getViewHolder(mLayoutId, parent);
	   PanacheViewHolder panacheViewHolder = new PanacheViewHolder(parentViewHolder.itemView);
	   // onGetViewCalled reads the holder back with this same key.
	   parentViewHolder.itemView.setTag(R.id.view_item_panache_section, panacheViewHolder);
	   return parentViewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object entity, Boolean isScrolling)
	{
		if (convertView == null)
		{
			convertView = super.getNewView(mLayoutId, parent);
		}

		mViewHolder = (PanacheViewHolder) convertView.getTag(R.id.view_item_panache_section);
		BusinessObject businessObject = (BusinessObject) entity;
		super.getPopulatedView(convertView, parent, businessObject);

		convertView.setTag(businessObject);
		setViewData(businessObject, isScrolling);
		return convertView;
	}

	private void setViewData(final BusinessObject businessObject, final Boolean isScrolling)
	{
		final NewsItems newsItems = (NewsItems) businessObject;
		ArrayList<NewsItem> newsItemList = newsItems.getArrlistItem();
		// A null or empty list leaves the recycled view exactly as it was.
		if(newsItemList != null && newsItemList.size()>0)
		{
			NewsItem newsItem = newsItemList.get(0);
			if(newsItem!=null)
			{
				if (!TextUtils.isEmpty(newsItem.getIm()))
				{
					mViewHolder.imgView.setVisibility(View.VISIBLE);
					mViewHolder.imgView.setTag(newsItem);
					// Only the lead image is tappable, and its listener opens the story it is
					// tagged with.
					mViewHolder.imgView.setOnClickListener(new NewsClickListener(mContext, mNavigationControl));
					mViewHolder.imgView.bindImage(newsItem.getIm());
				}
				else
				{
					mViewHolder.imgView.setVisibility(View.GONE);
				}
				mViewHolder.tvHeader.setText(newsItem.getHl());
			}
			else
			{
				// A null first entry hides both the header image and the headline.
				mViewHolder.tvHeader.setVisibility(View.GONE);
				mViewHolder.imgView.setVisibility(View.GONE);
			}

			if(newsItemList.size()>1)
			{
				mViewHolder.hScrollView.setVisibility(View.VISIBLE);
				prepareScrollView(newsItems);
			}
			else
			{
				mViewHolder.hScrollView.setVisibility(View.GONE);
			}
		}
	}

	private void prepareScrollView(final NewsItems newsItems)
	{
		// Repeats the size check so the method holds up when called on its own.
		if(newsItems!=null && newsItems.getArrlistItem()!=null &&
				newsItems.getArrlistItem().size()>1)
		{
			// The strip gets one child fewer than the list has items. Example: 4 items give 3
			// children, and positions 0, 1 and 2 map through position+1 to items 1, 2 and 3.
			mViewHolder.hScrollView.setViewRecycleListener((newsItems.getArrlistItem().size()-1),
					new CustomHScrollView.ViewRecycleListner()
			{
				@Override
				public View getCompatibleView(int position, View convertView, ViewGroup parent)
				{
					// A fresh PanacheItemView is made for each child and given the navigation
					// control, so its NewsClickListener can open the story.
					PanacheItemView panacheItemView = new PanacheItemView(mContext);
					panacheItemView.setNavigationControl(mNavigationControl);
					return panacheItemView.getPopulatedView(convertView, parent, newsItems.getArrlistItem().get(position+1));
				}
			});
		}
	}

	/**
	 * Looks up the header, lead image and strip once, and sets the header in bold.
	 */
	private class PanacheViewHolder extends BaseViewHolder
	{
		TextView tvHeader;
		CustomImageView imgView;
		CustomHScrollView hScrollView;

		public PanacheViewHolder(View view)
		{
			tvHeader = (TextView)view.findViewById(R.id.headline);
			imgView = (CustomImageView)view.findViewById(R.id.imgView);
			hScrollView = (CustomHScrollView)view.findViewById(R.id.hScrollView);

			Utils.setFont(mContext, "HINDVADODARA_BOLD", tvHeader);
		}
	}
}
