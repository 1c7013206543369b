/*
 * Models a peer-comparison response, where one SearchResult groups metric rows into five
 * categories, each row being a StockPeers entry. The outer searchResult field has no
 * @SerializedName, so it binds to the JSON key "searchResult". The inner lists bind to snake_case
 * keys, while StockPeers binds to camelCase keys. Any list or field may be null when its key is
 * missing, so callers must check before iterating.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class is used for getting Financial Comparison with Peers details
 */
public class StockFinancialComparisonWithPeers extends BusinessObject {

    /**
     * Null when the response lacks a "searchResult" object; every category lookup goes through it.
     */
    private SearchResult searchResult;

    public SearchResult getSearchResult() {
        return searchResult;
    }

    /**
     * Each list holds rows for one category, in the order the JSON array gives them; bank is a
     * separate flag kept alongside the lists.
     */
    public class SearchResult {

        @SerializedName(value = "bank")
        private Boolean bank;

        @SerializedName(value = "financial_strength_coverage")
        private ArrayList<StockPeers> financialStrengthCoverage;

        @SerializedName(value = "financial_strength_liquidity")
        private ArrayList<StockPeers> financialStrengthLiquidity;

        @SerializedName(value = "financial_strength_solvency")
        private ArrayList<StockPeers> financialStrengthSolvency;

        @SerializedName(value = "management_efficiency")
        private ArrayList<StockPeers> managementEfficiency;

        @SerializedName(value = "profitability_and_growth")
        private ArrayList<StockPeers> profitabilityAndGrowth;

        public ArrayList<StockPeers> getFinancialStrengthSolvency() {
            return financialStrengthSolvency;
        }

        public ArrayList<StockPeers> getFinancialStrengthCoverage() {
            return financialStrengthCoverage;
        }

        public ArrayList<StockPeers> getFinancialStrengthLiquidity() {
            return financialStrengthLiquidity;
        }

        public Boolean getBank() {
            return bank;
        }

        public ArrayList<StockPeers> getProfitabilityAndGrowth() {
            return profitabilityAndGrowth;
        }

        public ArrayList<StockPeers> getManagementEfficiency() {
            return managementEfficiency;
        }
    }

    /**
     * One comparison row: the stock's own currentValue set against the peer minimum, maximum,
     * average and a range percentage. All of these are kept as unparsed strings.
     */
    public class StockPeers {

        @SerializedName(value = "category")
        private String category;

        @SerializedName(value = "columnName")
        private String columnName;

        @SerializedName(value = "currentValue")
        private String currentValue;

        /**
         * Free-form text taken as-is from the "flag" key; no values are checked or mapped here.
         */
        @SerializedName(value = "flag")
        private String flag;

        @SerializedName(value = "maxPeerRange")
        private String maxPeerRange;

        @SerializedName(value = "minPeerRange")
        private String minPeerRange;

        @SerializedName(value = "peerAverage")
        private String peerAverage;

        /**
         * Held as text; turning it into a position between minPeerRange and maxPeerRange is left
         * to callers.
         */
        @SerializedName(value = "peerRangePercent")
        private String peerRangePercent;

        public String getPeerAverage() {
            return peerAverage;
        }

        public String getCategory() {
            return category;
        }

        public String getFlag() {
            return flag;
        }

        public String getPeerRangePercent() {
            return peerRangePercent;
        }

        public String getMaxPeerRange() {
            return maxPeerRange;
        }

        public String getMinPeerRange() {
            return minPeerRange;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getCurrentValue() {
            return currentValue;
        }
    }
}
