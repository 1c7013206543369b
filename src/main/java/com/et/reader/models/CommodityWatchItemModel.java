/*
 * Pairs a MarketPageSummary from "pagesummary" with the "commodities" list. The list starts empty,
 * so a response without that key leaves getCommodities empty rather than null, while
 * getMarketPageSummary can still return null.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommodityWatchItemModel extends BusinessObject {

    @SerializedName("pagesummary")
    private MarketPageSummary marketPageSummary;

    @SerializedName("commodities")
    private ArrayList<Commodity> commodities = new ArrayList<Commodity>();

    public MarketPageSummary getMarketPageSummary() {
        return marketPageSummary;
    }

    public ArrayList<Commodity> getCommodities() {
        return commodities;
    }
}
