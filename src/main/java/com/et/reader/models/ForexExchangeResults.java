/*
 * Gson model that reads the "ForexExchangeResults" array into a list of nested entries. Each entry
 * holds ASK, BID and DATE as raw strings, and nothing here parses or converts them.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ForexExchangeResults extends BusinessObject {

    private static final long serialVersionUID = 1L;

    public class ForexExchangeResult extends BusinessObject {

        private static final long serialVersionUID = 1L;

        @SerializedName("ASK")
        private String ASK;
        @SerializedName("BID")
        private String BID;
        @SerializedName("DATE")
        private String DATE;

        public String getASK() {
            return ASK;
        }

        public String getBID() {
            return BID;
        }

        public String getDATE() {
            return DATE;
        }

    }

    public ArrayList<ForexExchangeResult> getForexExchangeResults() {
        return ForexExchangeResults;
    }

    /**
     * Stays null when the response has no such key, and the getter returns this same list rather
     * than a copy.
     */
    @SerializedName("ForexExchangeResults")
    private ArrayList<ForexExchangeResult> ForexExchangeResults;
}
