/*
 * Binds the "commodities" array into a list that starts empty, so a missing key leaves it empty
 * rather than null.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommodityVsOtherPreciousMetalsModel {

    @SerializedName("commodities")
    private ArrayList<Commodity> commodities = new ArrayList<Commodity>();

    public ArrayList<Commodity> getCommodities() {
        return commodities;
    }
}
