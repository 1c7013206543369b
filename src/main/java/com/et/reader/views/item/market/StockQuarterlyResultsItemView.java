/*
 * Shows a stock's quarterly results as a five-column table with a category column and a header
 * row. Each bind stores the stock and queues a cached feed request for the company. The response
 * handler keeps the result rows in fields, finds the Net Profit and Sales rows, and sets a fresh
 * MyTableAdapter on the CustomTabularSheet; the adapter draws every cell from those shared fields.
 * It then tells the registered listener which result types the response offers. The listener can
 * call setResultType to request that type again. The holder field must be set by a bind before any
 * request is made or any response is handled.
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
import com.et.reader.models.StockQuarterlyResultsObject;
import com.et.reader.models.StockQuarterlyResultsObject.StockQuarterlyResultsSearchObject;
import com.et.reader.models.StockQuarterlyResultsObject.StockQuarterlyResultsSearchObject.StockQuarterlyResultObject;
import com.et.reader.util.Utils;
import com.et.reader.views.PeerRangeView;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.util.ArrayList;

public class StockQuarterlyResultsItemView extends BaseItemView {

	/**
	 * Holder of the most recent bind. A response is drawn into whatever holder this points to when
	 * the response arrives.
	 */
	private ThisViewHolder mViewHolder;
	private int mLayoutId = R.layout.view_stock_quarterly_results;

	private String mCompanyId = null;
	private Stock mStock = null;

	/**
	 * Data columns run from 0 to 4: current value, quarterly change, yearly change, peer range (3)
	 * and trend (4). The category column is column -1 and is not counted here.
	 */
	private static final int TOTAL_COLUMN = 5;

	/**
	 * Called at most once per response, and only when at least one result type is available.
	 */
	public interface OnResultTypeValuesLoadedListener {
		void onResultTypeValuesLoaded(ArrayList<String> values,
				String currentResultType);
	}

	private OnResultTypeValuesLoadedListener onResultTypeValuesLoadedListener;

	/**
	 * These labels are passed to the listener; a value passed back through setResultType is
	 * lowercased into the request.
	 */
	private static final String CONSOLIDATE = "Consolidate";
	private static final String NONCONSOLIDATE = "Standalone";
	/**
	 * The type used in the trend chart URL. A bind resets it to the empty string, and only
	 * setResultType replaces it with a named type.
	 */
	private String mResultType = NONCONSOLIDATE;

	/**
	 * These stay -1 until findPositionOfElements finds a matching row.
	 */
	private int positionNetProfit = -1;
	private int positionSales = -1;

	/**
	 * The adapter reads these two fields, so they must be assigned before the adapter is
	 * installed.
	 */
	private StockQuarterlyResultsSearchObject stockQuarterlyResult = null;
	private ArrayList<StockQuarterlyResultObject> quarterlyDataDetail = null;

	public StockQuarterlyResultsItemView(Context context) {
		this(context, null);
	}

	public StockQuarterlyResultsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResultTypeValuesLoadedListener(
			OnResultTypeValuesLoadedListener onResultTypeValuesLoadedListener) {
		this.onResultTypeValuesLoadedListener = onResultTypeValuesLoadedListener;
	}

	/**
	 * Requests the data again with isToBeRefreshed set to true, whereas the bind path passes
	 * false.
	 */
	public void setResultType(String resultType) {
		loadData(true, resultType);
	}

	private class ThisViewHolder extends BaseViewHolder {
		CustomTabularSheet quarterlyResults;

		public ThisViewHolder(View v) {

			quarterlyResults = (CustomTabularSheet) v
					.findViewById(R.id.quarterlyResults);
		}
	}

	/**
	 * The holder is stored under a keyed tag so that onGetViewCalled can find it again on a
	 * recycled view.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

		CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId,
				parent);
		ThisViewHolder vHolder = new ThisViewHolder(holder.itemView);
		holder.itemView.setTag(R.id.view_stock_quarterly_results_item, vHolder);
		return holder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup listView,
			Object entity, Boolean isPostionChanged) {

		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, listView);
			convertView.setTag(R.id.view_stock_quarterly_results_item,
					new ThisViewHolder(convertView));
		}

		// The holder was stored under this tag in onCreateHolder, or just above when the view
		// is inflated here through getNewView.
		mViewHolder = (ThisViewHolder) convertView
				.getTag(R.id.view_stock_quarterly_results_item);

		// The cast throws if the entity is not a Stock.
		BusinessObject bItem = (BusinessObject) entity;
		super.getPopulatedView(convertView, listView, bItem);

		// The plain tag is replaced by the item, but the holder stays reachable because it is
		// stored under its own key.
		convertView.setTag(bItem);
		mStock = (Stock) bItem;

		// An empty result type adds no resulttype parameter, so the server chooses the type.
		loadData(false, "");
		return convertView;

	}

	// Load data from server
	private void loadData(boolean isToBeRefreshed, String resultType) {
		// Reads mStock, so a bind must have run first.
		mResultType = resultType;
		mCompanyId = mStock.getCompanyId();
		String url = "http://feeds.example/service//CompanyPageQuaterlyResult?companyid={companyid}&ismobile=true"
				.replace("{companyid}", mCompanyId);

		// For example, "Consolidate" appends "&resulttype=consolidate".
		if (!TextUtils.isEmpty(resultType)) {
			url += "&resulttype=" + resultType.toLowerCase();
		}

		FeedParams feedParams = new FeedParams(url,
				StockQuarterlyResultsObject.class,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						if (response != null
								&& response instanceof StockQuarterlyResultsObject) {

							StockQuarterlyResultsObject mItem = (StockQuarterlyResultsObject) response;
							// An empty or missing list leaves the table as it was and skips the
							// listener.
							if (mItem != null
									&& mItem.getStockQuarterlyResultsSearchObject() != null
									&& mItem.getStockQuarterlyResultsSearchObject()
											.getArrlistItem() != null
									&& mItem.getStockQuarterlyResultsSearchObject()
											.getArrlistItem().size() > 0) {
								populateView(mItem
										.getStockQuarterlyResultsSearchObject());
							}

						}
					}
				}, new Response.ErrorListener() {
					// Errors are ignored, and the previously drawn table stays.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		feedParams.setShouldCache(true);
		feedParams.isToBeRefreshed(isToBeRefreshed);
		FeedManager.getInstance().queueJob(feedParams);
	}

	/**
	 * Scans every row and matches categories case-insensitively; if a category repeats, the last
	 * match wins. For example, rows [Sales, Expenses, Net Profit] give positionSales 0 and
	 * positionNetProfit 2.
	 */
	private void findPositionOfElements() {

		if (quarterlyDataDetail != null && quarterlyDataDetail.size() > 0) {
			for (int i = 0; i < quarterlyDataDetail.size(); i++) {
				StockQuarterlyResultObject item = quarterlyDataDetail.get(i);
				if (item != null) {
					String category = item.getCategory();
					if ("Net Profit".equalsIgnoreCase(category)) {
						positionNetProfit = i;
					} else if ("Sales".equalsIgnoreCase(category)) {
						positionSales = i;
					}
				}
			}
		}
	}

	// Populate view
	private void populateView(
			StockQuarterlyResultsSearchObject stockQuarterlyResultObject) {
		stockQuarterlyResult = stockQuarterlyResultObject;
		// The cast needs getArrlistItem to return an ArrayList at runtime.
		quarterlyDataDetail = (ArrayList<StockQuarterlyResultObject>) stockQuarterlyResult
				.getArrlistItem();
		findPositionOfElements();
		// A new adapter is created for each response so that the sheet reads the row count and
		// cells again.
		mViewHolder.quarterlyResults.setAdapter(new MyTableAdapter());
		if (stockQuarterlyResult != null
				&& onResultTypeValuesLoadedListener != null) {
			ArrayList<String> resultTypes = new ArrayList<String>();
			// Consolidate is listed before Standalone whenever both are available.
			if (stockQuarterlyResult.isConsolidateDataAvailable()) {
				resultTypes.add(CONSOLIDATE);
			}
			if (stockQuarterlyResult.isStandaloneDataAvailable()) {
				resultTypes.add(NONCONSOLIDATE);
			}
			if (resultTypes.size() > 0) {
				onResultTypeValuesLoadedListener.onResultTypeValuesLoaded(
						resultTypes, stockQuarterlyResult.getResultType());
			}
		}
	}

	/**
	 * Row -1 is the header row and column -1 is the category column; getRowCount counts only data
	 * rows.
	 */
	private class MyTableAdapter implements TableAdapter {

		@Override
		public int getRowCount() {
			if (quarterlyDataDetail != null) {
				return quarterlyDataDetail.size();
			} else {
				return 0;
			}
		}

		@Override
		public int getColumnCount() {
			return TOTAL_COLUMN;
		}

		@Override
		public View getView(int row, int column, View workingView,
				ViewGroup parent) {

			// This must match getItemViewType so that a recycled working view always reaches the
			// builder of its own type.
			if (column == (TOTAL_COLUMN - 1) && row != -1) {
				workingView = getViewType3(row, column, workingView, parent);
			} else if (column == (TOTAL_COLUMN - 2) && row != -1) {
				workingView = getViewType2(row, column, workingView, parent);
			} else if (column < 0) {
				workingView = getViewType0(row, column, workingView, parent);
			} else {
				workingView = getViewType1(row, column, workingView, parent);
			}
			return workingView;
		}

		private View getViewType0(int row, int column, View workingView,
				ViewGroup parent) {
			if (workingView == null) {
				workingView = mInflater.inflate(R.layout.view_table_textview_left, null);
			}

			TextView textview = (TextView) workingView
					.findViewById(R.id.textview);
			String category = "";
			// Header cells get empty category text. The top-left corner cell keeps whatever font
			// it already has.
			if (row < 0 || quarterlyDataDetail.get(row) == null) {
				category = "";
			} else {
				category = quarterlyDataDetail.get(row).getCategory();
			}

			if (row == -1 && column == -1) {
			} else {
				// The Sales row gets the semibold font here only when a Net Profit row was also
				// found.
				if (positionNetProfit > -1
						&& (row == positionNetProfit || row == positionSales)) {
					Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD",
							new TextView[] { textview });
				} else {
					Utils.setFont(mContext, "HINDVADODARA_REGULAR",
							new TextView[] { textview });
				}
			}
			textview.setTextColor(ContextCompat.getColor(mContext, R.color.black));
			textview.setText(category);
			return workingView;
		}

		private View getViewType1(int row, int column, View workingView,
				ViewGroup parent) {
			if (workingView == null) {
				workingView = mInflater.inflate(R.layout.view_table_textview,
						null);
			}

			TextView textview = (TextView) workingView
					.findViewById(R.id.textview);
			String value = "";
			switch (column) {
			case 0:
				// The header shows the current quarter date. Data rows show the current value
				// formatted to 2 decimals.
				if (row < 0) {
					value = stockQuarterlyResult.getCurrentQuaterDate();
				} else {
					value = quarterlyDataDetail.get(row).getCurrentValue();
					value = Utils.formatFloat(value, 2);
				}
				textview.setTextColor(ContextCompat.getColor(mContext,
						R.color.black));
				textview.setText(value);
				break;

			case 1:
				if (row < 0) {
					value = "%Chg \n(Quarterly)";
					textview.setTextColor(ContextCompat.getColor(mContext,
							R.color.black));
				} else {
					value = quarterlyDataDetail.get(row)
							.getPercentChangeQuaterly();
					// Utils.isPositive chooses the color: positive values get the positive color,
					// and everything else gets the negative color.
					if (Utils.isPositive(value)) {
						textview.setTextColor(ContextCompat.getColor(mContext,
								R.color.positive_text_color));
					} else {
						textview.setTextColor(ContextCompat.getColor(mContext,
								R.color.negative_text_color));
					}
				}
				textview.setText(value);
				break;

			case 2:
				if (row < 0) {
					value = "%Chg \n(Yearly)";
					textview.setTextColor(ContextCompat.getColor(mContext,
							R.color.black));
				} else {
					value = quarterlyDataDetail.get(row).getPercentChangeYearly();
					if (Utils.isPositive(value)) {
						textview.setTextColor(ContextCompat.getColor(mContext,
								R.color.positive_text_color));
					} else {
						textview.setTextColor(ContextCompat.getColor(mContext,
								R.color.negative_text_color));
					}
				}
				textview.setText(value);
				break;

			// Data rows of columns 3 and 4 are sent to the other builders, so only the header
			// reaches cases 3 and 4; any other row gets empty text.
			case 3:
				if (row < 0) {
					value = "Peer Range";
					textview.setTextColor(ContextCompat.getColor(mContext,
							R.color.black));
				}
				textview.setText(value);
				break;

			case 4:
				if (row < 0) {
					value = "Trend";
					textview.setTextColor(ContextCompat.getColor(mContext,
							R.color.black));
				}
				textview.setText(value);
				break;

			default:
				break;
			}

			// The header comes first, so a position still at -1 never matches a data row below.
			// The Net Profit and Sales rows get the panache background and the semibold font.
			if (row == -1) {
				workingView.setBackgroundResource(R.color.white);
				Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[] { textview });
				textview.setGravity(Gravity.RIGHT);
			} else if ((column == 0 && row < 0)
					|| positionNetProfit == row
					|| positionSales == row) {
				workingView.setBackgroundResource(R.color.panache_bg);
				textview.setGravity(Gravity.RIGHT);
				Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[] { textview });
			} else {
				workingView.setBackgroundResource(R.color.white);
				textview.setGravity(Gravity.RIGHT);
				Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[] { textview });
			}
			return workingView;
		}

		private View getViewType2(int row, int column, View workingView,
				ViewGroup parent) {
			// A new PeerRangeView is built on every call, and the working view is not reused. Only
			// data rows reach this method.
			PeerRangeView view = new PeerRangeView(mContext);
			StockQuarterlyResultObject object = quarterlyDataDetail.get(row);

			// Passes the row's minimum peer value, maximum peer value and current value.
			view.setValues(object.getMinPeerRange(), object.getMaxPeerRange(),
					object.getCurrentValue());
			return view;
		}

		private View getViewType3(int row, int column, View workingView,
				ViewGroup parent) {
			if (workingView == null) {
				workingView = mInflater.inflate(R.layout.view_table_sparkline,
						null);
			}

			// Only rows 0 and above bind a chart; the header of this column is drawn by
			// getViewType1.
			if (row >= 0) {
				CustomImageView trend = (CustomImageView) workingView
						.findViewById(R.id.trend);

				StockQuarterlyResultObject object = quarterlyDataDetail.get(row);

				if (!TextUtils.isEmpty(mCompanyId)) {
					// The chart URL covers 12 quarters and uses the row's column name, the company
					// id and the current result type.
					String url = "http://charts.example/charting/CompanyQuaterBarchart.aspx?companyID={companyid}&noOfQuarter=12&currencyFormat=1&columnName={columnName}&Width=97&height=19&resulttype={resulttype}"
							.replace("{companyid}", mCompanyId)
							.replace("{columnName}",
									object.getColumnName())
							.replace("{resulttype}", mResultType);
					trend.setVisibility(View.VISIBLE);
					trend.bindImage(url);
				} else {
					// Without a company id no chart URL can be built, so the image is hidden.
					trend.setVisibility(View.GONE);
				}
			}
			return workingView;
		}

		@Override
		public int getWidth(int column) {
			// The peer range column, the trend column and the category column use row_width; every
			// other column uses row_width_100.
			if (column == (TOTAL_COLUMN - 2) || column == (TOTAL_COLUMN - 1)
					|| column == -1) {
				return mContext.getResources().getDimensionPixelSize(
						R.dimen.row_width);
			}
			return mContext.getResources().getDimensionPixelSize(
					R.dimen.row_width_100);
		}

		@Override
		public int getHeight(int row) {
			return mContext.getResources().getDimensionPixelSize(
					R.dimen.row_height);
		}

		@Override
		public int getViewTypeCount() {
			// This count matches the type numbers 0 to 3 returned by getItemViewType.
			return 4;
		}

		@Override
		public int getItemViewType(int row, int column) {
			if (column == (TOTAL_COLUMN - 1) && row != -1) {
				return 3;
			} else if (column == (TOTAL_COLUMN - 2) && row != -1) {
				return 2;
			} else if (column < 0) {
				return 0;
			} else {
				return 1;
			}
		}

		/**
		 * Observers are ignored; a data change is shown by installing a new adapter instead.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver arg0) {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver arg0) {
		}
	}
}
