/*
 * Shows a stock's shareholding pattern as three-column rows inside a LinearLayout. Each bind
 * records the holder and the stock, then queues a cached profile request for the company. When the
 * response arrives, it is dropped if that holder has since been bound to another stock. Otherwise
 * mViewHolder is pointed at that holder for the duration of populateView and then restored.
 * populateView clears the layout, adds a heading row, and adds one row per holder category whose
 * share count is not "0".
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ShareHoldingPatternsObject;
import com.et.reader.models.ShareHoldingPatternsObject.ShareHoldingPattern.ShareHoldingPatternObject;
import com.et.reader.models.Stock;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.util.ArrayList;

public class StockShareHoldingItemView extends BaseItemView {

	private ThisViewHolder mViewHolder;
	private int mLayoutId = R.layout.view_item_stock_fundamental;

	private String mCompanyId = null;
	private Stock mStock = null;

	public StockShareHoldingItemView(Context context) {
		this(context, null);
	}

	public StockShareHoldingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private class ThisViewHolder extends BaseViewHolder {
		LinearLayout llParent;
		/**
		 * The stock whose request last targeted this holder; the response compares it by
		 * reference.
		 */
		Stock boundStock;

		public ThisViewHolder(View v) {
			llParent = (LinearLayout) v.findViewById(R.id.llParent);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

		CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId,
				parent);
		ThisViewHolder vHolder = new ThisViewHolder(holder.itemView);
		holder.itemView.setTag(R.id.view_stock_share_holding_item, vHolder);
		return holder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup listView,
			Object entity, Boolean isPostionChanged) {

		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, listView);
		}

		// The holder is read from the keyed tag that onCreateHolder sets.
		mViewHolder = (ThisViewHolder) convertView
				.getTag(R.id.view_stock_share_holding_item);

		BusinessObject bItem = (BusinessObject) entity;
		super.getPopulatedView(convertView, listView, bItem);

		convertView.setTag(bItem);
		mStock = (Stock) bItem;

		// Every bind queues a cached profile request. The response rebuilds the rows in the holder
		// it was queued for, if that holder is still bound to the same stock.
		loadData(false);
		return convertView;

	}

	// Load data from server
	private void loadData(boolean isToBeRefreshed) {
		String url = "http://feeds.example/service//ManageCompany/GetJSONProfile?companyid={companyid}&ismobile=true".replace(
				"{companyid}", mStock.getCompanyId());
		// The holder and stock are captured as finals so the response targets the bind that queued
		// it, not a later one.
		final ThisViewHolder holder = mViewHolder;
		final Stock stock = mStock;
		holder.boundStock = stock;
		FeedParams feedParams = new FeedParams(url,
				ShareHoldingPatternsObject.class,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						if (response != null
								&& response instanceof ShareHoldingPatternsObject) {

							ShareHoldingPatternsObject mItem = (ShareHoldingPatternsObject) response;
							// The holder has been rebound to a different stock object, so this
							// response is discarded.
							if (holder.boundStock != stock) {
								return;
							}
							// populateView writes through mViewHolder, so the field is pointed at
							// the captured holder and then restored so that later binds keep their
							// own holder.
							ThisViewHolder current = mViewHolder;
							mViewHolder = holder;
							populateView(mItem);
							mViewHolder = current;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		feedParams.setShouldCache(true);
		feedParams.isToBeRefreshed(isToBeRefreshed);
		FeedManager.getInstance().queueJob(feedParams);
	}

	// Populate view
	private void populateView(ShareHoldingPatternsObject shareHoldingObject) {
		// A missing or empty list returns early and leaves the rows already shown.
		if (shareHoldingObject != null && shareHoldingObject.getSearchResult() != null
				&& shareHoldingObject.getSearchResult().getArrlistItem() != null
				&& shareHoldingObject.getSearchResult().getArrlistItem().size() > 0) {

			// The rows are cleared first so that a second response does not add to the earlier
			// rows.
			mViewHolder.llParent.removeAllViews();
			mViewHolder.llParent.addView(getListItemHeading("Category",
					"No. of Shares", "%"));

			for (ShareHoldingPatternObject item : (ArrayList<ShareHoldingPatternObject>) (ArrayList) shareHoldingObject
					.getSearchResult().getArrlistItem()) {
				// Only the exact string "0" is skipped; an empty or differently written zero is
				// still shown.
				if (!"0".equals(item.getNoOfShares()))
					mViewHolder.llParent.addView(getListItem(item));
			}
		} else {
			return;
		}
	}

	private View getListItem(ShareHoldingPatternObject item) {
		View itemView = mInflater.inflate(
				R.layout.view_listitem_stock_three_column, null);
		TextView column1 = (TextView) itemView.findViewById(R.id.column1);
		TextView column2 = (TextView) itemView.findViewById(R.id.column2);
		TextView column3 = (TextView) itemView.findViewById(R.id.column3);
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{column1});
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{column2});
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{column3});

		// The display name is used if present, otherwise the holder name; if both are empty, the
		// layout's default text stays.
		if (!TextUtils.isEmpty(item.getHolderDisplayName())) {
			column1.setText(item.getHolderDisplayName());
		} else if (!TextUtils.isEmpty(item.getHolderName())) {
			column1.setText(item.getHolderName());
		}

		if (!TextUtils.isEmpty(item.getNoOfShares())) {
			column2.setText(item.getNoOfShares());
		}
		// Float.parseFloat throws NumberFormatException if the percentage is not numeric. The
		// value is rounded to 2 places by Utils.round before it is shown.
		if (!TextUtils.isEmpty(item.getPercentageHolding())) {
			column3.setText(Float.toString(Utils.round(
					Float.parseFloat(item.getPercentageHolding()), 2)));
		}
		return itemView;
	}

	private View getListItemHeading(String col1, String col2, String col3) {
		View itemView = mInflater.inflate(
				R.layout.view_listitem_stock_three_column, null);
		TextView column1 = (TextView) itemView.findViewById(R.id.column1);
		TextView column2 = (TextView) itemView.findViewById(R.id.column2);
		TextView column3 = (TextView) itemView.findViewById(R.id.column3);

		// The heading cells get a bold typeface, then the semibold font through Utils.setFont.
		column1.setTypeface(column1.getTypeface(), Typeface.BOLD);
		column2.setTypeface(column2.getTypeface(), Typeface.BOLD);
		column3.setTypeface(column3.getTypeface(), Typeface.BOLD);
		
		Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{column1});
		Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{column2});
		Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{column3});

		column1.setText(col1);
		column2.setText(col2);
		column3.setText(col3);

		return itemView;
	}
}
