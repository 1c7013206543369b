/*
 * Holds one page of items under "NewsItem" together with the object under "pn", which
 * getPagination returns; either may be null if its key is absent.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailyBriefItemsModel extends BusinessObject {

    @SerializedName("pn")
    private Pagination pn;

    @SerializedName("NewsItem")
    private ArrayList<NewsItem> newsItems;

    public Pagination getPagination() {
        return pn;
    }

    public ArrayList<NewsItem> getNewsItems() {
        return newsItems;
    }
}
