/*
 * Shows a two-way currency conversion table for one pair: a header naming both currencies, then
 * seven rows converting fixed amounts each way using the pair's asking prices. updateCurrency
 * copies the needed strings from a converter response into fields, and setData writes them into
 * the holder and rebuilds the table. Data may arrive before or after the row is bound.
 * updateCurrency redraws at once only when a holder already exists; otherwise onGetViewCalled
 * applies the stored fields on the next bind. The business object passed to the bind is only kept
 * as a tag, and the displayed values come from those fields.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ForexConverterResponseItems;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

import java.util.ArrayList;

/**
 * @summary The ForexConverter Pocket Guide
 */
public class ForexConverterBottomView extends BaseItemView {

    private int mLayoutId = R.layout.view_forex_converter_pocket_guide_header;
    private ThisViewHolder mViewHolder = null;
    /**
     * These fields are set only by updateCurrency and are null until it runs. The Left values
     * belong to the first exchange entry and the Right values to the second.
     */
    private String fromCurrencyFullName, toCurrencyFullName, fromCurrency, toCurrency, currentLeftCurrencyValue, currentRightCurrencyValue;

    /**
     * The Public constructor for the pocket guide view
     *
     * @param context the context causing the inflation of the view
     */
    public ForexConverterBottomView(Context context) {
        super(context);
    }

