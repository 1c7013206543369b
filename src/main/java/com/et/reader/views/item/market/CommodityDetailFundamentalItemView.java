/*
 * Builds a commodity's key-fundamentals card as a vertical list of label/value rows.
 * onCreateHolder stores a ThisViewHolder on the item view under a keyed tag, and onGetViewCalled
 * reads it back into mViewHolder before populateView fills its llParent container, so populateView
 * depends on that tag having been set. populateView clears the container and then adds rows in a
 * fixed order, one per field whose text is non-empty. It uses three row builders: a plain
 * two-column row, a two-colour low/high row, and a row that loads a chart image from a URL.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.CommodityKeyFundamentalModel;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class CommodityDetailFundamentalItemView extends BaseItemView {

	private int mLayoutId = R.layout.view_item_commodity_fundamental;
	/**
	 * Holder of the view most recently bound in onGetViewCalled; populateView writes into it, so
	 * it must be assigned before populateView runs.
	 */
	private ThisViewHolder mViewHolder;


	public CommodityDetailFundamentalItemView(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
		View view = viewHolder.itemView;
		ThisViewHolder holder = new ThisViewHolder(view);
		// The holder goes under its own id key so it survives onGetViewCalled replacing the plain
		// tag with the model object.
		viewHolder.itemView.setTag(R.id.view_commodity_fundamental_item, holder);
		return viewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object mBusinessObj, Boolean mIsScrolling) {

		View view = convertView;
		if (view == null)
			view = super.getNewView(mLayoutId, parent);
		// Reads back the holder placed by onCreateHolder; a view without that keyed tag yields
		// null here and populateView would then fail.
		mViewHolder = ((ThisViewHolder) view.getTag(R.id.view_commodity_fundamental_item));
		BusinessObject mSectionItem = (BusinessObject) mBusinessObj;
		view.setTag(mSectionItem);
		populateView(mSectionItem);
		return view;
	}

	private void populateView(BusinessObject baseObject) {
		// The bound item must be a CommodityKeyFundamentalModel, or this cast throws.
		CommodityKeyFundamentalModel mBusinessObject = (CommodityKeyFundamentalModel) baseObject;
		// A recycled view still holds the previous item's rows, so they are removed before
		// anything is added; without this, rows would pile up on every bind.
		mViewHolder.llParent.removeAllViews();
		if (mBusinessObject.getCommodity() == null)
			return;

		Commodity mCommodity = mBusinessObject.getCommodity();

		// The row needs both ends; if either the low or the high price is empty, the whole row is
		// left out.
		if (!TextUtils.isEmpty(mCommodity.getContractLowPrice())
				&& !TextUtils.isEmpty(mCommodity.getContractHighPrice())) {
			mViewHolder.llParent.addView(getSpannableListItem("Contract L/H", mCommodity.getContractLowPrice(),
					mCommodity.getContractHighPrice(), ContextCompat.getColor(mContext, R.color.positive_text_color),
					ContextCompat.getColor(mContext, R.color.negative_text_color)));
		}

		if (!TextUtils.isEmpty(mCommodity.getAverageTradedPrice())
				&& !TextUtils.isEmpty(mCommodity.getPriceQuotationUnit())) {
			// The quotation unit is built into the label, so a unit of "KG" gives the label
			// "Average Price (Rs / KG)".
			mViewHolder.llParent.addView(getListItem("Average Price (Rs / " + mCommodity.getPriceQuotationUnit() + ")",
					mCommodity.getAverageTradedPrice()));
		}
		if (!TextUtils.isEmpty(mCommodity.getOpenInterest())) {
			mViewHolder.llParent.addView(getListItem("Open Interest (Contracts)", mCommodity.getOpenInterest()));
		}
		if (!TextUtils.isEmpty(mCommodity.getOpenIntNetChange())) {
			mViewHolder.llParent.addView(getListItem("Open Interest Change", mCommodity.getOpenIntNetChange()));
		}

		if (!TextUtils.isEmpty(mCommodity.getOpenIntPercChange())) {
			mViewHolder.llParent.addView(getListItem("Open Interest % Change", mCommodity.getOpenIntPercChange()));
		}
		if (!TextUtils.isEmpty(mCommodity.getUnit())) {
			mViewHolder.llParent.addView(getListItem("Unit", mCommodity.getUnit()));
		}
		if (!TextUtils.isEmpty(mCommodity.getLotSize())) {
			mViewHolder.llParent.addView(getListItem("Lot Size", mCommodity.getLotSize()));
		}
		if (!TextUtils.isEmpty(mCommodity.getTickSize())) {
			mViewHolder.llParent.addView(getListItem("Tick Size", mCommodity.getTickSize()));
		}
		// Price and quantity share one row joined by " / ", for example "5000 / 2"; the row is
		// skipped unless both are present.
		if (!TextUtils.isEmpty(mCommodity.getBestBuyPrice()) && !TextUtils.isEmpty(mCommodity.getBestBuyQty())) {
			mViewHolder.llParent.addView(
					getListItem("Best Buy Price(Rs) / Qty", mCommodity.getBestBuyPrice() + " / " + mCommodity.getBestBuyQty()));
		}
		if (!TextUtils.isEmpty(mCommodity.getBestSellPrice()) && !TextUtils.isEmpty(mCommodity.getBestSellQty())) {
			mViewHolder.llParent.addView(getListItem("Best Sell Price(Rs) / Qty",
					mCommodity.getBestSellPrice() + " / " + mCommodity.getBestSellQty()));
		}
		// Both chart rows need the symbol and the second expiry date, which are substituted into
		// the URL template's placeholders as they are, without URL encoding.
		if (!TextUtils.isEmpty(mCommodity.getSymbol()) && !TextUtils.isEmpty(mCommodity.getExpiryDate2())) {
			mViewHolder.llParent.addView(getListItemWithGraph("Prem/Disc",
					"http://charts.example//charting/CommoditiesPremeiumDiscountSparkLines.aspx?cmsymbol=<symbol>&numberofdays=30&expirydate=<expiry>&width=240&height=80"
							.replace("<symbol>", mCommodity.getSymbol()).replace("<expiry>",
							mCommodity.getExpiryDate2())));

			mViewHolder.llParent.addView(getListItemWithGraph("Spread",
					"http://charts.example//charting/CommoditiesSpreadSparkLines.aspx?cmsymbol=<symbol>&numberofdays=30&expirydate=<expiry>&width=240&height=80"
							.replace("<symbol>", mCommodity.getSymbol()).replace("<expiry>",
							mCommodity.getExpiryDate2())));
		}

	}

	/**
	 * Builds a row with a label and a chart image loaded asynchronously by CustomImageView from
	 * the given URL.
	 */
	private View getListItemWithGraph(String key, String url) {
		View mView = mInflater.inflate(R.layout.view_listitem_two_column_with_one_graph, null);
		TextView tvKey = (TextView) mView.findViewById(R.id.key);
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvKey});
		tvKey.setText(key);
		CustomImageView ivTrend = (CustomImageView) mView.findViewById(R.id.trend);
		ivTrend.bindImage(url);
		return mView;
	}

	/**
	 * Builds a row whose value reads "value1 / value2", with each part given its own foreground
	 * colour.
	 */
	private View getSpannableListItem(String key, String value1, String value2, int color1, int color2) {

		View mView = mInflater.inflate(R.layout.view_listitem_two_column_with_two_color, null);
		TextView tvKey = (TextView) mView.findViewById(R.id.key);
		TextView tvValue = (TextView) mView.findViewById(R.id.value);

		Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvKey});
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvValue});

		tvKey.setText(key);
		SpannableString spanString = new SpannableString(value1 + " / " + value2);
		int value1Length = value1.length();
		int value2Length = value2.length();
		// populateView passes the low price as value1, so it takes color2 (the negative colour)
		// and the high price takes color1. For "100" and "120" the text is "100 / 120": indices
		// 0–3 cover "100", the slash is at 4–5, and "120" is at 6–9.
		spanString.setSpan(new ForegroundColorSpan(color2), 0, value1Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Should span slash(/) with black color
		spanString.setSpan(new ForegroundColorSpan(Color.BLACK), value1Length + 1, value1Length + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The start index value1Length + 3 skips the space, slash and space. The end index equals
		// the total text length, so the span runs to the end of the string.
		spanString.setSpan(new ForegroundColorSpan(color1), value1Length + 3, (value1Length + value2Length) + 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvValue.setText(spanString);
		return mView;

	}

	/**
	 * Builds a plain two-column row with the key on the left and the value on the right, both in
	 * the regular font.
	 */
	private View getListItem(String key, String value) {
		View mView = mInflater.inflate(R.layout.view_listitem_stock_two_column, null);
		TextView tvKey = (TextView) mView.findViewById(R.id.key);
		TextView tvValue = (TextView) mView.findViewById(R.id.value);

		Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvKey});
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvValue});

		tvKey.setText(key);
		tvValue.setText(value);
		return mView;
	}

	private class ThisViewHolder extends BaseViewHolder {

		/**
		 * Container that populateView empties and refills on every bind.
		 */
		LinearLayout llParent;

		public ThisViewHolder(View view) {
			llParent = (LinearLayout) view.findViewById(R.id.llParent);

		}
	}
}
