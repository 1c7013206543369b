/*
 * Binds one Stock quote into a company-detail header row: name, last price, coloured net and
 * percent change, an intraday sparkline image, the day and 52-week ranges, volume, and an exchange
 * toggle. onCreateHolder builds a ThisViewHolder and parks it as a keyed tag on the row view.
 * onGetViewCalled pulls it back into mViewHolder and calls setViewData, which fills every field
 * and ends by reapplying the last market status. Callers set setStockTypes and
 * setOnExchangeChangeListener before binding, and may push onMarketStatusUpdate at any time.
 * Exchange toggles flow out through onExchangeChanged.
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
import com.et.reader.fragments.market.CompanyDetailFragment;
import com.et.reader.manager.CustomImageView;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Stock;
import com.et.reader.util.Utils;
import com.et.reader.views.NseBseCompoundButton;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class StockHeaderItemView extends BaseItemView{
    /**
     * Holder of the row bound most recently; onMarketStatusUpdate changes only this row's time
     * icon, not those of earlier bound rows.
     */
    private ThisViewHolder mViewHolder;
    private int mLayoutId = R.layout.view_stock_header_item;
    private OnExchangeChangeListener mOnExchangeChangeListener;
    /**
     * Defaults to BOTH, so unless setStockTypes says otherwise the exchange toggle gets the
     * forwarding listener on each bind.
     */
    private CompanyDetailFragment.STOCK_TYPES stockTypes = CompanyDetailFragment.STOCK_TYPES.BOTH;
    /**
     * Last non-null market status. Keeping it lets each rebind redraw the status icon, and lets a
     * status that arrives before any row is bound still show on the first bind.
     */
    private String status;

    public StockHeaderItemView(Context context) {
        this(context, null);
    }

    public StockHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExchangeChangeListener(OnExchangeChangeListener listener){
        this.mOnExchangeChangeListener = listener;
    }

    public interface OnExchangeChangeListener{
        /**
         * Receives the value reported by NseBseCompoundButton's check change, passed on unchanged.
         */
        void onExchangeChanged(int newExchange);
    }

    public void setStockTypes(CompanyDetailFragment.STOCK_TYPES stockTypes) {
        this.stockTypes = stockTypes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        final CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(mLayoutId,parent);
        View view = viewHolder.itemView;
        final ThisViewHolder holder = new ThisViewHolder(view);
        // The holder is stored under R.id.view_stock_header_item, and onGetViewCalled reads that
        // same key, so the two must stay in step.
        viewHolder.itemView.setTag(R.id.view_stock_header_item, holder);
        return viewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object data, Boolean isNightMode) {
        View view = convertView;
        if(view == null){
            view = super.getNewView(mLayoutId,parent);
        }
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_stock_header_item);
        BusinessObject businessObject = (BusinessObject) data;
        super.getPopulatedView(view, parent, businessObject);
        // The keyed holder tag and this key-less tag are separate slots, so storing the business
        // object here does not overwrite the holder.
        view.setTag(businessObject);
        // data must really be a Stock, since setViewData casts it.
        setViewData(businessObject, isNightMode);
        return view;
    }

    /**
     * Created once per item view and reused on every bind; it does nothing while no outer listener
     * is set.
     */
    private NseBseCompoundButton.OnCheckChangedListener onCheckChangedListener = new NseBseCompoundButton.OnCheckChangedListener(){
        @Override
        public void onCheckChanged(int newExchange) {
            if(mOnExchangeChangeListener != null){
                mOnExchangeChangeListener.onExchangeChanged(newExchange);
            }
        }
    };

    private void setViewData(BusinessObject currentObject, Boolean isNightMode) {
        Stock quote = (Stock) currentObject;

        String dateTime = quote.getDateTime();
        // When dateTime is empty the time view is hidden, but onMarketStatusUpdate still sets its
        // icon, which shows again only once a later bind makes the view visible.
        if(!TextUtils.isEmpty(dateTime)){
            Utils.setFont(mContext,"HINDVADODARA_LIGHT",mViewHolder.time);
            mViewHolder.time.setVisibility(View.VISIBLE);
            mViewHolder.time.setText(dateTime);
        }else{
            mViewHolder.time.setVisibility(View.GONE);
        }

        String companyName2 = quote.getCompanyName2();
        // Prefers getCompanyName2 and falls back to getCompanyName; the name view is hidden only
        // when both are empty.
        if(TextUtils.isEmpty(companyName2)){
            companyName2 =  quote.getCompanyName();
        }
        if(!TextUtils.isEmpty(companyName2)){
            mViewHolder.companyName.setVisibility(View.VISIBLE);
            Utils.setFont(mContext,"HINDVADODARA_MEDIUM",mViewHolder.companyName);
            mViewHolder.companyName.setText(companyName2);
        }else{
            mViewHolder.companyName.setVisibility(View.GONE);
        }

        Utils.setFont(mContext,"HINDVADODARA_MEDIUM",mViewHolder.lastTradedValue);
        mViewHolder.lastTradedValue.setText(quote.getLastTradedPrice());

        String changeValue = quote.getNetChange();

        Utils.setFont(mContext,"HINDVADODARA_MEDIUM",mViewHolder.netChange);
        Utils.setFont(mContext,"HINDVADODARA_MEDIUM",mViewHolder.perChange);

        // The net change is parsed as a float. A missing or non-numeric value is shown with the
        // positive style. Zero counts as positive, so
        // "0.00" gets the up arrow and positive colour.
        boolean isPositive = true;
        try {
            isPositive = Float.parseFloat(changeValue) >= 0;
        } catch (Exception e) {

        }
        // Both branches show the same net change text, and the percent change with "%" appended
        // (for example "1.25" becomes "1.25%"); they differ only in colour and arrow drawable.
        if(isPositive) {
            mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
            mViewHolder.netChange.setText(quote.getNetChange());
            mViewHolder.netChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up, 0, 0, 0);

            mViewHolder.perChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
            mViewHolder.perChange.setText(quote.getPercentChange() + "%");
        }else {
            mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
            mViewHolder.netChange.setText(quote.getNetChange());
            mViewHolder.netChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down, 0, 0, 0);

            mViewHolder.perChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
            mViewHolder.perChange.setText(quote.getPercentChange() + "%");
        }

        // The exchange code in the sparkline query depends only on whether the segment equals
        // "nse", ignoring case; any other segment, null included, takes the second code.
        String exchange = "nse".equalsIgnoreCase(quote.getSegment())?"50":"47";
        // The placeholders are replaced as plain text, and loadGraph hands the finished address to
        // the holder's CustomImageView.
        loadGraph("http://charts.example//charting/CompanySparkLine1.aspx?companyid={companyid}&exchange={exchange}&width=240&height=80&chartmode=intraday&companytype=".replace("{companyid}", quote.getCompanyId()).replace("{exchange}",exchange));

        //HIGH LOW

        try{
            float high = Utils.round(Float.parseFloat(quote.getTodaysHigh()), 2);
            float low = Utils.round(Float.parseFloat(quote.getTodaysLow()), 2);

            Utils.setFont(mContext,"HINDVADODARA_MEDIUM",mViewHolder.todaysHighValue);
            Utils.setFont(mContext,"HINDVADODARA_MEDIUM",mViewHolder.todaysLowValue);
            // String.valueOf(float) prints no fixed scale, so a rounded 1520.5 shows as "1520.5",
            // not "1520.50".
            mViewHolder.todaysHighValue.setText(String.valueOf(high));
            mViewHolder.todaysLowValue.setText(String.valueOf(low));
        } catch (Exception e) {

        }

        //OPEN PREVCLOSE
        try{
            float open = Utils.round(Float.parseFloat(quote.getTodaysOpen()), 2);
            float prevClose = Utils.round(Float.parseFloat(quote.getPrevClose()), 2);

            Utils.setFont(mContext,"HINDVADODARA_MEDIUM",mViewHolder.todaysOpenValue);
            Utils.setFont(mContext,"HINDVADODARA_MEDIUM",mViewHolder.prevCloseValue);
            mViewHolder.todaysOpenValue.setText(String.valueOf(open));
            mViewHolder.prevCloseValue.setText(String.valueOf(prevClose));
        } catch (Exception e) {

        }

        //FIFTYTWOWEEK HIGH LOW

        try{
            float yearHigh = Utils.round(Float.parseFloat(quote.getFiftyTwoWeekHigh()), 2);
            float yearLow = Utils.round(Float.parseFloat(quote.getFiftyTwoWeekLow()), 2);

            Utils.setFont(mContext,"HINDVADODARA_MEDIUM",mViewHolder.fiftyTwoWkHighValue);
            Utils.setFont(mContext,"HINDVADODARA_MEDIUM",mViewHolder.fiftyTwoWkLowValue);
            mViewHolder.fiftyTwoWkHighValue.setText(String.valueOf(yearHigh));
            mViewHolder.fiftyTwoWkLowValue.setText(String.valueOf(yearLow));
        } catch (Exception e) {

        }

        // An empty volume leaves volumeValue untouched rather than clearing it.
        if(!TextUtils.isEmpty(quote.getVolume())){
            mViewHolder.volumeValue.setText(String.valueOf(quote.getVolume()));
            Utils.setFont(mContext,"HINDVADODARA_MEDIUM",mViewHolder.volumeValue);
        }

        // NSE_ONLY and BSE_ONLY restrict the toggle and attach no listener. Only other values,
        // such as BOTH, get the forwarding listener, and a null stockTypes skips the toggle setup
        // entirely.
        if(stockTypes != null){
            if(CompanyDetailFragment.STOCK_TYPES.NSE_ONLY.equals(stockTypes)){
                mViewHolder.nse_bse_group.showNSEOnly();
            }else if(CompanyDetailFragment.STOCK_TYPES.BSE_ONLY.equals(stockTypes)) {
                mViewHolder.nse_bse_group.showBSEOnly();
            }else{
                mViewHolder.nse_bse_group.setOnCheckChangedListener(onCheckChangedListener);
            }
        }

        // Passes the stored status so each bind redraws the icon; while none has been stored the
        // call returns at once.
        onMarketStatusUpdate(status);
    }

    private void loadGraph(String url) {
        mViewHolder.sparkline_today_trend.bindImage(url);
    }

    /**
     * A null status is ignored and does not clear the stored one. When no row has been bound yet,
     * the status is only stored, and setViewData applies it later.
     */
    public void onMarketStatusUpdate(String status){
        if(status == null)
            return;

        this.status = status;
        if(mViewHolder != null) {
            // The padding is in pixels. Any status other than exactly "MARKET_ON", case included,
            // shows the off icon.
            mViewHolder.time.setCompoundDrawablePadding(10);
            if ("MARKET_ON".equals(status)) {
                mViewHolder.time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.market_status_on, 0, 0, 0);
            } else {
                mViewHolder.time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.market_status_off, 0, 0, 0);
            }
        }
    }

    /**
     * Looks up each child view once per created row. The header labels get their fonts only here,
     * while the value fields are re-fonted on every bind in setViewData.
     */
    private class ThisViewHolder extends BaseViewHolder {
        TextView companyName;
        NseBseCompoundButton nse_bse_group;
        TextView lastTradedValue;
        TextView perChange;
        TextView netChange;
        CustomImageView sparkline_today_trend;
        private final TextView time;
        TextView todaysHighValue;
        TextView todaysLowValue;
        TextView todaysOpenValue;
        TextView prevCloseValue;
        TextView fiftyTwoWkHighValue;
        TextView fiftyTwoWkLowValue;
        TextView volumeValue;

        TextView todaysHighValueHeader;
        TextView todaysLowValueHeader;
        TextView todaysOpenValueHeader;
        TextView prevCloseValueHeader;
        TextView fiftyTwoWkHighValueHeader;
        TextView fiftyTwoWkLowValueHeader;
        TextView volumeValueHeader;

        public ThisViewHolder(View itemView) {
            time = (TextView) itemView.findViewById(R.id.time);
            companyName = (TextView) itemView.findViewById(R.id.companyName);
            nse_bse_group = (NseBseCompoundButton) itemView.findViewById(R.id.nse_bse_group);
            lastTradedValue = (TextView) itemView.findViewById(R.id.lastTradedValue);
            perChange = (TextView) itemView.findViewById(R.id.perChange);
            netChange = (TextView) itemView.findViewById(R.id.netChange);
            sparkline_today_trend = (CustomImageView) itemView.findViewById(R.id.sparkline_today_trend);

            todaysHighValue = (TextView) itemView.findViewById(R.id.todaysHighValue);
            todaysLowValue = (TextView) itemView.findViewById(R.id.todaysLowValue);
            todaysOpenValue = (TextView) itemView.findViewById(R.id.todaysOpenValue);
            prevCloseValue = (TextView) itemView.findViewById(R.id.prevCloseValue);
            fiftyTwoWkHighValue = (TextView) itemView.findViewById(R.id.fiftyTwoWkHighValue);
            fiftyTwoWkLowValue = (TextView) itemView.findViewById(R.id.fiftyTwoWkLowValue);
            volumeValue = (TextView) itemView.findViewById(R.id.volumeValue);

            todaysHighValueHeader = (TextView) itemView.findViewById(R.id.todaysHighValue_header);
            todaysLowValueHeader = (TextView) itemView.findViewById(R.id.todaysLowValue_header);
            todaysOpenValueHeader = (TextView) itemView.findViewById(R.id.todaysOpenValue_header);
            prevCloseValueHeader = (TextView) itemView.findViewById(R.id.prevCloseValue_header);
            fiftyTwoWkHighValueHeader = (TextView) itemView.findViewById(R.id.fiftyTwoWkHighValue_header);
            fiftyTwoWkLowValueHeader = (TextView) itemView.findViewById(R.id.fiftyTwoWkLowValue_header);
            volumeValueHeader = (TextView) itemView.findViewById(R.id.volumeValue_header);

            Utils.setFont(mContext,"HINDVADODARA_LIGHT",time);

            Utils.setFont(mContext,"HINDVADODARA_REGULAR",todaysHighValueHeader);
            Utils.setFont(mContext,"HINDVADODARA_REGULAR",todaysLowValueHeader);
            Utils.setFont(mContext,"HINDVADODARA_REGULAR",todaysOpenValueHeader);
            Utils.setFont(mContext,"HINDVADODARA_REGULAR",prevCloseValueHeader);
            Utils.setFont(mContext,"HINDVADODARA_REGULAR",fiftyTwoWkHighValueHeader);
            Utils.setFont(mContext,"HINDVADODARA_REGULAR",fiftyTwoWkLowValueHeader);
            Utils.setFont(mContext,"HINDVADODARA_REGULAR",volumeValueHeader);

        }
    }


}
