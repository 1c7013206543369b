/*
 * Binds a two-line section header, a bold title over a regular subtitle, for both RecyclerView
 * rows and adapter rows that reuse convertView. In both paths a ThisViewHolder is stored as a tag
 * on the row's root view under the same id, so onGetViewCalled can read it back from any reused
 * view.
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

import java.util.ArrayList;

public class TwoLineSectionHeaderItemView extends BaseItemView {
	private int mLayoutId = R.layout.view_section_header_twoline;
	private ThisViewHolder mViewHolder;
	private ArrayList<String> resultTypeOptions;
	private String selectedValue;

	public TwoLineSectionHeaderItemView(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		// The cast assumes getViewHolder returns a CustomViewHolder, and its itemView carries the
		// holder tag that onGetViewCalled reads later.
		CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
		ThisViewHolder itemHolder = new ThisViewHolder(viewHolder.itemView);
		viewHolder.itemView.setTag(R.id.view_two_line_section_header_item, itemHolder);
		return viewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object data, Boolean isLastItem) {
		View view = convertView;
		if (convertView == null) {
			view = super.getNewView(mLayoutId, parent);
			view.setTag(R.id.view_two_line_section_header_item, new ThisViewHolder(view));
		}
		// Relies on the holder tag set in onCreateHolder or on a view newly inflated by
		// getNewView above.
		mViewHolder = (ThisViewHolder) view.getTag(R.id.view_two_line_section_header_item);
		// data must be a String[]; any other type fails this cast, and null fails at
		// strings.length.
		String[] strings = (String[]) data;
		// Text is set only when at least two strings arrive; with fewer, a reused view keeps the
		// title and subtitle it showed before.
		if (strings.length > 1) {
			mViewHolder.sectionHeader.setText(strings[0]);
			mViewHolder.sectionSubtitle.setText(strings[1]);
		}

		return view;
	}

	private class ThisViewHolder extends BaseViewHolder {
		TextView sectionHeader, sectionSubtitle;

		public ThisViewHolder(View itemView) {
			sectionHeader = (TextView) itemView.findViewById(R.id.section_header);
			sectionSubtitle = (TextView) itemView.findViewById(R.id.section_subtitle);
			Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[] { sectionHeader });
			Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[] { sectionSubtitle });
			// For this header the layout's secondary options area is always hidden.
			itemView.findViewById(R.id.secondary_options).setVisibility(View.GONE);
		}

	}
}
