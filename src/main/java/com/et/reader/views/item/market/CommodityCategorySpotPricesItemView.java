/*
 * Shows a commodity's spot prices by place as a scrolling table with a fixed left name column and
 * five data columns: place, price per unit, month range, year range and premium/discount.
 * populateView takes the commodity list from the first search result and sets a new MyTableAdapter
 * over it. getView and getItemViewType send range columns to bar views, the left column to name
 * cells and the rest to text cells. A name cell is clickable only when its row has a F&O expiry
 * date. The click then opens the detail fragment, switching the symbol to the F&O one when one
 * exists.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class CommodityCategorySpotPricesItemView extends BaseItemView {

	private int mLayoutId = R.layout.view_commodity_watch_item;

	/**
	 * Header texts, indexed by column; their count sets the column count.
	 */
	private static final String[] arrColumns = new String[]{
			"Place",
			"Price(Rs.)/Unit",
			"Range Month",
			"Range Year",
			"Prem/Disc"
	};

	private static final int TOTAL_COLUMN = arrColumns.length;

	private ThisViewHolder mViewHolder;

	/**
	 * Replaced on every bind and read by the adapter created alongside it.
	 */
	private ArrayList<Commodity> arrayListData;

	public CommodityCategorySpotPricesItemView(Context mContext) {
		super(mContext);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder mViewHolder = (CustomViewHolder)getViewHolder(mLayoutId, parent);
		mViewHolder.itemView.setTag(R.id.view_commodity_category_spot_prices, new ThisViewHolder(mViewHolder.itemView));
		return mViewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isWidget) {
		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, parent);
		}
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_commodity_category_spot_prices);
		final BusinessObject businessObject = (BusinessObject) item;
		super.getPopulatedView(convertView, parent, businessObject);
		convertView.setTag(businessObject);
		populateView(businessObject);
		return convertView;
	}

	private void populateView(BusinessObject businessObject){
		CommodityPreciousMetalModel model = (CommodityPreciousMetalModel) businessObject;
		// Each step of the chain is checked, so missing data returns early and the table keeps its
		// previous adapter.
		if(model == null || model.getSearchresult() == null || model.getSearchresult().size() <= 0 || model.getSearchresult().get(0) == null || model.getSearchresult().get(0).getCommodities() == null){
			return;
		}
		arrayListData = model.getSearchresult().get(0).getCommodities();
		// A new adapter per bind stands in for data-set change notifications.
		mViewHolder.watchResults.setAdapter(new MyTableAdapter());
	}

	private class MyTableAdapter implements TableAdapter, View.OnClickListener{

		/**
		 * Resolved once when the adapter is created.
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
			// Body cells of columns 2 and 3 become range bars; their header cells (row -1) stay
			// text, showing "Range Month" and "Range Year".
			if((column == 2 || column == 3) && row != -1){
				return getViewType2(row, column, convertView, parent);
			}
			else{
				if(column < 0){
					return getViewType0(row, column, convertView, parent);
				}
				else {
					return getViewType1(row, column, convertView, parent);
				}
			}
		}

		/**
		 * All columns share one width and all rows one height from dimension resources.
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
		 * No observers are kept; new data arrives only through a new adapter from populateView.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public int getItemViewType(int row, int column) {
			// Must agree with getView: 0 for the left column, 2 for the two range columns in body
			// rows, 1 otherwise, all below getViewTypeCount().
			if(column < 0){
				return 0;
			}
			else if((column == 2 || column == 3) && row != -1) {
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

			if(row < 0){
				str = "Commodity";
			}
			else{
				str = arrayListData.get(row).getShowCommodityName();
			}
			Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", tvData);
			tvData.setTextColor(ContextCompat.getColor(mContext, R.color.black));
			tvData.setText(str);
			// A name cell is clickable only when its row has a non-empty F&O expiry date.
			if(row >= 0 && !TextUtils.isEmpty(arrayListData.get(row).getFandoExpiryDate())) {
				convertView.setOnClickListener(this);
				convertView.setTag(arrayListData.get(row));
			}
			else{
				// Clearing the listener matters because a recycled cell may still hold one from a
				// clickable row.
				convertView.setOnClickListener(null);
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
			// Looked up before the switch; any column outside 0–4 throws here.
			String columnData = arrColumns[column];

			switch (column) {
				case 0:
					if (row < 0) {
						str = columnData;
					} else {
						str = arrayListData.get(row).getLocation();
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

				// Body cells of columns 2 and 3 are drawn by getViewType2, so these cases only
				// fill the header text.
				case 2:
					if(row < 0){
						str = columnData;
						id = blackColorId;
					}
					break;

				case 3:
					if(row < 0){
						str = columnData;
						id = blackColorId;
					}
					break;

				case 4:
					if(row < 0){
						str = columnData;
					}
					else{
						str = arrayListData.get(row).getDiscountPremium();
					}
					// Body cells are colored by the sign of the premium/discount; e.g. "-3" gives
					// the negative color, "2.5" the positive one, and text that cannot be parsed
					// gives black.
					id = row < 0 ? blackColorId : getColorId(arrayListData.get(row).getDiscountPremium());
					break;
			}

			// The header row uses the semibold font and body rows the regular one.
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
		 * Column 2 uses the month low/high and column 3 the year low/high, both with the last
		 * traded price as the marker. A new view is built each call and convertView is ignored.
		 */
		private View getViewType2(int row, int column, View convertView, ViewGroup parent){
			if(column == 2) {
				PeerRangeView rangeView = new PeerRangeView(mContext);
				Commodity commodity  = arrayListData.get(row);
				rangeView.setValues(commodity.getMonthLowPrice(), commodity.getMonthHighPrice(), commodity.getLastTradedPrice());
				return rangeView;
			}
			else if(column == 3){
				PeerRangeView rangeView = new PeerRangeView(mContext);
				Commodity commodity  = arrayListData.get(row);
				rangeView.setValues(commodity.getYearLowPrice(), commodity.getYearHighPrice(), commodity.getLastTradedPrice());
				return rangeView;
			}
			// getView only routes columns 2 and 3 here, so this empty view is a fallback.
			return new View(mContext);
		}

		/**
		 * parseFloat throws on null or non-numeric text; catching Exception maps both to black.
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
			if(commodity != null){
				CommodityDetailFragment commodityDetailFragment = new CommodityDetailFragment();
				commodityDetailFragment.setSectionItem(((BaseActivity)mContext).getCurrentFragment().getSectionItem());
				// The swap writes into the Commodity held in arrayListData, so the F&O symbol
				// stays on that object afterwards.
				if(!TextUtils.isEmpty(commodity.getFandOSymbol())){
					commodity.setSymbol(commodity.getFandOSymbol());
				}
				commodityDetailFragment.setCommodityDetailItem(commodity);
				((BaseActivity)mContext).changeFragment(commodityDetailFragment);
			}
		}
	}
	
	/**
	 * Holds the table control that populateView gives each new adapter.
	 */
	public class ThisViewHolder extends BaseViewHolder {

		CustomTabularSheet watchResults;
		
		public ThisViewHolder(final View view) {
			watchResults = view.findViewById(R.id.watchResults);
		}
	}
	
}
