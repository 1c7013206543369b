/*
 * Gson model whose "Item" array holds NewsItems section blocks and whose "pn" object holds
 * Pagination data; both are returned as parsed.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsItemListModel extends BusinessObject {


    @SerializedName("pn")
    private Pagination pn;

    @SerializedName("Item")
    private ArrayList<NewsItems> newsItems;

    public Pagination getPagination() {
        return pn;
    }

    public ArrayList<NewsItems> getNewsList() {
        return newsItems;
    }

}
