/*
 * Gson model for a fund's portfolio breakdown, read as three lists: asset allocation entries,
 * sector weights and company holdings. Each list element is its own BusinessObject subtype whose
 * fields are raw Strings filled by key. Missing keys yield null, and no totals or percentages are
 * computed here.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MutualFundPortfolio extends BusinessObject{
    /**
     * Stays null, not empty, when the JSON lacks the key; the same holds for the other two lists.
     */
    @SerializedName("assetallocation")
    private ArrayList<AssetAllocation> assetAllocations;

    /**
     * The list size is whatever the server sends; nothing here limits it to five entries.
     */
    @SerializedName("topsectorforportfolio")
    private ArrayList<TopSector> topFiveSectors;

    @SerializedName("topholding")
    private ArrayList<TopHolding> topTenHoldings;

    public ArrayList<AssetAllocation> getAssetAllocations() {
        return assetAllocations;
    }

    public ArrayList<TopSector> getTopFiveSectors() {
        return topFiveSectors;
    }

    public ArrayList<TopHolding> getTopTenHoldings() {
        return topTenHoldings;
    }

    /**
     * Pairs each asset class (equity, debt, others) with a "latest" string and a "Value" string,
     * plus a compositionDate string. All are kept exactly as the server sends them.
     */
    public class AssetAllocation extends BusinessObject{
        @SerializedName("latestEquity")
        private String latestEquity;

        @SerializedName("equityValue")
        private String equityValue;

        @SerializedName("latestDebt")
        private String latestDebt;

        @SerializedName("debtValue")
        private String debtValue;

        @SerializedName("latestOthers")
        private String latestOthers;

        @SerializedName("othersValue")
        private String othersValue;

        @SerializedName("compositionDate")
        private String compositionDate;

        public String getCompositionDate() {
            return compositionDate;
        }

        public String getLatestEquity() {
            return latestEquity;
        }

        public String getEquityValue() {
            return equityValue;
        }

        public String getLatestDebt() {
            return latestDebt;
        }

        public String getDebtValue() {
            return debtValue;
        }

        public String getLatestOthers() {
            return latestOthers;
        }

        public String getOthersValue() {
            return othersValue;
        }
    }

    /**
     * A sector name with a percent string and an investment value string, both unparsed.
     */
    public class TopSector extends BusinessObject{
        @SerializedName("sectorName")
        private String sectorName;

        @SerializedName("sectorInvestmentPercent")
        private String sectorInvestmentPercent;

        @SerializedName("sectorInvestmentValue")
        private String sectorInvestmentValue;

        public String getSectorName() {
            return sectorName;
        }

        public String getSectorInvestmentValue() {
            return sectorInvestmentValue;
        }

        public String getSectorInvestmentPercent() {
            return sectorInvestmentPercent;
        }
    }

    /**
     * companyName is filled from the "shortName" key. Renaming the field does not affect parsing,
     * but changing the annotation value does.
     */
    public class TopHolding extends BusinessObject{
        @SerializedName("shortName")
        private String companyName;

        @SerializedName("companyInvestmentValue")
        private String companyInvestmentValue;

        @SerializedName("companyAssetInvestmentPercent")
        private String companyAssetInvestmentPercent;

        @SerializedName("description")
        private String description;

        public String getCompanyName() {
            return companyName;
        }

        public String getDescription() {
            return description;
        }

        public String getCompanyAssetInvestmentPercent() {
            return companyAssetInvestmentPercent;
        }

        public String getCompanyInvestmentValue() {
            return companyInvestmentValue;
        }
    }
}
