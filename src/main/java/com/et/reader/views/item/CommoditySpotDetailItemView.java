/*
 * Shows the spot-market detail for one commodity as a single-row table inside a list item, with
 * the symbol fixed at construction. Binding a row through onGetViewCalled reads back the holder
 * that onCreateHolder stored in the item's tag, then queues a cached feed request built from the
 * symbol. When the parsed model arrives, its item is kept in commoditySpotItem and a new
 * MyTableAdapter is set on the sheet. Every adapter cell then reads that shared item, so the
 * adapter relies on the response having set it first.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.et.reader.models.CommoditySpotDetailModel;
import com.et.reader.util.Utils;

public class CommoditySpotDetailItemView extends BaseItemView {

	/**
	 * Header labels indexed by table column; the adapter's column count and header text both come
	 * from this array, so adding a label adds a column.
	 */
	private static final String[] arrColumns= {"Price(Rs.)","Unit","%Change","Trend(W)","Prem/Disc","Prem/Disc (Trend)"};
	private static final int TOTAL_COLUMN=arrColumns.length;

	private String spotSymbol;
	/**
	 * Layout used both when the recycler holder is created and when a list view has to inflate its
	 * own row.
	 */
	private int mLayoutId = R.layout.view_commodity_watch_item;
	private ThisViewHolder mViewHolder;

	private CommoditySpotDetailModel.CommoditySpotItem commoditySpotItem;

	public CommoditySpotDetailItemView(Context context, String spotSymbol) {
		super(context);
		this.spotSymbol = spotSymbol;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder holder=(CustomViewHolder) getViewHolder(mLayoutId, parent);
		ThisViewHolder homeViewHolder=new ThisViewHolder(holder.itemView);
		// Stored under this id so onGetViewCalled can fetch the same ThisViewHolder from whatever
		// view the row reuses.
		holder.itemView.setTag(R.id.view_commodity_spot_detail_item, homeViewHolder);
		return holder;
	}


	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean isView) {
		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, parent);
		}
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_commodity_spot_detail_item);

		BusinessObject businessObject = (BusinessObject) object;
		super.getPopulatedView(convertView, parent, businessObject);
		// The plain tag carries the bound object, while the keyed tag still holds the view holder,
		// so the two tags do not overwrite each other.
		convertView.setTag(businessObject);

		// Every bind queues a request with refresh off, so the feed manager may answer from its
		// cache.
		loadData(false);

		return convertView;
	}

	private void loadData(boolean isRefresh) {

		String url = "http://livefeeds.example/MCX//mcxmobile?symbol=<spotSymbol>&type=spot";
		url = url.replace("<spotSymbol>", spotSymbol);

		FeedParams feedParams = new FeedParams(url, CommoditySpotDetailModel.class, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The type check guards the cast, because the listener is typed to Object.
				if(response != null && (response instanceof CommoditySpotDetailModel)){
					CommoditySpotDetailModel detailModel = (CommoditySpotDetailModel) response;
					commoditySpotItem = detailModel.getCommoditySpotItem();
					populateView();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		feedParams.setShouldCache(true);
		feedParams.isToBeRefreshed(isRefresh);
		FeedManager.getInstance().queueJob(feedParams);

	}

	private void populateView(){
		// A fresh adapter is set for each response, which makes the sheet rebuild all cells from
		// the new commoditySpotItem.
		mViewHolder.watchResults.setAdapter(new MyTableAdapter());
	}


	private class MyTableAdapter implements TableAdapter {

		/**
		 * Colors are resolved once when the adapter is built and then reused for every cell.
		 */
		int blackColorId = ContextCompat.getColor(mContext,R.color.black);
		int positiveColorId = ContextCompat.getColor(mContext,R.color.positive_text_color);
		int negativeColorId = ContextCompat.getColor(mContext,R.color.negative_text_color);
		
		@Override
		public int getColumnCount() {
			return TOTAL_COLUMN;
		}

		@Override
		public View getView(int row, int column, View convertView, ViewGroup parent) {
			final View view;
			// Types 2 and 3 become image cells, type 0 the left location cell, and every other
			// type falls through to a text cell.
			switch (getItemViewType(row, column)) {
			case 2:
				view = getViewType2(row, column, convertView, parent);
				break;
			case 3:
				view = getViewType3(row, column, convertView, parent);
				break;
			case 0:
				view = getViewType0(row, column, convertView, parent);
				break;
			default:
				view = getViewType1(row, column, convertView, parent);
				break;
			}
			return view;
		}

		@Override
		public int getItemViewType(int row, int column) {
			// Negative rows are header cells and negative columns are the left label column. For
			// example, row 0 with column 3 gives type 2 (weekly trend chart), while row -1 with
			// column 3 gives type 1, so the header "Trend(W)" stays text.
			if(column<0)
				return 0;
			else if (column==3 && row!=-1)
				return 2;
			else if (column==5 && row!=-1)
				return 3;
			return 1;
		}

		@Override
		public int getViewTypeCount() {
			// Must cover every value getItemViewType returns, which is 0 to 3.
			return 4;
		}

		@Override
		public int getWidth(int column) {
			return mContext.getResources().getDimensionPixelSize(R.dimen.row_width);
		}

		@Override
		public int getHeight(int row) {
			
			return mContext.getResources().getDimensionPixelSize(R.dimen.row_height);
		}

		/**
		 * Nothing is ever registered, because data changes are shown by replacing the whole
		 * adapter in populateView.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer)
		{
		}
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer)
		{
		}

		@Override
		public int getRowCount()
		{
			// One data row for the single spot item, beside the header cells asked for with
			// negative row indices.
			return 1;
		}

		
		private View getViewType1(int row, int column, View convertView, ViewGroup parent)
		{
			if(null==convertView)
				convertView = mInflater.inflate(R.layout.view_table_textview, null);

			TextView textview = (TextView) convertView.findViewById(R.id.textview);

			String txt="";
			int colorId=blackColorId;

			String columnHeader=arrColumns[column];
		
			switch (column) {
			case 0:
				colorId=blackColorId;
				// Each case shows the header label for row < 0 and otherwise the matching field of
				// the loaded spot item.
				txt=(row<0)?columnHeader:commoditySpotItem.getLastTradedPrice();
				break;
			case 1:
				colorId=blackColorId;
				txt=(row<0)?columnHeader:commoditySpotItem.getPriceQuotationUnit();
				break;
			case 2:
				if(row<0)
					colorId=blackColorId;
				else
					colorId=getColorId(commoditySpotItem.getPercentChange());

				txt=(row<0)?columnHeader:commoditySpotItem.getPercentChange();
				break;
			case 4:
				colorId=blackColorId;
				txt=(row<0)?columnHeader:commoditySpotItem.getDiscountPremium();
				break;
			// These columns reach this method only for their header row, since data cells of
			// columns 3 and 5 are sent to the image builders.
			case 3:
			case 5:
				if(row<0){
					colorId=blackColorId;
					txt = columnHeader;
				}		
				break;

			default:
				break;
			}

			if (row == -1) { 
				Utils.setFont(mContext,"HINDVADODARA_SEMIBOLD",textview);
			} else {
				Utils.setFont(mContext,"HINDVADODARA_REGULAR",textview);
			}

			textview.setTextColor(colorId);
			textview.setText(txt);
			return convertView;
		}

		/**
		 * Parses the value as a float and picks the color from its sign. "-1.25" gives the
		 * negative color, "0" the positive one, and text that will not parse, or null, is caught
		 * and gives black.
		 */
		private int getColorId(String val) {
			int colorId;
			try {
				colorId=(Float.parseFloat(val)>=0)?positiveColorId:negativeColorId;	

			} catch (Exception e) {
				colorId=blackColorId;
			}
			return colorId;
		}

		private View getViewType0(int row, int column, View convertView, ViewGroup parent)
		{
			if(null==convertView)
				convertView = mInflater.inflate(R.layout.view_table_textview_left, null);

			TextView textview = (TextView) convertView.findViewById(R.id.textview);

			// The left column shows the fixed "Places" header or the spot item's location.
			String txt=(row<0)?"Places":commoditySpotItem.getLocation();
			

			if (row == -1) { 
				Utils.setFont(mContext,"HINDVADODARA_SEMIBOLD",textview);
			} else {
				Utils.setFont(mContext,"HINDVADODARA_SEMIBOLD",textview);
			}

			textview.setTextColor(ContextCompat.getColor(mContext,R.color.black));
			textview.setText(txt);
			return convertView;
		}	

		private View getViewType2(int row, int column, View convertView, ViewGroup parent) {
			if (null == convertView)
				convertView = mInflater.inflate(R.layout.view_table_sparkline, null);

			// The header cell of this column keeps the inflated layout untouched. Only the data
			// row binds a chart.
			if(row>=0) {
				CustomImageView sparkline = (CustomImageView) convertView.findViewById(R.id.trend);

				// The weekly chart URL is built from the symbol alone, so an empty symbol hides
				// the image instead of asking for a bad URL.
				if(!TextUtils.isEmpty(spotSymbol)){
					sparkline.setVisibility(View.VISIBLE);
					sparkline.bindImage("http://marketgraphs.example//charting/CommoditiesSPLineWithExpiryAndFiltertype.aspx?width=240&height=80&symbol=<spotSymbol>&type=spot&noofdays=7".replace("<spotSymbol>", spotSymbol));

				}else
					sparkline.setVisibility(View.GONE);

			}

			return convertView;
		}

		private View getViewType3(int row, int column, View convertView, ViewGroup parent)
		{
			if (null == convertView)
				convertView = mInflater.inflate(R.layout.view_table_sparkline, null);

			if(row>=0) {
				CustomImageView sparkline = (CustomImageView) convertView.findViewById(R.id.trend);

				// The intraday premium/discount chart needs both the F&O symbol and its expiry
				// date. If either one is empty, the image is hidden.
				if(!TextUtils.isEmpty(commoditySpotItem.getFandOSymbol())
						&& !TextUtils.isEmpty(commoditySpotItem.getFandoExpiryDate())){
					sparkline.setVisibility(View.VISIBLE);
					sparkline.bindImage("http://marketgraphs.example//charting/CommoditiesPremeiumDiscountIntraday.aspx?cmsymbol=<symbol>&expirydate=<expiry>&width=240&height=80"
							.replace("<symbol>", commoditySpotItem.getFandOSymbol())
							.replace("<expiry>", commoditySpotItem.getFandoExpiryDate()));

				}else
					sparkline.setVisibility(View.GONE);

			}

			return convertView;
		}
	}

	public class ThisViewHolder extends BaseViewHolder{
		CustomTabularSheet watchResults;
		public ThisViewHolder(View convertView) {
			// The table view is looked up once here and reused on every populateView call.
			watchResults = (CustomTabularSheet) convertView.findViewById(R.id.watchResults);
		}
	}

}
