/*
 * Binds a commodity detail header row: price, change, time, day's high, low, open, previous close,
 * volume, spot price, a sparkline image and an expiry selector. onGetViewCalled fetches the row's
 * holder into mViewHolder, then setViewData reads the model's commodity and fills each part,
 * skipping fields that are empty. The expiry label opens a single-choice dialog built from the
 * commodity's expiry list with selectedItem preselected, and OK passes the chosen index and date
 * to the listener given at construction. mViewHolder is shared across binds and is read again when
 * the dialog is built.
 */
package com.et.reader.views.item;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.CommodityKeyFundamentalModel;
import com.et.reader.util.Utils;

public class CommodityDetailHeaderItemView extends BaseItemView {

    private int mLayoutId;
    private ThisViewHolder mViewHolder;
    /**
     * Index preselected in the expiry dialog; set by the constructor and not changed by this
     * class.
     */
    private int selectedItem=0;
    /**
     * Last date confirmed in the dialog.
     */
    private String selectedExpiryDate="";
    /**
     * Receives each OK from the expiry dialog; called without a null check.
     */
    private OnExpiryDateChangeListener onExpiryDateChangeListener;

    public CommodityDetailHeaderItemView(Context context,int selectedItemDefault, OnExpiryDateChangeListener listener) {
        super(context);
        mLayoutId = R.layout.view_commodity_detail_header_item;
        selectedItem=selectedItemDefault;
        this.onExpiryDateChangeListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View view = customViewHolder.itemView;
        ThisViewHolder thisViewHolder = new ThisViewHolder(view);
        // The holder is stored under this tag id, where onGetViewCalled looks for it.
        customViewHolder.itemView.setTag(R.id.view_commodity_detail_header_item, thisViewHolder);
        return customViewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, final ViewGroup parent, Object object, Boolean isLastItem) {
        View view = convertView;

        if (view == null) {
            view = super.getNewView(mLayoutId, parent);
        }

        // The holder comes from the tag set in onCreateHolder.
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_commodity_detail_header_item);

        BusinessObject item = (BusinessObject) object;
        super.getPopulatedView(view, parent, item);
        // Replaces the plain tag with the item; the keyed holder tag stays.
        view.setTag(item);
        setViewData(item);