    /**
     * Both the exchange-currency list and the exchange-item list must hold at least two entries,
     * with index 0 as the from side and index 1 as the to side. A shorter list throws
     * IndexOutOfBoundsException before the remaining fields are set.
     */
    public void updateCurrency(ForexConverterResponseItems.ForexConverterResponseItem forexConverterResponseItem) {
        fromCurrencyFullName = forexConverterResponseItem.getFromCurrency();
        toCurrencyFullName = forexConverterResponseItem.getToCurrency();
        fromCurrency = forexConverterResponseItem.getExchangeCurrencyList().get(0);
        toCurrency = forexConverterResponseItem.getExchangeCurrencyList().get(1);
        currentLeftCurrencyValue = forexConverterResponseItem.getForexConverterExchangeItems().get(0).getAskingPrice();
        currentRightCurrencyValue = forexConverterResponseItem.getForexConverterExchangeItems().get(1).getAskingPrice();
        // With no bound holder yet, the values wait in the fields until onGetViewCalled.
        if (mViewHolder != null)
            setData(mViewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Stores the holder under the forex_converter_pocket_guide_parent tag id, where
        // onGetViewCalled reads it back.
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder holder = new ThisViewHolder(customViewHolder.itemView);
        customViewHolder.itemView.setTag(R.id.forex_converter_pocket_guide_parent, holder);
        return customViewHolder;
    }

    @Override
    public View onGetViewCalled(View converterView, ViewGroup parent, Object businessObject, Boolean changeBg) {

        // The getNewView path builds and tags its own holder, so both creation paths leave a
        // holder under the same id.
        if (converterView == null) {
            converterView = super.getNewView(mLayoutId, parent);
            converterView.setTag(R.id.forex_converter_pocket_guide_parent, new ThisViewHolder(converterView));
        }
        mViewHolder = (ThisViewHolder) converterView.getTag(R.id.forex_converter_pocket_guide_parent);
        BusinessObject bo = (BusinessObject) businessObject;
        super.getPopulatedView(converterView, parent, bo);
        // If updateCurrency has not run yet, string concatenation makes the headers show the text
        // "null", and the table is skipped.
        setData(mViewHolder);
        converterView.setTag(bo);
        return converterView;
    }

    private void setData(ThisViewHolder holder) {
        // Headers read as name followed by code in brackets; for example, a name "Euro" with code
        // "EUR" gives "Euro (EUR)".
        holder.pocket_guide_header_left_currency.setText(fromCurrencyFullName + " " + "(" + fromCurrency + ")");
        holder.pocket_guide_header_right_currency.setText(toCurrencyFullName + " " + "(" + toCurrency + ")");

        holder.pocket_guide_header_left_from_currency.setText(fromCurrency);
        holder.pocket_guide_header_left_to_currency.setText(toCurrency);

        // The right half mirrors the left by converting from the to-currency back into the
        // from-currency, so the codes are swapped.
        holder.pocket_guide_header_right_from_currency.setText(toCurrency);
        holder.pocket_guide_header_right_to_currency.setText(fromCurrency);

        // The table needs both asking prices. If either is null or empty, no rebuild happens and
        // rows from an earlier call stay in the container.
        if (!TextUtils.isEmpty(currentLeftCurrencyValue) && !TextUtils.isEmpty(currentRightCurrencyValue)) {
            addingDataToTable(currentLeftCurrencyValue, currentRightCurrencyValue, holder.pocket_guide_list_container);
        }
    }

    /**
     * Builds one inflated row per fixed amount: 50, 100, 250, 500, 1000, 5000 and 10000. Each row
     * shows the amount times valueFrom on the left and the amount times valueTo on the right. For
     * instance, with valueFrom "83.5" the 100 row computes 8350.0, which is passed to
     * Utils.formatFloat with 2. A non-numeric price makes parseFloat throw out of this method,
     * since nothing here catches it.
     */
    private void addingDataToTable(String valueFrom, String valueTo, LinearLayout layout) {
        ArrayList<Integer> dataList = new ArrayList<Integer>();
        dataList.add(0, 50);
        dataList.add(1, 100);
        dataList.add(2, 250);
        dataList.add(3, 500);
        dataList.add(4, 1000);
        dataList.add(5, 5000);
        dataList.add(6, 10000);

        // Clearing first keeps repeated setData calls from stacking a second set of seven rows.
        layout.removeAllViews();
        for (int rowIndex = 0; rowIndex < dataList.size(); rowIndex++) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so its root layout params are dropped. The
            // addView below supplies match-parent params instead.
            View view = inflater.inflate(R.layout.view_forex_converter_pocket_guide_list_item, null);
            TextView pocket_guide_header_left_from_currency_value = (TextView) view.findViewById(R.id.pocket_guide_header_left_from_currency_value);
            TextView pocket_guide_header_left_to_currency_value = (TextView) view.findViewById(R.id.pocket_guide_header_left_to_currency_value);
            TextView pocket_guide_header_right_from_currency_value = (TextView) view.findViewById(R.id.pocket_guide_header_right_from_currency_value);
            TextView pocket_guide_header_right_to_currency_value = (TextView) view.findViewById(R.id.pocket_guide_header_right_to_currency_value);
            pocket_guide_header_left_from_currency_value.setText(String.valueOf(dataList.get(rowIndex)));
            float value1 = dataList.get(rowIndex) * Float.parseFloat(valueFrom);
            pocket_guide_header_left_to_currency_value.setText(Utils.formatFloat(value1, 2));
            pocket_guide_header_right_from_currency_value.setText(String.valueOf(dataList.get(rowIndex)));
            float value2 = dataList.get(rowIndex) * Float.parseFloat(valueTo);
            pocket_guide_header_right_to_currency_value.setText(Utils.formatFloat(value2, 2));
            layout.addView(view, rowIndex, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Finds the header labels and the row container once and applies the semibold font to every
     * header label, so setData only has to set text.
     */
    private class ThisViewHolder extends BaseViewHolder {
        TextView
                pocket_guide_header_left_currency
                , pocket_guide_header_right_currency
                , pocket_guide_header_left_from_currency
                , pocket_guide_header_left_to_currency
                , pocket_guide_header_right_from_currency
                , pocket_guide_header_right_to_currency
                , forex_converter_pocket_guide_heading;

        /**
         * Holds the rows built by addingDataToTable. Its contents are replaced as a whole on each
         * rebuild.
         */
        LinearLayout pocket_guide_list_container;

        /**
         * Constructor for View holder
         *
         * @param view the view containing the child items
         */
        public ThisViewHolder(View view) {
            pocket_guide_header_left_currency = (TextView) view.findViewById(R.id.pocket_guide_header_left_currency);
            pocket_guide_header_right_currency = (TextView) view.findViewById(R.id.pocket_guide_header_right_currency);
            pocket_guide_header_left_from_currency = (TextView) view.findViewById(R.id.pocket_guide_header_left_from_currency);
            pocket_guide_header_left_to_currency = (TextView) view.findViewById(R.id.pocket_guide_header_left_to_currency);
            pocket_guide_header_right_from_currency = (TextView) view.findViewById(R.id.pocket_guide_header_right_from_currency);
            pocket_guide_header_right_to_currency = (TextView) view.findViewById(R.id.pocket_guide_header_right_to_currency);
            forex_converter_pocket_guide_heading = (TextView) view.findViewById(R.id.forex_converter_pocket_guide_heading);

            pocket_guide_list_container = (LinearLayout) view.findViewById(R.id.pocket_guide_list_container);

            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD",
                    pocket_guide_header_right_currency);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD",
                    pocket_guide_header_left_currency);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD",
                    pocket_guide_header_left_from_currency);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD",
                    pocket_guide_header_left_to_currency);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD",
                    pocket_guide_header_right_to_currency);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD",
                    pocket_guide_header_right_from_currency);
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD",
                    forex_converter_pocket_guide_heading);

        }
    }
}
