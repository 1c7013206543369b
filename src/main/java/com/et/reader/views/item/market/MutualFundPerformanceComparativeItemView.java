/*
 * Renders one mutual fund's performance for a chosen period as a vertical list of label and value
 * rows. onGetViewCalled unpacks a two-element array into the period code and the performance
 * record, then calls setViewData. setViewData clears the row container, reads each of seven
 * sub-records with the getter for that period, and appends one row per non-empty value through
 * getListItemNumber. setViewData writes into the holder that binding cached in mViewHolder, so
 * binding must come first. Numeric values are colored by sign and passed through Utils.round; any
 * other value is shown unchanged in black.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.MutualFundPerformanceObject;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class MutualFundPerformanceComparativeItemView extends BaseItemView {

	/**
	 * The same layout is used both for RecyclerView holders and when a new convert view is
	 * created.
	 */
	private int mLayoutId = R.layout.view_item_mf_fact_sheet_scheme_info;
	private MutualFundPerformanceObject.MutualFundPerformance mMutualFundPerformance;
	/**
	 * setViewData recognises 1M, 3M, 6M, 1Y and 3Y, compared without case, so 1m also works; any
	 * other code leaves every value at N.A.
	 */
	private String mSelectedPeriod = "1M";
	/**
	 * Holds only the row container, which setViewData empties and refills on each bind.
	 */
	private class ThisViewHolder extends BaseViewHolder {
		LinearLayout llParent;

		public ThisViewHolder(View view) {
			llParent = (LinearLayout) view.findViewById(R.id.llParent);
		}
	}

	private ThisViewHolder mViewHolder;

	public MutualFundPerformanceComparativeItemView(Context context) {
		super(context);
	}

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        CustomViewHolder viewHolder = (CustomViewHolder) super.getViewHolder(mLayoutId, parent);

        ThisViewHolder holder = new ThisViewHolder(viewHolder.itemView);

        // Stored under a resource-id key so onGetViewCalled can read it back with the same key,
        // separate from the view's plain tag.
        viewHolder.itemView.setTag(R.id.view_item_mutual_fund_factsheet_scheme_info, holder);

        return viewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean isMenuVisible) {
		if (null == convertView) {
			convertView = super.getNewView(mLayoutId, parent);
		}
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_item_mutual_fund_factsheet_scheme_info);

		// The caller must pass an Object[] with the period String at index 0 and the performance
		// record at index 1; any other shape throws ClassCastException here.
		Object[] arrParams = (Object[]) object;
		this.mSelectedPeriod = (String) arrParams[0];
		this.mMutualFundPerformance = (MutualFundPerformanceObject.MutualFundPerformance) arrParams[1];

		setViewData();
        
        return convertView;
    }

	private void setViewData() {
		// Without a record, the rows from the previous bind stay in place, because this return
		// comes before removeAllViews.
		if (mMutualFundPerformance == null) {
			return;
		}
		// Cleared first because a recycled view still holds the rows of the last item it showed.
		mViewHolder.llParent.removeAllViews();
		// Each value starts as N.A., so a missing sub-record still yields an N.A. row. A getter
		// that returns null or empty text removes that row instead, because TextUtils.isEmpty
		// treats both as empty.
		String fundReturn = "N.A.", benchmarkReturn = "N.A.", fundBenchmarkDifference = "N.A.", fundCategoryDifference = "N.A.", categoryReturn = "N.A.", rankInCategory = "N.A.", groth = "N.A.";
		// Any exception raised while reading is swallowed. Values assigned before it keep their
		// period data, and the rest stay N.A.
		try {

			// Each branch reads the same seven sub-records with its own period getter; for
			// example, 3M takes fundReturn from getFundPerformance().getR3Month().
			if ("1M".equalsIgnoreCase(mSelectedPeriod)) {

				if (mMutualFundPerformance.getFundPerformance() != null) {
					fundReturn = mMutualFundPerformance.getFundPerformance().getR1Month();
				}
				if (mMutualFundPerformance.getBenchmarkPerformance() != null) {
					benchmarkReturn = mMutualFundPerformance.getBenchmarkPerformance().getR1Month();
				}
				if (mMutualFundPerformance.getFundBenchmarkDifference() != null) {
					fundBenchmarkDifference = mMutualFundPerformance.getFundBenchmarkDifference().getR1MonthDifference();
				}
				if (mMutualFundPerformance.getCategoryPerformance() != null) {
					categoryReturn = mMutualFundPerformance.getCategoryPerformance().getR1Month();
				}
				if (mMutualFundPerformance.getFundCategoryDifference() != null) {
					fundCategoryDifference = mMutualFundPerformance.getFundCategoryDifference().getR1MonthDifference();
				}
				if (mMutualFundPerformance.getRankPerformance() != null) {
					rankInCategory = mMutualFundPerformance.getRankPerformance().getR1Month();
				}
				if (mMutualFundPerformance.getGrothInPercentage() != null) {
					groth = mMutualFundPerformance.getGrothInPercentage().getR1Month();
				}
			} else if ("3M".equalsIgnoreCase(mSelectedPeriod)) {

				if (mMutualFundPerformance.getFundPerformance() != null) {
					fundReturn = mMutualFundPerformance.getFundPerformance().getR3Month();
				}
				if (mMutualFundPerformance.getBenchmarkPerformance() != null) {
					benchmarkReturn = mMutualFundPerformance.getBenchmarkPerformance().getR3Month();
				}
				if (mMutualFundPerformance.getFundBenchmarkDifference() != null) {
					fundBenchmarkDifference = mMutualFundPerformance.getFundBenchmarkDifference().getR3MonthDifference();
				}
				if (mMutualFundPerformance.getCategoryPerformance() != null) {
					categoryReturn = mMutualFundPerformance.getCategoryPerformance().getR3Month();
				}
				if (mMutualFundPerformance.getFundCategoryDifference() != null) {
					fundCategoryDifference = mMutualFundPerformance.getFundCategoryDifference().getR3MonthDifference();
				}
				if (mMutualFundPerformance.getRankPerformance() != null) {
					rankInCategory = mMutualFundPerformance.getRankPerformance().getR3Month();
				}
				if (mMutualFundPerformance.getGrothInPercentage() != null) {
					groth = mMutualFundPerformance.getGrothInPercentage().getR3Month();
				}
			} else if ("6M".equalsIgnoreCase(mSelectedPeriod)) {
				if (mMutualFundPerformance.getFundPerformance() != null) {
					fundReturn = mMutualFundPerformance.getFundPerformance().getR6Month();
				}
				if (mMutualFundPerformance.getBenchmarkPerformance() != null) {
					benchmarkReturn = mMutualFundPerformance.getBenchmarkPerformance().getR6Month();
				}
				if (mMutualFundPerformance.getFundBenchmarkDifference() != null) {
					fundBenchmarkDifference = mMutualFundPerformance.getFundBenchmarkDifference().getR6MonthDifference();
				}
				if (mMutualFundPerformance.getCategoryPerformance() != null) {
					categoryReturn = mMutualFundPerformance.getCategoryPerformance().getR6Month();
				}
				if (mMutualFundPerformance.getFundCategoryDifference() != null) {
					fundCategoryDifference = mMutualFundPerformance.getFundCategoryDifference().getR6MonthDifference();
				}
				if (mMutualFundPerformance.getRankPerformance() != null) {
					rankInCategory = mMutualFundPerformance.getRankPerformance().getR6Month();
				}
				if (mMutualFundPerformance.getGrothInPercentage() != null) {
					groth = mMutualFundPerformance.getGrothInPercentage().getR6Month();
				}
			} else if ("1Y".equalsIgnoreCase(mSelectedPeriod)) {
				if (mMutualFundPerformance.getFundPerformance() != null) {
					fundReturn = mMutualFundPerformance.getFundPerformance().getR1Year();
				}
				if (mMutualFundPerformance.getBenchmarkPerformance() != null) {
					benchmarkReturn = mMutualFundPerformance.getBenchmarkPerformance().getR1Year();
				}
				if (mMutualFundPerformance.getFundBenchmarkDifference() != null) {
					fundBenchmarkDifference = mMutualFundPerformance.getFundBenchmarkDifference().getR1YearDifference();
				}
				if (mMutualFundPerformance.getCategoryPerformance() != null) {
					categoryReturn = mMutualFundPerformance.getCategoryPerformance().getR1Year();
				}
				if (mMutualFundPerformance.getFundCategoryDifference() != null) {
					fundCategoryDifference = mMutualFundPerformance.getFundCategoryDifference().getR1YearDifference();
				}
				if (mMutualFundPerformance.getRankPerformance() != null) {
					rankInCategory = mMutualFundPerformance.getRankPerformance().getR1Year();
				}
				if (mMutualFundPerformance.getGrothInPercentage() != null) {
					groth = mMutualFundPerformance.getGrothInPercentage().getR1Year();
				}
			} else if ("3Y".equalsIgnoreCase(mSelectedPeriod)) {
				if (mMutualFundPerformance.getFundPerformance() != null) {
					fundReturn = mMutualFundPerformance.getFundPerformance().getR3Year();
				}
				if (mMutualFundPerformance.getBenchmarkPerformance() != null) {
					benchmarkReturn = mMutualFundPerformance.getBenchmarkPerformance().getR3Year();
				}
				if (mMutualFundPerformance.getFundBenchmarkDifference() != null) {
					fundBenchmarkDifference = mMutualFundPerformance.getFundBenchmarkDifference().getR3YearDifference();
				}
				if (mMutualFundPerformance.getCategoryPerformance() != null) {
					categoryReturn = mMutualFundPerformance.getCategoryPerformance().getR3Year();
				}
				if (mMutualFundPerformance.getFundCategoryDifference() != null) {
					fundCategoryDifference = mMutualFundPerformance.getFundCategoryDifference().getR3YearDifference();
				}
				if (mMutualFundPerformance.getRankPerformance() != null) {
					rankInCategory = mMutualFundPerformance.getRankPerformance().getR3Year();
				}
				if (mMutualFundPerformance.getGrothInPercentage() != null) {
					groth = mMutualFundPerformance.getGrothInPercentage().getR3Year();
				}
			}
		} catch (Exception ex) {

		}
		// Rows are appended in this fixed order, and only empty values are skipped, so the rows
		// that remain keep their relative order.
		if(!TextUtils.isEmpty(fundReturn)){
			mViewHolder.llParent.addView(getListItemNumber("Fund Return", fundReturn));
		}
		if(!TextUtils.isEmpty(benchmarkReturn)) {
			mViewHolder.llParent.addView(getListItemNumber("Benchmark Return", benchmarkReturn));
		}
		if(!TextUtils.isEmpty(fundBenchmarkDifference)) {
			mViewHolder.llParent.addView(getListItemNumber("Difference between Fund & CNX Nifty Return", fundBenchmarkDifference));
		}
		if(!TextUtils.isEmpty(categoryReturn)) {
			mViewHolder.llParent.addView(getListItemNumber("Category Avg. Return", categoryReturn));
		}
		if(!TextUtils.isEmpty(fundCategoryDifference)) {
			mViewHolder.llParent.addView(getListItemNumber("Difference between Fund & Category Avg Return", fundCategoryDifference));
		}
		if(!TextUtils.isEmpty(rankInCategory)) {
			mViewHolder.llParent.addView(getListItemNumber("Rank in Category", rankInCategory));
		}
		if(!TextUtils.isEmpty(groth)) {
			mViewHolder.llParent.addView(getListItemNumber("Growth of 10,000", groth));
		}
	}
	private View getListItemNumber(String key, String value) {

		// Inflated with a null parent, so the layout attributes on the row's XML root are not kept
		// when it is added to llParent.
		View vi = mInflater.inflate(R.layout.view_listitem_stock_two_column, null);

		TextView tvKey = (TextView) vi.findViewById(R.id.key);
		TextView tvValue = (TextView) vi.findViewById(R.id.value);

		Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvKey});
		Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{tvValue});

		try {
			// The sign picks the color: "2.5" and "0" turn green, and "-1.2" turns red. A string
			// such as "N.A." throws here and falls through to the black branch with its text
			// intact.
			float valFloat = Float.parseFloat(value);
			if (valFloat >= 0) {
				tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.appGreenColor));
			} else {
				tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.appRedColor));
			}
			// Only numeric values are replaced, using the Utils.round result with 4 as its
			// argument. Non-numeric values never reach this line because parseFloat throws first.
			value = String.valueOf(Utils.round(valFloat, 4));
		} catch (Exception ignored) {
			// Non-numeric values are shown as they are
			tvValue.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
		}

		tvKey.setText(key);
		tvValue.setText(value);
		return vi;

	}

}
