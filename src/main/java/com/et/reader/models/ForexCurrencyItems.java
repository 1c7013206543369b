/*
 * Gson model whose single field takes the JSON array under "searchresult" and returns it through
 * the overridden BusinessObject list accessor.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("CanBeFinal")
public class ForexCurrencyItems extends BusinessObject{
    private static final long serialVersionUID = 1L ;

    @SerializedName("searchresult")
    private ArrayList<ForexCurrencyItem> forexCurrencyItemArrayList ;

    @Override
    public ArrayList<?> getArrlistItem() {
        return forexCurrencyItemArrayList ;
    }
}
