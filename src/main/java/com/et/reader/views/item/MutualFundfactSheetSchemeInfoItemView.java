/*
 * Builds the scheme details block of a mutual fund fact sheet as a vertical list of label/value
 * rows. onGetViewCalled fetches the keyed ThisViewHolder into the shared mViewHolder field.
 * setViewData then clears its LinearLayout and adds one inflated two-column row for each non-empty
 * field, in a fixed order from fund house to minimum subsequent investment. Missing fields are
 * skipped, so the number of rows varies from scheme to scheme.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.MutualFundFactSheetModel;
import com.et.reader.util.Utils;

public class MutualFundfactSheetSchemeInfoItemView extends BaseItemView {

    private int mLayoutId = R.layout.view_item_mf_fact_sheet_scheme_info;
    private ThisViewHolder mViewHolder;

    public MutualFundfactSheetSchemeInfoItemView(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewtype) {
        RecyclerView.ViewHolder vh = null;
        vh = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        View convertView = vh.itemView;
        ThisViewHolder viewHolder = new ThisViewHolder(convertView);
        // The keyed tag keeps the holder separate from the plain tag that onGetViewCalled later
        // sets to the bound item.
        vh.itemView.setTag(R.id.view_item_mutual_fund_factsheet_scheme_info, viewHolder);
        return vh;
    }

    @Override
    public View onGetViewCalled(View cnvView, ViewGroup parent, Object item, Boolean isFetchMore) {
        View intView = cnvView;
        intView = ((intView == null) ? super.getNewView(mLayoutId, parent) : intView);
        mViewHolder = (ThisViewHolder) intView.getTag(R.id.view_item_mutual_fund_factsheet_scheme_info);
        BusinessObject bsObj = (BusinessObject) item;
        super.getPopulatedView(intView, parent, bsObj);
        intView.setTag(bsObj);
        intView.setOnClickListener(this);
        setViewData(bsObj, isFetchMore);
        return intView;
    }

    private void setViewData(BusinessObject item, Boolean isFetchMore) {

        MutualFundFactSheetModel.MutualFundScheme mutualFundScheme = (MutualFundFactSheetModel.MutualFundScheme) item;
        MutualFundFactSheetModel.schemesFullDetailObject obj;
        // This return comes before removeAllViews, so a row bound to an item without full detail
        // keeps the rows of its previous item.
        if (mutualFundScheme == null || mutualFundScheme.getSchemesFullDetail() == null)
            return;

        obj = mutualFundScheme.getSchemesFullDetail();
        // Clearing first stops rows from piling up when a recycled view is bound again.
        mViewHolder.llParent.removeAllViews();

        if (obj == null) {
            return;
        }

        if (!TextUtils.isEmpty(obj.getAMCName())) {
            mViewHolder.llParent.addView(getListItem("Fund House", obj.getAMCName()));
        }
        if (!TextUtils.isEmpty(obj.getFundTypeName())) {
            mViewHolder.llParent.addView(getListItem("Scheme Type", obj.getFundTypeName()));
        }
        if (!TextUtils.isEmpty(obj.getPrimaryObjective())) {
            mViewHolder.llParent.addView(getListItem("Scheme Class", obj.getPrimaryObjective()));
        }
        if (!TextUtils.isEmpty(obj.getSecondaryObjective())) {
            mViewHolder.llParent.addView(getListItem("Scheme Category", obj.getSecondaryObjective()));
        }
        // Amounts are cut to at most two decimal places
        if (!TextUtils.isEmpty(obj.getQuarterAUM())) {
            String str = obj.getQuarterAUM();
            int index = str.indexOf('.');
            // This truncates rather than rounds. For "1234.5678" the dot is at 4 and the end is
            // min(7, 9) = 7, giving "1234.56". For "12.5" the end is min(5, 4) = 4, so the text
            // stays whole. Text without a dot is kept as is.
            mViewHolder.llParent.addView(getListItem("AUM(Rs Cr)", str.substring(0, index < 0 ? str.length() : Math.min(index + 3, str.length()))));
        }
        if (!TextUtils.isEmpty(mutualFundScheme.getExpenseRatio())) {
            // The expense ratio comes from the scheme, not the detail object, and is shown
            // untrimmed with a percent sign added.
            mViewHolder.llParent.addView(getListItem("Expense Ratio", mutualFundScheme.getExpenseRatio() + "%"));
        }

        if (!TextUtils.isEmpty(obj.getMinimumInitialInvestment())) {
            String str = obj.getMinimumInitialInvestment();
            int index = str.indexOf('.');
            mViewHolder.llParent.addView(getListItem("Min. Initial Inv", str.substring(0, index < 0 ? str.length() : Math.min(index + 3, str.length()))));
        }
        if (!TextUtils.isEmpty(obj.getMinimumSubsequentInvestment())) {
            String str = obj.getMinimumSubsequentInvestment();
            int index = str.indexOf('.');
            mViewHolder.llParent.addView(getListItem("Min. Subsequent Inv", str.substring(0, index < 0 ? str.length() : Math.min(index + 3, str.length()))));
        }
    }

    /**
     * Inflates a fresh row on each call, with the first argument as the label and the second as
     * the value. With a null root the inflater does not apply the row's own layout params, so the
     * parent LinearLayout assigns default ones on addView.
     */
    private View getListItem(String highValue, String lowValue) {

        View view = null;
        view = mInflater.inflate(R.layout.view_listitem_stock_two_column, null);
        TextView high = (TextView) view.findViewById(R.id.key);
        TextView low = (TextView) view.findViewById(R.id.value);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", high);
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", low);
        high.setText(highValue);
        low.setText(lowValue);
        return view;
    }

    private class ThisViewHolder extends BaseViewHolder {
        LinearLayout llParent;
        public ThisViewHolder(View view) {
            llParent = (LinearLayout) view.findViewById(R.id.llParent);
        }
    }
}
