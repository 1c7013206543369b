/*
 * Models a financial-performance response whose JSON array under "searchresult" becomes a list of
 * StockFinancialPerformanceResult rows. Callers reach that list only through the overridden
 * getArrlistItem. Each row carries valuation ratios, return and liquidity ratios, funding and
 * capital figures, and identifiers for one company. Every value, including the yes/no style ones,
 * is a String, so all numeric or boolean meaning is decided by the caller.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class is used for getting Financial Performance details for a stock
 */
public class StockFinancialPerformanceResults extends BusinessObject {

    /**
     * A row is filled by key name from the JSON object. Each field has its own explicit key, so
     * Java field names such as PB and PE can differ in style from the rest without affecting
     * binding.
     */
    public class StockFinancialPerformanceResult extends BusinessObject {
        @SerializedName(value = "PB")
        private String PB;

        @SerializedName(value = "PE")
        private String PE;

        @SerializedName(value = "avgCostOfFunds")
        private String avgCostOfFunds;

        @SerializedName(value = "capitalAdequacyRatio")
        private String capitalAdequacyRatio;

        /**
         * Bound to the "companyId" key.
         */
        @SerializedName(value = "companyId")
        private String companyId;

        @SerializedName(value = "companyName")
        private String companyName;

        @SerializedName(value = "companyType")
        private String companyType;

        /**
         * Bound to the separate lowercase "companyid" key, with its own getter. The two id fields
         * are never reconciled, so either may be null while the other is set.
         */
        @SerializedName(value = "companyid")
        private String companyid;

        @SerializedName(value = "currentRatio")
        private String currentRatio;

        @SerializedName(value = "dataType")
        private String dataType;

        @SerializedName(value = "debtEquityRatio")
        private String debtEquityRatio;

        @SerializedName(value = "eventCount")
        private String eventCount;

        @SerializedName(value = "interestSpread")
        private String interestSpread;

        @SerializedName(value = "intradayPChange")
        private String intradayPChange;

        /**
         * Kept as text rather than a boolean, so callers compare the string; a missing key leaves
         * it null.
         */
        @SerializedName(value = "isBank")
        private String isBank;

        /**
         * Like isBank, this is text, not a parsed flag.
         */
        @SerializedName(value = "isConsolidate")
        private String isConsolidate;

        /**
         * Last traded price as the feed sends it, with no rounding or parsing applied.
         */
        @SerializedName(value = "ltp")
        private String ltp;

        @SerializedName(value = "marketCap")
        private String marketCap;

        @SerializedName(value = "netProfitMargin")
        private String netProfitMargin;

        @SerializedName(value = "nseScripCode")
        private String nseScripCode;

        @SerializedName(value = "quickRatio")
        private String quickRatio;

        @SerializedName(value = "returnonAssets")
        private String returnonAssets;

        @SerializedName(value = "returnonCapitalEmployed")
        private String returnonCapitalEmployed;

        @SerializedName(value = "returnonEquity")
        private String returnonEquity;

        @SerializedName(value = "scripCode2")
        private String scripCode2;

        @SerializedName(value = "seoName")
        private String seoName;

        /**
         * Timestamp string passed through unchanged; no date parsing or time zone handling happens
         * here.
         */
        @SerializedName(value = "updateddatetime")
        private String updateddatetime;

        public String getQuickRatio() {
            return quickRatio;
        }

        public String getSeoName() {
            return seoName;
        }

        public String getIsBank() {
            return isBank;
        }

        public String getReturnonEquity() {
            return returnonEquity;
        }

        public String getIntradayPChange() {
            return intradayPChange;
        }

        public String getLtp() {
            return ltp;
        }

        public String getIsConsolidate() {
            return isConsolidate;
        }

        public String getDebtEquityRatio() {
            return debtEquityRatio;
        }

        public String getCompanyid() {
            return companyid;
        }

        public String getUpdateddatetime() {
            return updateddatetime;
        }

        public String getInterestSpread() {
            return interestSpread;
        }

        public String getNetProfitMargin() {
            return netProfitMargin;
        }

        public String getScripCode2() {
            return scripCode2;
        }

        public String getAvgCostOfFunds() {
            return avgCostOfFunds;
        }

        public String getMarketCap() {
            return marketCap;
        }

        public String getEventCount() {
            return eventCount;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getReturnonAssets() {
            return returnonAssets;
        }

        public String getDataType() {
            return dataType;
        }

        public String getNseScripCode() {
            return nseScripCode;
        }

        public String getCompanyType() {
            return companyType;
        }

        public String getPE() {
            return PE;
        }

        public String getCurrentRatio() {
            return currentRatio;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCapitalAdequacyRatio() {
            return capitalAdequacyRatio;
        }

        public String getReturnonCapitalEmployed() {
            return returnonCapitalEmployed;
        }

        public String getPB() {
            return PB;
        }
    }

    /**
     * Key is all lowercase "searchresult", unlike the "searchResult" keys used by sibling models;
     * the annotation must match the feed exactly or the list stays null.
     */
    @SerializedName(value = "searchresult")
    private ArrayList<StockFinancialPerformanceResult> arrayList;

    /**
     * Returns the same list instance, typed as ArrayList<?>. Callers cast each element to
     * StockFinancialPerformanceResult, and they get null rather than an empty list when the key
     * was missing.
     */
    @Override
    public ArrayList<?> getArrlistItem() {
        return arrayList;
    }
}
