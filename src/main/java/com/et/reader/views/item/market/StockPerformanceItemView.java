/*
 * Shows a table of stocks with last traded price, percent change for a chosen period and an
 * intraday sparkline. Each bind calls loadData, which fetches StockPerformanceResults for the
 * bound stock's company id and the current exchange id. A non-empty result is stored in
 * arrayListData, and populateView sets a new MyTableAdapter on the CustomTabularSheet.
 * refreshDateForPeriod changes the period and rebuilds the adapter from the stored data without
 * refetching. The adapter treats a negative row as the header row and a negative column as the
 * company column, whose cells open CompanyDetailFragment when tapped.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.market.CompanyDetailFragment;
import com.et.reader.library.adapter.TableAdapter;
import com.et.reader.library.controls.CustomTabularSheet;
import com.et.reader.manager.CustomImageView;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Stock;
import com.et.reader.models.StockPerformanceResults;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.util.ArrayList;

public class StockPerformanceItemView extends BaseItemView implements View.OnClickListener {
    /**
     * Number of data columns 0 to 2, not counting the company column at -1; column 2 holds the
     * trend.
     */
    private static final int TOTAL_COLUMN = 3;
    
    private ThisViewHolder mViewHolder;
    private int mLayoutId = R.layout.view_stock_performance;
    private Stock mStock = null;
    /**
     * Exchange id sent in both the performance and sparkline URLs; stays "50" unless setSegment
     * says otherwise.
     */
    private String mExchange = "50";
    private int mSelectedPeriodIndex = 0;
    /**
     * Null until the first non-empty response; populateView does nothing while it is null.
     */
    private ArrayList<Stock> arrayListData = null;
    
    public StockPerformanceItemView(Context context) {
        this(context, null);
    }
    
    public StockPerformanceItemView(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        
    }
    
    /**
     * Any segment other than "bse" in any letter case, including null, gives "50".
     */
    public void setSegment(String segment) {
        this.mExchange = "bse".equalsIgnoreCase(segment) ? "47" : "50"; // 47 for bse
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder holder = (CustomViewHolder) super.getViewHolder(mLayoutId, parent);
        View view = holder.itemView;
        ThisViewHolder tempViewHolder = new ThisViewHolder(view);
        holder.itemView.setTag(R.id.view_stock_performance_item, tempViewHolder);
        return holder;
    }
    
    // this function is responsible for actual view manipulation
    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object listObj, Boolean populated) {
        
        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
        }
        
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_stock_performance_item);
        
        BusinessObject bsObj = (BusinessObject) listObj;
        super.getPopulatedView(convertView, parent, bsObj);
        convertView.setTag(bsObj);
        mStock = (Stock) listObj;
        loadData(false);
        return convertView;
    }
    
    private void loadData(boolean isToBeCached) {
        // mExchange is read here at bind time, so setSegment must run before binding to affect
        // this request.
        String url = "http://feeds.news.example/ETMobileApps//stockPerformance?exchangeid={exchange}&companyid={companyid}"
                .replace("{companyid}", mStock.getCompanyId()).replace("{exchange}", mExchange);
        
        FeedParams feedParam = new FeedParams(url, StockPerformanceResults.class, new Response.Listener<Object>() {
            
            @Override
            public void onResponse(Object response) {
                if (response != null && response instanceof StockPerformanceResults) {
                    StockPerformanceResults result = (StockPerformanceResults) response;
                    if (result != null) {
                        ArrayList<?> arrNewsItem = result.getArrlistItem();
                        if (arrNewsItem != null && arrNewsItem.size() > 0) {
                            // Unchecked cast; a non-Stock element would only fail later, when a
                            // cell reads it.
                            arrayListData = (ArrayList<Stock>) result.getArrlistItem();
                            populateView();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                
            }
        });
        feedParam.setShouldCache(true);
        feedParam.isToBeRefreshed(isToBeCached);
        FeedManager.getInstance().queueJob(feedParam);
    }
    
    /**
     * Only updates the index and rebuilds the adapter; before data has loaded nothing is drawn,
     * and the later response uses the new index.
     */
    public void refreshDateForPeriod(int period) {
        this.mSelectedPeriodIndex = period;
        populateView();
    }
    
    private void populateView() {
        if (mViewHolder != null && mViewHolder.performanceResults != null) {
            if (arrayListData != null) {
                // A new adapter is set each time because MyTableAdapter ignores data set
                // observers, so no change notification is possible.
                mViewHolder.performanceResults.setAdapter(new MyTableAdapter());
            }
        }
    }
    
    private class MyTableAdapter implements TableAdapter {
        
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }
        
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            
        }
        
        @Override
        public int getViewTypeCount() {
            // One type each for the company cell, the text cells and the sparkline cell, matching
            // getItemViewType.
            return 3;
        }
        
        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {
            
            // Column 2 uses the sparkline for data rows only; for example, (row -1, column 2)
            // falls through to getViewType1 and shows "Trend", while (row 3, column 2) gets a
            // sparkline.
            if (column == StockPerformanceItemView.TOTAL_COLUMN - 1 && row != -1) {
                return getViewType2(row, column, convertView, parent);
            } else if (column < 0) {
                return getViewType0(row, column, convertView, parent);
                
            }
            return getViewType1(row, column, convertView, parent);
            
        }
        
        @Override
        public int getItemViewType(int row, int column) {
            int type;
            // Must agree with the dispatch in getView, or recycled views of the wrong layout would
            // be passed back; the conditions do not overlap, so their order differs harmlessly.
            if (column < 0) {
                type = 0;
            } else if (column == StockPerformanceItemView.TOTAL_COLUMN - 1 && row != -1) {
                type = 2;
            } else {
                type = 1;
            }
            return type;
        }
        
        private View getViewType1(int row, int column, View convertView, ViewGroup parent) {
            View view = convertView;
            String data;
            if (view == null) {
                view = mInflater.inflate(R.layout.view_table_textview, null);
            }
            final TextView textview = (TextView) view.findViewById(R.id.textview);
            
            switch (column) {
                case 0:
                    data = row < 0 ? "LTP" : arrayListData.get(row).getLastTradedPrice();
                    textview.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    textview.setText(data);
                    break;
                case 1:
                    
                    if (row < 0) {
                        data = "%Change";
                        textview.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    } else {
                        Stock stock = arrayListData.get(row);
                        // Period index from the header: 0 is getPercentChange, 1 week, 2 month,
                        // anything else year.
                        if (mSelectedPeriodIndex == 0) {
                            data = stock.getPercentChange();
                        } else if (mSelectedPeriodIndex == 1) {
                            data = stock.getWeekPerChange();
                        } else if (mSelectedPeriodIndex == 2) {
                            data = stock.getMonthPerChange();
                        } else {
                            data = stock.getYearPerChange();
                        }
                        // Utils.isPositive picks the positive color; every other value, including
                        // an unparseable one, gets the negative color.
                        if (Utils.isPositive(data)) {
                            textview.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
                        } else {
                            textview.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
                        }
                    }
                    textview.setText(data);
                    break;
                // Reached only for the header row, since getView sends data rows of this column to
                // the sparkline.
                case 2:
                    data = "Trend";
                    if (row < 0) {
                        textview.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    }
                    textview.setText(data);
                    break;
                default:
                    break;
            }
            
            // The header row (-1) and the first data row (0) are semibold; rows 1 and up are
            // regular.
            if (row == -1 || row == 0) {
                Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[] { textview });
            } else {
                Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[] { textview });
            }
            
            return view;
            
        }
        
        private View getViewType0(int row, int column, View convertView, ViewGroup parent) {
            View view = convertView;
            final String data;
            if (view == null) {
                view = mInflater.inflate(R.layout.view_table_textview_left, null);
            }
            TextView textview = (TextView) view.findViewById(R.id.textview);
            data = row < 0 ? "Company" : arrayListData.get(row).getCompanyName();
            textview.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            textview.setText(data);
            // Data cells carry their Stock for onClick; the header cell carries null, so tapping
            // it opens nothing.
            view.setTag(row >= 0 ? arrayListData.get(row) : null);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[] { textview });
            view.setOnClickListener(StockPerformanceItemView.this);
            
            return view;
            
        }
        
        private View getViewType2(int row, int column, View convertView, ViewGroup parent) {
            View view = convertView;
            
            if (view == null) {
                view = mInflater.inflate(R.layout.view_table_sparkline, null);
            }
            // A recycled view whose new stock has no company id hides the image instead of showing
            // the previous one.
            if (row >= 0) {
                CustomImageView trend = (CustomImageView) view.findViewById(R.id.trend);
                if (!TextUtils.isEmpty(arrayListData.get(row).getCompanyId())) {
                    trend.setVisibility(View.VISIBLE);
                    trend.bindImage("http://charts.news.example//charting/CompanySparkLine1.aspx?companyid={companyid}&exchange={exchange}&width=240&height=80&chartmode=intraday&companytype="
                            .replace("{companyid}", arrayListData.get(row).getCompanyId())
                            .replace("{exchange}", mExchange));
                } else {
                    trend.setVisibility(View.GONE);
                }
            }
            
            return view;
        }
        
        @Override
        public int getWidth(int columnIndex) {
            // The company column (-1) uses row_width; every data column uses row_width_100.
            return columnIndex == -1 ? mContext.getResources().getDimensionPixelSize(R.dimen.row_width) : mContext.getResources()
                    .getDimensionPixelSize(R.dimen.row_width_100);
        }
        
        @Override
        public int getRowCount() {
            // Safe only because populateView sets this adapter after arrayListData is non-null.
            return arrayListData.size();
        }
        
        @Override
        public int getHeight(int rowIndex) {
            return mContext.getResources().getDimensionPixelSize(R.dimen.row_height);
        }
        
        @Override
        public int getColumnCount() {
            return StockPerformanceItemView.TOTAL_COLUMN;
        }
        
    }
    
    private class ThisViewHolder extends BaseViewHolder {
        
        CustomTabularSheet performanceResults;
        
        public ThisViewHolder(View convertView) {
            performanceResults = (CustomTabularSheet) convertView.findViewById(R.id.performanceResults);
            
        }
    }
    
    /**
     * Opens CompanyDetailFragment only for a Stock tag with a non-empty company id; requires
     * mContext to be a BaseActivity with a current fragment, and writes the stock into the shared
     * navigation control before handing it on.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getTag() instanceof Stock) {
            Stock stock = (Stock) v.getTag();
            if (stock != null && !TextUtils.isEmpty(stock.getCompanyId())) {
                CompanyDetailFragment companyFragment = new CompanyDetailFragment();
                companyFragment.setSectionItem(((BaseActivity) mContext).getCurrentFragment().getSectionItem());
                if (mNavigationControl != null) {
                    mNavigationControl.setBusinessObject(stock);
                    mNavigationControl.setBusinessObjectId(stock.getCompanyId());
                    companyFragment.setNavigationControl(mNavigationControl);
                }
                companyFragment.setCompanyId(stock.getCompanyId(), stock.getCompanyName());
                ((BaseActivity) mContext).changeFragment(companyFragment);
            }
            
        }
        
    }
}
