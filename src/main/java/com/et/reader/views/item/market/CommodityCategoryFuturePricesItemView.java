/*
 * Shows a commodity's futures contracts as a scrolling table with a fixed left name column and
 * four data columns: expiry, price per unit, percent change and a month-range bar. populateView
 * takes the commodity list from the first search result, keeps it in arrayListData and sets a new
 * MyTableAdapter on the table. The adapter then builds cells on demand. Row -1 is the header row
 * and negative columns are the left column. getView and getItemViewType use the same rules to pick
 * among three cell builders. Tapping a name cell opens the detail fragment for that contract.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.market.CommodityDetailFragment;
import com.et.reader.library.adapter.TableAdapter;
import com.et.reader.library.controls.CustomTabularSheet;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.CommodityPreciousMetalModel;
import com.et.reader.util.Utils;
import com.et.reader.views.PeerRangeView;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.util.ArrayList;

public class CommodityCategoryFuturePricesItemView extends BaseItemView {

	private int mLayoutId = R.layout.view_commodity_watch_item;

	/**
	 * Header texts, indexed by column; their count sets the table's column count.
	 */
	private static final String[] arrColumns = new String[]{
			"Expiry",
			"Price(Rs.)/Unit",
			"Change%",
			"Month Range"
	};

	private static final int TOTAL_COLUMN = arrColumns.length;

	private ThisViewHolder mViewHolder;

	/**
	 * Shared by the adapter; it is replaced on every bind, and a new adapter is created each time.
	 */
	private ArrayList<Commodity> arrayListData;

	public CommodityCategoryFuturePricesItemView(Context mContext) {
		super(mContext);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder mViewHolder = (CustomViewHolder)getViewHolder(mLayoutId, parent);
		mViewHolder.itemView.setTag(R.id.view_commodity_category_future_prices, new ThisViewHolder(mViewHolder.itemView));
		return mViewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isWidget) {
		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, parent);
		}
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_commodity_category_future_prices);
		final BusinessObject businessObject = (BusinessObject) item;
		super.getPopulatedView(convertView, parent, businessObject);
		convertView.setTag(businessObject);
		populateView(businessObject);
		return convertView;
	}

	private void populateView(BusinessObject businessObject){
		CommodityPreciousMetalModel model = (CommodityPreciousMetalModel) businessObject;
		// Every link of the chain down to the first result's commodity list is checked, so a
		// missing piece leaves the table untouched.
		if(model == null || model.getSearchresult() == null || model.getSearchresult().size() <= 0 || model.getSearchresult().get(0) == null || model.getSearchresult().get(0).getCommodities() == null){
			return;
		}
		arrayListData = model.getSearchresult().get(0).getCommodities();
		// A new adapter per bind takes the place of data-set observers, which this adapter never
		// notifies.
		mViewHolder.watchResults.setAdapter(new MyTableAdapter());
	}

	private class MyTableAdapter implements TableAdapter, View.OnClickListener{
		/**
		 * The colors are resolved once per adapter, not once per cell.
		 */
		int blackColorId = ContextCompat.getColor(mContext, R.color.black);
		int positiveColorId = ContextCompat.getColor(mContext, R.color.positive_text_color);
		int negativeColorId = ContextCompat.getColor(mContext, R.color.negative_text_color);

		@Override
		public int getRowCount() {
			return arrayListData.size();
		}

		@Override
		public int getColumnCount() {
			return TOTAL_COLUMN;
		}

		@Override
		public View getView(int row, int column, View convertView, ViewGroup parent) {
			// Body cells in column 3 get a range bar; the header of column 3 (row -1) falls
			// through to a text cell showing "Month Range". Any negative column goes to the
			// left-column builder.
			if(column == 3 && row != -1) {
				return getViewType2(row, column, convertView, parent);
			}
			else if(column < 0){
				return getViewType0(row, column, convertView, parent);
			}
			else {
				return getViewType1(row, column, convertView, parent);
			}
		}

		/**
		 * Every column gets the same width and every row the same height, taken from dimension
		 * resources.
		 */
		@Override
		public int getWidth(int column) {
			return mContext.getResources().getDimensionPixelSize(R.dimen.row_width);
		}

		@Override
		public int getHeight(int row) {
			return mContext.getResources().getDimensionPixelSize(R.dimen.row_height);
		}

		/**
		 * Left empty: the data never changes under an existing adapter, because populateView makes
		 * a new one.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public int getItemViewType(int row, int column) {
			// Must match getView's branching, and values must stay within getViewTypeCount(): 0
			// for the left column, 2 for range bars, 1 for the rest.
			if(column < 0){
				return 0;
			}
			else if(column == 3 && row != -1) {
				return 2;
			}
			else{
				return 1;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		private View getViewType0(int row, int column, View convertView, ViewGroup parent){
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.view_table_textview_left, null);
			}

			TextView tvData = convertView.findViewById(R.id.textview);
			String str = "";

			// Row -1 (any negative row) is the top-left header cell.
			if(row < 0){
				str = "Commodity";
			}
			else{
				str = arrayListData.get(row).getShowCommodityName();
			}
			Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", tvData);
			tvData.setTextColor(ContextCompat.getColor(mContext, R.color.black));
			tvData.setText(str);

			// Only data rows are clickable; the row's Commodity is stored as the tag that onClick
			// reads.
			if(row >= 0) {
				convertView.setOnClickListener(this);
				convertView.setTag(arrayListData.get(row));
			}
			return convertView;
		}

		private View getViewType1(int row, int column, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.view_table_textview, null);
			}

			TextView tvData = convertView.findViewById(R.id.textview);
			String str = "";
			int id = blackColorId;
			// Read before the switch; a column outside 0–3 would throw here.
			String columnData = arrColumns[column];

			switch (column) {
				case 0:
					if (row < 0) {
						str = columnData;
					} else {
						str = arrayListData.get(row).getExpiryDate2();
					}
					id = blackColorId;
					break;

				case 1:
					if(row < 0){
						str = columnData;
					}
					else{
						str = arrayListData.get(row).getLastTradedPrice() + "/" + arrayListData.get(row).getPriceQuotationUnit();
					}
					id = blackColorId;
					break;

				case 2:
					if(row < 0){
						str = columnData;
					}
					else{
						str = arrayListData.get(row).getPercentChange();
					}
					// Only body rows are colored, by the sign of the percent change.
					id = row < 0 ? blackColorId : getColorId(arrayListData.get(row).getPercentChange());
					break;

				// Column 3 body cells never reach this builder because getView sends them to
				// getViewType2, so only the header text is set here.
				case 3:
					if(row < 0){
						str = columnData;
						id = blackColorId;
					}
					break;
			}

			// Header cells use the semibold font and body cells the regular one.
			if(row == -1){
				Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", tvData);
			}
			else{
				Utils.setFont(mContext, "HINDVADODARA_REGULAR", tvData);
			}
			tvData.setTextColor(id);
			tvData.setText(str);
			return convertView;
		}

		/**
		 * Ignores convertView and builds a new PeerRangeView each time, given low, high and last
		 * traded price in that order.
		 */
		private View getViewType2(int row, int column, View convertView, ViewGroup parent){
			PeerRangeView rangeView = new PeerRangeView(mContext);
			Commodity commodity  = arrayListData.get(row);
			rangeView.setValues(commodity.getLowPrice(), commodity.getHighPrice(), commodity.getLastTradedPrice());
			return rangeView;
		}

		/**
		 * Example: "-1.25" gives the negative color, "0" gives the positive color, and null or
		 * "abc" makes parseFloat throw, which the catch turns into black.
		 */
		private int getColorId(String value){
			try{
				float f = Float.parseFloat(value);
				return f >= 0 ? positiveColorId : negativeColorId;
			}catch (Exception e){
				return blackColorId;
			}
		}

		@Override
		public void onClick(View view) {
			Commodity commodity = (Commodity) view.getTag();
			// Header cells have no tag, so the null check skips them.
			if(commodity != null){
				CommodityDetailFragment commodityDetailFragment = new CommodityDetailFragment();
				commodityDetailFragment.setSectionItem(((BaseActivity)mContext).getCurrentFragment().getSectionItem());
				commodityDetailFragment.setCommodityDetailItem(commodity);
				((BaseActivity)mContext).changeFragment(commodityDetailFragment);
			}
		}
	}
	
	public class ThisViewHolder extends BaseViewHolder {

		CustomTabularSheet watchResults;
		
		public ThisViewHolder(final View view) {
			watchResults = view.findViewById(R.id.watchResults);
		}
	}
}
