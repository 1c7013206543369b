/*
 * Shows a stock's financial ratios next to its peers' figures in up to five tables.
 * onGetViewCalled stores the bound Stock and the row's holder in fields, then loadData queues a
 * cached feed request keyed by the company id. When a response arrives, populateView passes each
 * of the five peer lists to setTableAdapter, which hides the sheet when its list is empty or
 * attaches a MyTableAdapter. MyTableAdapter draws a category column (-1), current value, peer
 * average, a peer-range bar and a trend image for each row, plus a header row (-1). The callback
 * and the adapter read mViewHolder and mStock when they run, so they use whatever the view was
 * bound to last.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.library.adapter.TableAdapter;
import com.et.reader.library.controls.CustomTabularSheet;
import com.et.reader.manager.CustomImageView;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Stock;
import com.et.reader.models.StockFinancialComparisonWithPeers;
import com.et.reader.util.Utils;
import com.et.reader.views.PeerRangeView;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.util.ArrayList;

public class StockFinancialComparisonItemView extends BaseItemView {

	private ThisViewHolder mViewHolder;

	private int mLayoutId = R.layout.view_stock_financial_comparison;

	private Stock mStock;
	/**
	 * Header labels for column -1, indexed in the same order populateView fills the five sheets,
	 * so heading[3] belongs to the solvancy sheet.
	 */
	private String[] heading = { "Management Efficiency",
			"Profitability Growth",
			"Liquidity", "Solvancy", "Coverage Ratio" };

	public StockFinancialComparisonItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public StockFinancialComparisonItemView(Context context) {
		this(context, null);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

		// The holder is stored on the item view under a resource-id key so onGetViewCalled can
		// read it back without disturbing the plain tag.
		CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId,parent);

		View view = holder.itemView;
		ThisViewHolder viewholder = new ThisViewHolder(view);

		holder.itemView.setTag(R.id.view_stock_quarterly_results_item,viewholder);

		return holder;

	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent,	Object object, Boolean reload) {

		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, parent);
		}

		// populateView dereferences this holder later, so the view must carry the tag set in
		// onCreateHolder.
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_stock_quarterly_results_item);

		super.getPopulatedView(convertView, parent, (BusinessObject) object);

		// The plain tag holds the bound object, separate from the keyed holder tag.
		convertView.setTag((BusinessObject) object);

		mStock = (Stock) object;

		// Passes true, so every bind asks FeedManager to refresh rather than only serve the cached
		// feed.
		loadData(true);

		return convertView;

	}

	private class ThisViewHolder extends BaseViewHolder {

		CustomTabularSheet managementEfficiency, profitabilityGrowth, liquidity, solvancy, coverageRatio;

		public ThisViewHolder(View view) {

			managementEfficiency = (CustomTabularSheet) view.findViewById(R.id.managementEfficiency);
			profitabilityGrowth = (CustomTabularSheet) view.findViewById(R.id.profitabilityGrowth);
			liquidity = (CustomTabularSheet) view.findViewById(R.id.liquidity);
			solvancy = (CustomTabularSheet) view.findViewById(R.id.solvancy);
			coverageRatio = (CustomTabularSheet) view.findViewById(R.id.coverageRatio);

		}

	}


	private void loadData(boolean forceRefresh) {

		String feedUrl = "http://feeds.example/ETService//GetRatio?companyid={companyid}&ismobile=true";
		// mStock must already be set, because its company id fills the {companyid} placeholder.
		feedUrl = feedUrl.replace("{companyid}", mStock.getCompanyId());

		FeedParams feedParams = new FeedParams(feedUrl,StockFinancialComparisonWithPeers.class, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {

				// The instanceof test already rejects null, so a response of any other type is
				// dropped silently.
				if (response != null && response instanceof StockFinancialComparisonWithPeers) {

					StockFinancialComparisonWithPeers stockFinancialComparisonWithPeers =(StockFinancialComparisonWithPeers) response;

					if(stockFinancialComparisonWithPeers != null && stockFinancialComparisonWithPeers.getSearchResult() != null) {

						populateView(stockFinancialComparisonWithPeers.getSearchResult());
						
					}

				}

			}

		}, new Response.ErrorListener() {

			// Errors are ignored, so the sheets keep whatever they showed before.
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		feedParams.setShouldCache(true);
		feedParams.isToBeRefreshed(forceRefresh);

		FeedManager.getInstance().queueJob(feedParams);

	}

	private void populateView(StockFinancialComparisonWithPeers.SearchResult searchResult) {

		// Each sheet gets its own list and heading; a sheet whose list is missing is hidden
		// without affecting the others.
		setTableAdapter(mViewHolder.managementEfficiency, searchResult.getManagementEfficiency(), heading[0]);
		setTableAdapter(mViewHolder.profitabilityGrowth, searchResult.getProfitabilityAndGrowth(), heading[1]);
		setTableAdapter(mViewHolder.liquidity, searchResult.getFinancialStrengthLiquidity(), heading[2]);
		setTableAdapter(mViewHolder.solvancy, searchResult.getFinancialStrengthSolvency(), heading[3]);
		setTableAdapter(mViewHolder.coverageRatio, searchResult.getFinancialStrengthCoverage(), heading[4]);

	}

	private void setTableAdapter(CustomTabularSheet tabularSheet, ArrayList<StockFinancialComparisonWithPeers.StockPeers> data, String heading) {

		// A null or empty list sets the sheet to GONE, so a company with no coverage data shows
		// only the other four tables.
		if(data != null && data.size() > 0) {

			tabularSheet.setVisibility(View.VISIBLE);
			tabularSheet.setAdapter(new MyTableAdapter(data, heading));

		} else {

			tabularSheet.setVisibility(View.GONE);

		}

	}

	private class MyTableAdapter implements TableAdapter {

		/**
		 * Counts data columns 0 to 3; the category column is addressed as -1 and is not included
		 * in this count.
		 */
		private static final int TOTAL_COLUMN = 4;
		private ArrayList<StockFinancialComparisonWithPeers.StockPeers> stockPeersArrayList = null;
		private String heading;

		public MyTableAdapter(ArrayList<StockFinancialComparisonWithPeers.StockPeers> stockPeersArrayList, String heading) {
			this.stockPeersArrayList = stockPeersArrayList;
			this.heading = heading;
		}

		public StockFinancialComparisonWithPeers.StockPeers getData(int position) {
			return stockPeersArrayList.get(position);
		}

		@Override
		public int getRowCount() {
			return stockPeersArrayList.size();
		}

		@Override
		public int getColumnCount() {
			return TOTAL_COLUMN;
		}

		@Override
		public View getView(int row, int column, View convertView,ViewGroup parent) {

			// data rows: column 2 shows the peer range bar, column 3 the trend image
			if (column == 2 && row != -1) {

				return getViewType0(row, column, convertView, parent);

			} else if (column == 3 && row != -1) {
				return getViewType1(row, column, convertView, parent);

			} else {
				return getViewType2(row, column, convertView, parent);
			}

		}

		@Override
		public int getWidth(int column) {

			// Columns 2 and 3 (range bar, trend image) and the category column use row_width,
			// while the numeric columns 0 and 1 use row_width_100.
			if (column == 3 || column == 2 || column == -1) {
				return mContext.getResources().getDimensionPixelSize(R.dimen.row_width);
			} else {
				return mContext.getResources().getDimensionPixelSize(R.dimen.row_width_100);
			}

		}

		@Override
		public int getHeight(int row) {

			return mContext.getResources().getDimensionPixelSize(R.dimen.row_height);
		}

		/**
		 * Builds every plain text cell: all header cells, every category cell, and the value and
		 * average cells of data rows.
		 */
		private View getViewType2(int row, int column, View convertView,ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.view_table_textview, null);
			}

			TextView textview = (TextView) convertView.findViewById(R.id.textview);

			String text = "";

			switch (column) {
			case -1:

				// In the header row the category column shows the sheet heading, for example
				// "Liquidity"; data rows show their own category.
				String category = row < 0 ? heading : getData(row).getCategory();

				textview.setTextColor(ContextCompat.getColor(mContext,R.color.black));

				if(row >= 0) {

					StockFinancialComparisonWithPeers.StockPeers stockPeers = getData(row);

					// Flag "-1", "0" and "1" pick the dislike, no-change and like icons; any other
					// value clears the drawable, which matters because recycled views may still
					// carry an earlier icon.
					if("-1".equalsIgnoreCase(stockPeers.getFlag())) {

						textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);

					} else if("0".equalsIgnoreCase(stockPeers.getFlag())) {

						textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_change, 0, 0, 0);

					} else if("1".equalsIgnoreCase(stockPeers.getFlag())) {

						textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like, 0, 0, 0);

					} else {

						textview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}

					textview.setCompoundDrawablePadding(5);

				}
				textview.setGravity(Gravity.LEFT);

				text = category;
				break;
			case 0:

				// The header of the current-value column carries the company's short name instead
				// of a fixed label.
				if (row < 0) {

					text = mStock.getCompanyShortName();
					textview.setTextColor(ContextCompat.getColor(mContext,R.color.black));

				} else {

					// Empty values leave the cell blank; otherwise the string is parsed as a float
					// (a non-numeric string throws NumberFormatException) and rounded to two
					// places with Utils.round.
					if(!TextUtils.isEmpty(getData(row).getCurrentValue())) {
						text = "" + Utils.round(Float.parseFloat(getData(row).getCurrentValue()), 2);
					}

				}

				textview.setGravity(Gravity.RIGHT);

				break;
			case 1:

				if (row < 0) {

					text = "Peer Average";
					textview.setTextColor(ContextCompat.getColor(mContext,R.color.black));

				} else {
					if(!TextUtils.isEmpty(getData(row).getPeerAverage())) {
						text = "" + Utils.round(Float.parseFloat(getData(row).getPeerAverage()), 2);
					}
				}

				textview.setGravity(Gravity.RIGHT);

				break;
			// Data rows in columns 2 and 3 are routed to the other view types, so these two cases
			// only ever set header labels.
			case 2:

				if (row < 0) {
					text = "Peer Range";
					textview.setTextColor(ContextCompat.getColor(mContext,R.color.black));
				}

				textview.setGravity(Gravity.RIGHT);

				break;
			case 3:

				if (row < 0) {
					text = "Trend";
					textview.setTextColor(ContextCompat.getColor(mContext,R.color.black));
				}

				textview.setGravity(Gravity.RIGHT);

				break;
			}

			// Both branches set background and font, since a recycled view can move between the
			// header and a data row.
			if (row == -1) {

				convertView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.market_section_header));

				Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", textview);

			} else {

				convertView.setBackgroundColor(ContextCompat.getColor(mContext,android.R.color.white));

				Utils.setFont(mContext, "HINDVADODARA_REGULAR", textview);

			}

			textview.setText(text);

			return convertView;
		}

		private View getViewType1(int row, int column, View convertView,ViewGroup parent) {

			if (convertView == null) {
				// Sparkline cell for column 3 of data rows.
				convertView = mInflater.inflate(R.layout.view_table_sparkline,null);
			}

			// getView only sends rows other than -1 here, so this check just skips anything
			// negative.
			if(row >= 0) {

				CustomImageView imageView = (CustomImageView) convertView.findViewById(R.id.trend);

				StockFinancialComparisonWithPeers.StockPeers stockPeers = getData(row);

				if(!TextUtils.isEmpty(mStock.getCompanyId())) {

					String TrendImageUrl = "http://charts.example/charting/FinanceComparison.aspx?companyID={companyId}&noOfYear=10&currencyFormat=1&columnName={columnName}&Width=97&height=19";
					// The chart request combines the stock's company id with the peer row's column
					// name, so each row shows its own ratio's history.
					TrendImageUrl = TrendImageUrl.replace("{companyId}", mStock.getCompanyId()).replace("{columnName}", stockPeers.getColumnName());

					imageView.setVisibility(View.VISIBLE);
					imageView.bindImage(TrendImageUrl);

				} else {

					// Without a company id no chart URL can be built, so the image is hidden.
					imageView.setVisibility(View.GONE);
				}

			}

			return convertView;

		}

		private View getViewType0(int row, int column, View convertView,ViewGroup parent) {

			// A new PeerRangeView is created on every call and convertView is not reused.
			PeerRangeView peerRangeView = new PeerRangeView(mContext);

			StockFinancialComparisonWithPeers.StockPeers stockPeers = getData(row);

			// Passes the peer minimum, peer maximum and the stock's current value.
			peerRangeView.setValues(stockPeers.getMinPeerRange(), stockPeers.getMaxPeerRange(), stockPeers.getCurrentValue());

			return peerRangeView;

		}

		@Override
		public int getItemViewType(int row, int column) {

			// Must give the same result as the routing in getView; its three results match
			// getViewTypeCount.
			if (column == 2 && row != -1) {
				return 0;
			} else if (column == 3 && row != -1) {
				return 1;
			}

			return 2;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		/**
		 * Observers are not kept; new data reaches the sheet by setting a new adapter rather than
		 * by notification.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

	}

}
