/*
 * Binds a plain String as the text of a single section-header TextView, through a holder built in
 * onCreateHolder and read back from a keyed tag.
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

public class OneLineSectionHeaderItemView extends BaseItemView {

	private int mLayoutId = R.layout.view_section_header;

	private class ThisViewHolder extends BaseViewHolder {
		TextView section_header;

		public ThisViewHolder(View view) {
			section_header = (TextView) view.findViewById(R.id.section_header);
			// The bold font is applied once when the holder is built rather than on every bind, so
			// rebinding changes only the text.
			Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{section_header});
		}

	}

	private ThisViewHolder mViewHolder;

	public OneLineSectionHeaderItemView(Context context) {
		super(context);
	}

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        CustomViewHolder viewHolder = (CustomViewHolder) super.getViewHolder(mLayoutId, parent);

        ThisViewHolder holder = new ThisViewHolder(viewHolder.itemView);

        // Stored under a resource-id key, and onGetViewCalled reads it back with the same key.
        viewHolder.itemView.setTag(R.id.view_one_line_section_header_item, holder);

        return viewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean isMenuVisible) {
		if (null == convertView) {
			convertView = super.getNewView(mLayoutId, parent);
		}
		mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_one_line_section_header_item);

        // The bound object must be a String, or the cast throws ClassCastException; null passes
        // the cast and reaches setText.
        mViewHolder.section_header.setText( ((String)object));
        return convertView;
    }

}
