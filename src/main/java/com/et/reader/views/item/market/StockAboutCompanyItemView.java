/*
 * Shows a company's descriptive text for a bound Stock and fetches the paragraphs through
 * FeedManager on every bind. onGetViewCalled records the stock on its holder and queues the
 * request. The response callback keeps the holder and stock captured at queue time, and fills that
 * holder only if it still holds the same stock object. Because mViewHolder and paragraphs are
 * shared fields, the callback resets mViewHolder before populateView joins the paragraphs into one
 * string.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Stock;
import com.et.reader.models.portfolio.StockAbout;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.util.ArrayList;

public class StockAboutCompanyItemView extends BaseItemView {

	private int mLayoutId = R.layout.view_stock_about;
	private ArrayList<String> paragraphs = null;
	private Stock mStock = null;

	private class ThisViewHolder extends BaseViewHolder {
		TextView aboutStock;
		/**
		 * The stock last bound to this holder. The fetch callback compares it by reference and
		 * drops responses that arrive after the row was rebound.
		 */
		Stock boundStock;

		public ThisViewHolder(View view) {
			aboutStock = (TextView) view.findViewById(R.id.aboutStock);
			Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{aboutStock});
		}

	}

	private ThisViewHolder mViewHolder;

	public StockAboutCompanyItemView(Context context) {
		this(context, null);
	}

	public StockAboutCompanyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        CustomViewHolder viewHolder = (CustomViewHolder) super.getViewHolder(mLayoutId, parent);

        ThisViewHolder holder = new ThisViewHolder(viewHolder.itemView);

        viewHolder.itemView.setTag(R.id.view_stock_about_item, holder);

        return viewHolder;
    }

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean isMenuVisible) {
		if (null == convertView) {
			convertView = super.getNewView(mLayoutId, parent);
		}
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_stock_about_item);

		super.getPopulatedView(convertView, parent, (BusinessObject) object);

		// Replaces the plain tag with the bound object; the holder lives under a keyed tag, which
		// this call leaves alone.
		convertView.setTag(object);

		mStock = (Stock) object;
		mViewHolder.boundStock = mStock;

		// A fetch is queued on every bind, and its result is written into the holder it was
		// queued for, only if that holder is still bound to the same stock.
		loadData(false);
		return convertView;
	}


	private void loadData(boolean isRefresh) {
		String feedURl = "http://feedcache.example/ETService//GetCompanyAboutUs?companyid={companyid}&ismobile=true";
		// Captured before queuing because the shared fields may point at another row by the time
		// the response arrives.
		final ThisViewHolder holder = mViewHolder;
		final Stock stock = mStock;

		feedURl = feedURl.replace("{companyid}", mStock.getCompanyId());

		FeedParams feedParams = new FeedParams(feedURl, StockAbout.class, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				if (object != null && object instanceof StockAbout) {
					StockAbout obj = (StockAbout) object;
					if (obj != null && obj.getArrlistItem() != null && obj.getArrlistItem().size() > 0
							&& holder != null && holder.boundStock == stock) {
						// Restored because a later bind may have moved mViewHolder to another row,
						// and populateView writes through this field.
						mViewHolder = holder;
						paragraphs = (ArrayList<String>) obj.getArrlistItem();
						populateView();
					}
				}
			}
		}, new Response.ErrorListener() {

			// A failed fetch leaves the TextView as it was.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});

		feedParams.setShouldCache(true);
		feedParams.isToBeRefreshed(false);
		FeedManager.getInstance().queueJob(feedParams);
	}

	private void populateView() {
		String description = "";
		if (paragraphs != null && paragraphs.size() > 0) {
			for (String paragraph : paragraphs) {
				// Each paragraph is followed by a blank line, so paragraphs A and B give A, a
				// blank line, B, then a trailing blank line.
				description = description + paragraph + "\n\n";
			}
		}
		// Only an empty joined string hides the view; a list of empty paragraphs still yields
		// blank lines and stays visible.
		if (!TextUtils.isEmpty(description)) {
			mViewHolder.aboutStock.setVisibility(View.VISIBLE);
			mViewHolder.aboutStock.setText(description);
		} else {
			mViewHolder.aboutStock.setVisibility(View.GONE);
		}
	}
}
