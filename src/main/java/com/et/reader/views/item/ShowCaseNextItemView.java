/*
 * Shows a heading row whose only content comes from its layout. onCreateHolder stores a holder
 * with the bold-font heading under a view tag, while onGetViewCalled passes the data to the base
 * populate step and reads no holder.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.util.Utils;

public class ShowCaseNextItemView extends BaseItemView {


    private int mLayoutId;

    public ShowCaseNextItemView(Context context) {
        super(context);
        mLayoutId = R.layout.view_next_header;

    }

    /**
     * The font is applied once here, when the holder is created, so rebinding does not restyle the
     * heading.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder viewHolder = new ThisViewHolder(customViewHolder.itemView);
        customViewHolder.itemView.setTag(R.id.view_item_showcase_header_id, viewHolder);
        return customViewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object data, Boolean isLoadingTaken) {

        if (convertView == null) {

            convertView = super.getNewView(mLayoutId, parent);
        }
        // This bind sets no row text, tag or click listener of its own.
        BusinessObject businessObject = (BusinessObject) data;
        super.getPopulatedView(convertView, parent, businessObject);
        return convertView;

    }

    private class ThisViewHolder extends BaseViewHolder {

        TextView tvNext;

        public ThisViewHolder(View itemView) {

            this.tvNext = (TextView) itemView.findViewById(R.id.tv_next_header);

            Utils.setFont(mContext, "HINDVADODARA_BOLD", tvNext);

        }
    }

}
