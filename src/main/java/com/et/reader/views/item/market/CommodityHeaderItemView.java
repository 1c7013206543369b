/*
 * Renders a horizontally scrolling ticker of commodities as a list header. onGetViewCalled gets
 * the ThisViewHolder stored by onCreateHolder and passes its ticker row and scroll view, together
 * with the CommodityHeaderItemModel, to updateTickerList. updateTickerList rebuilds the row with
 * one tile per non-null commodity, showing the name, the quotation unit, the last traded price and
 * the percent change coloured by its sign. Tapping a tile opens a CommodityDetailFragment for that
 * commodity, passing along the current fragment's section item.
 */
package com.et.reader.views.item.market;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.BaseFragment;
import com.et.reader.fragments.market.CommodityDetailFragment;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.CommodityHeaderItemModel;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class CommodityHeaderItemView extends BaseItemView {

	private int mLayoutId = R.layout.view_commodity_header_item;
	private ThisViewHolder mViewHolder;

	public CommodityHeaderItemView(Context context) {
		// Delegates to the two-argument constructor with no attributes.
		this(context, null);
	}

	public CommodityHeaderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
		View view = viewHolder.itemView;
		ThisViewHolder holder = new ThisViewHolder(view);
		// The holder is kept under a keyed tag because onGetViewCalled later replaces the plain
		// tag with the model.
		viewHolder.itemView.setTag(R.id.view_index_header_item, holder);
		return viewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object mBusinessObj, Boolean mIsScrolling) {

		View view = convertView;
		if (view == null)
			view = super.getNewView(mLayoutId, parent);
		mViewHolder = ((ThisViewHolder) view.getTag(R.id.view_index_header_item));
		BusinessObject mSectionItem = (BusinessObject) mBusinessObj;
		super.getPopulatedView(view, parent, mSectionItem);
		view.setTag(mSectionItem);
		// The bound item must be a CommodityHeaderItemModel; this cast throws for any other type.
		updateTickerList(mContext, mViewHolder.tickerLayout, R.layout.commodity_ticker_item_view,
				(CommodityHeaderItemModel) mBusinessObj, mViewHolder.mHorizontalScrollView);
		return view;
	}

	private class ThisViewHolder extends BaseViewHolder {

		private final HorizontalScrollView mHorizontalScrollView;
		private final LinearLayout tickerLayout;

		public ThisViewHolder(View view) {

			mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.tickerScrollView);
			// The scrollbar is hidden so the ticker scrolls without a visible indicator.
			mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
			tickerLayout = (LinearLayout) view.findViewById(R.id.tickerLayout);

		}
	}

	private void loadData(boolean isToBeRefreshed) {

		// A single feed call requests a fixed list of five symbols.
		String url = "http://mcxfeeds.example/MCX//mcxmobile?symbol=GOLD,SILVER,CRUDEOIL,COPPER,CPO&type=fando";

		FeedParams feedParams = new FeedParams(url, CommodityHeaderItemModel.class, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object baseResponse) {

				if (baseResponse == null)
					return;

				if (baseResponse instanceof CommodityHeaderItemModel) {

				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
		feedParams.setShouldCache(true);
		feedParams.isToBeRefreshed(isToBeRefreshed);
		FeedManager.getInstance().queueJob(feedParams);
	}

	private void setViewData(BusinessObject baseObject, Boolean isRefreshed) {

	}

	/**
	 * Holds the views of one ticker tile; updateTickerList creates a new one for each tile.
	 */
	class ViewHolder {
		private TextView comodity;
		private TextView change;
		private TextView volume;
		private TextView unit;
		private ImageView rise_indicator;
	}

	public void updateTickerList(Context context, LinearLayout tickerLayout, int lid,
			CommodityHeaderItemModel commodityHeaderItemModel, HorizontalScrollView mHorizontalScrollView) {

		// Replaces mContext with the given context, which must be an Activity because of the cast
		// on the next step and the click handler's BaseActivity cast.
		mContext = context;

		// Old tiles are removed so that rebinding does not duplicate them.
		if (tickerLayout != null)
			tickerLayout.removeAllViews();
		LayoutInflater layoutInflater = ((Activity) mContext).getLayoutInflater();
		if (commodityHeaderItemModel != null) {
			for (int i = 0; i < commodityHeaderItemModel.getCommodities().size(); i++) {
				final Commodity item = (Commodity) commodityHeaderItemModel.getCommodities().get(i);

				if (item != null) {
					// The row is passed as the parent so the tile's layout params resolve, but the
					// tile is not attached here; it is added at the end of the loop.
					View view = layoutInflater.inflate(lid, tickerLayout, false);
					ViewHolder holder = new ViewHolder();
					holder.comodity = ((TextView) view.findViewById(R.id.ticker_tab_commodityname));
					holder.unit = ((TextView) view.findViewById(R.id.ticker_tab_unit));
					holder.change = ((TextView) view.findViewById(R.id.ticker_tab_change));
					holder.volume = ((TextView) view.findViewById(R.id.ticker_tab_volume));
					holder.rise_indicator = ((ImageView) view.findViewById(R.id.rise_indicator));
					Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{holder.comodity});
					Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{holder.unit});
					Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{holder.volume});
					Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{holder.change});
					holder.comodity.setText(item.getCommodityName2());
					// The unit is wrapped in parentheses, so "KG" becomes "(Rs/KG)".
					holder.unit.setText("(Rs/" + item.getPriceQuotationUnit() + ")");
					holder.volume.setText(item.getLastTradedPrice());

					// A missing or non-numeric percent change counts as zero. Zero counts as a rise:
					// green with an up arrow.
					float change = 0f;
					try {
						change = Float.parseFloat(item.getPercentChange());
					} catch (Exception e) {
					}
					// For example, "-0.45" gives a red tile with a down arrow, while "0.00", "abc"
					// or a missing value gives a green tile with an up arrow.
					if (change >= 0.0) {
						holder.change.setTextColor(Color.WHITE);
						holder.change.setBackgroundResource(R.drawable.shape_rectangle_green);
						holder.rise_indicator.setImageResource(R.drawable.arrow_up);
						holder.change.setText(item.getPercentChange());
					} else {
						holder.change.setTextColor(Color.WHITE);
						holder.change.setBackgroundResource(R.drawable.shape_rectangle_red);
						holder.rise_indicator.setImageResource(R.drawable.arrow_down);
						holder.change.setText(item.getPercentChange());

					}

					// The click handler does not read this index tag; it uses the item captured
					// from this loop pass.
					view.setTag(i);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CommodityDetailFragment mFragment = new CommodityDetailFragment();
							// The new fragment inherits the section item and navigation control of
							// the fragment currently on screen.
							BaseFragment basefragment = ((BaseActivity) mContext).getCurrentFragment();
							mFragment.setNavigationControl(mNavigationControl);
							mFragment.setSectionItem(basefragment.getSectionItem());

							mFragment.setCommodityDetailItem(item);
							((BaseActivity) mContext).changeFragment(mFragment);
						}
					});

					// Tiles are added in the model's list order, so the ticker reads left to right
					// in that order.
					tickerLayout.addView(view);
				}
			}
		}

	}

}
