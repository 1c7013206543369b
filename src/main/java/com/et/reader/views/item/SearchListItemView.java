/*
 * Renders one search result row and turns a tap on it into navigation to the matching detail
 * screen. onCreateHolder stores a holder with the name TextView under a view tag, and
 * onGetViewCalled reads it into the shared mViewHolder, tags the row with its data object and
 * routes clicks here. onClick reads that object back from the tag and picks a detail fragment from
 * the item's search tag. It fills that fragment and the shared navigation control with the item's
 * id, swaps fragments through the hosting BaseActivity and records analytics events.
 */
package com.et.reader.views.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.feed.RootFeedManager;
import com.et.reader.fragments.StoryPageFragment;
import com.et.reader.fragments.market.CommodityDetailFragment;
import com.et.reader.fragments.market.CompanyDetailFragment;
import com.et.reader.fragments.market.CurrencyDetailFragment;
import com.et.reader.fragments.market.MutualFundDetailFragment;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.PropertiesModel;
import com.et.reader.models.SearchItemModel;
import com.et.reader.models.SectionItem;
import com.et.reader.urbanairship.UrbanAirshipManager;
import com.et.reader.util.Segement;
import com.et.reader.util.Utils;

public class SearchListItemView extends BaseItemView implements View.OnClickListener {


    private int mLayoutId;
    private ThisViewHolder mViewHolder;


    public SearchListItemView(Context context) {
        super(context);
        mLayoutId = R.layout.view_item_search_list;
    }

