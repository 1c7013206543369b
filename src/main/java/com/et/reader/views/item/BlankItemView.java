/*
 * Renders a filler list row from an empty layout with no data binding; its holder keeps no views
 * and exists only to fill the keyed tag.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.et.go.R;

public class BlankItemView extends BaseItemView {

	private int mLayoutId = R.layout.view_item_blank;
	private ThisViewHolder mViewHolder;

	public BlankItemView(Context context) {
		super(context);
	}

	private class ThisViewHolder extends BaseViewHolder {
		public ThisViewHolder(View view) {

		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		BaseItemView.CustomViewHolder mHolder = (CustomViewHolder) super.getViewHolder(mLayoutId, parent);
		ThisViewHolder holder = new ThisViewHolder(mHolder.itemView);
		mHolder.itemView.setTag(R.id.view_item_blank_id, holder);
		return mHolder;
	}

	@Override
	public View onGetViewCalled(View rowView, ViewGroup viewGroup, Object object, Boolean isScrolling) {

		if (rowView == null) {
			rowView = super.getNewView(mLayoutId, viewGroup);
		}
		// The holder is read back to follow the shared renderer pattern; nothing in it is used,
		// and the bound object is ignored.
		mViewHolder = (ThisViewHolder) rowView.getTag(R.id.view_item_blank_id);
		return rowView;
	}


}
