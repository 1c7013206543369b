/*
 * Lays out groups of commodities, each group a titled block showing at most its first two
 * commodities, inside one LinearLayout per row. onGetViewCalled takes the group list from the
 * bound CommodityPreciousMetalModel and calls populateView, which clears the container and adds
 * one inflated block per group from getCommodityItemView. updateCommodity fills one commodity slot
 * and makes it clickable only when the commodity has an expiry date. Clicking a block's parent
 * area opens a category fragment for that group's head, and clicking a commodity slot reaches
 * onClick, which opens its detail fragment.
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
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.market.CommodityCategoryFragment;
import com.et.reader.fragments.market.CommodityDetailFragment;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.CommodityPreciousMetalModel;
import com.et.reader.util.Utils;

import java.util.ArrayList;

public class CommodityPreciousMetalItemView extends BaseItemView {

    /**
     * Row layout; each group block uses a separate layout, inflated in getCommodityItemView.
     */
    private int mLayoutId = R.layout.view_item_commodity_precious_metal;
    private ThisViewHolder mViewHolder;
    /**
     * Replaced on each bind with the bound model's groups and read by populateView.
     */
    private ArrayList<CommodityPreciousMetalModel.SearchResult> arrayListData;

    public CommodityPreciousMetalItemView(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = getViewHolder(mLayoutId, parent);
        // Stored under a keyed tag so onGetViewCalled can find the holder while the plain tag
        // holds the bound object.
        ThisViewHolder thisHolder = new ThisViewHolder(((CustomViewHolder) holder).itemView);
        ((CustomViewHolder) holder).itemView.setTag(R.id.view_commodity_precious_metal, thisHolder);

        return holder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isForYouItem) {
        if (convertView == null) {
            convertView = super.getNewView(mLayoutId, parent);
        }

        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_commodity_precious_metal);
        BusinessObject bo = (BusinessObject) item;
        super.getPopulatedView(convertView, parent, bo);
        // The bound item must be a CommodityPreciousMetalModel, or this cast throws.
        arrayListData = ((CommodityPreciousMetalModel) bo).getSearchresult();
        convertView.setTag(bo);

        populateView();
        return convertView;
    }


    private void populateView() {
        // Clearing first stops a recycled row from piling new group blocks onto those left by an
        // earlier bind.
        mViewHolder.mlayout.removeAllViews();
        for (CommodityPreciousMetalModel.SearchResult item : arrayListData) {
            View view = getCommodityItemView(item);
            // Groups that are null or have no commodities come back as null and add no block.
            if (view != null)
                mViewHolder.mlayout.addView(view);
        }
    }

    private View getCommodityItemView(CommodityPreciousMetalModel.SearchResult tempData) {
        if (tempData == null || tempData.getCommodities() == null || tempData.getCommodities().size() == 0)
            return null;

        // With a null root, the block's own root layout parameters are not applied, and addView
        // gives it the container's defaults.
        View rootView = mInflater.inflate(R.layout.view_commodity_precious_metal, null);

        ViewGroup mParentLayout = (ViewGroup) rootView.findViewById(R.id.rlParentPreciousMetal);

        TextView mTextTitle = (TextView) rootView.findViewById(R.id.textTitle);
        TextView mTextMore = (TextView) rootView.findViewById(R.id.textMore);

        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mTextTitle});
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{mTextMore});

        mTextMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_rhtblue_arrow, 0);
        // The group is kept as a tag so the listener reads it back from the clicked view.
        mTextTitle.setTag(tempData);
        mParentLayout.setTag(tempData);
        mParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommodityPreciousMetalModel.SearchResult searchResult = (CommodityPreciousMetalModel.SearchResult) view.getTag();

                if (searchResult != null) {
                    CommodityCategoryFragment fragment = new CommodityCategoryFragment();
                    fragment.setCategoryHead(searchResult.getCommodityHead());
                    ((BaseActivity) mContext).changeFragment(fragment);
                }
            }
        });

        LinearLayout item1 = (LinearLayout) rootView.findViewById(R.id.item1);
        LinearLayout item2 = (LinearLayout) rootView.findViewById(R.id.item2);
        TextView textTitle = (TextView) rootView.findViewById(R.id.textTitle);


        textTitle.setText(tempData.getCommodityHead());
        ArrayList<Commodity> commodityArrayList = tempData.getCommodities();
        if (commodityArrayList != null) {

            // Slot item1 takes the first commodity and item2 the second, and any further
            // commodities are not shown. A null entry hides its slot. With a single commodity,
            // item2 keeps its inflated state.
            if (commodityArrayList.size() > 0) {
                Commodity commodity = commodityArrayList.get(0);
                if (commodity != null) {
                    updateCommodity(item1, commodity);
                } else {
                    item1.setVisibility(View.GONE);
                }
            }

            if (commodityArrayList.size() > 1) {
                Commodity commodity = commodityArrayList.get(1);
                if (commodity != null) {
                    updateCommodity(item2, commodity);
                } else {
                    item2.setVisibility(View.GONE);
                }
            }
        }

        return rootView;
    }

    /**
     * Fills one slot's name, last traded price, unit and expiry. Only a slot with a non-empty
     * expiry gets this item view as its click listener and the commodity as its tag.
     */
    private void updateCommodity(LinearLayout layout, Commodity commodity) {
        TextView mCommodityName = (TextView) layout.findViewById(R.id.commodity_name);
        TextView mCommodityLtp = (TextView) layout.findViewById(R.id.commodity_ltp);
        TextView mCommodityUnit = (TextView) layout.findViewById(R.id.commodity_unit);
        TextView mCommodityExpiry = (TextView) layout.findViewById(R.id.commodity_expiry);

        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{mCommodityName});
        Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{mCommodityLtp});
        Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mCommodityUnit});
        Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{mCommodityExpiry});

        mCommodityName.setText(commodity.getShowCommodityName());
        mCommodityLtp.setText(commodity.getLastTradedPrice());
        mCommodityUnit.setText(commodity.getPriceQuotationUnit());

        String tmpExpiry = commodity.getExpiryDate();
        // With no expiry the slot stays unclickable, and onClick never sees it.
        if (TextUtils.isEmpty(tmpExpiry)) {
            mCommodityExpiry.setText("");
        } else {
            layout.setOnClickListener(this);
            layout.setTag(commodity);
            String tmpExpiry2 = commodity.getExpiryDate2();
            // The second expiry date is preferred, and the first is used only when the second is
            // empty.
            String expiryDate = "Expiry " + (TextUtils.isEmpty(tmpExpiry2) ? tmpExpiry : tmpExpiry2);
            mCommodityExpiry.setText(expiryDate);
        }
    }

    /**
     * The superclass handles the click first. Only the two commodity slot ids are handled here,
     * and each reads back the Commodity tag set in updateCommodity.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.item1:
            case R.id.item2:
                Commodity commodity = (Commodity) view.getTag();
                // The spot symbol is kept and the symbol replaced with the F&O symbol before
                // opening details; this changes the shared Commodity object, so it is done only
                // while the symbol still differs from the F&O symbol.
                if (!TextUtils.equals(commodity.getSymbol(), commodity.getFandOSymbol())) {
                    commodity.setSpotSymbol(commodity.getSymbol());
                    commodity.setSymbol(commodity.getFandOSymbol());
                }
                CommodityDetailFragment fragment = new CommodityDetailFragment();
                // The detail fragment takes its section item from the activity's current fragment.
                // This needs mContext to be a BaseActivity.
                fragment.setSectionItem(((BaseActivity) mContext).getCurrentFragment().getSectionItem());
                fragment.setCommodityDetailItem(commodity);
                ((BaseActivity) mContext).changeFragment(fragment);
                break;
        }
    }

    public class ThisViewHolder extends BaseViewHolder {

        /**
         * Container that populateView clears and then refills with one block per group.
         */
        private LinearLayout mlayout;

        public ThisViewHolder(View convertView) {
            mlayout = (LinearLayout) convertView.findViewById(R.id.parent_llayout);
        }

    }
}
