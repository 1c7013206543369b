/*
 * Builds a vertical list of labelled market figures for one futures or options contract, taken
 * from the first search result of an IndexFutureOptionsModel. onGetViewCalled looks up the row's
 * holder, keeps it in mViewHolder, and calls populateView, which reads that field, so the holder
 * must be assigned before populating. populateView first empties the container and then adds one
 * row per section whose source fields are non-empty, in a fixed order. getListItem builds
 * top-level rows and getListItem2 builds grouped sub-rows; some values are coloured by their sign.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.IndexFutureOptionsModel;
import com.et.reader.models.IndexFutureOptionsModel.Searchresult;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class FutureOptionsMoreDetailsView extends BaseItemView{

    /**
     * Layout inflated for each row; its llParent container receives every generated key/value row.
     */
    private int mLayoutId = R.layout.view_future_options_more_details_item;
    /**
     * Holder of the row currently being bound; onGetViewCalled overwrites it on every bind and
     * populateView depends on it.
     */
    private ThisViewHolder mViewHolder;

    public FutureOptionsMoreDetailsView(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Wraps the item view in a holder that looks up llParent once, and stores that holder as a
        // keyed tag so onGetViewCalled can read it back without searching again.
        CustomViewHolder v = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View docView = v.itemView;
        ThisViewHolder holder = new ThisViewHolder(docView);
        v.itemView.setTag(R.id.view_commodity_fundamental_item, holder);
        return v;
    }

    @Override
    public View onGetViewCalled(View convertView, final ViewGroup parent, Object object, Boolean isFinalView) {

        final View view = convertView != null ? convertView : super.getNewView(mLayoutId, parent);
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_commodity_fundamental_item);

        final BusinessObject businessObject = (BusinessObject) object;
        // The plain tag holds the bound object, separate from the keyed tag that holds the holder.
        view.setTag(businessObject);
        populateView(businessObject);

        return view;
    }

    private class ThisViewHolder extends BaseViewHolder {

        LinearLayout llParent;

        public ThisViewHolder(View itemView) {
            super();
            llParent = (LinearLayout) itemView.findViewById(R.id.llParent);
        }
    }

    private void populateView(BusinessObject businessObject) {

        IndexFutureOptionsModel indexFutureOptionsModel = (IndexFutureOptionsModel) businessObject;
        // Rows are cleared before the empty check, so recycled views never keep rows from an
        // earlier item, and an empty or missing model leaves the container empty.
        mViewHolder.llParent.removeAllViews();

        if (indexFutureOptionsModel == null
                || indexFutureOptionsModel.getSearchresult()==null
                || indexFutureOptionsModel.getSearchresult().size()==0)
            return;

        // Only the first result is shown; any further results are ignored.
        Searchresult searchresult = indexFutureOptionsModel.getSearchresult().get(0);

        //Bid Price Begins
        if(!TextUtils.isEmpty(searchresult.getBidPriceXX()) && !TextUtils.isEmpty(searchresult.getbidQuantity())) {
            // Shown only when both price and quantity exist; the value reads formatFloat(price,2)
            // followed by formatFloat(qty,2) in parentheses.
            View view = getListItem("Bid Price (Qty)", Utils.formatFloat(searchresult.getBidPriceXX(),2)+" ("+Utils.formatFloat(searchresult.getbidQuantity(),2)+")");
            mViewHolder.llParent.addView(view);
        }
        //Bid Price Ends

        //Offer Price Begins
        if(!TextUtils.isEmpty(searchresult.getOfferPriceXX()) && !TextUtils.isEmpty(searchresult.getOfferQuantityXX())) {
            View view = getListItem("Offer Price (Qty)", Utils.formatFloat(searchresult.getOfferPriceXX(),2)+" ("+Utils.formatFloat(searchresult.getOfferQuantityXX(),2)+")");
            mViewHolder.llParent.addView(view);
        }
        //Offer Price Ends

        //OI Change Begins
        String strpercentChangeOpenInterest = searchresult.getpercentChangeOpenInterest();
        if(!TextUtils.isEmpty(searchresult.getchangeInOpenInterest()) && !TextUtils.isEmpty(strpercentChangeOpenInterest)) {
            View view = getListItem("OI Change (% change)", Utils.formatFloat(searchresult.getchangeInOpenInterest(),2)+" ("+Utils.formatFloat(strpercentChangeOpenInterest,2)+")");
            TextView tvValue = view.findViewById(R.id.value);
            // Colour comes from the raw percent string: "0.5" gives the positive colour, while "0"
            // or "-1.2" give the negative colour, because the test is strictly greater than zero.
            tvValue.setTextColor(ContextCompat.getColor(mContext,Float.parseFloat(strpercentChangeOpenInterest)>0?R.color.positive_text_color:R.color.negative_text_color));
            mViewHolder.llParent.addView(view);
        }
        //OI Change Ends

        //Settlement Price Begins
        if(!TextUtils.isEmpty(searchresult.getSettlementPriceXX())) {
            View view = getListItem("Settlement Price (Rs)", Utils.formatFloat(searchresult.getSettlementPriceXX(),2));
            mViewHolder.llParent.addView(view);
        }
        //Settlement Price Ends

        //Average Price Begins
        if(!TextUtils.isEmpty(searchresult.getAverageTradedPriceXX())) {
            View view = getListItem("Average Price (Rs)", Utils.formatFloat(searchresult.getAverageTradedPriceXX(),2));
            mViewHolder.llParent.addView(view);
        }
        //Average Price Ends

        //Premium Discount Begins
        if(!TextUtils.isEmpty(searchresult.getPremiumDiscountValue())) {
            String value = Utils.formatFloat(searchresult.getPremiumDiscountValue(),2);
            View view = getListItem("Premium/Discount (Rs)", value);
            TextView tvValue = view.findViewById(R.id.value);
            // Sign is read from the formatted string rather than the raw field; zero takes the
            // negative colour.
            tvValue.setTextColor(ContextCompat.getColor(mContext,Float.parseFloat(value)>0?R.color.positive_text_color:R.color.negative_text_color));
            mViewHolder.llParent.addView(view);
        }
        //Premium Discount Ends

        //Market Lot Begins
        if(!TextUtils.isEmpty(searchresult.getmarketLot())) {
            // Formatted with 0 decimals, unlike the other figures, which use 2.
            View view = getListItem("Market Lot (Rs)", Utils.formatFloat(searchresult.getmarketLot(),0));
            mViewHolder.llParent.addView(view);
        }
        //Market Lot Ends

        //Spread (Bid-Ask) Begins
        if(!TextUtils.isEmpty(searchresult.getspread())) {
            String value = Utils.formatFloat(searchresult.getspread(),2);
            View view = getListItem("Spread (Bid-Ask) (Rs)", value);
            TextView tvValue = view.findViewById(R.id.value);
            // Same sign rule as premium/discount: only values above zero get the positive colour.
            tvValue.setTextColor(ContextCompat.getColor(mContext,Float.parseFloat(value)>0?R.color.positive_text_color:R.color.negative_text_color));
            mViewHolder.llParent.addView(view);
        }
        //Spread (Bid-Ask) Ends

        //Rollover (%) Begins
        if(!TextUtils.isEmpty(searchresult.getRollOverPercent())) {
            View view = getListItem("Rollover (%)", Utils.formatFloat(searchresult.getRollOverPercent(),2));
            mViewHolder.llParent.addView(view);
        }
        //Rollover (%) Ends

        //==========================Cost of Carry Begins===========================
        if(!TextUtils.isEmpty(searchresult.getCostOfCarryCurrent())) {
            // Group header with an empty value. Its separator is hidden so the header and the
            // sub-rows below read as one block, which requires the two-column layout to contain
            // R.id.seperator.
            View view = getListItem("Cost of Carry %", "");
            mViewHolder.llParent.addView(view);
            view.findViewById(R.id.seperator).setVisibility(View.GONE); // Remove separator
            
            // Each sub-row also needs its reference price. The label shows that price in brackets,
            // and the value is the cost-of-carry figure coloured by its sign.
            if (!TextUtils.isEmpty(searchresult.getCurrentPriceCE())) {
                String value = Utils.formatFloat(searchresult.getCostOfCarryCurrent(), 2);
                View view2 = getListItem2("Last Price (" + Utils.formatFloat(searchresult.getCurrentPriceCE(), 2) + ")", value);
                TextView tvValue = view2.findViewById(R.id.value);
                tvValue.setTextColor(ContextCompat.getColor(mContext, Float.parseFloat(value) > 0 ? R.color.positive_text_color : R.color.negative_text_color));
                mViewHolder.llParent.addView(view2);
            }

            // Buy sub-row pairs the bid-side cost of carry with the bid price and is skipped when
            // either is empty.
            if (!TextUtils.isEmpty(searchresult.getCostOfCarryBid()) && !TextUtils.isEmpty(searchresult.getBidPriceXX())) {
                String value = Utils.formatFloat(searchresult.getCostOfCarryBid(), 2);
                View view2 = getListItem2("Buy Price (" + Utils.formatFloat(searchresult.getBidPriceXX(), 2) + ")", value);
                TextView tvValue = view2.findViewById(R.id.value);
                tvValue.setTextColor(ContextCompat.getColor(mContext, Float.parseFloat(value) > 0 ? R.color.positive_text_color : R.color.negative_text_color));
                mViewHolder.llParent.addView(view2);
            }

            // Sell sub-row pairs the offer-side cost of carry with the offer price and is skipped
            // when either is empty.
            if (!TextUtils.isEmpty(searchresult.getCostOfCarryOffer()) && !TextUtils.isEmpty(searchresult.getOfferPriceXX())) {
                String value = Utils.formatFloat(searchresult.getCostOfCarryOffer(), 2);
                View view2 = getListItem2("Sell Price (" + Utils.formatFloat(searchresult.getOfferPriceXX(), 2) + ")", value);
                TextView tvValue = view2.findViewById(R.id.value);
                tvValue.setTextColor(ContextCompat.getColor(mContext, Float.parseFloat(value) > 0 ? R.color.positive_text_color : R.color.negative_text_color));
                mViewHolder.llParent.addView(view2);
            }
        }
        //==========================Cost of Carry Ends===========================

        //==========================Put Call Ratio Begins===========================
        if(!TextUtils.isEmpty(searchresult.getPcrVolume()) && !TextUtils.isEmpty(searchresult.getPcrOpenInterest())) {
            // Both ratios must be present, so the header and its two sub-rows are always added
            // together or not at all.
            View view = getListItem("Put Call Ratio", "");
            mViewHolder.llParent.addView(view);
            view.findViewById(R.id.seperator).setVisibility(View.GONE); // Remove separator

            View view2 = getListItem2("PCR Volume", Utils.formatFloat(searchresult.getPcrVolume(), 2));
            mViewHolder.llParent.addView(view2);

            View view3 = getListItem2("PCR Open Interest", Utils.formatFloat(searchresult.getPcrOpenInterest(), 2));
            mViewHolder.llParent.addView(view3);
        }
        //==========================Put Call Ratio Ends===========================

        //Put Call Parity Begins
        if(!TextUtils.isEmpty(searchresult.getPutcallParity())) {
            // Parity is displayed exactly as received, with no formatFloat call.
            View view = getListItem("Put Call Parity (%)", searchresult.getPutcallParity());
            mViewHolder.llParent.addView(view);
        }
        //Put Call Parity Ends
    }

    /**
     * Builds an indented sub-row from the double-margin layout. It is inflated with a null parent,
     * so root layout_ attributes in the XML are not applied and the row takes the container's
     * default params when added.
     */
    private View getListItem2(String key, String value) {
        View v = mInflater.inflate(R.layout.view_list_item_stock_double_margin, null);
        v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        TextView keyView = v.findViewById(R.id.key);
        TextView valueView = v.findViewById(R.id.value);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", keyView);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", valueView);
        keyView.setText(key);
        valueView.setText(value);
        return v;
    }

    /**
     * Builds a top-level row from the two-column layout with a white background, regular font on
     * both cells, and the given key and value.
     */
    private View getListItem(String key, String value) {
        View v = mInflater.inflate(R.layout.view_listitem_stock_two_column, null);
        v.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        TextView keyView = v.findViewById(R.id.key);
        TextView valueView = v.findViewById(R.id.value);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", keyView);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", valueView);
        keyView.setText(key);
        valueView.setText(value);
        return v;
    }
}
