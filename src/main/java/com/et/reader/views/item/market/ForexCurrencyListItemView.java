/*
 * Renders one row per currency pair, showing its name, spot rate, change and percentage change,
 * and opens a detail screen when the row is tapped. onCreateHolder attaches a holder of the four
 * text views to the row under a keyed tag. onGetViewCalled reads that holder back, stores the
 * row's item as the default view tag, registers this view as the click listener and binds the
 * data. onClick later recovers the item from that default tag. Change values are rounded to two
 * places where they parse as numbers and are coloured by sign.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.constants.Constants;
import com.et.reader.fragments.market.CurrencyDetailFragment;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.ForexCurrencyItem;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class ForexCurrencyListItemView extends BaseItemView {

    private int mLayoutId = R.layout.view_forex_currency_listing;
    /**
     * Holds the holder of the row being bound; it is overwritten on each onGetViewCalled, so
     * setViewData must run right after it is assigned.
     */
    private ThisViewHolder mViewHolder = null;
    /**
     * Both colours are resolved once per instance and reused for every row bound.
     */
    private final int positiveColor = ContextCompat.getColor(mContext, R.color.positive_text_color);
    private final int negativeColor = ContextCompat.getColor(mContext, R.color.negative_text_color);


    public ForexCurrencyListItemView(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int type) {
        BaseItemView.CustomViewHolder recyclerViewHolder = (BaseItemView.CustomViewHolder) super.getViewHolder(mLayoutId, parent);
        ThisViewHolder thisViewHolder = new ThisViewHolder(recyclerViewHolder.itemView);
        recyclerViewHolder.itemView.setTag(R.id.view_forex_currency_list_item, thisViewHolder);
        return recyclerViewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object object, Boolean isExpanded) {
        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
        }
        // Reads back the holder attached in onCreateHolder under the same tag id.
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_forex_currency_list_item);
        BusinessObject businessObject = (BusinessObject) object;
        super.getPopulatedView(convertView, parent, businessObject);
        // The default tag holds the item for onClick, separate from the keyed holder tag.
        convertView.setTag(businessObject);
        convertView.setOnClickListener(this);
        setViewData(businessObject, isExpanded);
        return convertView;
    }

    private void setViewData(BusinessObject bObj, Boolean isExpanded) {
        ForexCurrencyItem item = (ForexCurrencyItem) bObj;
        mViewHolder.currency_pair_value.setText(item.getCurrencyPairName());
        mViewHolder.rates_value.setText(item.getSpotRate());
        String change = item.getChange();
        boolean isPositive = true;
        // If the change text is null or not a number, the parse throws, the raw text is shown and
        // the colour stays positive. Examples: "-0.5" is negative, "0" counts as positive, and
        // "NA" is shown as is in the positive colour.
        try {
            isPositive = Float.parseFloat(change) < 0 ? false : true;
            mViewHolder.change_value.setText(String.valueOf(Utils.round(Float.parseFloat(change), 2)));
        } catch (Exception e) {
            mViewHolder.change_value.setText(change);
        }
        if (isPositive) {
            mViewHolder.change_value.setTextColor(positiveColor);
        } else {
            mViewHolder.change_value.setTextColor(negativeColor);
        }

        String percentage_change = item.getPercentChange();
        // The flag is reset so the percentage colour does not inherit the change column's sign.
        isPositive = true;
        try {
            isPositive = Float.parseFloat(percentage_change) < 0 ? false : true;
            // The percentage suffix is appended in both the parsed and the fallback paths.
            mViewHolder.percentage_change_value.setText(String.valueOf(Utils.round(Float.parseFloat(percentage_change), 2)) + Constants.PERCENTAGE);
        } catch (Exception e) {
            mViewHolder.percentage_change_value.setText(percentage_change + Constants.PERCENTAGE);
        }
        if (isPositive) {
            mViewHolder.percentage_change_value.setTextColor(positiveColor);
        } else {
            mViewHolder.percentage_change_value.setTextColor(negativeColor);
        }
    }

    @Override
    public void onClick(View view) {
        // This relies on the tag set in onGetViewCalled being a ForexCurrencyItem.
        ForexCurrencyItem bItem = (ForexCurrencyItem) view.getTag();
        if (bItem != null) {
            // A row with an empty pair name does nothing when tapped.
            if (!TextUtils.isEmpty(bItem.getCurrencyPairName())) {
                CurrencyDetailFragment mCurrencyDetailFragment = new CurrencyDetailFragment();
                // The detail screen takes its section item from the activity's current fragment.
                mCurrencyDetailFragment.setSectionItem(((BaseActivity) mContext).getCurrentFragment().getSectionItem());
                // When a navigation control exists, it carries the tapped item and uses the pair
                // name as its id; without one, the detail screen gets only the pair name.
                if (mNavigationControl != null) {
                    mNavigationControl.setBusinessObject(bItem);
                    mNavigationControl.setBusinessObjectId(bItem.getCurrencyPairName());
                    mCurrencyDetailFragment.setNavigationControl(mNavigationControl);
                }
                mCurrencyDetailFragment.setCurrencySpotPairName(bItem.getCurrencyPairName());
                ((BaseActivity) mContext).changeFragment(mCurrencyDetailFragment);
            }
        }
    }

    /**
     * The holder only looks up the four value views and sets the regular font on each; the text
     * and colours are set in setViewData.
     */
    private class ThisViewHolder extends BaseViewHolder {
        TextView currency_pair_value, rates_value, change_value, percentage_change_value;

        public ThisViewHolder(View itemView) {
            currency_pair_value = (TextView) itemView.findViewById(R.id.currency_pair_value);
            rates_value = (TextView) itemView.findViewById(R.id.rates_value);
            change_value = (TextView) itemView.findViewById(R.id.change_value);
            percentage_change_value = (TextView) itemView.findViewById(R.id.percentage_change_value);
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{currency_pair_value});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{rates_value});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{change_value});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{percentage_change_value});
        }
    }
}
