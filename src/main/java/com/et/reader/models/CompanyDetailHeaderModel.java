/*
 * Carries a company's key fundamentals and the stock list from "searchresult", plus an error
 * message. No setters are declared. getStocks returns null, not an empty list, when the key is
 * absent.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyDetailHeaderModel extends BusinessObject {

    @SerializedName("key_fundamentals")
    private KeyFundamentals keyFundamentals;

    @SerializedName("searchresult")
    private ArrayList<Stock> stocks;

    private String errorMsg;

    public KeyFundamentals getKeyFundamentals() {
        return keyFundamentals;
    }

    public ArrayList<Stock> getStocks() {
        return stocks;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Seven ratios and values, each kept as the unparsed string from a key that matches its field
     * name, such as "pricetoEarning" with a lowercase t.
     */
    public class KeyFundamentals extends BusinessObject {
        private String bookValue;
        private String pricetoEarning;
        private String marketCapital;
        private String pbRatio;
        private String faceValue;
        private String dividendYield;
        private String epsTtm;

        public String getEpsTtm() {
            return epsTtm;
        }

        public String getFaceValue() {
            return faceValue;
        }

        public String getPbRatio() {
            return pbRatio;
        }

        public String getMarketCapital() {
            return marketCapital;
        }

        public String getBookValue() {
            return bookValue;
        }

        public String getPricetoEarning() {
            return pricetoEarning;
        }

        public String getDividendYield() {
            return dividendYield;
        }
    }
}
