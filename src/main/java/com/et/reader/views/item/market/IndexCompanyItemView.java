/*
 * Renders one stock row in a list: the company's short name, last traded price, net change and
 * percent change, with each change coloured by the sign of its parsed value. onCreateHolder
 * creates the holder and stores it on the row under the R.id.view_company_list_item key.
 * onGetViewCalled reads that holder back into mViewHolder, tags the row with its Stock and makes
 * this object the click listener. setViewData then fills the fields, and onClick reads the Stock
 * tag back to open the company detail screen.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.market.CompanyDetailFragment;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Stock;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class IndexCompanyItemView extends BaseItemView {
	private int mLayoutId = R.layout.company_list_item_view;
	/**
	 * Holder of the row being bound. It is overwritten on every onGetViewCalled, so setViewData
	 * must run after that lookup and only for that row.
	 */
	private ThisViewHolder mViewHolder;

	public IndexCompanyItemView(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder mainViewHolder = (CustomViewHolder) super.getViewHolder(mLayoutId, parent);
		View view = mainViewHolder.itemView;
		ThisViewHolder viewHolder = new ThisViewHolder(view);
		// onGetViewCalled reads this keyed tag back, so the holder's lookups and font setup run
		// once per created view, not on every bind.
		mainViewHolder.itemView.setTag(R.id.view_company_list_item, viewHolder);
		return mainViewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object obj, Boolean useLoginDName) {
		View view = null;
		if (convertView == null) {
			view = super.getNewView(mLayoutId, parent);
		} else {
			view = convertView;
		}
		mViewHolder = (ThisViewHolder) view.getTag(R.id.view_company_list_item);
		BusinessObject bse = (BusinessObject) obj;
		super.getPopulatedView(view, parent, bse);
		// This unkeyed tag is separate from the holder tag; onClick casts it back to a Stock to
		// decide what to open.
		view.setTag(bse);
		view.setOnClickListener(this);
		setViewData(view, bse, useLoginDName);

		return view;
	}

	private void setViewData(View view, BusinessObject bse, Boolean useLoginDName) {
		// The cast means obj must be a Stock; any other BusinessObject subtype throws
		// ClassCastException here.
		Stock stock = ((Stock) bse);

		mViewHolder.companyName.setText(stock.getCompanyShortName());
		mViewHolder.price.setText(stock.getLastTradedPrice());

		String change = stock.getNetChange();
		// True drives the positive colour.
		boolean bNotNegative = true;
		// Only a value that parses below zero turns the flag off. For example, "-1.25" gives
		// negative colour, while "0", an empty string or null fail to parse or are not below zero,
		// so they keep the positive colour.
		try {
			if (Float.parseFloat(change) < 0) {
				bNotNegative = false;
			}
		} catch (Exception e) {

		}
		mViewHolder.netChange.setText(change);
		if (bNotNegative) {
			mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
		} else {
			mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
		}

		change = stock.getPercentChange();
		// The flag is reset so the percent colour does not inherit the net-change result.
		bNotNegative = true;
		try {
			if (Float.parseFloat(change) < 0) {
				bNotNegative = false;
			}
		} catch (Exception e) {

		}

		mViewHolder.percentChange.setText(change);
		if (bNotNegative) {
			mViewHolder.percentChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
		} else {
			mViewHolder.percentChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Stock stock = (Stock) v.getTag();
		// A click does nothing beyond the base handling unless the row's tag is a Stock with a
		// non-empty company id.
		if(stock != null && !TextUtils.isEmpty(stock.getCompanyId())) {
			CompanyDetailFragment companyDetailFragment = new CompanyDetailFragment();
			// This requires mContext to be a BaseActivity; the new fragment takes the section item
			// of the fragment currently shown.
			companyDetailFragment.setSectionItem(((BaseActivity) mContext).getCurrentFragment().getSectionItem());
			// The navigation control is optional. When present, it carries the clicked stock and
			// id into the detail fragment.
			if (mNavigationControl != null) {
				mNavigationControl.setBusinessObject(stock);
				mNavigationControl.setBusinessObjectId(stock.getCompanyId());
				companyDetailFragment.setNavigationControl(mNavigationControl);
			}
			companyDetailFragment.setCompanyId(stock.getCompanyId(), stock.getCompanyName());
			((BaseActivity) mContext).changeFragment(companyDetailFragment);
		}
	}

	/**
	 * Looks up the four text fields once per row view and applies their fonts: medium for name,
	 * price and net change, regular for the percent change.
	 */
	private class ThisViewHolder extends BaseViewHolder {
		TextView companyName;
		TextView price;
		TextView percentChange;
		TextView netChange;

		public ThisViewHolder(View view) {
			companyName = (TextView) view.findViewById(R.id.companyName);
			price = (TextView) view.findViewById(R.id.price);
			percentChange = (TextView) view.findViewById(R.id.percentChange);
			netChange = (TextView) view.findViewById(R.id.netChange);
			Utils.setFont(mContext, "HINDVADODARA_MEDIUM", companyName);
			Utils.setFont(mContext, "HINDVADODARA_MEDIUM", price);
			Utils.setFont(mContext, "HINDVADODARA_MEDIUM", netChange);
			Utils.setFont(mContext, "HINDVADODARA_REGULAR", percentChange);

		}
	}
}
