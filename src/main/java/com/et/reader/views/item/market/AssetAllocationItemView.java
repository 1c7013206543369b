/*
 * Binds one data row of a portfolio table from a String array, with one entry per column. The
 * first three entries always fill the first three columns. A fourth entry, when present, shows the
 * fourth column, which lines up with the four-caption layout the header uses for holdings.
 * onCreateHolder stores the holder on the view, and the bind reads it back under the same key.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class AssetAllocationItemView extends BaseItemView {
	private int mLayoutId;
	private ThisViewHolder mViewHolder;

	public AssetAllocationItemView(Context context) {
		super(context);
		mLayoutId = R.layout.view_item_asset_allocation;

	}

	@SuppressWarnings("deprecation")
	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);

		ThisViewHolder thisViewHolder = new ThisViewHolder(holder.itemView);
		holder.itemView.setTag(R.id.view_asset_allocation_item, thisViewHolder);
		return holder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean isHeightCalculated) {
		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, parent);
		}

		// The holder comes from the keyed tag stored in onCreateHolder.
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_asset_allocation_item);
		// The object must be a String[] with at least three entries; fewer entries make the index
		// reads throw.
		String[] columnData = (String[]) object;
		mViewHolder.column1.setText(columnData[0]);
		mViewHolder.column2.setText(columnData[1]);
		mViewHolder.column3.setText(columnData[2]);
		// The fourth column shows only for exactly four entries and is hidden for any other
		// length. A recycled row from a four-column section therefore loses its extra cell.
		if (columnData.length == 4) {
			mViewHolder.column4.setVisibility(View.VISIBLE);
			mViewHolder.column4.setText(columnData[3]);
		} else {
			mViewHolder.column4.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Define all views here
	 * 
	 */
	private class ThisViewHolder extends BaseViewHolder {
		TextView column1, column2, column3, column4;

		public ThisViewHolder(View view) {
			column1 = (TextView) view.findViewById(R.id.column1);
			column2 = (TextView) view.findViewById(R.id.column2);
			column3 = (TextView) view.findViewById(R.id.column3);
			column4 = (TextView) view.findViewById(R.id.column4);

            // All four cells use the same regular font, applied once when the holder is created.
            Utils.setFont(AssetAllocationItemView.this.mContext, "HINDVADODARA_REGULAR", new TextView[]{column1});
            Utils.setFont(AssetAllocationItemView.this.mContext, "HINDVADODARA_REGULAR", new TextView[]{column2});
            Utils.setFont(AssetAllocationItemView.this.mContext, "HINDVADODARA_REGULAR", new TextView[]{column3});
            Utils.setFont(AssetAllocationItemView.this.mContext, "HINDVADODARA_REGULAR", new TextView[]{column4});

		}
	}

}
