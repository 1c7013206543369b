/*
 * Shows one table comparing key financial figures across companies, with one row per company and
 * ten value columns. setSegment picks the exchange id used in the feed URL, so it has to be called
 * before binding for the choice to reach the request. onGetViewCalled stores the Stock and the
 * holder, then loadData queues a cached request; a non-empty response is kept in arrayListData and
 * a MyTableAdapter is attached that reads this field on every call. The name column (-1) is
 * clickable: each cell carries its row's result as tag, and onClick opens a CompanyDetailFragment
 * for that company.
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
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Stock;
import com.et.reader.models.StockFinancialPerformanceResults;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.util.ArrayList;

public class StockFinancialPerformanceItemView extends BaseItemView {

    private ThisViewHolder mViewHolder;

    private int mLayoutId = R.layout.view_financial_performance;

    private Stock mStock;
    /**
     * Exchange id used in the feed URL until setSegment changes it.
     */
    private String mExchange = "50";

    /**
     * Header labels indexed by column number; their order must match the cases in getViewType1,
     * for example index 4 "PAT Margins" pairs with getNetProfitMargin.
     */
    private static final String[] arrColumns =
            new String[]{"LTP (Rs.)", "Market Cap (Cr.)", "Price to Book", "Price to Earning", "PAT Margins", "RoE%", "RoA%", "Debt to Equity", "Avg. Cost of Funds%", "Current Ratio"};

    /**
     * Ten value columns, 0 to 9; the company-name column -1 is addressed separately.
     */
    private static final int TOTAL_COLUMN = arrColumns.length;

    /**
     * Shared by the response callback and the adapter; it stays null until a response with at
     * least one item arrives.
     */
    private ArrayList<StockFinancialPerformanceResults.StockFinancialPerformanceResult> arrayListData = null;

    public StockFinancialPerformanceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public StockFinancialPerformanceItemView(Context context) {
        this(context, null);
    }

    public void setSegment(String segment) {

        // exchange id sent to the feed: "47" for BSE, "50" otherwise
        mExchange = "bse".equalsIgnoreCase(segment) ? "47" : "50";

    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);

        View view = holder.itemView;
        ThisViewHolder viewholder = new ThisViewHolder(view);

        // Stored under a resource-id key so onGetViewCalled can read the holder back while the
        // plain tag holds the bound object.
        holder.itemView.setTag(R.id.view_stock_financial_performance_item, viewholder);

        return holder;

    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean reload) {

        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
        }

        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_stock_financial_performance_item);

        super.getPopulatedView(convertView, parent, (BusinessObject) object);

        convertView.setTag((BusinessObject) object);

        mStock = (Stock) object;

        // Passes false, so FeedManager may serve the cached feed instead of refetching.
        loadData(false);

        return convertView;

    }

    private class ThisViewHolder extends BaseViewHolder {

        CustomTabularSheet financialPerformanceResults;

        public ThisViewHolder(View view) {

            financialPerformanceResults = (CustomTabularSheet) view.findViewById(R.id.financialPerformanceResults);

        }

    }

    private void loadData(boolean forceRefresh) {

        String feedUrl = "http://livefeeds.example/ET_Community/companykeyinformation?companyid={companyid}&exchange={exchange}";
        // Both placeholders are filled, so the result depends on mStock and on mExchange at the
        // moment of the call.
        feedUrl = feedUrl.replace("{companyid}", mStock.getCompanyId()).replace("{exchange}", mExchange);

        FeedParams feedParams = new FeedParams(feedUrl, StockFinancialPerformanceResults.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {

                if (response != null && response instanceof StockFinancialPerformanceResults) {

                    StockFinancialPerformanceResults stockFinancialPerformanceResults = (StockFinancialPerformanceResults) response;

                    // A missing or empty list attaches no adapter, so the table keeps its previous
                    // content.
                    if (stockFinancialPerformanceResults != null && stockFinancialPerformanceResults.getArrlistItem() != null && stockFinancialPerformanceResults.getArrlistItem().size() > 0) {

                        // The cast requires the returned list to be an ArrayList instance.
                        arrayListData = (ArrayList<StockFinancialPerformanceResults.StockFinancialPerformanceResult>) stockFinancialPerformanceResults.getArrlistItem();

                        populateView();

                    }

                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(forceRefresh);

        FeedManager.getInstance().queueJob(feedParams);

    }

    private void populateView() {

        // The new adapter reads arrayListData on each call rather than keeping its own copy, so a
        // later response that replaces the field also changes what this adapter reports.
        mViewHolder.financialPerformanceResults.setAdapter(new MyTableAdapter());

    }

    private class MyTableAdapter implements TableAdapter {

        public MyTableAdapter() {

        }

        @Override
        public int getRowCount() {
            // Only safe once a non-empty response has set arrayListData, which populateView
            // ensures by running only after that point.
            return arrayListData.size();
        }

        @Override
        public int getColumnCount() {
            return TOTAL_COLUMN;
        }

        @Override
        public View getView(int row, int column, View convertView, ViewGroup parent) {

            // Column -1 (company names) goes to getViewType0; columns 0 to 9 go to getViewType1.
            return (column < 0) ? getViewType0(row, column, convertView, parent) : getViewType1(row, column, convertView, parent);

        }

        @Override
        public int getWidth(int column) {

            // The company-name column is given row_width and every value column row_width_100.
            if(column == -1) {

                return mContext.getResources().getDimensionPixelSize(R.dimen.row_width);

            }

            return mContext.getResources().getDimensionPixelSize(R.dimen.row_width_100);

        }

        @Override
        public int getHeight(int row) {

            return mContext.getResources().getDimensionPixelSize(R.dimen.row_height);

        }

        private View getViewType1(int row, int column, View convertView,
                                  ViewGroup parent) {

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_table_textview, null);
            }

            TextView textview = (TextView) convertView.findViewById(R.id.textview);

            String text = "";

            // getView never sends column -1 here, so this index stays within 0 to 9.
            String columName = arrColumns[column];

            // Values are shown as strings exactly as received, without parsing or rounding; header
            // rows (row < 0) show the column label.
            switch (column) {

                case 0:

                    if (row < 0) {

                        text = columName;

                    } else {

                        text = arrayListData.get(row).getLtp();

                    }
                    break;
                case 1:

                    if (row < 0) {

                        text = columName;

                    } else {

                        text = arrayListData.get(row).getMarketCap();

                    }

                    break;
                case 2:

                    if (row < 0) {

                        text = columName;

                    } else {

                        text = arrayListData.get(row).getPB();

                    }

                    break;
                case 3:

                    if (row < 0) {

                        text = columName;

                    } else {

                        text = arrayListData.get(row).getPE();

                    }

                    break;
                case 4:

                    if (row < 0) {

                        text = columName;

                    } else {

                        text = arrayListData.get(row).getNetProfitMargin();

                    }

                    break;
                case 5:

                    if (row < 0) {

                        text = columName;

                    } else {

                        text = arrayListData.get(row).getReturnonEquity();

                    }

                    break;
                case 6:

                    if (row < 0) {

                        text = columName;

                    } else {

                        text = arrayListData.get(row).getReturnonAssets();

                    }

                    break;
                case 7:

                    if (row < 0) {

                        text = columName;

                    } else {

                        text = arrayListData.get(row).getDebtEquityRatio();

                    }

                    break;
                case 8:

                    if (row < 0) {

                        text = columName;

                    } else {

                        text = arrayListData.get(row).getAvgCostOfFunds();

                    }

                    break;
                case 9:

                    if (row < 0) {

                        text = columName;

                    } else {

                        text = arrayListData.get(row).getCurrentRatio();

                    }

                    break;
            }


            // The font is set in both branches because recycled cells can move between the header
            // row and data rows.
            if (row == -1) {

                Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", textview);

            } else {

                Utils.setFont(mContext, "HINDVADODARA_REGULAR", textview);

            }

            textview.setTextColor(ContextCompat.getColor(mContext, R.color.black));

            textview.setText(text);

            return convertView;
        }

        private View getViewType0(int row, int column, View convertView,
                                  ViewGroup parent) {

            if (convertView == null) {
                // Left-aligned layout used only for the company-name column.
                convertView = mInflater.inflate(R.layout.view_table_textview_left, null);
            }

            TextView textview = (TextView) convertView.findViewById(R.id.textview);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", textview);

            // The header cell of the name column is left blank.
            String text = row < 0 ? "" : arrayListData.get(row).getCompanyName();

            // the row's result is kept as tag so onClick can open its company page
            convertView.setTag(row >= 0 ? arrayListData.get(row) : null);
            // Set on the header cell too, but its tag is null there, so onClick does nothing for
            // it.
            convertView.setOnClickListener(StockFinancialPerformanceItemView.this);

            textview.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            textview.setText(text);

            return convertView;
        }

        /**
         * Observers are not kept; new data reaches the table as a new adapter.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        /**
         * Must agree with the routing in getView, and its two results match getViewTypeCount.
         */
        @Override
        public int getItemViewType(int row, int column) {

            if (column < 0) {
                return 0;
            }

            return 1;

        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }
    }

    @Override
    public void onClick(View view) {

        // The base class handles the click first; the company navigation below runs only for name
        // cells.
        super.onClick(view);

        // Only name cells of data rows carry a result tag; the header cell's null tag fails this
        // test.
        if ((view.getTag() instanceof StockFinancialPerformanceResults.StockFinancialPerformanceResult)) {

            StockFinancialPerformanceResults.StockFinancialPerformanceResult financialPerformanceResult = (StockFinancialPerformanceResults.StockFinancialPerformanceResult) view.getTag();

            if (financialPerformanceResult != null && !TextUtils.isEmpty(financialPerformanceResult.getCompanyId())) {

                CompanyDetailFragment companyDetailFragment = new CompanyDetailFragment();

                // Treats mContext as a BaseActivity and copies the section item from the fragment
                // currently shown.
                companyDetailFragment.setSectionItem(((BaseActivity) mContext).getCurrentFragment().getSectionItem());

                // The navigation control is optional; without one the fragment still opens, using
                // the id and name passed below.
                if (mNavigationControl != null) {
                    mNavigationControl.setBusinessObject(financialPerformanceResult);
                    mNavigationControl.setBusinessObjectId(financialPerformanceResult.getCompanyId());

                    companyDetailFragment.setNavigationControl(mNavigationControl);

                }

                // Opens the detail page by company id and name, replacing the current fragment
                // through the activity.
                companyDetailFragment.setCompanyId(financialPerformanceResult.getCompanyId(), financialPerformanceResult.getCompanyName());
                ((BaseActivity) mContext).changeFragment(companyDetailFragment);

            }

        }

    }

}
