/*
 * Binds a plain text heading into a row of the search results. onCreateHolder inflates the row and
 * stores a holder with a bold-font TextView under a view tag, and onGetViewCalled reads that
 * holder back into the shared mViewHolder field before writing the header string.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.util.Utils;

public class SearchHeaderItemView extends BaseItemView {


    private int mLayoutId;
    private ThisViewHolder mViewHolder;


    public SearchHeaderItemView(Context context) {
        super(context);
        mLayoutId = R.layout.view_item_search_header;
    }

    /**
     * Stores the holder on the item view under view_item_search_header so onGetViewCalled can find
     * it again when the row is rebound.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder viewHolder = new ThisViewHolder(customViewHolder.itemView);
        customViewHolder.itemView.setTag(R.id.view_item_search_header, viewHolder);
        return customViewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object data, Boolean isLoadingTaken) {

        if (convertView == null) {

            convertView = super.getNewView(mLayoutId, parent);
        }
        // mViewHolder is shared by every bind, so it must be read here before setViewData writes
        // through it.
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_item_search_header);
        setViewData((String) data, isLoadingTaken);
        convertView.setOnClickListener(this);
        return convertView;

    }

    private void setViewData(String header, Boolean isLoadingTaken) {

        // An empty or null header leaves whatever text the recycled row already shows.
        if (!TextUtils.isEmpty(header)) {
            mViewHolder.textView.setText(header);
        }
    }

    private class ThisViewHolder extends BaseViewHolder {

        TextView textView;

        public ThisViewHolder(View itemView) {

            this.textView = (TextView) itemView.findViewById(R.id.search_header);

            Utils.setFont(mContext, "HINDVADODARA_BOLD", textView);

        }
    }

}
