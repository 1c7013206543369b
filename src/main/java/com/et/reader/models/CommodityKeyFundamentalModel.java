/*
 * Wraps the parsed "commodities" list and exposes only its first entry; getCommodity returns null
 * when the list is missing or empty.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommodityKeyFundamentalModel extends BusinessObject {

    @SerializedName("commodities")
    private ArrayList<Commodity> commodities;

    public Commodity getCommodity() {
        if (null != commodities && commodities.size() > 0) {
            return commodities.get(0);
        } else {
            return null;
        }
    }
}
