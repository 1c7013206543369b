/*
 * Binds one forex currency quote into a recycled list row: an update time, the spot rate with its
 * net and percent change coloured by direction, a sparkline chart image, and high/low, open/close
 * figures for the day, week, month and 52 weeks. onCreateHolder builds a ThisViewHolder and parks
 * it on the row's view under a keyed tag. onGetViewCalled reads it back into the shared
 * mViewHolder field before setViewData and loadGraph run, so those two depend on that lookup
 * having happened first. The bound object is treated as a ForexCurrencyItem and cast without a
 * check.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ForexCurrencyItem;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

/**
 * @summary Currency Header Item View
 */
public class CurrencyHeaderItemView extends BaseItemView {

    /**
     * Layout inflated for each row, both on the RecyclerView path in onCreateHolder and on the
     * getNewView path in onGetViewCalled.
     */
    private int mLayoutId = R.layout.view_currency_header_item;
    /**
     * Holder of the row currently being bound. It is overwritten on every onGetViewCalled, so
     * setViewData and loadGraph write into the most recently bound row.
     */
    private ThisViewHolder mViewHolder;

    /**
     * Public constructor for the currency header item view
     *
     * @param context the context causing the inflating of the view
     */
    public CurrencyHeaderItemView(Context context) {
        this(context, null);
    }

