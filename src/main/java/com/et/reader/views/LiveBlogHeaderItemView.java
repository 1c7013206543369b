/*
 * Binds a live blog container's name, date and HTML text into a list header row, through both the
 * RecyclerView path (onCreateHolder) and the convert-view path (onGetViewCalled). Both paths store
 * a ThisViewHolder under a keyed tag. Binding reads it into mViewHolder, which setViewData then
 * uses.
 */
package com.et.reader.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.LiveBlogModel;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;

public class LiveBlogHeaderItemView extends BaseItemView {

	private int mLayoutId = R.layout.view_item_live_blog_header;


	/**
	 * Looks up the three text views once per inflated view and applies their fonts, so rebinding
	 * only sets text.
	 */
	private class ThisViewHolder {

		private TextView mTitle;
		private TextView mDescription;
		private TextView mDate;

		public ThisViewHolder(final View view) {

			mTitle = (TextView) view.findViewById(R.id.lb_header_msName);
			mDate = (TextView) view.findViewById(R.id.lb_header_date);
			mDescription = (TextView) view.findViewById(R.id.lb_header_cText);

			Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{mTitle});
			Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{mDate});
			Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{mDescription});

		}
	}

	private ThisViewHolder mViewHolder;

	public LiveBlogHeaderItemView(final Context context) {
		super(context);
	}

	/**
	 * Keeps the holder under a keyed tag and the data under the plain tag, so neither overwrites
	 * the other.
	 */
	@Override
	public View onGetViewCalled(final View convertView, final ViewGroup parent, final Object data, Boolean isSticky) {
		View view = convertView;

		if (view == null) {
			view = super.getNewView(mLayoutId, parent);
			view.setTag(R.id.view_item_live_blog_header, new ThisViewHolder(view));
		}

		// The holder is created in onCreateHolder, or above for a view inflated here via
		// getNewView, so setViewData always has a holder.
		mViewHolder = (ThisViewHolder) view.getTag(R.id.view_item_live_blog_header);

		// A non-null data object of any type other than LiveBlogModel.Lbcontainer throws
		// ClassCastException in setViewData.
		BusinessObject businessObject = (BusinessObject) data;

		view.setTag(businessObject);

		setViewData((BusinessObject) data);

		return view;
	}


	/**
	 * Creates the holder through the base class and attaches the same inner holder that the
	 * convert-view path uses.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateHolder(final ViewGroup parent,final int viewType) {

		CustomViewHolder holder = (BaseItemView.CustomViewHolder) getViewHolder(mLayoutId, parent);
		View v = holder.itemView;
		v.setTag(R.id.view_item_live_blog_header, new ThisViewHolder(v));
		return holder;
	}


	//set the views with the data
	private void setViewData(BusinessObject object) {

		// Each field is set only when non-empty, so an empty value leaves whatever text the reused
		// view already held. A null container changes nothing.
		LiveBlogModel.Lbcontainer lbcontainer = (LiveBlogModel.Lbcontainer) object;

		if (lbcontainer != null) {

			if (!TextUtils.isEmpty(lbcontainer.getCtext())) {
				// Html.fromHtml turns the markup into styled text.
				mViewHolder.mDescription.setText(Html.fromHtml(lbcontainer.getCtext()));
			}

			if (!TextUtils.isEmpty(lbcontainer.getCreateDate())) {
				mViewHolder.mDate.setText(lbcontainer.getCreateDate());
			}

			if (!TextUtils.isEmpty(lbcontainer.getMsName())) {
				mViewHolder.mTitle.setText(lbcontainer.getMsName());
			}


		}
	}

}
