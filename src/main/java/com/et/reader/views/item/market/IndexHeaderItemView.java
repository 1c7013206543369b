/*
 * Renders a market index summary card in a list. It shows the current value, net and percent
 * change, an intraday sparkline, day high and low, open and previous close, 52-week high and low,
 * advances and declines, and a market-status icon beside the time. onCreateHolder builds a
 * ThisViewHolder once and parks it on the item view under a keyed tag. onGetViewCalled reads that
 * holder into mViewHolder and hands the item to setViewData, which fills every field. The status
 * string is kept in a field so each rebind can reapply the on/off icon, and onMarketStatusUpdate
 * can also push a new status straight to the last bound row.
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
import com.et.reader.models.IndexModel;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class IndexHeaderItemView extends BaseItemView {

    /**
     * Holder of the row most recently bound, shared by onGetViewCalled, setViewData, loadGraph and
     * onMarketStatusUpdate; it is null until the first bind.
     */
    private ThisViewHolder mViewHolder;
    private int mLayoutId = R.layout.view_index_header_item;
    /**
     * Last non-null market status received; it is reapplied at the end of every setViewData.
     */
    public String status;
    /**
     * Index id substituted into the sparkline URL; this default applies unless setIndexId is
     * called before the row binds.
     */
    private int indexId = 2365;

    public IndexHeaderItemView(Context context) {
        this(context, null);
    }

    public IndexHeaderItemView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    /**
     * Takes effect only on the next bind, because the URL is built inside setViewData; a sparkline
     * already shown keeps its old URL.
     */
    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    /**
     * Used to populate response in view
     */
    @Override
    public View onGetViewCalled(View view, ViewGroup viewgroup, Object itemObject, Boolean isDarkTheme) {
        // A null view means there is nothing to recycle, so a fresh one is inflated from the
        // header layout.
        if (view == null) {
            view = super.getNewView(mLayoutId, viewgroup);
        }
        // Reads the holder that onCreateHolder stored under the keyed tag. This keyed slot is
        // separate from the plain tag set two lines below, so storing the item does not overwrite
        // the holder.
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_index_header_item);
        BusinessObject businessObject = (BusinessObject) itemObject;
        super.getPopulatedView(view, viewgroup, businessObject);
        view.setTag(businessObject);

        setViewData(businessObject, isDarkTheme);
        return view;
    }

    private void setViewData(BusinessObject businessObject, Boolean isDarkThemeEnable) {
        // The item must be an IndexModel.IndexDetails; any other BusinessObject fails this cast.
        IndexModel.IndexDetails indexData = (IndexModel.IndexDetails) businessObject;

        //Setting time
        String indexTimeStatus = indexData.getDateTime();
        // A null or empty date-time hides the time row, and a later bind that has one makes it
        // visible again, so a recycled row never keeps a stale visibility.
        if (!TextUtils.isEmpty(indexTimeStatus)) {
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{mViewHolder.time});
            mViewHolder.time.setVisibility(View.VISIBLE);
            mViewHolder.time.setText(indexTimeStatus);
        } else {
            mViewHolder.time.setVisibility(View.GONE);
        }

        //SettingTraded value
        Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{mViewHolder.lastTradedValue});
        mViewHolder.lastTradedValue.setText(indexData.getCurrentIndexValue());

        //Setting trend
        String netChange = indexData.getNetChange();
        Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{mViewHolder.netChange});
        Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{mViewHolder.perChange});

        // The sign of the net change picks colour and arrow for both change fields: "0" or "12.4"
        // gives the positive colour and up arrow, "-3.1" the negative colour and down arrow. If
        // netChange is null or not a number, parseFloat throws, and both views keep the text and
        // colour from their previous bind.
        try {
            if (Float.parseFloat(netChange) >= 0) {
                mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
                mViewHolder.netChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up, 0, 0, 0);
                mViewHolder.netChange.setText(indexData.getNetChange());
                mViewHolder.perChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
                // The percent text gets a literal % suffix, so "0.45" shows as "0.45%".
                mViewHolder.perChange.setText(indexData.getPercentChange() + "%");
            } else {
                mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
                mViewHolder.netChange.setText(indexData.getNetChange());
                mViewHolder.netChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down, 0, 0, 0);
                mViewHolder.perChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
                mViewHolder.perChange.setText(indexData.getPercentChange() + "%");
            }
        } catch (Exception exception) {
        }

        //  Download graph on intraday mode
        String graphURL = "http://marketgraphs.example//charting/IndexSparkLines1.aspx?IndexID={indexId}&width=240&height=80&chartmode=intraday"
                .replace("{indexId}", String.valueOf(indexId));
        // The {indexId} placeholder in the URL above is replaced with the current indexId, so the
        // sparkline follows setIndexId; fetching and drawing are left to the CustomImageView.
        loadGraph(graphURL);

        //Todays High/Low values
        try {
            // Both values are parsed before any text is set, so if either is missing or
            // non-numeric neither view changes. Utils.round gets 2, and String.valueOf prints the
            // float without padding zeros: a rounded 17500.5 appears as "17500.5", not "17500.50".
            float tempHigh = Utils.round(Float.parseFloat(indexData.getTodaysHigh()), 2);
            float tempLow = Utils.round(Float.parseFloat(indexData.getTodaysLow()), 2);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{mViewHolder.todaysHighValue});
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{mViewHolder.todaysLowValue});

            mViewHolder.todaysHighValue.setText(String.valueOf(tempHigh));
            mViewHolder.todaysLowValue.setText(String.valueOf(tempLow));
        } catch (Exception exception) {

        }

        //Todays Open/previous Close values
        try {
            // Same parse-then-show pattern as the block above; here tempHigh and tempLow hold the
            // open and the previous close.
            float tempHigh = Utils.round(Float.parseFloat(indexData.getTodaysOpen()), 2);
            float tempLow = Utils.round(Float.parseFloat(indexData.getPrevClose()), 2);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{mViewHolder.todaysOpenValue});
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{mViewHolder.prevCloseValue});

            mViewHolder.todaysOpenValue.setText(String.valueOf(tempHigh));
            mViewHolder.prevCloseValue.setText(String.valueOf(tempLow));
        } catch (Exception exception) {

        }

        //52 week High/Low
        try {
            // The 52-week pair follows the same all-or-nothing update: one bad value leaves both
            // views unchanged.
            float tempHigh = Utils.round(Float.parseFloat(indexData.getFiftyTwoWeekHigh()), 2);
            float tempLow = Utils.round(Float.parseFloat(indexData.getFiftyTwoWeekLow()), 2);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{mViewHolder.fiftyTwoWkHighValue});
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{mViewHolder.fiftyTwoWkLowValue});

            mViewHolder.fiftyTwoWkHighValue.setText(String.valueOf(tempHigh));
            mViewHolder.fiftyTwoWkLowValue.setText(String.valueOf(tempLow));
        } catch (Exception exception) {

        }

        //Advance
        String advance = indexData.getAdvances();
        // The advance count is shown as received, without parsing. An empty or null value leaves
        // the previous text in place, while the font and positive colour are set regardless.
        if (!TextUtils.isEmpty(advance)) {
            mViewHolder.advancesValue.setText(String.valueOf(indexData.getAdvances()));
        }
        Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{mViewHolder.advancesValue});
        mViewHolder.advancesValue.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));

        //Decline
        String decline = indexData.getDeclines();
        // Declines mirror advances but use the negative colour.
        if (!TextUtils.isEmpty(decline)) {
            mViewHolder.declineValue.setText(String.valueOf(indexData.getDeclines()));
        }
        Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{mViewHolder.declineValue});
        mViewHolder.declineValue.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
        // Reapplies the stored status icon, because a recycled row's time view may still carry an
        // icon from an earlier bind; nothing happens until a status has been received.
        onMarketStatusUpdate(status);

    }

    /**
     * Download and load intraday graph here
     *
     * @param graphURL
     */
    private void loadGraph(String graphURL) {
        // Relies on mViewHolder having been read in onGetViewCalled for the row now being bound.
        mViewHolder.sparkline_today_trend.bindImage(graphURL);
    }


    /**
     * Creates the holder and caches its views on the item view
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewgroup, int layoutId) {
        // The layoutId argument is ignored in favour of mLayoutId. The new ThisViewHolder is
        // stored under R.id.view_index_header_item, the key onGetViewCalled reads, and the base
        // holder is what goes back to the RecyclerView.
        CustomViewHolder baseVH = (CustomViewHolder) getViewHolder(mLayoutId, viewgroup);
        ThisViewHolder viewHolder = new ThisViewHolder(baseVH.itemView);
        baseVH.itemView.setTag(R.id.view_index_header_item, viewHolder);
        return baseVH;
    }

    public void onMarketStatusUpdate(String marketStatus) {
        // A null status is ignored and does not clear the stored one. If no row is bound yet, the
        // status is only stored, and the next setViewData applies it.
        if (marketStatus == null) return;
        this.status = marketStatus;
        if (mViewHolder != null) {
            // Gap between the icon and the time text; setCompoundDrawablePadding takes pixels.
            mViewHolder.time.setCompoundDrawablePadding(10);
            // Only the exact string MARKET_ON shows the on icon; every other non-null value shows
            // the off icon.
            if ("MARKET_ON".equals(marketStatus)) {
                mViewHolder.time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.market_status_on, 0, 0, 0);
            } else {
                mViewHolder.time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.market_status_off, 0, 0, 0);
            }
        }
    }

    /**
     * Used to set view cache
     */
    private class ThisViewHolder extends BaseViewHolder {

        TextView time;
        TextView lastTradedValue;
        TextView perChange;
        TextView netChange;
        CustomImageView sparkline_today_trend;
        TextView todaysHighValue;
        TextView todaysLowValue;
        TextView todaysOpenValue;
        TextView prevCloseValue;
        TextView fiftyTwoWkHighValue;
        TextView fiftyTwoWkLowValue;
        TextView advancesValue;
        TextView declineValue;
        TextView todaysHighValueHeader;
        TextView todaysLowValueHeader;
        TextView todaysOpenValueHeader;
        TextView prevCloseValueHeader;
        TextView fiftyTwoWkHighValueHeader;
        TextView fiftyTwoWkLowValueHeader;
        TextView advancesValueHeader;
        TextView declineValueHeader;
        TextView todaysTrendHeader;

        /**
         * Looks up every child once per holder. It also sets the fixed light font on the label
         * views, which setViewData never touches. As an inner class it uses the outer item view's
         * mContext.
         */
        public ThisViewHolder(View view) {
            time = view.findViewById(R.id.time);
            lastTradedValue = view.findViewById(R.id.lastTradedValue);
            perChange = view.findViewById(R.id.perChange);
            netChange = view.findViewById(R.id.netChange);
            sparkline_today_trend = view.findViewById(R.id.sparkline_today_trend);
            todaysHighValue = view.findViewById(R.id.todaysHighValue);
            todaysLowValue = view.findViewById(R.id.todaysLowValue);
            todaysOpenValue = view.findViewById(R.id.todaysOpenValue);
            prevCloseValue = view.findViewById(R.id.prevCloseValue);
            fiftyTwoWkHighValue = view.findViewById(R.id.fiftyTwoWkHighValue);
            fiftyTwoWkLowValue = view.findViewById(R.id.fiftyTwoWkLowValue);
            advancesValue = view.findViewById(R.id.advancesValue);
            declineValue = view.findViewById(R.id.declineValue);
            todaysHighValueHeader = view.findViewById(R.id.todaysHighValue_header);
            todaysLowValueHeader = view.findViewById(R.id.todaysLowValue_header);
            todaysOpenValueHeader = view.findViewById(R.id.todaysOpenValue_header);
            prevCloseValueHeader = view.findViewById(R.id.prevCloseValue_header);
            fiftyTwoWkHighValueHeader = view.findViewById(R.id.fiftyTwoWkHighValue_header);
            fiftyTwoWkLowValueHeader = view.findViewById(R.id.fiftyTwoWkLowValue_header);
            advancesValueHeader = view.findViewById(R.id.advancesValue_header);
            declineValueHeader = view.findViewById(R.id.declineValue_header);
            todaysTrendHeader = view.findViewById(R.id.todaysTrend);

            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{todaysHighValueHeader});
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{todaysLowValueHeader});
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{todaysOpenValueHeader});
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{prevCloseValueHeader});
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{fiftyTwoWkHighValueHeader});
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{fiftyTwoWkLowValueHeader});
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{advancesValueHeader});
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{declineValueHeader});
            Utils.setFont(mContext, "HINDVADODARA_LIGHT", new TextView[]{todaysTrendHeader});
        }
    }

}