    public CurrencyHeaderItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The row's view comes from getViewHolder. A ThisViewHolder is built over it and stored
        // under the view_currency_header_item tag id, which is where onGetViewCalled looks on
        // every bind. The CustomViewHolder is what gets returned, not ThisViewHolder.
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder holder = new ThisViewHolder(customViewHolder.itemView);
        customViewHolder.itemView.setTag(R.id.view_currency_header_item, holder);
        return customViewHolder;
    }

    @Override
    public View onGetViewCalled(View converterView, ViewGroup parent, Object businessObject, Boolean changeBg) {

        // When no recycled view is passed, a fresh one is inflated from the same layout.
        if (converterView == null) {
            converterView = super.getNewView(mLayoutId, parent);
        }

        // Reads the holder stored under the keyed tag. It has to be in place before setViewData,
        // which dereferences mViewHolder throughout.
        mViewHolder = (ThisViewHolder) converterView.getTag(R.id.view_currency_header_item);
        BusinessObject bo = (BusinessObject) businessObject;
        super.getPopulatedView(converterView, parent, bo);
        // The bound object goes into the view's plain tag. This does not disturb the holder, which
        // sits under a separate keyed tag id.
        converterView.setTag(bo);
        setViewData(bo, changeBg);
        return converterView;
    }

    private void setViewData(BusinessObject item, Boolean changeBg) {

        // Unchecked cast: binding any other BusinessObject subtype throws ClassCastException here.
        ForexCurrencyItem currencyItem = (ForexCurrencyItem) item;

        // The time label prefers the display date-time and falls back to the update time. It is
        // hidden when both are null or empty, so a recycled row does not keep an earlier item's
        // time.
        if (!TextUtils.isEmpty(currencyItem.getDisplayDateTime())) {
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", mViewHolder.time);
            mViewHolder.time.setVisibility(View.VISIBLE);
            mViewHolder.time.setText(currencyItem.getDisplayDateTime());
        } else if (!TextUtils.isEmpty(currencyItem.getUpdateTime())) {
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", mViewHolder.time);
            mViewHolder.time.setVisibility(View.VISIBLE);
            mViewHolder.time.setText(currencyItem.getUpdateTime());
        } else {

            mViewHolder.time.setVisibility(View.GONE);

        }

        //Header
        Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.lastTradedValue);
        mViewHolder.lastTradedValue.setText(Utils.formatFloat(currencyItem.getSpotRate(), 4));

        // The raw change string decides the direction below and is also the value shown as the net
        // change.
        String sign = currencyItem.getChange();

        Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.netChange);
        Utils.setFont(mContext, "HINDVADODARA_LIGHT", mViewHolder.perChange);

        // A null or non-numeric change makes this parse throw. The catch below then skips the
        // change row, so the rest of the bind still runs. A change of exactly zero is shown with
        // the positive colour and the up arrow.
        try {
        if (Float.parseFloat(sign) >= 0) {
            mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext,R.color.positive_text_color));
            mViewHolder.netChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up, 0, 0, 0);
            mViewHolder.netChange.setText(Utils.formatFloat(currencyItem.getChange(), 4));

            mViewHolder.perChange.setTextColor(ContextCompat.getColor(mContext,R.color.positive_text_color));
            mViewHolder.perChange.setText(Utils.formatFloat(currencyItem.getPercentChange(), 4) + "%");
        } else {
            // For example, a change of "-0.0125" parses below zero and takes the negative colour
            // and down arrow. The percent change plays no part in choosing the direction.
            mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext,R.color.negative_text_color));
            mViewHolder.netChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down, 0, 0, 0);
            mViewHolder.netChange.setText(Utils.formatFloat(currencyItem.getChange(), 4));

            mViewHolder.perChange.setTextColor(ContextCompat.getColor(mContext,R.color.negative_text_color));
            mViewHolder.perChange.setText(Utils.formatFloat(currencyItem.getPercentChange(), 4) + "%");
        }
        } catch (Exception e) {

        }

        // The chart address is a template whose placeholder is replaced by the pair name.
        // String.valueOf turns a null pair name into the text "null" rather than throwing.
        String graph = "http://marketgraphs.example//charting/FoerxCurrencySpotPairsSparkLine.aspx?width=240&height=80&currencyCode=<currencypairname>&Filter=Intraday";
        graph = graph.replace("<currencypairname>", String.valueOf(currencyItem.getCurrencyPairName()));
        loadGraph(graph);

        //Market Depth
        try {
            // Each pair of figures sits in its own try, so one unparsable pair does not stop the
            // later ones. Both values of a pair are parsed before either label is set, so a null
            // or non-numeric value leaves both labels of that pair as they were, never
            // half-updated.
            String high = Utils.formatFloat(Float.parseFloat(currencyItem.getHighRate()), 4);
            String low = Utils.formatFloat(Float.parseFloat(currencyItem.getLowRate()), 4);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.todaysHighValue);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.todaysLowValue);
            mViewHolder.todaysHighValue.setText(high);
            mViewHolder.todaysLowValue.setText(String.valueOf(low));
        } catch (Exception e) {

        }

        try {

            String open = Utils.formatFloat(Float.parseFloat(currencyItem.getOpenRate()), 4);
            String pClose = Utils.formatFloat(Float.parseFloat(currencyItem.getPreviousCloseRate()), 4);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.todaysOpenValue);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.prevCloseValue);
            mViewHolder.todaysOpenValue.setText(String.valueOf(open));
            mViewHolder.prevCloseValue.setText(String.valueOf(pClose));

        } catch (Exception e) {

        }


        try {

            // For example, a 52-week high of "84.1" with an empty low makes the second parseFloat
            // throw, so neither 52-week label changes on this bind.
            String fiftyTwoWkHighValue = Utils.formatFloat(Float.parseFloat(currencyItem.getHigh52week()), 4);
            String fiftyTwoWkLowValue = Utils.formatFloat(Float.parseFloat(currencyItem.getLow52week()), 4);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.fiftyTwoWkHighValue);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.fiftyTwoWkLowValue);
            mViewHolder.fiftyTwoWkHighValue.setText(String.valueOf(fiftyTwoWkHighValue));
            mViewHolder.fiftyTwoWkLowValue.setText(String.valueOf(fiftyTwoWkLowValue));
        } catch (Exception e) {

        }


        try {

            // Monthly range follows the same pair-at-a-time rule.
            String oneMonthHighValue = Utils.formatFloat(Float.parseFloat(currencyItem.getHighMonth()), 4);
            String oneMonthLowValue = Utils.formatFloat(Float.parseFloat(currencyItem.getLowMonth()), 4);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.oneMonthHighValue);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.oneMonthLowValue);
            mViewHolder.oneMonthHighValue.setText(String.valueOf(oneMonthHighValue));
            mViewHolder.oneMonthLowValue.setText(String.valueOf(oneMonthLowValue));
        } catch (Exception e) {

        }


        try {

            // Weekly range is the last block, so a failure here ends the bind with every earlier
            // block already applied.
            String oneWeekHighValue = Utils.formatFloat(Float.parseFloat(currencyItem.getHighWeek()), 4);
            String oneweekLowValue = Utils.formatFloat(Float.parseFloat(currencyItem.getLowWeek()), 4);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.oneWeekHighValue);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", mViewHolder.oneWeekLowValue);
            mViewHolder.oneWeekHighValue.setText(String.valueOf(oneWeekHighValue));
            mViewHolder.oneWeekLowValue.setText(String.valueOf(oneweekLowValue));

        } catch (Exception e) {

        }


    }

    /**
     * Hands the finished chart address to the image view of the row held in mViewHolder. It relies
     * on onGetViewCalled having set that field.
     */
    private void loadGraph(String url) {
        mViewHolder.sparkline_today_trend.bindImage(url);
    }


    /**
     * Looks up every label once per created row view, so each bind only sets text, colours and
     * fonts.
     */
    private class ThisViewHolder extends BaseViewHolder {
        /**
         * Live quote labels. Their fonts are reapplied on each bind in setViewData, not here.
         */
        TextView time, lastTradedValue, perChange, netChange;

        CustomImageView sparkline_today_trend;

        TextView todaysHighValue, todaysLowValue, todaysOpenValue, prevCloseValue;
        TextView fiftyTwoWkHighValue, fiftyTwoWkLowValue, oneMonthHighValue, oneWeekHighValue, oneMonthLowValue, oneWeekLowValue;

        /**
         * Caption labels for the figures. setViewData never touches them, so they keep the
         * layout's text.
         */
        TextView todaysHighValueHeader, todaysLowValueHeader, todaysOpenValueHeader, prevCloseValueHeader;
        TextView fiftyTwoWkHighValueHeader, fiftyTwoWkLowValueHeader, oneMonthHighValueHeader, oneWeekHighValueHeader, oneMonthLowValueHeader, oneWeekLowValueHeader,todaysTrendHeader;


        /**
         * Assumes the inflated layout contains every id below. findViewById returns null for a
         * missing id, and setViewData would then throw on that label.
         */
        public ThisViewHolder(View view) {
            //Header

            time = (TextView) view.findViewById(R.id.time);
            lastTradedValue = (TextView) view.findViewById(R.id.lastTradedValue);
            perChange = (TextView) view.findViewById(R.id.perChange);
            netChange = (TextView) view.findViewById(R.id.netChange);

            sparkline_today_trend = (CustomImageView) view
                    .findViewById(R.id.sparkline_today_trend);

            //Market depth

            todaysHighValue = (TextView) view.findViewById(R.id.todaysHighValue);
            todaysLowValue = (TextView) view.findViewById(R.id.todaysLowValue);
            todaysOpenValue = (TextView) view.findViewById(R.id.todaysOpenValue);
            prevCloseValue = (TextView) view.findViewById(R.id.prevCloseValue);
            fiftyTwoWkHighValue = (TextView) view.findViewById(R.id.fiftyTwoWkHighValue);
            fiftyTwoWkLowValue = (TextView) view.findViewById(R.id.fiftyTwoWkLowValue);
            oneMonthHighValue = (TextView) view.findViewById(R.id.oneMonthHighValue);
            oneWeekHighValue = (TextView) view.findViewById(R.id.oneWeekHighValue);
            oneMonthLowValue = (TextView) view.findViewById(R.id.oneMonthLowValue);
            oneWeekLowValue = (TextView) view.findViewById(R.id.oneWeekLowValue);

            //Market Depth
            todaysHighValueHeader = (TextView) view.findViewById(R.id.todaysHighValue_header);
            todaysLowValueHeader = (TextView) view.findViewById(R.id.todaysLowValue_header);
            todaysOpenValueHeader = (TextView) view.findViewById(R.id.todaysOpenValue_header);
            prevCloseValueHeader = (TextView) view.findViewById(R.id.prevCloseValue_header);
            fiftyTwoWkHighValueHeader = (TextView) view.findViewById(R.id.fiftyTwoWkHighValue_header);
            fiftyTwoWkLowValueHeader = (TextView) view.findViewById(R.id.fiftyTwoWkLowValue_header);
            oneMonthHighValueHeader = (TextView) view.findViewById(R.id.oneMonthHighValue_header);
            oneWeekHighValueHeader = (TextView) view.findViewById(R.id.oneWeekHighValue_header);
            oneMonthLowValueHeader = (TextView) view.findViewById(R.id.oneMonthLowValue_header);
            oneWeekLowValueHeader = (TextView) view.findViewById(R.id.oneWeekLowValue_header);

            todaysTrendHeader=(TextView) view.findViewById(R.id.todaysTrend);

            // Captions never change between binds, so styling them once here is enough.
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", todaysHighValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", todaysLowValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", todaysOpenValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", oneMonthHighValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", oneWeekHighValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", oneMonthLowValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", oneWeekLowValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", prevCloseValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", fiftyTwoWkHighValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", fiftyTwoWkLowValueHeader);
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", todaysTrendHeader);
        }
    }


}
