/*
 * Binds one global currency row of a market list. The holder path inflates the row, builds a
 * CurrencyViewHolder and stores it on the row under a keyed tag. The bind path reads that holder
 * back into a shared field and then fills the country, rate and percent-change text, colouring the
 * change by its sign. The shared holder field must be set before setViewData runs.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.constants.Constants;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ForexGlobalCurrencyItems;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class ForexGlobalCurrencyListItemView extends BaseItemView {

	private int mLayoutId = R.layout.view_forex_global_currency_listing;
	/**
	 * Holds the holder of the row being bound; it is replaced on every bind, so setViewData only
	 * sees the current row.
	 */
	private CurrencyViewHolder mViewHolder = null;
	private final int positiveColor, negativeColor;

	public ForexGlobalCurrencyListItemView(Context context) {
		super(context);
		// Both colours are resolved once here, so each bind reuses them instead of looking them up
		// again.
		positiveColor = ContextCompat.getColor(mContext, R.color.positive_text_color);
		negativeColor = ContextCompat.getColor(mContext, R.color.negative_text_color);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		final CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(
				mLayoutId, parent);
		final View itemView = viewHolder.itemView;
		final CurrencyViewHolder holder = new CurrencyViewHolder(itemView);
		// The keyed tag lets onGetViewCalled recover this holder without repeating the
		// findViewById lookups.
		viewHolder.itemView.setTag(R.id.view_forex_global_currency_list_item,
				holder);
		return viewHolder;
	}

	@Override
	public View onGetViewCalled(View view, ViewGroup parent,
			Object businessObject, Boolean isFooterAdded) {
		if (view == null) {
			view = super.getNewView(mLayoutId, parent);
		}
		mViewHolder = (CurrencyViewHolder) view.getTag(R.id.view_forex_global_currency_list_item);
		BusinessObject bo = (BusinessObject) businessObject;
		super.getPopulatedView(view, parent, bo);
		// The unkeyed setTag slot is separate from keyed tags, so the holder stored under the item
		// id is not replaced.
		view.setTag(bo);
		// This must come after mViewHolder is read above, because setViewData writes through that
		// field.
		setViewData(bo,isFooterAdded);
		return view;
	}

	private class CurrencyViewHolder extends BaseViewHolder {
		TextView country_currency_pair;
		TextView rates_value;
		TextView percentage_change_value;

		public CurrencyViewHolder(View view) {
			country_currency_pair = (TextView) view
					.findViewById(R.id.forex_globalcurrency_currency);
			rates_value = (TextView) view
					.findViewById(R.id.forex_globalcurrency_rate);
			percentage_change_value = (TextView) view
					.findViewById(R.id.forex_globalcurrency_percentagechange);
			Utils.setFont(mContext, "HINDVADODARA_MEDIUM",
					new TextView[]{country_currency_pair});
			Utils.setFont(mContext, "HINDVADODARA_MEDIUM",
					new TextView[]{rates_value});
			Utils.setFont(mContext, "HINDVADODARA_MEDIUM",
					new TextView[]{percentage_change_value});
		}
	}

	private void setViewData(BusinessObject bo,Boolean isFooterAdded) {

		// Any object that is not a ForexGlobalCurrencyItem fails here with a ClassCastException.
		ForexGlobalCurrencyItems.ForexGlobalCurrencyItem globalCurrencyItem = (ForexGlobalCurrencyItems.ForexGlobalCurrencyItem) bo;
		mViewHolder.country_currency_pair.setText(globalCurrencyItem
				.getCountryName());
		mViewHolder.rates_value.setText(globalCurrencyItem.getHighWeek());
		boolean positive = true;
		String percentChange = globalCurrencyItem.getPercentChange();
		try {
			// For "-0.5" this gives -0.5, so the change is coloured negative; zero still counts as
			// positive.
			float per = Float.parseFloat(percentChange);
			if(per<0) {
				positive = false;
			}
			mViewHolder.percentage_change_value.setText(String.valueOf(Utils.round(
					Float.parseFloat(percentChange), 2)) + Constants.PERCENTAGE);
		} catch (Exception e) {
			// If the text is null or not numeric, it is shown unrounded and positive stays true,
			// so the positive colour applies.
			mViewHolder.percentage_change_value.setText(percentChange
					+ Constants.PERCENTAGE);
		}
		if (positive) {
			mViewHolder.percentage_change_value
					.setTextColor(positiveColor);
		} else {
			mViewHolder.percentage_change_value
					.setTextColor(negativeColor);
		}

	}

}
