/*
 * Shows a table of commodity contracts for the symbol passed to the constructor, loaded from a
 * remote feed. onCreateHolder stores a ThisViewHolder on the item view under a view-specific tag
 * key. onGetViewCalled reads that holder back into mViewHolder and calls loadData, which queues a
 * cached feed request. When a CommodityVsOtherPreciousMetalsModel arrives, its commodity list
 * replaces arrayListData and populateView attaches a new MyTableAdapter to the tabular sheet. The
 * adapter draws a name column and six data columns, the last holding a sparkline chart, and opens
 * a detail fragment when a name cell is tapped.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.market.CommodityDetailFragment;
import com.et.reader.library.adapter.TableAdapter;
import com.et.reader.library.controls.CustomTabularSheet;
import com.et.reader.manager.CustomImageView;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.CommodityVsOtherPreciousMetalsModel;
import com.et.reader.util.Utils;

import java.util.ArrayList;

public class CommodityDetailVsOtherMetalsItemView extends BaseItemView {
    /**
     * Header titles, indexed by the column number y that reaches getView. Their count also sets
     * getColumnCount, so adding a title adds a column, and the switch in getViewType1 then needs a
     * matching case.
     */
    private static final String[] arrColumns = new String[]{"Expiry", "Price/Unit", "Day % Change", "%Change Week", "%Change Contract", "Trend"};
    private static final int TOTAL_COLUMN = arrColumns.length;
    private int mLayoutId = R.layout.view_commodity_watch_item;
    /**
     * Set on every bind in onGetViewCalled and read later by populateView from the feed callback,
     * so the adapter goes onto the holder of the view bound most recently.
     */
    private ThisViewHolder mViewHolder;
    /**
     * Null until the first accepted response. MyTableAdapter reads it directly by row index x.
     */
    private ArrayList<Commodity> arrayListData;
    private String symbol;

    public CommodityDetailVsOtherMetalsItemView(Context context, String symbol) {
        super(context);
        this.symbol = symbol;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int availableWidth) {
        // The holder is kept as a keyed tag so that onGetViewCalled can fetch it from the same
        // item view, which leaves the plain tag free for the BusinessObject set there.
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder viewHolder = new ThisViewHolder(customViewHolder.itemView);
        customViewHolder.itemView.setTag(R.id.view_commodity_detail_vs_other_metal_item, viewHolder);
        return customViewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object cardData, Boolean isColombia) {
        if (convertView == null)
            convertView = super.getNewView(mLayoutId, parent);
        // Reads back the holder stored under this key in onCreateHolder.
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_commodity_detail_vs_other_metal_item);
        BusinessObject bo = (BusinessObject) cardData;
        super.getPopulatedView(convertView, parent, bo);
        convertView.setTag(bo);
        // Every bind queues a request with the refresh flag false. The table is filled later in
        // the response callback, not before this method returns.
        loadData(false);
        return convertView;
    }

    private void loadData(boolean refreshCached) {
        // The symbol given at construction replaces the placeholder in the feed URL.
        String downloadUrl = "http://commodityfeeds.example/MCX//OtherCommodityController?type=fando&symbol=<symbol>&ismobile=true".replace("<symbol>", symbol);
        FeedParams feedParams = new FeedParams(downloadUrl, CommodityVsOtherPreciousMetalsModel.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Only a parsed model of the expected class is used. Any other response leaves
                // arrayListData and the table as they were.
                if (response != null && response instanceof CommodityVsOtherPreciousMetalsModel) {
                    CommodityVsOtherPreciousMetalsModel model = (CommodityVsOtherPreciousMetalsModel) response;
                    arrayListData = model.getCommodities();
                    populateView();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Caching is turned on, and refreshCached is passed through as the refresh flag. The only
        // caller in this class passes false.
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(refreshCached);
        FeedManager.getInstance().queueJob(feedParams);

    }


    private void populateView() {
        // A new adapter is built for each response so that it reads the new arrayListData. The
        // adapter's observer methods are empty, so replacing it is how the table changes.
        mViewHolder.watchResults.setAdapter(new MyTableAdapter());
    }


    public class ThisViewHolder extends BaseViewHolder {

        CustomTabularSheet watchResults;

        public ThisViewHolder(View itemView) {
            watchResults = (CustomTabularSheet) itemView.findViewById(R.id.watchResults);
        }
    }

    /**
     * Adapter for CustomTabularSheet. x indexes arrayListData, and a negative x means the header
     * row. y indexes arrColumns, and a negative y means the leading name column. It also handles
     * clicks on name cells.
     */
    private class MyTableAdapter implements TableAdapter, View.OnClickListener {
        /**
         * Colours are resolved once when the adapter is built, and every cell reuses them.
         */
        int blackColorId = ContextCompat.getColor(mContext, R.color.black);
        int positiveColorId = ContextCompat.getColor(mContext, R.color.positive_text_color);
        int negativeColorId = ContextCompat.getColor(mContext, R.color.negative_text_color);

        @Override
        public int getRowCount() {
            return arrayListData.size();
        }

        @Override
        public int getColumnCount() {
            return TOTAL_COLUMN;
        }

        @Override
        public View getView(int x, int y, View convertView, ViewGroup parent) {
            View retval = null;
            if ((y == 5) && (x != -1)) {
                retval = this.getViewType2(x, y, convertView, parent);
            } else if (y < 0) {
                retval = this.getViewType0(x, y, convertView, parent);
            } else {
                retval = this.getViewType1(x, y, convertView, parent);
            }
            return retval;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

        }


        @Override
        public int getWidth(int width) {
            // The width passed in is ignored, and every column gets the same fixed width from
            // resources.
            return mContext.getResources().getDimensionPixelSize(R.dimen.row_width);
        }

        @Override
        public int getHeight(int height) {
            // The height passed in is likewise ignored, giving every row the same fixed height.
            return mContext.getResources().getDimensionPixelSize(R.dimen.row_height);
        }


        /**
         * Text cell for header and data rows. A recycled convertView is reused without checking
         * its layout, which holds only while getItemViewType sends type-1 cells alone here.
         */
        private View getViewType1(int x, int y, View convertView, ViewGroup parent) {
            View result;
            if (convertView == null) {
                result = mInflater.inflate(R.layout.view_table_textview, null);
            } else {
                result = convertView;
            }

            TextView textViewRow = (TextView) result.findViewById(R.id.textview);
            String displayString = "";
            int colorId = blackColorId;
            // Used only when x < 0.
            String columnTitle = arrColumns[y];
            // Data rows read the Commodity at index x, and the header row shows columnTitle.
            // Columns 2 to 4 are coloured by the sign of their value through getColorId, and the
            // other columns stay black.
            switch (y) {
                case 0:
                    displayString = x >= 0 ? arrayListData.get(x).getExpiryDate2() : (columnTitle);
                    colorId = blackColorId;
                    break;
                case 1:
                    // Example: a price of 45000 with unit 10 GRMS is shown as "45000/10 GRMS".
                    displayString = x >= 0 ? (arrayListData.get(x).getLastTradedPrice() + "/" + arrayListData.get(x).getPriceQuotationUnit()) : (columnTitle);
                    colorId = blackColorId;
                    break;
                case 2:
                    displayString = x >= 0 ? arrayListData.get(x).getPercentChange() : (columnTitle);
                    colorId = x >= 0 ? getColorId(arrayListData.get(x).getPercentChange()) : blackColorId;
                    break;
                case 3:
                    displayString = x >= 0 ? arrayListData.get(x).getWeekPercentChange() : (columnTitle);
                    colorId = x >= 0 ? getColorId(arrayListData.get(x).getWeekPercentChange()) : blackColorId;
                    break;
                case 4:
                    displayString = x >= 0 ? arrayListData.get(x).getContractPercentChange() : (columnTitle);
                    colorId = x >= 0 ? getColorId(arrayListData.get(x).getContractPercentChange()) : blackColorId;
                    break;
                // Only the header cell reaches this case, because data cells of column 5 are
                // routed to getViewType2, so it shows "Trend".
                case 5:
                    displayString = x >= 0 ? "" : (columnTitle);
                    colorId = x >= 0 ? blackColorId : blackColorId;

                    break;

            }

            // Header text is semibold and data text is regular.
            if (x == -1) {
                Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{textViewRow});
            } else {
                Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{textViewRow});
            }
            textViewRow.setTextColor(colorId);
            textViewRow.setText(displayString);
            return result;
        }

        /**
         * Parses the string as a float. Zero or above gives the positive colour and below zero
         * gives the negative colour. Anything that fails to parse, null included since that throws
         * too, falls back to black. Examples: "1.5" and "0" give positive, "-0.3" gives negative,
         * and "--" gives black.
         */
        private int getColorId(String string) {
            int colorId;
            try {
                float val = Float.parseFloat(string);
                colorId = (val >= 0) ? positiveColorId : negativeColorId;
            } catch (Exception e) {
                colorId = blackColorId;
            }
            return colorId;
        }

        /**
         * Cells of the leading column, showing the commodity display name for data rows and
         * "Commodity" for the header. Both font branches use semibold.
         */
        private View getViewType0(int x, int y, View convertView, ViewGroup parent) {
            View result;
            if (convertView == null) {
                result = mInflater.inflate(R.layout.view_table_textview_left, null);
            } else {
                result = convertView;
            }

            TextView textViewColumn = (TextView) result.findViewById(R.id.textview);
            String displayString = x >= 0 ? (arrayListData.get(x).getShowCommodityName()) : "Commodity";

            if (x == -1) {
                Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{textViewColumn});
            } else {
                Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{textViewColumn});
            }

            textViewColumn.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            textViewColumn.setText(displayString);

            // Only data rows get this click listener and their Commodity as the tag, and onClick
            // reads that tag back.
            if (x >= 0) {
                result.setOnClickListener(this);
                result.setTag(arrayListData.get(x));
            }
            return result;
        }

        /**
         * Sparkline cell for data rows of the trend column. The chart is hidden when the row has
         * no symbol or expiry date, because both fill placeholders in the chart URL. Otherwise
         * both are substituted into the URL and the image is bound from it.
         */
        private View getViewType2(int x, int y, View convertView, ViewGroup parent) {
            View result;
            if (convertView == null) {
                result = mInflater.inflate(R.layout.view_table_sparkline, null);
            } else {
                result = convertView;
            }
            if (x >= 0) {
                CustomImageView imageView = (CustomImageView) result.findViewById(R.id.trend);
                if (TextUtils.isEmpty(arrayListData.get(x).getSymbol()) || TextUtils.isEmpty(arrayListData.get(x).getExpiryDate())) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    String imgUrl = "http://marketgraphs.example//charting/CommoditiesSPLineWithExpiryAndFiltertype.aspx?width=240&height=80&symbol=<symbol>&noofdays=1&type=FNO&filtertype=Intraday&expirydate=<expiry>".
                            replace("<symbol>", arrayListData.get(x).getSymbol()).replace("<expiry>", arrayListData.get(x).getExpiryDate());
                    imageView.bindImage(imgUrl);
                }
            }
            return result;
        }


        @Override
        public void onClick(View view) {
            Commodity item = (Commodity) view.getTag();
            if (item != null) {
                CommodityDetailFragment fragment = new CommodityDetailFragment();
                fragment.setNavigationControl(mNavigationControl);
                fragment.setSectionItem((((BaseActivity) mContext).getCurrentFragment().getSectionItem()));
                fragment.setCommodityDetailItem(item);
                ((BaseActivity) mContext).changeFragment(fragment);
            }
        }

        @Override
        public int getItemViewType(int x, int y) {
            int viewType = 1;
            if (y < 0) {
                viewType = 0;
            } else if ((y == 5) && (x != -1)) {
                viewType = 2;
            }
            return viewType;
        }


        @Override
        public int getViewTypeCount() {
            return 3;
        }

    }
}
