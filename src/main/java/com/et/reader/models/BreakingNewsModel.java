/*
 * Maps a breaking-news response: a "Status" string plus a "BreakingNews" array of items, each with
 * news text, a type and a URL.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BreakingNewsModel extends BusinessObject{

    @SerializedName("Status")
    private String bnewsStatus;

    @SerializedName("BreakingNews")
    private ArrayList<BreakingNewsItemModel> mArrayList;

    public String getBnewsStatus() {
        return bnewsStatus;
    }

    /**
     * Returns the list under a wildcard type. The base getArrlistItem is not overridden here and
     * still returns null.
     */
    public ArrayList<?> getmArrayListItem() {
        return mArrayList;
    }

    public class BreakingNewsItemModel extends BusinessObject{
        @SerializedName("News")
        private String News;

        @SerializedName("Type")
        private String Type;

        @SerializedName("Url")
        private String Url;

        public String getNews() {
            return News;
        }

        public String getType() {
            return Type;
        }

        /**
         * Overrides the base url property, so this returns the parsed "Url" key instead of any
         * value passed to setUrl.
         */
        @Override
        public String getUrl() {
            return Url;
        }
    }
}
