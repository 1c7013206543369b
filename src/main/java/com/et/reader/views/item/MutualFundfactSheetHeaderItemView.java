/*
 * Fills the header of a mutual fund fact sheet: the scheme name, the day's net and percentage
 * change coloured by direction, and the latest NAV with its monthly and 52-week highs and lows.
 * onCreateHolder builds ThisViewHolder and stores it on the row under a keyed tag. onGetViewCalled
 * copies it into the shared mViewHolder field and then calls setViewData, which writes into it, so
 * the field must be assigned first. The row also registers this object as its click listener.
 * Numeric fields arrive as strings and are parsed in two separate try blocks, so a failure in one
 * group does not stop the other.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.MutualFundFactSheetModel;
import com.et.reader.util.Utils;

public class MutualFundfactSheetHeaderItemView extends BaseItemView {

    private int mLayoutId = R.layout.view_item_mf_fact_sheet_header;

    private ThisViewHolder mViewHolder;

    public MutualFundfactSheetHeaderItemView(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewtype) {

        RecyclerView.ViewHolder vh = null;
        vh = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View convertView = vh.itemView;
        ThisViewHolder viewHolder = new ThisViewHolder(convertView);
        vh.itemView.setTag(R.id.view_item_mutual_fund_factsheet_header, viewHolder);
        return vh;
    }

    @Override
    public View onGetViewCalled(View cnvView, ViewGroup parent, Object item, Boolean isFetchMore) {

        View intView = cnvView;
        intView = ((intView == null) ? super.getNewView(mLayoutId, parent) : intView);
        // Reads the holder placed by onCreateHolder; a view that was not built there has no tag
        // under this key, and mViewHolder would then be null.
        mViewHolder = (ThisViewHolder) intView.getTag(R.id.view_item_mutual_fund_factsheet_header);
        BusinessObject bsObj = (BusinessObject) item;
        super.getPopulatedView(intView, parent, bsObj);
        intView.setTag(bsObj);
        intView.setOnClickListener(this);
        setViewData(bsObj, isFetchMore);
        return intView;
    }

    private void setViewData(BusinessObject item, Boolean isFetchMore) {

        MutualFundFactSheetModel.MutualFundScheme mutualFundScheme = (MutualFundFactSheetModel.MutualFundScheme) item;

        // With no item or no full-detail object, nothing is touched and the row keeps whatever it
        // showed before.
        if (mutualFundScheme == null || mutualFundScheme.getSchemesFullDetail() == null) return;

        // An empty name hides the name view instead of showing blank text.
        if (!TextUtils.isEmpty(mutualFundScheme.getSchemesFullDetail().getNameOfScheme())) {
            mViewHolder.mutualFundName.setText(mutualFundScheme.getSchemesFullDetail().getNameOfScheme());
        } else
            mViewHolder.mutualFundName.setVisibility(View.GONE);

        try {

            // Both values are parsed before any view changes. If either value is null or not a
            // number, Float.parseFloat throws, the catch swallows the exception, and both labels
            // stay as they were.
            float floatNetChange = Utils.round(Float.parseFloat(mutualFundScheme.getChange()), 2);
            float floatPerChange = Utils.round(Float.parseFloat(mutualFundScheme.getPercentageChange()), 2);

            String strNetChange = Float.toString(floatNetChange);
            String strPerChange = Float.toString(floatPerChange);

            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.netChange);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", mViewHolder.perChange);
            // Zero counts as a rise and gets the up arrow. The percentage label takes its colour
            // from the net change, not from its own sign, and gets a percent sign appended. For
            // example, a net change of -2.5 with a positive percentage puts both labels in the
            // negative colour, with the down arrow.
            if (floatNetChange >= 0) {
                mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
                mViewHolder.netChange.setText(strNetChange);
                mViewHolder.netChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up, 0, 0, 0);
                mViewHolder.perChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
                mViewHolder.perChange.setText(strPerChange + "%");
            } else {
                mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
                mViewHolder.netChange.setText(strNetChange);
                mViewHolder.netChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down, 0, 0, 0);
                mViewHolder.perChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
                mViewHolder.perChange.setText(strPerChange + "%");
            }
        } catch (Exception ex) {
        }


        try {

            // All five prices are parsed before any label is set, so one missing or malformed
            // value leaves the NAV, monthly and 52-week labels unchanged together.
            float latestNav = Utils.round(Float.parseFloat(mutualFundScheme.getLatestNav()), 2);
            float monthlyHigh = Utils.round(Float.parseFloat(mutualFundScheme.getMonthlyHigh()), 2);
            float monthlyLow = Utils.round(Float.parseFloat(mutualFundScheme.getMonthlyLow()), 2);

            float week52High = Utils.round(Float.parseFloat(mutualFundScheme.getWeek52High()), 2);
            float week52Low = Utils.round(Float.parseFloat(mutualFundScheme.getWeek52Low()), 2);

            // Unlike the caption labels, these value fonts are applied on every bind rather than
            // once in the holder.
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.lastestNav);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.fiftyTwoWkHighValue);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.fiftyTwoWkLowValue);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.monthHighValue);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.monthLowValue);
            mViewHolder.lastestNav.setText(String.valueOf(latestNav));
            mViewHolder.monthHighValue.setText(String.valueOf(monthlyHigh));
            mViewHolder.monthLowValue.setText(String.valueOf(monthlyLow));
            mViewHolder.fiftyTwoWkHighValue.setText(String.valueOf(week52High));
            mViewHolder.fiftyTwoWkLowValue.setText(String.valueOf(week52Low));
        } catch (Exception ex) {
        }
    }


    /**
     * Looks up every label once per inflated row; the captions get their fonts here, while the
     * values get theirs in setViewData.
     */
    private class ThisViewHolder extends BaseViewHolder {

        TextView netChange;
        TextView perChange;
        TextView mutualFundName;
        TextView lastestNav;

        TextView todaysHighValueHeader;
        TextView todaysLowValueHeader;
        TextView fiftyTwoWkHighValueHeader;
        TextView fiftyTwoWkLowValueHeader;

        TextView fiftyTwoWkHighValue;
        TextView fiftyTwoWkLowValue;
        TextView monthHighValue;
        TextView monthLowValue;

        public ThisViewHolder(View view) {

            // The NAV caption is styled here and not kept as a field, so nothing later changes it.
            TextView tvNav = (TextView) view.findViewById(R.id.tv_nav);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", tvNav);

            mutualFundName = (TextView) view.findViewById(R.id.mutual_fund_name);
            lastestNav = (TextView) view.findViewById(R.id.lastTradedValue);
            perChange = (TextView) view.findViewById(R.id.perChange);
            netChange = (TextView) view.findViewById(R.id.netChange);
            // The monthly high and low are bound to the views with ids todaysHighValue and
            // todaysLowValue.
            monthHighValue = (TextView) view.findViewById(R.id.todaysHighValue);
            monthLowValue = (TextView) view.findViewById(R.id.todaysLowValue);

            fiftyTwoWkHighValue = (TextView) view.findViewById(R.id.fiftyTwoWkHighValue);
            fiftyTwoWkLowValue = (TextView) view.findViewById(R.id.fiftyTwoWkLowValue);

            todaysHighValueHeader = (TextView) view.findViewById(R.id.todaysHighValue_header);
            todaysLowValueHeader = (TextView) view.findViewById(R.id.todaysLowValue_header);
            fiftyTwoWkHighValueHeader = (TextView) view.findViewById(R.id.fiftyTwoWkHighValue_header);
            fiftyTwoWkLowValueHeader = (TextView) view.findViewById(R.id.fiftyTwoWkLowValue_header);

            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", mutualFundName);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", todaysHighValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", todaysLowValueHeader);

            Utils.setFont(mContext, "HINDVADODARA_LIGHT", fiftyTwoWkHighValueHeader);

            Utils.setFont(mContext, "HINDVADODARA_LIGHT", fiftyTwoWkLowValueHeader);
        }
    }
}
