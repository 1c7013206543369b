/*
 * Models a quarterly-results response: one search object holds availability flags for consolidated
 * and standalone data, the current quarter date, a result type and a list of per-metric rows.
 * Callers reach that list through the overridden getArrlistItem and cast its elements to
 * StockQuarterlyResultObject. The two availability checks turn text flags into booleans. The row
 * class is nested inside the search object, so it is a non-static inner class of an inner class.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class will handle getting Quarterly details of a stock.
 */
public class StockQuarterlyResultsObject extends BusinessObject {

    /**
     * Bound to the outer "searchResult" key. Its own fields map to keys named exactly as in the
     * annotations, including "quaterlyDataDetail" and "currentQuaterDate".
     */
    public class StockQuarterlyResultsSearchObject extends BusinessObject {
        @SerializedName(value = "consolidate")
        private String consolidate;

        @SerializedName(value = "currentQuaterDate")
        private String currentQuaterDate;

        @SerializedName(value = "resulttype")
        private String resulttype;

        @SerializedName(value = "standalone")
        private String standalone;

        /**
         * Stays null when "quaterlyDataDetail" is absent; getArrlistItem then returns null, not an
         * empty list.
         */
        @SerializedName(value = "quaterlyDataDetail")
        private ArrayList<StockQuarterlyResultObject> stockQuarterlyResultObject;

        @Override
        public ArrayList<?> getArrlistItem() {
            return stockQuarterlyResultObject;
        }

        /**
         * Calling equalsIgnoreCase on the literal keeps a null flag from throwing. "TRUE" or
         * "true" gives true, while null, "false", "1" or "yes" all give false.
         */
        public boolean isConsolidateDataAvailable() {
            boolean isConsolidateDataAvailable = false;

            if ("true".equalsIgnoreCase(consolidate)) {
                isConsolidateDataAvailable = true;
            }

            return isConsolidateDataAvailable;
        }

        /**
         * Same rule as the consolidated check, applied to the "standalone" key. Both flags may be
         * true, or neither.
         */
        public boolean isStandaloneDataAvailable() {
            boolean isStandAloneDataAvailable = false;

            if ("true".equalsIgnoreCase(standalone)) {
                isStandAloneDataAvailable = true;
            }

            return isStandAloneDataAvailable;
        }

        public String getCurrentQuaterDate() {
            return currentQuaterDate;
        }

        public String getResultType() {
            return resulttype;
        }

        /**
         * A single metric row with its current value, quarterly and yearly percentage change, and
         * peer minimum, maximum and range percentage, all kept as strings.
         */
        public class StockQuarterlyResultObject extends BusinessObject {
            @SerializedName(value = "category")
            private String category;

            @SerializedName(value = "columnName")
            private String columnName;

            @SerializedName(value = "currentValue")
            private String currentValue;

            @SerializedName(value = "maxPeerRange")
            private String maxPeerRange;

            @SerializedName(value = "minPeerRange")
            private String minPeerRange;

            @SerializedName(value = "peerRangePercent")
            private String peerRangePercent;

            @SerializedName(value = "percentChangeQuaterly")
            private String percentChangeQuaterly;

            @SerializedName(value = "percentChangeYearly")
            private String percentChangeYearly;

            public String getCategory() {
                return category;
            }

            public String getPercentChangeQuaterly() {
                return percentChangeQuaterly;
            }

            public String getPeerRangePercent() {
                return peerRangePercent;
            }

            public String getColumnName() {
                return columnName;
            }

            public String getMaxPeerRange() {
                return maxPeerRange;
            }

            public String getMinPeerRange() {
                return minPeerRange;
            }

            public String getPercentChangeYearly() {
                return percentChangeYearly;
            }

            public String getCurrentValue() {
                return currentValue;
            }
        }
    }

    @SerializedName(value = "searchResult")
    private StockQuarterlyResultsSearchObject stockQuarterlyResultsSearchObject;

    public StockQuarterlyResultsSearchObject getStockQuarterlyResultsSearchObject() {
        return stockQuarterlyResultsSearchObject;
    }
}
