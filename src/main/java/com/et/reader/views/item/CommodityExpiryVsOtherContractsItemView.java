/*
 * Shows the futures contracts of the symbol passed to the constructor, one row per expiry, loaded
 * from a remote feed. onCreateHolder keeps a ThisViewHolder under a keyed tag, and onGetViewCalled
 * reads it into mViewHolder and calls loadData. The feed callback stores the commodity list from a
 * CommodityExpiryVsOtherContractsModel and attaches a new MyTableAdapter. The adapter has two
 * kinds of cell: a leading column with each row's expiry date, and six text columns of price,
 * change figures, volume and premium/discount, where the change figures are coloured by sign.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.library.adapter.TableAdapter;
import com.et.reader.library.controls.CustomTabularSheet;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.CommodityExpiryVsOtherContractsModel;
import com.et.reader.util.Utils;

import java.util.ArrayList;

public class CommodityExpiryVsOtherContractsItemView extends BaseItemView {
    /**
     * Header titles indexed by column y. The array length is the column count, and getViewType1
     * maps each index to one Commodity field in this same order.
     */
    private static final String[] arrColumns = new String[]{"Price/Unit", "Day % Change", "Week %", "Contract%", "Volume", "Prem/Disc"};
    private static final int TOTAL_COLUMN = arrColumns.length;
    /**
     * Null until an accepted response arrives. The adapter reads it by row index.
     */
    private ArrayList<Commodity> arrayListData;
    private String symbol;

    private int mLayoutId = R.layout.view_commodity_watch_item;
    /**
     * Set on every bind and read from the feed callback by populateView, so the table lands on the
     * holder bound most recently.
     */
    private ThisViewHolder mViewHolder;

    public CommodityExpiryVsOtherContractsItemView(Context context, String symbol) {
        super(context);
        this.symbol = symbol;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int availableWidth) {
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder viewHolder = new ThisViewHolder(customViewHolder.itemView);
        // Stored under a view-specific key so that onGetViewCalled can find it while the plain tag
        // holds the BusinessObject.
        customViewHolder.itemView.setTag(R.id.view_commodity_detail_expiry_vs_other_contracts, viewHolder);
        return customViewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object cardData, Boolean isColombia) {
        if (convertView == null)
            convertView = super.getNewView(mLayoutId, parent);
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_commodity_detail_expiry_vs_other_contracts);
        BusinessObject bo = (BusinessObject) cardData;
        super.getPopulatedView(convertView, parent, bo);
        convertView.setTag(bo);
        // Every bind queues the request with the refresh flag false, and the table is filled
        // asynchronously in the callback.
        loadData(false);
        return convertView;
    }

    private void loadData(boolean refreshCached) {
        // The constructor's symbol replaces the placeholder in the feed URL.
        String downloadUrl = "http://commodityfeeds.example/MCX//othercontract?symbol=<symbol>&ismobile=true".replace("<symbol>", symbol);
        FeedParams feedParams = new FeedParams(downloadUrl, CommodityExpiryVsOtherContractsModel.class, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Any response that is not the expected model is ignored, and the table keeps its
                // last contents.
                if (response != null && response instanceof CommodityExpiryVsOtherContractsModel) {
                    CommodityExpiryVsOtherContractsModel model = (CommodityExpiryVsOtherContractsModel) response;
                    arrayListData = model.getCommodities();

                    populateView();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Caching is on, and refreshCached becomes the refresh flag.
        feedParams.setShouldCache(true);
        feedParams.isToBeRefreshed(refreshCached);
        FeedManager.getInstance().queueJob(feedParams);

    }


    private void populateView() {
        // A new adapter is built for each response. Its observer methods are empty, so swapping
        // the adapter is how new data is shown.
        mViewHolder.watchResults.setAdapter(new MyTableAdapter());
    }


    public class ThisViewHolder extends BaseViewHolder {

        CustomTabularSheet watchResults;

        public ThisViewHolder(View itemView) {
            watchResults = (CustomTabularSheet) itemView.findViewById(R.id.watchResults);
        }
    }

    /**
     * x is a row index into arrayListData, with a negative x for the header row. y is a column
     * index into arrColumns, with a negative y for the leading expiry column. Unlike a clickable
     * table, no cell here gets a click listener.
     */
    private class MyTableAdapter implements TableAdapter {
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
            if (y < 0) {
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
            // The argument is ignored, and every column uses the fixed row_width dimension.
            return mContext.getResources().getDimensionPixelSize(R.dimen.row_width);
        }

        @Override
        public int getHeight(int height) {
            // The argument is ignored, and every row uses the fixed row_height dimension.
            return mContext.getResources().getDimensionPixelSize(R.dimen.row_height);
        }


        /**
         * Shared by header and data rows. A recycled convertView is reused as is, which relies on
         * getItemViewType giving type 1 for every y >= 0.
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
            // The column title, shown only in the header row (x < 0).
            String metalName = arrColumns[y];
            switch (y) {
                case 0:
                    // Example: a price of 45000 and unit 10 GRMS are shown as "45000/10 GRMS".
                    displayString = x >= 0 ? (arrayListData.get(x).getLastTradedPrice() + "/" + arrayListData.get(x).getPriceQuotationUnit()) : (metalName);
                    colorId = blackColorId;
                    break;
                case 1:
                    // Columns 1 to 3 hold percentage changes and take their colour from the
                    // value's sign.
                    displayString = x >= 0 ? arrayListData.get(x).getPercentChange() : (metalName);
                    colorId = x >= 0 ? getColorId(arrayListData.get(x).getPercentChange()) : blackColorId;
                    break;
                case 2:
                    displayString = x >= 0 ? arrayListData.get(x).getWeekPercentChange() : (metalName);
                    colorId = x >= 0 ? getColorId(arrayListData.get(x).getWeekPercentChange()) : blackColorId;
                    break;
                case 3:
                    displayString = x >= 0 ? arrayListData.get(x).getContractPercentChange() : (metalName);
                    colorId = x >= 0 ? getColorId(arrayListData.get(x).getContractPercentChange()) : blackColorId;
                    break;
                case 4:
                    // Volume and premium/discount are shown as given, in black.
                    displayString = x >= 0 ? arrayListData.get(x).getVolume() : (metalName);
                    colorId = blackColorId;
                    break;
                case 5:
                    displayString = x >= 0 ? (arrayListData.get(x).getDiscountPremium()) : (metalName);
                    colorId = blackColorId;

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
         * Zero or above gives the positive colour and below zero gives the negative colour. A
         * value that cannot be parsed, such as null or "--", throws and falls back to black.
         * Example: "-2.1" gives negative and "0.00" gives positive.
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
         * Leading column: each data row shows its formatted expiry date, and the header shows
         * "Expiry", always in semibold black.
         */
        private View getViewType0(int x, int y, View convertView, ViewGroup parent) {
            View result;
            if (convertView == null) {
                result = mInflater.inflate(R.layout.view_table_textview_left, null);
            } else {
                result = convertView;
            }

            TextView textViewColumn = (TextView) result.findViewById(R.id.textview);
            String displayString = x >= 0 ? (arrayListData.get(x).getExpiryDate2()) : "Expiry";
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{textViewColumn});
            textViewColumn.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            textViewColumn.setText(displayString);

            return result;
        }

        @Override
        public int getItemViewType(int x, int y) {
            int viewType = 1;
            if (y < 0) {
                viewType = 0;
            }
            return viewType;
        }


        @Override
        public int getViewTypeCount() {
            return 2;
        }

    }
}
