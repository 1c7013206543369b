/*
 * Holds a list of search results, each a headed group of Commodity entries. getSearchresult never
 * returns null: when the field is null it hands back a fresh empty list that is not stored, so
 * adding to that list leaves the model unchanged.
 */
package com.et.reader.models;

import java.util.ArrayList;

public class CommodityPreciousMetalModel extends BusinessObject {

    public ArrayList<SearchResult> searchresult;

    public ArrayList<CommodityPreciousMetalModel.SearchResult> getSearchresult() {

        if (null == searchresult) {
            return new ArrayList<CommodityPreciousMetalModel.SearchResult>();
        } else {
            return searchresult;
        }
    }

    public class SearchResult extends BusinessObject {

        public String commodityHead;
        public ArrayList<Commodity> commodities = new ArrayList<Commodity>();

        public String getCommodityHead() {
            return commodityHead;
        }

        public ArrayList<Commodity> getCommodities() {
            return commodities;
        }

    }
}
