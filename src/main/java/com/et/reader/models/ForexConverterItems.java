/*
 * Holds the "searchresult" array of currencies for a converter, each entry carrying a country
 * name, currency code and currency id as strings. setForexConverterItems can replace the list. The
 * list is null if the key was absent and nothing was set.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ForexConverterItems extends BusinessObject {
    private static final long serialVersionUID = 1L;

    @SerializedName("searchresult")
    private ArrayList<ForexConverterItem> forexConverterItems;

    public void setForexConverterItems(ArrayList<ForexConverterItem> forexConverterItems) {
        this.forexConverterItems = forexConverterItems;
    }

    public ArrayList<ForexConverterItem> getForexConverterItems() {
        return forexConverterItems;
    }

    /**
     * Fields are public as well as exposed through getters, so direct writes change what the
     * getters return.
     */
    public class ForexConverterItem extends BusinessObject {
        private static final long serialVersionUID = 1L;

        @SerializedName("countryName")
        public String countryName;

        @SerializedName("currencyCode")
        public String currencyCode;

        @SerializedName("currencyId")
        public String currencyId;


        public String getCountryName() {
            return countryName;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getCurrencyId(){
            return currencyId;
        }
    }
}
