/*
 * Gson model for a list of recommended apps read from the applications key, where each entry holds
 * tl, cat, pkg and icn strings. The list is reached through the overridden getArrlistItem and is
 * null when the key is missing.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecommendedAppsModel extends BusinessObject {

    @SerializedName("applications")
    private ArrayList<RecommendedAppModel> modelArrayList;

    @Override
    public ArrayList<?> getArrlistItem() {
        return modelArrayList;
    }

    public class RecommendedAppModel extends BusinessObject{
        @SerializedName("tl")
        private String tl;

        @SerializedName("cat")
        private String cat;

        @SerializedName("pkg")
        private String pkg;

        @SerializedName("icn")
        private String icn;

        public String getPkg() {
            return pkg;
        }

        public String getTl() {
            return tl;
        }

        public String getCat() {
            return cat;
        }

        public String getIcn() {
            return icn;
        }
    }
}
