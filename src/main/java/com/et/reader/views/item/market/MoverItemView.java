/*
 * Shows one stock row in a list of market movers: name, last price, volume, and net and percent
 * change coloured by sign. Tapping the row opens the company detail screen. onCreateHolder creates
 * a ThisViewHolder, which looks up and styles the child views once, and stores it on the item
 * view. onGetViewCalled reads it back, stores the Stock as the view's plain tag, registers this
 * object as click listener and fills the fields. onClick reads that plain tag to learn which stock
 * was tapped, so the tag is set again on every bind.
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
import com.et.reader.fragments.market.CompanyDetailFragment;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Stock;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;

public class MoverItemView extends BaseItemView implements View.OnClickListener {

    /**
     * Holder of the most recently bound row; onGetViewCalled reassigns it on every bind, and
     * setViewData reads it.
     */
    private ThisViewHolder mViewHolder;
    private int mLayoutId = R.layout.mover_company_list_item;

    public MoverItemView(Context context) {
        super(context);
    }

    @Override
    public View onGetViewCalled(View view, ViewGroup viewgroup,
                                Object itemObject, Boolean isDarkTheme) {
        if (view == null) {
            view = super.getNewView(mLayoutId, viewgroup);
        }
        // Fetches the holder that onCreateHolder stored under R.id.view_company_list_item; the
        // plain tag set below does not overwrite it.
        mViewHolder = (ThisViewHolder) view.getTag(R.id.view_company_list_item);
        BusinessObject businessObject = (BusinessObject) itemObject;
        super.getPopulatedView(view, viewgroup, businessObject);

        view.setTag(businessObject);
        // One listener instance serves every row; the row's own tag tells onClick which stock was
        // tapped.
        view.setOnClickListener(this);

        setViewData(view, businessObject, isDarkTheme);

        return view;
    }

    private void setViewData(View convertView, BusinessObject businessObject, Boolean isDarkTheme) {

        Stock stock = (Stock) businessObject;

        // The volume goes into the volume_movers string resource as a format argument.
        mViewHolder.volume.setText(mContext.getString(R.string.volume_movers, stock.getVolume()));
        mViewHolder.companyName.setText(stock.getCompanyShortName());
        mViewHolder.price.setText(stock.getLastTradedPrice());

        // Unparsable values are shown as positive
        String netChange = stock.getNetChange();
        float temp;
        boolean is_netChangePositive;
        try {
            // For example, "-4.10" parses to a negative value and picks the negative colour; the
            // text itself is shown exactly as received.
            temp = Float.parseFloat(netChange);
            is_netChangePositive = temp >= 0;
        } catch (Exception exception) {
            is_netChangePositive = true;
        }
        mViewHolder.netChange.setText(netChange);
        if (is_netChangePositive) {
            mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
        } else {
            mViewHolder.netChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
        }

        // Percent change follows the same rule: "-0.75" gets the negative colour, while "1.2", "0"
        // or an unparsable string get the positive colour. The text gets no % suffix here.
        String percentChange = stock.getPercentChange();
        boolean is_percentChangePositiveChange;
        try {
            temp = Float.parseFloat(percentChange);
            is_percentChangePositiveChange = temp >= 0;
        } catch (Exception exception) {
            is_percentChangePositiveChange = true;
        }
        mViewHolder.percentChange.setText(percentChange);
        if (is_percentChangePositiveChange) {
            mViewHolder.percentChange.setTextColor(ContextCompat.getColor(mContext, R.color.positive_text_color));
        } else {
            mViewHolder.percentChange.setTextColor(ContextCompat.getColor(mContext, R.color.negative_text_color));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewgroup, int layoutId) {
        // The passed layoutId is ignored; mLayoutId is always inflated.
        CustomViewHolder baseVH = (CustomViewHolder) getViewHolder(mLayoutId, viewgroup);
        ThisViewHolder viewHolder = new ThisViewHolder(baseVH.itemView);
        baseVH.itemView.setTag(R.id.view_company_list_item, viewHolder);
        return baseVH;
    }


    private class ThisViewHolder extends BaseViewHolder {

        TextView volume;
        TextView companyName;
        TextView price;
        TextView netChange;
        TextView percentChange;

        /**
         * Runs once per holder; volume is made visible here, and setViewData never hides it again.
         */
        public ThisViewHolder(View view) {
            companyName = (TextView) view.findViewById(R.id.companyName);
            volume = (TextView) view.findViewById(R.id.volume);
            price = (TextView) view.findViewById(R.id.price);
            percentChange = (TextView) view.findViewById(R.id.percentChange);
            netChange = (TextView) view.findViewById(R.id.netChange);

            volume.setVisibility(View.VISIBLE);
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{volume});
            Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{companyName});
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{price});
            Utils.setFont(mContext, "HINDVADODARA_MEDIUM", new TextView[]{netChange});
            Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{percentChange});

        }
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs before any navigation.
        super.onClick(v);
        Stock stock = (Stock) v.getTag();
        // Navigation happens only for a tagged Stock with a non-empty company id; any other tap
        // gets only the base handling.
        if (stock != null && !TextUtils.isEmpty(stock.getCompanyId())) {
            CompanyDetailFragment fragment = new CompanyDetailFragment();
            // mContext must be a BaseActivity. The new fragment takes the section item of the
            // fragment currently shown.
            fragment.setSectionItem(((BaseActivity) mContext).getCurrentFragment().getSectionItem());
            // When a navigation control exists, it is loaded with the tapped stock and its id
            // before being handed to the fragment.
            if (mNavigationControl != null) {
                mNavigationControl.setBusinessObject(stock);
                mNavigationControl.setBusinessObjectId(stock.getCompanyId());
                fragment.setNavigationControl(mNavigationControl);
            }
            // The company id and full company name are passed directly, whether or not a
            // navigation control was set.
            fragment.setCompanyId(stock.getCompanyId(), stock.getCompanyName());
            ((BaseActivity) mContext).changeFragment(fragment);
        }

    }
}
