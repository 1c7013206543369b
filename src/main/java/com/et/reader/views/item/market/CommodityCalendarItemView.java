/*
 * Shows a list of commodities inside one list item, one inflated row per commodity, each with a
 * name, a value, a sparkline chart and a click that opens the detail screen. onCreateHolder
 * attaches a ThisViewHolder to the item view under a tag key, and onGetViewCalled reads it back
 * into the shared mViewHolder field before populateView runs. populateView must therefore run only
 * after that lookup. getListItem builds each row, and the row's click listener reads the Commodity
 * back from the row's own tag.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.market.CommodityDetailFragment;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.CommodityCalendarItemModel;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class CommodityCalendarItemView extends BaseItemView {

	/**
	 * Outer layout; its llParent container receives the per-commodity rows.
	 */
	private int mLayoutId = R.layout.view_commodity_chart_item;

	/**
	 * Set on every onGetViewCalled from the view's tag and used by populateView right after, so it
	 * always refers to the item currently being bound.
	 */
	private ThisViewHolder mViewHolder;

	public CommodityCalendarItemView(Context mContext) {
		super(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder mViewHolder = (CustomViewHolder)getViewHolder(mLayoutId, parent);
		// Storing the holder under a tag key lets onGetViewCalled recover it from a recycled view
		// without calling findViewById again.
		mViewHolder.itemView.setTag(R.id.view_stock_share_holding_item, new ThisViewHolder(mViewHolder.itemView));
		return mViewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isWidget) {
		if (convertView == null) {
			convertView = super.getNewView(mLayoutId, parent);
		}
		// The same tag key as onCreateHolder; a different key here would make the cast return
		// null.
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_stock_share_holding_item);
		final BusinessObject businessObject = (BusinessObject) item;
		super.getPopulatedView(convertView, parent, businessObject);
		// The untagged slot holds the bound model, separate from the keyed holder tag.
		convertView.setTag(businessObject);
		populateView((CommodityCalendarItemModel)businessObject);
		return convertView;
	}

	/**
	 * A null model, null list or empty list returns before removeAllViews, so the container keeps
	 * whatever rows it already had.
	 */
	private void populateView(CommodityCalendarItemModel commodityCalendarItemModel){
		if(commodityCalendarItemModel == null || commodityCalendarItemModel.getCommodities() == null || commodityCalendarItemModel.getCommodities().size() == 0){
			return;
		}
		// Clearing first stops a recycled item from stacking new rows under the previous item's
		// rows.
		mViewHolder.llParent.removeAllViews();
		for(Commodity commodity : commodityCalendarItemModel.getCommodities()){
			mViewHolder.llParent.addView(getListItem(commodity));
		}
	}

	/**
	 * Inflated without a parent, so the row takes its layout parameters from the LinearLayout it
	 * is added to.
	 */
	private View getListItem(Commodity commodity){
		View view = mInflater.inflate(R.layout.view_commodity_calendar_item, null);
		TextView tvCommodityName = view.findViewById(R.id.column1);
		TextView tvCommodityData = view.findViewById(R.id.column2);

		tvCommodityName.setText(commodity.getShowCommodityName());
        // The spread is shown when present; otherwise the premium/discount value is used instead,
        // formatted with 2 passed as the digit count.
        if(!TextUtils.isEmpty(commodity.getSpread())) {
            tvCommodityData.setText(Utils.formatFloat(commodity.getSpread(), 2));
        }else{
            tvCommodityData.setText(Utils.formatFloat(commodity.getPremiumDiscount(), 2));
		}

        String graphStrSpread = "http://charts.example//charting/CommoditiesSparkLines.aspx?cmsymbol={cmsymbol}&width=240&height=80";
        // The commodity's symbol fills the {cmsymbol} placeholder, so each row loads its own
        // chart.
        graphStrSpread = graphStrSpread.replace("{cmsymbol}",commodity.getSymbol());

		Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", tvCommodityName);
		Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", tvCommodityData);

		CustomImageView trend = view.findViewById(R.id.trend);
		trend.bindImage(graphStrSpread);
		// The click handler reads the commodity from this tag rather than from the loop variable.
		view.setTag(commodity);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Commodity commodity = (Commodity) v.getTag();
				CommodityDetailFragment commodityDetailFragment = new CommodityDetailFragment();
				// Assumes mContext is a BaseActivity; the new detail fragment inherits the current
				// fragment's section item.
				commodityDetailFragment.setSectionItem(((BaseActivity)mContext).getCurrentFragment().getSectionItem());
				commodityDetailFragment.setCommodityDetailItem(commodity);
				((BaseActivity)mContext).changeFragment(commodityDetailFragment);
			}
		});

		return view;
	}

	private class ThisViewHolder extends BaseViewHolder{

		LinearLayout llParent;

		public ThisViewHolder(final View view){
			llParent = view.findViewById(R.id.llParent);
		}
	}
}
