/*
 * Lays out a stock's key figures as label/value rows inside one LinearLayout. onCreateHolder tags
 * the row with a ThisViewHolder, and onGetViewCalled reads that holder back into mViewHolder,
 * casts the bound object to Stock, then calls populateView. populateView reads the fundamentals
 * given earlier through setKeyFundamentalObject and the bid/offer figures from the Stock. For each
 * non-empty value it adds one row built by getListItem. The fundamentals and the current holder
 * are fields, so every row this instance binds shares them.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.CompanyDetailHeaderModel;
import com.et.reader.models.Stock;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

/**
 * Item view listing the key fundamentals of a stock.
 */

public class StockFundamentalItemView extends BaseItemView {

    /**
     * Set on each bind and read by populateView, so the two must run on the same row in that
     * order.
     */
    private ThisViewHolder mViewHolder;
    private int mLayoutId = R.layout.view_item_stock_fundamental;
    private CompanyDetailHeaderModel.KeyFundamentals mStockKeyFundamentalObject;
    private String mCompanyId = null;
    private Stock mStock=null;

    public StockFundamentalItemView(Context context) {
        this(context, null);
    }

    public StockFundamentalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This method creates the view holder and inflates the view from layout file defined and initilaizes the view variables.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder thisViewHolder = new ThisViewHolder(customViewHolder.itemView);
        // This tag key is the one onGetViewCalled uses to recover the holder.
        customViewHolder.itemView.setTag(R.id.view_stock_fundamental_item, thisViewHolder);
        return customViewHolder;
    }

    /**
     * This method populated the view with the data present in the model object as passed and returns the view.
     */
    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean loadImage) {
        View view = convertView;
        if (view == null) {
            view = super.getNewView(mLayoutId, parent);
        }
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_stock_fundamental_item);
        BusinessObject businessObject = (BusinessObject) object;
        super.getPopulatedView(view, parent, businessObject);
        view.setTag(businessObject);
        // The cast assumes every object bound here is a Stock; any other BusinessObject throws
        // ClassCastException.
        mStock= (Stock) businessObject;
        populateView();
        return view;
    }

    /**
     * Must be called before binding, or populateView draws nothing.
     */
    public void setKeyFundamentalObject(CompanyDetailHeaderModel.KeyFundamentals stockKeyFundamentalObject) {
        mStockKeyFundamentalObject = stockKeyFundamentalObject;
    }

    private void populateView() {
        // Returning early skips the clear below, so the layout keeps rows from an earlier bind,
        // and the bid/offer rows are not drawn even when mStock has prices.
        if (mStockKeyFundamentalObject == null) {
            return;
        }
        // Clearing first stops a recycled row from stacking new rows under old ones.
        mViewHolder.llParent.removeAllViews();

        // Rows appear in the order of these checks, each only when its value is non-empty. A best
        // buy price "512.30" with quantity "100" reads "512.30 (100)", and the quantity itself is
        // not checked.
        if(mStock!=null && !TextUtils.isEmpty(mStock.getBestBuyPrice())){
            mViewHolder.llParent.addView(getListItem("Bid Price (Qty)",mStock.getBestBuyPrice() + " (" + mStock.getBestBuyQty() + ")",false));
        }

        if (!TextUtils.isEmpty(mStockKeyFundamentalObject.getMarketCapital())) {
            mViewHolder.llParent.addView(getListItem("Market Cap (Rs. Cr.)", mStockKeyFundamentalObject.getMarketCapital(),false));
        }

        if (!TextUtils.isEmpty(mStockKeyFundamentalObject.getPricetoEarning())) {
            mViewHolder.llParent.addView(getListItem("P/E (x)", mStockKeyFundamentalObject.getPricetoEarning(),false));
        }

        if (!TextUtils.isEmpty(mStockKeyFundamentalObject.getPbRatio())) {
            mViewHolder.llParent.addView(getListItem("P/B (x)", mStockKeyFundamentalObject.getPbRatio(),false));
        }
        if (!TextUtils.isEmpty(mStockKeyFundamentalObject.getDividendYield())) {
            mViewHolder.llParent.addView(getListItem("Div/Yield (%)", mStockKeyFundamentalObject.getDividendYield(),false));
        }

        if(mStock!=null && !TextUtils.isEmpty(mStock.getBestSellPrice())){
            mViewHolder.llParent.addView(getListItem("Offer Price (Qty)",mStock.getBestSellPrice() + " (" + mStock.getBestSellQty() + ")",false));
        }
        if (!TextUtils.isEmpty(mStockKeyFundamentalObject.getFaceValue())) {
            mViewHolder.llParent.addView(getListItem("Face Value (Rs)", mStockKeyFundamentalObject.getFaceValue(),false));
        }
        if (!TextUtils.isEmpty(mStockKeyFundamentalObject.getEpsTtm())) {
            mViewHolder.llParent.addView(getListItem("EPS-TTM (Rs)", mStockKeyFundamentalObject.getEpsTtm(),false));
        }
        if (!TextUtils.isEmpty(mStockKeyFundamentalObject.getBookValue())) {
            // Only this row hides its separator; when present it comes last, because of the fixed
            // order above.
            mViewHolder.llParent.addView(getListItem("BV/Sh (x)", mStockKeyFundamentalObject.getBookValue(),true));
        }
    }

    private View getListItem(String key, String value,boolean hideSeparator) {
        // Inflating with a null root drops the row root's layout_ attributes, so addView gives the
        // row the LinearLayout's default params.
        View view = mInflater.inflate(R.layout.view_listitem_stock_two_column, null);
        TextView keyTextView = (TextView) view.findViewById(R.id.key);
        TextView valueTextView = (TextView) view.findViewById(R.id.value);
        View seperator = (View) view.findViewById(R.id.seperator);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{keyTextView});
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{valueTextView});
        keyTextView.setText(key);
        valueTextView.setText(value);
        // INVISIBLE keeps the separator's space, so this row stays the same height as the others.
        if(hideSeparator){
            seperator.setVisibility(View.INVISIBLE);
        }
        return view;
    }
    private class ThisViewHolder extends BaseViewHolder {

        LinearLayout llParent;

        public ThisViewHolder(View view) {
            llParent = (LinearLayout) view.findViewById(R.id.llParent);
        }

    }
}
