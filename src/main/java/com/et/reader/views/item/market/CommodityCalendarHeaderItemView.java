/*
 * Builds the header for a commodity list: a three-column heading row and a radio group offering
 * "Calendar Spread", "Premium" and "Discount". Each bind rebuilds both from mSelectedIndex, which
 * survives rebinds, so the chosen option and its matching second caption come back after
 * recycling. Choosing an option stores its index, renames the heading's second column through
 * headerView and passes the index to the OnValueChangedListener. The listener must be set for any
 * of that to happen.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class CommodityCalendarHeaderItemView extends BaseItemView {
	private int mLayoutId;
	private ThisViewHolder mViewHolder;
	private OnValueChangedListener listener;
	/**
	 * Index of the checked radio option, from 0 to 2. It picks both the checked button and the
	 * heading's second caption on every rebuild.
	 */
	private int mSelectedIndex = 0;
	/**
	 * Parallel arrays: radio option i pairs with column caption i.
	 */
	private static final String[] arrRadioItems = { "Calendar Spread", "Premium", "Discount" };
	private static final String[] arrColumns = { "Spread\n(Rs)", "Premium\n(Rs)", "Discount\n(Rs)" };
	/**
	 * The most recently inflated heading row, kept so updateColumnName can change its caption
	 * without a rebind.
	 */
	private View headerView;

	public CommodityCalendarHeaderItemView(Context context) {
		super(context);
		mLayoutId = R.layout.view_commodity_chart_header;

	}

	public void setOnValueChangedListener(OnValueChangedListener listener) {
		this.listener = listener;
	}

	@SuppressWarnings("deprecation")
	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);

		ThisViewHolder thisViewHolder = new ThisViewHolder(holder.itemView);
		holder.itemView.setTag(R.id.view_stock_share_holding_item, thisViewHolder);
		return holder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, final Object object, Boolean isHeightCalculated) {
		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, parent);
		}

		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_stock_share_holding_item);
		BusinessObject bo = (BusinessObject) object;
		super.getPopulatedView(convertView, parent, bo);
		convertView.setTag(bo);
		populateView();
		return convertView;
	}

	private void populateView() {
		// The container is cleared first so that repeated binds do not stack heading rows.
		mViewHolder.llParent.removeAllViews();
		mViewHolder.llParent.addView(getListItemHeading("Commodities", arrColumns[mSelectedIndex], "Chart\n(Day)"));
		populateRedioGroup();

	}

	private void populateRedioGroup() {
		// The change listener is detached before rebuilding, so checking the selected button below
		// does not fire a change and call the external listener.
		mViewHolder.radioGroup.setOnCheckedChangeListener(null);
		mViewHolder.radioGroup.removeAllViews();
		for (int i = 0; i < arrRadioItems.length; i++) {
			RadioButton button = (RadioButton) mInflater.inflate(R.layout.view_item_radiobutton, null, false);
			button.setText(arrRadioItems[i]);
			// Button ids 0 to 2 equal the array indices, so the checked id can index arrColumns
			// directly.
			button.setId(i);
			if (mSelectedIndex == i)
				button.setChecked(true);
			mViewHolder.radioGroup.addView(button);
		}
		mViewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Without a listener, a tap only moves the radio check; mSelectedIndex and the
				// caption stay unchanged.
				if (listener != null) {
					mSelectedIndex = checkedId;
					updateColumnName(checkedId);
					listener.onPeriodValueChanged(checkedId);
				}

			}
		});

	}

	/**
	 * Define all views here
	 *
	 */
	private class ThisViewHolder extends BaseViewHolder {
		LinearLayout llParent;
		RadioGroup radioGroup;

		public ThisViewHolder(View view) {
			llParent = (LinearLayout) view.findViewById(R.id.llParent);
			radioGroup = (RadioGroup) view.findViewById(R.id.parent_radio_group);

		}
	}

	/**
	 * Inflates a new heading row with bold and medium fonts and the section header color, and
	 * replaces headerView with it.
	 */
	private View getListItemHeading(String column1, String column2, String column3) {
		headerView = mInflater.inflate(R.layout.view_listitem_stock_three_column, null);
		TextView col1 = (TextView) headerView.findViewById(R.id.column1);
		TextView col2 = (TextView) headerView.findViewById(R.id.column2);
		TextView col3 = (TextView) headerView.findViewById(R.id.column3);

        Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{col1});
        Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{col2});
        Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{col3});

		col1.setText(column1);
		col2.setText(column2);
		col3.setText(column3);
		headerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.market_section_header));

		return headerView;
	}

	/**
	 * position must be 0 to 2. For example, checking "Premium" gives id 1 and the caption
	 * "Premium\n(Rs)".
	 */
	private void updateColumnName(int position) {
		if (headerView != null) {
			TextView col2 = (TextView) headerView.findViewById(R.id.column2);
			col2.setText(arrColumns[position]);
		}
	}

	/**
	 * Receives the index, from 0 to 2, of the newly checked option.
	 */
	public interface OnValueChangedListener {
		void onPeriodValueChanged(int checkedId);
	}

}
