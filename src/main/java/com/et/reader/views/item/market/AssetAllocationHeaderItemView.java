/*
 * Fills the section header above a mutual fund portfolio table, choosing the title and column
 * captions from the runtime type of the bound object. An AssetAllocation shows a title, an "as on"
 * date and three columns. A TopSector shows three columns with no date, and a TopHolding shows
 * four columns. Every branch sets the visibility of the date views and the fourth column itself,
 * so a recycled header never keeps the previous section's layout. Any other object type leaves the
 * view as it was.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.MutualFundPortfolio;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AssetAllocationHeaderItemView extends BaseItemView {
	private int mLayoutId;
	private ThisViewHolder mViewHolder;

	public AssetAllocationHeaderItemView(Context context) {
		super(context);
		mLayoutId = R.layout.view_header_asset_allocation;

	}

	@SuppressWarnings("deprecation")
	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);

		ThisViewHolder thisViewHolder = new ThisViewHolder(holder.itemView);
		// onGetViewCalled reads the holder back under this same key.
		holder.itemView.setTag(R.id.view_header_asset_allocation_item, thisViewHolder);
		return holder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean isHeightCalculated) {
		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, parent);
		}

		// The holder lookup relies on the tag that onCreateHolder stored under this key.
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_header_asset_allocation_item);
		if (object instanceof MutualFundPortfolio.AssetAllocation) {
			mViewHolder.label.setText("Asset Allocation");
			try {
				// A fixed English locale keeps parsing and output the same on every device. The
				// composition date is reformatted into day/month/year.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS.0", Locale.ENGLISH);
				String formattedDate = String.format("%s", new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(sdf.parse(((MutualFundPortfolio.AssetAllocation) object).getCompositionDate())));

				if (!TextUtils.isEmpty(formattedDate)) {
					mViewHolder.dateAsOnText.setVisibility(View.VISIBLE);
					mViewHolder.currentDate.setVisibility(View.VISIBLE);
					mViewHolder.dateAsOnText.setText("as on");
					mViewHolder.currentDate.setText(formattedDate);
				} else {
					mViewHolder.dateAsOnText.setVisibility(View.GONE);
					mViewHolder.currentDate.setVisibility(View.GONE);
				}
			} catch (ParseException ex) {
				ex.printStackTrace();
				mViewHolder.dateAsOnText.setVisibility(View.GONE);
				mViewHolder.currentDate.setVisibility(View.GONE);
			}

			mViewHolder.column1.setText("Asset");
			mViewHolder.column2.setText("Allocation\n(%)");
			mViewHolder.column3.setText("Value in(Cr)");
			// Asset allocation has only three columns, so the fourth caption is hidden.
			mViewHolder.column4.setVisibility(View.GONE);
		} else if (object instanceof MutualFundPortfolio.TopSector) {
			mViewHolder.label.setText("Top 5 Sectors");
			mViewHolder.dateAsOnText.setVisibility(View.GONE);
			mViewHolder.currentDate.setVisibility(View.GONE);
			mViewHolder.column1.setText("Sectors");
			mViewHolder.column2.setText("Allocation\n(%)");
			mViewHolder.column3.setText("Value in(Cr)");
			mViewHolder.column4.setVisibility(View.GONE);
		} else if (object instanceof MutualFundPortfolio.TopHolding) {
			mViewHolder.label.setText("Top 10 Holdings");
			mViewHolder.dateAsOnText.setVisibility(View.GONE);
			mViewHolder.currentDate.setVisibility(View.GONE);
			mViewHolder.column1.setText("Company");
			mViewHolder.column2.setText("Type");
			mViewHolder.column3.setText("Allocation\n(%)");
			// The fourth caption must be made visible again, because the other sections hide it on
			// the same recycled view.
			mViewHolder.column4.setVisibility(View.VISIBLE);
			mViewHolder.column4.setText("Value in(Cr)");
		}
		return convertView;
	}

	/**
	 * Define all views here
	 * 
	 */
	private class ThisViewHolder extends BaseViewHolder {
		TextView label, dateAsOnText, currentDate, column1, column2, column3, column4;

		public ThisViewHolder(View view) {
			label = (TextView) view.findViewById(R.id.label);
			dateAsOnText = (TextView) view.findViewById(R.id.dateAsOnText);
			currentDate = (TextView) view.findViewById(R.id.currentDate);
			column1 = (TextView) view.findViewById(R.id.column1);
			column2 = (TextView) view.findViewById(R.id.column2);
			column3 = (TextView) view.findViewById(R.id.column3);
			column4 = (TextView) view.findViewById(R.id.column4);

			// Bold style is set first, then Utils.setFont applies named fonts: bold for the title,
			// regular for the date parts and semibold for the captions.
			label.setTypeface(null, Typeface.BOLD);
			column1.setTypeface(null, Typeface.BOLD);
			column2.setTypeface(null, Typeface.BOLD);
			column3.setTypeface(null, Typeface.BOLD);
			column4.setTypeface(null, Typeface.BOLD);

            Utils.setFont(AssetAllocationHeaderItemView.this.mContext, "HINDVADODARA_BOLD", new TextView[]{label});
            Utils.setFont(AssetAllocationHeaderItemView.this.mContext, "HINDVADODARA_REGULAR", new TextView[]{dateAsOnText});
            Utils.setFont(AssetAllocationHeaderItemView.this.mContext, "HINDVADODARA_REGULAR", new TextView[]{currentDate});

            Utils.setFont(AssetAllocationHeaderItemView.this.mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{column1});
            Utils.setFont(AssetAllocationHeaderItemView.this.mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{column2});
            Utils.setFont(AssetAllocationHeaderItemView.this.mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{column3});
            Utils.setFont(AssetAllocationHeaderItemView.this.mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{column4});

		}
	}

}
