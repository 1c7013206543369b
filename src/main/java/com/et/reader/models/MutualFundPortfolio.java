package com.et.reader.models;

import com.google.gson.a.c;

import java.util.ArrayList;

/**
 * Portfolio breakdown with three independent lists. Any list is null when its key is missing from
 * the input.
 */
public class MutualFundPortfolio extends BusinessObject{
    @c(a="assetallocation")
    private ArrayList<AssetAllocation> assetAllocations;

    /**
     * The field and getter names speak of five sectors, but no count is enforced here. The list
     * holds whatever the input supplies.
     */
    @c(a="topsectorforportfolio")
    private ArrayList<TopSector> topFiveSectors;

    /**
     * As with sectors, the list size comes from the input, not from the "ten" in the name.
     */
    @c(a="topholding")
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
     * The amounts and the composition date are kept as raw strings. Formatting and any numeric
     * checks happen wherever they are displayed.
     */
    public class AssetAllocation extends BusinessObject{
        @c(a="latestEquity")
        private String latestEquity;

        @c(a="equityValue")
        private String equityValue;

        @c(a="latestDebt")
        private String latestDebt;

        @c(a="debtValue")
        private String debtValue;

        @c(a="latestOthers")
        private String latestOthers;

        @c(a="othersValue")
        private String othersValue;

        @c(a="compositionDate")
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

    public class TopSector extends BusinessObject{
        @c(a="sectorName")
        private String sectorName;

        @c(a="sectorInvestmentPercent")
        private String sectorInvestmentPercent;

        @c(a="sectorInvestmentValue")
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

    public class TopHolding extends BusinessObject{
        /**
         * The Java field is companyName, but it reads the "shortName" key. Searching for
         * "companyName" in the input will not find it.
         */
        @c(a="shortName")
        private String companyName;

        @c(a="companyInvestmentValue")
        private String companyInvestmentValue;

        @c(a="companyAssetInvestmentPercent")
        private String companyAssetInvestmentPercent;

        @c(a="description")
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
