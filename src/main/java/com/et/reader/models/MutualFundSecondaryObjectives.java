/*
 * Reads a list of strings from the "secondryobjective" key and exposes it via getArrlistItem; null
 * if absent.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MutualFundSecondaryObjectives extends BusinessObject{
    @SerializedName("secondryobjective")
    private ArrayList<String> primaryObjectives;

    @Override
    public ArrayList<?> getArrlistItem() {
        return primaryObjectives;
    }
}
