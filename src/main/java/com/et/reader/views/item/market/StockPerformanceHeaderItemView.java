/*
 * Header row that shows the "Stock Performance" title and a period selector. It stores the index
 * the selector reports and passes it on to an optional OnPeriodValueChangedListener.
 * StockPerformanceItemView.refreshDateForPeriod accepts the same index.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.util.Utils;
import com.et.reader.views.PeriodCompoundButton;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class StockPerformanceHeaderItemView extends BaseItemView {
    
    private ThisViewHolder mViewHolder;
    private int mLayoutId = R.layout.view_stock_performance_header;
    /**
     * Starts at 0 and afterwards only changes when the selector reports a check.
     */
    private int mSelectedPeriodIndex = 0;
    
    /**
     * Optional; with none set, selection changes are only stored locally.
     */
    private OnPeriodValueChangedListener listener;
    
    public void setOnPeriodValueChangedListener(OnPeriodValueChangedListener listener) {
        this.listener = listener;
    }
    
    public StockPerformanceHeaderItemView(Context context) {
        this(context, null);
    }
    
    public StockPerformanceHeaderItemView(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder holder = (CustomViewHolder) super.getViewHolder(mLayoutId, parent);
        View view = holder.itemView;
        ThisViewHolder tempViewHolder = new ThisViewHolder(view);
        holder.itemView.setTag(R.id.view_stock_performance_header_item, tempViewHolder);
        return holder;
    }
    
    // this function is responsible for actual view manipulation
    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object listObj, Boolean populated) {
        
        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
        }
        
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_stock_performance_header_item);
        
        BusinessObject bsObj = (BusinessObject) listObj;
        super.getPopulatedView(convertView, parent, bsObj);
        convertView.setTag(bsObj);
        loadData();
        return convertView;
    }
    
    private void loadData() {
        mViewHolder.sectionHeader.setText("Stock Performance");
        
        // The selector listener is set again on every bind; it reads the field listener at click
        // time, so a listener set after binding still receives callbacks.
        mViewHolder.periodGroup.setOnCheckChangedListener(new PeriodCompoundButton.OnCheckChangedListener() {
            
            @Override
            public void onCheckChanged(int index) {
                mSelectedPeriodIndex = index;
                if (listener != null) {
                    listener.onPeriodValueChanged(mSelectedPeriodIndex);
                }
            }
        });
        
    }
    
    private class ThisViewHolder extends BaseViewHolder {
        
        PeriodCompoundButton periodGroup;
        TextView sectionHeader;
        TextView periodLabel;
        
        public ThisViewHolder(View convertView) {
            periodGroup = (PeriodCompoundButton) convertView.findViewById(R.id.period_group);
            sectionHeader = (TextView) convertView.findViewById(R.id.section_header);
            periodLabel = (TextView) convertView.findViewById(R.id.periodLabel);
            
            // Fonts are applied once when the holder is created, not on every bind.
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[] { periodLabel });
            Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[] { sectionHeader });
        }
    }
    
    /**
     * Receives the selector index unchanged; StockPerformanceItemView maps 0 to getPercentChange,
     * 1 to week, 2 to month and any other value to year.
     */
    public static interface OnPeriodValueChangedListener {
        public void onPeriodValueChanged(int index);
    }
}
