/*
 * Shows a period selector above the commodity watch list and reports user picks to a listener.
 * onCreateHolder inflates the layout and stores a ThisViewHolder under the view_index_header_item
 * tag. onGetViewCalled reads that holder back and syncs the selector to the index kept by the
 * shared CommodityView. When the user picks a position different from that index, changedListener
 * passes the position and the matching lowercased stats_array label to the OnStatsChangedListener.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.views.CommodityView;
import com.et.reader.views.PeriodCompoundButton;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class CommodityWatchHeaderItemView extends BaseItemView {

    private int mLayoutId = R.layout.view_commodity_watch_item_header;
    private ThisViewHolder mViewHolder;
    private OnStatsChangedListener mOnStatsChangedListener;
    /**
     * Holds the selected index that the header reads on every bind, so the selection is not kept
     * in this view and survives recycling.
     */
    private CommodityView commodityView;

    public CommodityWatchHeaderItemView(Context context, CommodityView commodityView) {
        super(context);
        this.commodityView = commodityView;
    }

    public interface OnStatsChangedListener {
        /**
         * index is the selector position; type is the stats_array entry at that position,
         * lowercased.
         */
        void onStatsChanged(int index, String type);
    }

    public void setOnStatsChangedListener(OnStatsChangedListener listener) {
        this.mOnStatsChangedListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View view = viewHolder.itemView;
        ThisViewHolder holder = new ThisViewHolder(view);
        // Stored under the same key that onGetViewCalled reads, so the two must stay in step.
        viewHolder.itemView.setTag(R.id.view_index_header_item, holder);

        return viewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isSecondary) {
        if (convertView == null)
            convertView = super.getNewView(mLayoutId, parent);
        // mViewHolder is overwritten on each bind, so it always refers to the most recently bound
        // header.
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_index_header_item);
        BusinessObject businessObject = (BusinessObject) item;
        super.getPopulatedView(convertView, parent, businessObject);

        convertView.setTag(businessObject);

        // Re-applies the stored index on each bind so a recycled header shows the current choice
        // instead of whatever it showed before.
        mViewHolder.statsGroup.setSelectedIndex(commodityView.getWatchItemSelectedIndex());
        mViewHolder.statsGroup.changeSelection();
        return convertView;

    }

    private class ThisViewHolder extends BaseViewHolder {

        PeriodCompoundButton statsGroup;

        public ThisViewHolder(View v) {

            statsGroup = (PeriodCompoundButton) v.findViewById(R.id.stats_group);
            statsGroup.setOnCheckChangedListener(changedListener);

        }

    }

    private PeriodCompoundButton.OnCheckChangedListener changedListener = new PeriodCompoundButton.OnCheckChangedListener() {
        @Override
        public void onCheckChanged(int position) {
            // Notifies only when the position differs from the stored index, so picking the
            // already-active period sends no event.
            if (mOnStatsChangedListener != null && commodityView.getWatchItemSelectedIndex() != position) {
                // Position indexes straight into stats_array, so the selector must not offer more
                // buttons than that array has entries.
                mOnStatsChangedListener.onStatsChanged(position, getResources().getStringArray(R.array.stats_array)[position].toString().toLowerCase());
            }

        }
    };
}
