/*
 * Gson model that reads the "searchresult" array into nested entries, each with a country name, a
 * percent change and a week high. All three are kept as strings for callers to format or parse.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("CanBeFinal")
public class ForexGlobalCurrencyItems extends BusinessObject{

    public class ForexGlobalCurrencyItem extends BusinessObject{

        @SerializedName("countryName")
        private String countryName;

        @SerializedName("percentChange")
        private String percentChange;

        @SerializedName("highWeek")
        private String highWeek;

        public String getCountryName() {
            return countryName;
        }

        public String getPercentChange() {
            return percentChange;
        }

        public String getHighWeek() {
            return highWeek;
        }
    }

    private static final long serialVersionUID = 1L ;

    @SerializedName("searchresult")
    private ArrayList<ForexGlobalCurrencyItem> forexGlobalCurrencyItemArrayList ;

    /**
     * Returns the parsed list itself, or null when the response has no "searchresult" key; unlike
     * ForexCurrencyItems, this class does not override getArrlistItem.
     */
    public ArrayList<ForexGlobalCurrencyItem> getForexGLobalCurrencyItemArrayList(){
        return forexGlobalCurrencyItemArrayList;
    }
}
