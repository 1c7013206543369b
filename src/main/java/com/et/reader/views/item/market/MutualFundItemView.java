/*
 * Binds one mutual fund scheme row: short name, latest NAV rounded to two places, the return for a
 * chosen period coloured by its sign, and a star rating. setPeriod picks which return
 * getPeriodChange reads at the next bind. A click on the row opens MutualFundDetailFragment for
 * the scheme held in the row's tag, passing the current fragment's section item and, when present,
 * the navigation control. The context has to be a BaseActivity, since the click handler casts it
 * to one.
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
import com.et.reader.fragments.market.MutualFundDetailFragment;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.MutualFundSchemesObject.MutualFundSchemeObject;
import com.et.reader.util.Utils;
import com.et.reader.views.StarView;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

/**
 * list item view for a mutual fund scheme
 */
public class MutualFundItemView extends BaseItemView implements View.OnClickListener {

    private int mLayoutId = R.layout.mutual_fund_item_view;

    private ThisViewHolder mViewHolder;
    /**
     * Index into the return periods: 0 one month, 1 three months, 2 six months, 3 one year, 4
     * three years; any other value falls back to one month.
     */
    private int periodIndex = 0;

    public MutualFundItemView(Context context) {
        super(context);
    }

    /**
     * Only stores the index; rows already on screen keep their value until they are bound again.
     */
    public void setPeriod(int period) {
        this.periodIndex = period;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder holder = (CustomViewHolder) getViewHolder(mLayoutId, parent);

        ThisViewHolder thisViewHolder = new ThisViewHolder(holder.itemView);
        // Kept under a keyed tag because binding puts the scheme in the view's unkeyed tag.
        holder.itemView.setTag(R.id.view_mutualfund_list_item, thisViewHolder);
        return holder;
    }

    @Override
    public View onGetViewCalled(View itemView, ViewGroup parent, Object object, Boolean isCache) {

        if (itemView == null)
            itemView = super.getNewView(mLayoutId, parent);

        mViewHolder = (ThisViewHolder) itemView.getTag(R.id.view_mutualfund_list_item);

        BusinessObject businessObject = (BusinessObject) object;

        super.getPopulatedView(itemView, parent, businessObject);

        // The unkeyed tag carries the scheme so onClick can read it back.
        itemView.setTag(businessObject);
        itemView.setOnClickListener(this);

        setViewData(itemView, businessObject, isCache);

        return itemView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The cast assumes each bound object is a MutualFundSchemeObject; a missing scheme or an
        // empty scheme id makes the click do nothing.
        MutualFundSchemeObject mutualFundSchemeObject = (MutualFundSchemeObject) v.getTag();
        if (mutualFundSchemeObject == null || TextUtils.isEmpty(mutualFundSchemeObject.getSchemeId()))
            return;
        MutualFundDetailFragment mutualFundDetailFragment = new MutualFundDetailFragment();
        // The detail fragment takes the section item of the fragment currently shown.
        mutualFundDetailFragment.setSectionItem(((BaseActivity) mContext).getCurrentFragment().getSectionItem());
        mutualFundDetailFragment.setSchemeId(mutualFundSchemeObject.getSchemeId(),mutualFundSchemeObject.getNameOfScheme());
        // The navigation control, if any, is given the scheme and its id before being handed to
        // the detail fragment.
        if (mNavigationControl != null) {
            mNavigationControl.setBusinessObject(mutualFundSchemeObject);
            mNavigationControl.setBusinessObjectId(mutualFundSchemeObject.getSchemeId());
            mutualFundDetailFragment.setNavigationControl(mNavigationControl);
        }
        ((BaseActivity) mContext).changeFragment(mutualFundDetailFragment);
    }

    private void setViewData(View view, BusinessObject businessObject, Boolean isCache) {
        MutualFundSchemeObject cachedNews = (MutualFundSchemeObject) businessObject;
        mViewHolder.fundName.setText(cachedNews.getShortName());
        // The NAV is rounded to two places, for example "123.456" is shown as 123.46; a null or
        // non-numeric value is shown as it is.
        try {
            mViewHolder.fundValue.setText(String.valueOf(Utils.round(Float.parseFloat(cachedNews.getLatestNav()), 2)));
        } catch (Exception e) {
            mViewHolder.fundValue.setText(cachedNews.getLatestNav());
        }
        // For example, period index 1 reads the three-month return.
        String periodChnage = getPeriodChange(cachedNews);
        boolean isChangePositive = true;
        // Only the sign picks the colour: "-1.234" shows as -1.23% in the negative colour, while
        // zero, positive and unparseable values keep the positive colour; a null value throws in
        // parseFloat and the catch shows it as "null%".
        try {
            if (Float.parseFloat(periodChnage) < 0) {
                isChangePositive = false;
                mViewHolder.netChange.setText(String.valueOf(Utils.round(Float.parseFloat(periodChnage), 2)) + "%");
            } else {
                mViewHolder.netChange.setText(String.valueOf(Utils.round(Float.parseFloat(periodChnage), 2)) + "%");
            }
        } catch (Exception e) {
            mViewHolder.netChange.setText(periodChnage + "%");
        }
        if (isChangePositive) {
            mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
        } else {
            mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
        }
        mViewHolder.mStarRatingView.setValues(cachedNews.getVRRatings());
    }

    /**
     * Returns the raw string unparsed; setViewData deals with values that do not parse as numbers.
     */
    private String getPeriodChange(MutualFundSchemeObject cachedNews) {
        String gainerData = null;
        switch (periodIndex) {
            case 0:
                gainerData = cachedNews.getR1Month();
                break;
            case 1:
                gainerData = cachedNews.getR3Month();
                break;
            case 2:
                gainerData = cachedNews.getR6Month();
                break;
            case 3:
                gainerData = cachedNews.getR1Year();
                break;
            case 4:
                gainerData = cachedNews.getR3Year();
                break;
            default:
                gainerData = cachedNews.getR1Month();
                break;
        }
        return gainerData;
    }

    /**
     * holder for the item's views
     */
    private class ThisViewHolder extends BaseViewHolder {

        TextView fundName;
        TextView fundValue;
        TextView netChange;
        StarView mStarRatingView;

        /**
         * Only looks up views and sets fonts; the click listener is attached to the whole row in
         * onGetViewCalled.
         */
        public ThisViewHolder(View view) {
            fundName = (TextView) view.findViewById(R.id.fund_name);
            fundValue = (TextView) view.findViewById(R.id.fund_value);
            netChange = (TextView) view.findViewById(R.id.change);
            mStarRatingView = (StarView) view.findViewById(R.id.star_rating);

            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{fundName});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{fundValue});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{netChange});
        }
    }

}