    /**
     * Keeps the holder on the item view under view_item_search_list so onGetViewCalled can read it
     * back on each rebind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        CustomViewHolder customViewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
        ThisViewHolder viewHolder = new ThisViewHolder(customViewHolder.itemView);
        customViewHolder.itemView.setTag(R.id.view_item_search_list, viewHolder);
        return customViewHolder;
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object data, Boolean isLoadingTaken) {

        if (convertView == null) {

            convertView = super.getNewView(mLayoutId, parent);
        }
        // Loaded into the shared field before setViewData, which writes through mViewHolder.
        mViewHolder = (ThisViewHolder) convertView.getTag(R.id.view_item_search_list);
        BusinessObject businessObject = (BusinessObject) data;
        super.getPopulatedView(convertView, parent, businessObject);
        // onClick casts this tag back to a SearchItem, so the row's tag must be the bound data
        // object.
        convertView.setTag(businessObject);
        convertView.setOnClickListener(this);

        setViewData(businessObject, isLoadingTaken);
        return convertView;

    }

    private void setViewData(BusinessObject businessObject, Boolean isLoadingTaken) {
        // The bound object must be a SearchItem or this cast throws; an empty name keeps the text
        // already in the recycled row.
        SearchItemModel.SearchListItems.SearchItem searchItem = (SearchItemModel.SearchListItems.SearchItem) businessObject;

        if (!TextUtils.isEmpty(searchItem.getName())) {
            mViewHolder.textView.setText(searchItem.getName());
        }
    }

    private class ThisViewHolder extends BaseViewHolder {

        TextView textView;

        public ThisViewHolder(View itemView) {

            this.textView = (TextView) itemView.findViewById(R.id.search_news_text);

            Utils.setFont(mContext, "HINDVADODARA_REGULAR", textView);

        }
    }

    /**
     * Dispatches on getSearchItemTag(). News and Company open a screen only when the id is
     * non-empty, Commodity only when the symbol is non-empty, and Forex only when both currencies
     * are set. Mutual Fund always opens a screen, and Indices or an unmatched tag opens nothing.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        final SearchItemModel.SearchListItems.SearchItem searchItem = (SearchItemModel.SearchListItems.SearchItem) view.getTag();
        // Stays null unless a branch sets it, and only a non-empty value is forwarded to
        // sendLotameEvents at the end.
        String eventName = null;
        ((BaseActivity) mContext).hideSoftKeyBoard();
        // Carries the default header and footer ads to the Company, Forex, Commodity and Mutual
        // Fund screens; the News branch does not use it.
        SectionItem sectionItem = new SectionItem();
        sectionItem.setHeaderAd(RootFeedManager.getInstance().getDefaultHeaderAd());
        sectionItem.setFooterAd(RootFeedManager.getInstance().getDefaultFooterAd());
        switch (searchItem.getSearchItemTag()) {
            case "News":
                if (!TextUtils.isEmpty(searchItem.getId())) {

                    eventName = "article.search";
                    UrbanAirshipManager.getInstance().event("search.article");
                    StoryPageFragment newsDetailFragment = new StoryPageFragment();
                    newsDetailFragment.setClickedNewsItemId(searchItem.getId());
                    // The shared navigation control has its section names cleared and its title
                    // set before the story page receives it.
                    if (mNavigationControl != null) {
                        mNavigationControl.setCurrentSection("");
                        mNavigationControl.setPersonlisedCurrentSection("");
                        mNavigationControl.setActionBarTitle("News");
                        mNavigationControl.setBusinessObject(searchItem);
                        mNavigationControl.setBusinessObjectId(searchItem.getId());
                        newsDetailFragment.setNavigationControl(mNavigationControl);
                    }

                    ((BaseActivity) mContext).changeFragment(newsDetailFragment);
                    // Recorded as a read event rather than a search-data event, keyed by the
                    // article id.
                    Segement.updateReadEvent("Search", new PropertiesModel("Article", null, searchItem.getId(), null, null));
                }
                break;
            case "Company":
                if (!TextUtils.isEmpty(searchItem.getId())) {

                    eventName = "company.search";
                    UrbanAirshipManager.getInstance().event("company.search");
                    CompanyDetailFragment companyDetailFragment = new CompanyDetailFragment();
                    companyDetailFragment.setSectionItem(sectionItem);
                    if (mNavigationControl != null) {
                        mNavigationControl.setCurrentSection("");
                        mNavigationControl.setBusinessObject(searchItem);
                        mNavigationControl.setBusinessObjectId(searchItem.getId());
                        companyDetailFragment.setNavigationControl(mNavigationControl);
                    }

                    companyDetailFragment.setCompanyId(searchItem.getId(), searchItem.getName());
                    ((BaseActivity) mContext).changeFragment(companyDetailFragment);
                    Segement.updateSearchDataEvent("Search", new PropertiesModel("Data", searchItem.getId(), "Company"));
                }
                break;
            case "Forex":

                // The event name and analytics event are set before the currency check. A Forex
                // result missing either currency still records both and still triggers the Lotame
                // send, though no screen opens.
                eventName = "forex.search";
                UrbanAirshipManager.getInstance().event("forex.search");
                if (!TextUtils.isEmpty(searchItem.getFrom()) && !TextUtils.isEmpty(searchItem.getTo())) {
                    CurrencyDetailFragment currencyDetailFragment = new CurrencyDetailFragment();
                    currencyDetailFragment.setSectionItem(sectionItem);
                    // The pair name joins the two codes with a slash, e.g. from USD and to INR
                    // gives USD/INR. It serves as both the navigation id and the spot pair name.
                    String baseToName = searchItem.getFrom() + "/" + searchItem.getTo();
                    if (mNavigationControl != null) {
                        mNavigationControl.setBusinessObject(searchItem);
                        mNavigationControl.setBusinessObjectId(baseToName);
                        currencyDetailFragment.setNavigationControl(mNavigationControl);
                    }
                    currencyDetailFragment.setCurrencySpotPairName(baseToName);
                    ((BaseActivity) mContext).changeFragment(currencyDetailFragment);
                    Segement.updateSearchDataEvent("Search", new PropertiesModel("Data", baseToName, "Forex"));
                }
                break;
            case "Commodity":
                if (!TextUtils.isEmpty(searchItem.getSymbol())) {

                    eventName = "commodity.search";
                    UrbanAirshipManager.getInstance().event("commodity.search");
                    CommodityDetailFragment commodityDetailFragment = new CommodityDetailFragment();
                    commodityDetailFragment.setSectionItem(sectionItem);
                    // The detail screen receives a new Commodity built from the result's name and
                    // symbol. Unlike the other branches, the navigation control gets no business
                    // object id here.
                    Commodity commodity = new Commodity();
                    commodity.setCommodityName2(searchItem.getName());
                    commodity.setSymbol(searchItem.getSymbol());
                    commodityDetailFragment.setCommodityDetailItem(commodity);
                    if (mNavigationControl != null) {
                        mNavigationControl.setBusinessObject(searchItem);
                        commodityDetailFragment.setNavigationControl(mNavigationControl);
                    }
                    ((BaseActivity) mContext).changeFragment(commodityDetailFragment);
                    Segement.updateSearchDataEvent("Search", new PropertiesModel("Data", searchItem.getSymbol(), "Commodity"));
                }
                break;

            // Indices results set no event name, so a tap does nothing beyond the base click
            // handling and hiding the keyboard.
            case "Indices":
                break;
            // This branch has no emptiness check, so the scheme id and name are passed as they
            // are.
            case "Mutual Fund":
                eventName = "mutualfund.search";
                UrbanAirshipManager.getInstance().event("mutualfund.search");
                MutualFundDetailFragment mutualFundDetailFragment = new MutualFundDetailFragment();
                mutualFundDetailFragment.setSectionItem(sectionItem);
                mutualFundDetailFragment.setSchemeId(searchItem.getId(), searchItem.getName());
                if (mNavigationControl != null) {
                    mNavigationControl.setBusinessObject(searchItem);
                    mNavigationControl.setBusinessObjectId(searchItem.getId());
                    mutualFundDetailFragment.setNavigationControl(mNavigationControl);
                }
                ((BaseActivity) mContext).changeFragment(mutualFundDetailFragment);
                Segement.updateSearchDataEvent("Search", new PropertiesModel("Data", searchItem.getId(), "Mutual Fund"));
                break;
        }
        // The instanceof check guards only this call; the branches above cast mContext to
        // BaseActivity without checking.
        if (!TextUtils.isEmpty(eventName) && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).sendLotameEvents(eventName);
        }
    }
}
