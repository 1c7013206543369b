/*
 * Gson model holding the "NewsItem" JSON array as a list of NewsItem objects, null when absent.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsItemArrayListModel extends BusinessObject {


    @SerializedName("NewsItem")
    private ArrayList<NewsItem> newsItems;

    public ArrayList<NewsItem> getNewsItems() {
        return newsItems;
    }


}