        return view;
    }

    /**
     * Expects mViewHolder to be this row's holder; returns early, leaving the row as it was, when
     * there is no commodity.
     */
    private void setViewData(BusinessObject object) {
        final CommodityKeyFundamentalModel keyFundamentalModel = (CommodityKeyFundamentalModel) object;
        if (keyFundamentalModel.getCommodity() == null)
            return;

        final Commodity commodity = keyFundamentalModel.getCommodity();
        String[] expiryDates = null;
        // The label is shown only when an expiry list exists, and its text is set only when the
        // current expiry is known too; e.g. expiry E gives Expiry: E followed by two spaces.
        if (!TextUtils.isEmpty(commodity.getExpiryDates())) {
            expiryDates = getExpiryDateArrayList(commodity.getExpiryDates());
            mViewHolder.tvExpiryDates.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(commodity.getExpiryDate())) {
                mViewHolder.tvExpiryDates.setText("Expiry: " + commodity.getExpiryDate() + "  ");
            }
        }

        // The listener captures this array, which stays null when the commodity has no expiry
        // list.
        final String[] expiryDatesFinal = expiryDates;
        mViewHolder.tvExpiryDates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses mViewHolder as it is at click time.
                Dialog dialog = onCreateDialogSingleChoice(expiryDatesFinal, "Expiry Dates",
                        mViewHolder);
                dialog.show();
            }
        });


        // Prefers the display time and falls back to the raw time; with both empty the text is
        // left as it was.
        if (!TextUtils.isEmpty(commodity.getDisplayDateTime())) {
            mViewHolder.tvTime.setText(commodity.getDisplayDateTime());
        }else if (!TextUtils.isEmpty(commodity.getDateTime())) {
            mViewHolder.tvTime.setText(commodity.getDateTime());
        }


        if (!TextUtils.isEmpty(commodity.getLastTradedPrice())) {
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.lastTradedValue);
            mViewHolder.lastTradedValue.setText(commodity.getLastTradedPrice());
        }
        if (!TextUtils.isEmpty(commodity.getPriceQuotationUnit())) {
            // e.g. unit KG shows (Rs/KG).
            mViewHolder.unit.setText("(Rs/" + commodity.getPriceQuotationUnit() + ")");
        }

        String netChange = commodity.getNetChange();
        Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.netChange);
        Utils.setFont(mContext, "HINDVADODARA_LIGHT", mViewHolder.perChange);
        // A null or non-numeric netChange is treated as zero. Zero counts as positive.
        float netChangeValue = 0;
        try {
            netChangeValue = Float.parseFloat(netChange);
        } catch (Exception e) {
        }
        // e.g. -1.5 shows red with a down arrow and 0.25 green with an up arrow; both texts show
        // the raw strings, the percent with % appended.
        if (netChangeValue >= 0) {
            mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
            mViewHolder.netChange.setText(commodity.getNetChange());
            mViewHolder.netChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up, 0, 0, 0);
            mViewHolder.perChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
            mViewHolder.perChange.setText(commodity.getPercentChange() + "%");
        } else {
            mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
            mViewHolder.netChange.setText(commodity.getNetChange());
            mViewHolder.netChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down, 0, 0, 0);
            mViewHolder.perChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
            mViewHolder.perChange.setText(commodity.getPercentChange() + "%");
        }

        // Symbol and expiry fill the placeholders; a null expiry becomes an empty parameter.
        String imageURL = "http://marketgraphs.news-site.example//charting/CommoditiesSPLineWithExpiryAndFiltertype.aspx?width=240&height=80&symbol=<symbol>&noofdays=1&type=FNO&filtertype=Intraday&expirydate=<expiry>&sparklinecolor=999a9a";
        imageURL = imageURL.replace("<symbol>", commodity.getSymbol());
        imageURL = imageURL.replace("<expiry>", commodity.getExpiryDate() == null ? "" : commodity.getExpiryDate());
        loadGraph(imageURL);
        // All four prices share one try and texts are set in pairs after parsing: e.g. a bad low
        // price leaves all four untouched, while a bad open price still sets high and low.
        try {


            //High low
            float high = Float.parseFloat(commodity.getHighPrice());
            float low = Float.parseFloat(commodity.getLowPrice());
            high = Utils.round(high, 2);
            low = Utils.round(low, 2);

            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.todaysHighValue);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.todaysLowValue);
            mViewHolder.todaysHighValue.setText(String.valueOf(high));
            mViewHolder.todaysLowValue.setText(String.valueOf(low));

            //open and previous close
            float open = Float.parseFloat(commodity.getOpenPrice());
            float close = Float.parseFloat(commodity.getClosePrice());
            open = Utils.round(open, 2);
            close = Utils.round(close, 2);

            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.todaysOpenValue);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.prevCloseValue);
            mViewHolder.todaysOpenValue.setText(String.valueOf(open));
            mViewHolder.prevCloseValue.setText(String.valueOf(close));
        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(commodity.getVolume())) {
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.volumeValue);
            mViewHolder.volumeValue.setText(String.valueOf(commodity.getVolume()));
        }

        if (!TextUtils.isEmpty(commodity.getSpotPrice())) {
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.spotPriceValue);
            mViewHolder.spotPriceValue.setText(String.valueOf(commodity.getSpotPrice()));
        }


    }

    /**
     * Turns a string like ["a","b","c"] into {a, b, c} by splitting on commas and trimming bracket
     * and quote characters by position. Returns null only if splitting fails, e.g. on null input.
     */
    private String[] getExpiryDateArrayList(String expiryDates) {
        String[] arrDataDates;
        String[] expiryDateArray;
        try {

            arrDataDates = expiryDates.split(",");
            expiryDateArray = new String[arrDataDates.length];
        } catch (Exception e) {
            return null;
        }
        // If an entry is too short for its substring, the loop stops and that entry and all later
        // ones stay null in the returned array.
        try {
            for (int i = 0; i < arrDataDates.length; i++) {
                // Entries look like ["date1","date2",...]; strip brackets and quotes
                if (i == 0) {
                    // The first entry loses two leading characters and one trailing; e.g. ["a"
                    // gives a.
                    expiryDateArray[i] = arrDataDates[i].substring(2, arrDataDates[i].length() - (arrDataDates.length == 1 ? 2 : 1));
                } else if (i == arrDataDates.length - 1) {
                    // The last entry loses one leading and two trailing characters; e.g. "c"]
                    // gives c.
                    expiryDateArray[i] = arrDataDates[i].substring(1, arrDataDates[i].length() - 2);
                } else {
                    // With a single entry ["a"] only the first-item branch runs, which then also
                    // drops the two trailing characters, giving a.
                    expiryDateArray[i] = arrDataDates[i].substring(1, arrDataDates[i].length() - 1);
                }
            }
        } catch (Exception e) {
        }
        return expiryDateArray;

    }

    /**
     * Hands the URL to bindImage on mViewHolder's sparkline view.
     */
    private void loadGraph(String smallUrl) {
        mViewHolder.sparkline_today_trend.bindImage(smallUrl);
    }


    public class ThisViewHolder extends BaseViewHolder {
        TextView tvTime, tvExpiryDates, lastTradedValue, perChange, netChange,
                todaysHighValue, todaysLowValue, todaysOpenValue, prevCloseValue,
                volumeValue, spotPriceValue,
                todaysHighValueHeader, todaysLowValueHeader, todaysOpenValueHeader, prevCloseValueHeader,
                volumeValueHeader, spotPriceHeader, unit;
        CustomImageView sparkline_today_trend;

        /**
         * Finds each child view and sets the fixed fonts for the unit and header labels once per
         * holder; value fonts are set on each bind.
         */
        public ThisViewHolder(View view) {
            tvTime = (TextView) view.findViewById(R.id.time);
            tvExpiryDates = (TextView) view.findViewById(R.id.expiryDates);
            lastTradedValue = (TextView) view.findViewById(R.id.lastTradedValue);
            perChange = (TextView) view.findViewById(R.id.perChange);
            netChange = (TextView) view.findViewById(R.id.netChange);
            sparkline_today_trend = (CustomImageView) view.findViewById(R.id.sparkline_today_trend);

            todaysHighValue = (TextView) view.findViewById(R.id.todaysHighValue);
            todaysLowValue = (TextView) view.findViewById(R.id.todaysLowValue);
            todaysOpenValue = (TextView) view.findViewById(R.id.todaysOpenValue);
            prevCloseValue = (TextView) view.findViewById(R.id.prevCloseValue);
            volumeValue = (TextView) view.findViewById(R.id.volumeValue);
            spotPriceValue = (TextView) view.findViewById(R.id.spotPriceValue);

            todaysHighValueHeader = (TextView) view.findViewById(R.id.todaysHighValue_header);
            todaysLowValueHeader = (TextView) view.findViewById(R.id.todaysLowValue_header);
            todaysOpenValueHeader = (TextView) view.findViewById(R.id.todaysOpenValue_header);
            prevCloseValueHeader = (TextView) view.findViewById(R.id.prevCloseValue_header);
            volumeValueHeader = (TextView) view.findViewById(R.id.volumeValue_header);
            spotPriceHeader = (TextView) view.findViewById(R.id.spotPrice_header);
            unit = (TextView) view.findViewById(R.id.ticker_tab_unit);

            Utils.setFont(mContext, "HINDVADODARA_REGULAR", unit);

            Utils.setFont(mContext, "HINDVADODARA_LIGHT", todaysHighValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", todaysLowValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", todaysOpenValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", prevCloseValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", volumeValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", spotPriceHeader);

        }

    }

    /**
     * valuesList must be a String array or null. The dialog starts with selectedItem checked;
     * tapping a row only moves the check, and only OK reports it.
     */
    private Dialog onCreateDialogSingleChoice(Object valuesList, String title,
                                              final ThisViewHolder holder) {
        //Initialize the Alert Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        //Source data in the form of string array
        final String[] dataList = (String[]) valuesList;

        //set the dialog title
        builder.setTitle(title)
                //set the single choice items
                .setSingleChoiceItems(dataList, selectedItem,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //no implementation
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the checked row from the dialog's list, so a tap without OK is
                        // never reported; e.g. tapping the third date then OK sends index 2 and
                        // that date string.
                        ListView lw = ((AlertDialog) dialog).getListView();
                        int checkedItem= lw.getCheckedItemPosition();
                        Object checkedItem1 = lw.getAdapter().getItem(checkedItem); // gets the checked item object

                        selectedExpiryDate=(String)checkedItem1;
                        onExpiryDateChangeListener.onExpiryDateChanged(checkedItem,selectedExpiryDate);
                    }
                })
                //Set the action associated with the Cancel button
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        //Return the built AlertDialog to the caller
        return builder.create();
    }

    /**
     * Callback with the chosen row index and its date text.
     */
    public interface OnExpiryDateChangeListener {
        public void onExpiryDateChanged(int selectedItem,String selectedValue);
    }
}
