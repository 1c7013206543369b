/*
 * Gson model for a list of top fund schemes read from the "topfunds" key. The outer object hands
 * that list out through the inherited getArrlistItem accessor as a wildcard list, so callers cast
 * elements back to MutualFundSchemeObject. Each scheme carries identity fields, VR ratings and
 * scores, a style box, period returns from one day to three years plus rytd, risk statistics and
 * fund-type data, all kept as raw Strings. Nothing is parsed, validated or computed here. A key
 * absent from the JSON leaves its field null, and a missing "topfunds" key leaves the list null.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MutualFundSchemesObject extends BusinessObject {

    /**
     * The generic element type tells Gson to build MutualFundSchemeObject entries rather than
     * generic maps.
     */
    @SerializedName("topfunds")
    private ArrayList<MutualFundSchemeObject> arrayList;

    /**
     * Returns the list field itself, without building a new list. It is null when "topfunds" was
     * absent, and callers must cast elements since the type is a wildcard.
     */
    @Override
    public ArrayList<?> getArrlistItem() {
        return arrayList;
    }

    /**
     * One scheme entry. Every field is a String, so values such as latestNav, aum or sharpeRatio
     * arrive exactly as the server formats them. Any numeric use needs parsing with null and blank
     * checks.
     */
    public class MutualFundSchemeObject extends BusinessObject {
        /**
         * schemeId comes from its own key and is separate from id below; getId returns id, not
         * schemeId.
         */
        @SerializedName("schemeId")
        private String schemeId;
        @SerializedName("aumDateString")
        private String aumDateString;
        @SerializedName("aum")
        private String aum;
        @SerializedName("lastAum")
        private String lastAum;
        @SerializedName("latestNav")
        private String latestNav;
        @SerializedName("nameOfScheme")
        private String nameOfScheme;
        @SerializedName("sinceLaunch")
        private String sinceLaunch;
        /**
         * The VR-prefixed fields hold ratings and scores as sent. Gson matches key names
         * case-sensitively, so the upper-case spelling in each annotation must match the JSON
         * exactly.
         */
        @SerializedName("VRRatings")
        private String VRRatings;
        @SerializedName("id")
        private String id;
        @SerializedName("capRank")
        private String capRank;
        @SerializedName("objectiveId")
        private String objectiveId;
        @SerializedName("shortName")
        private String shortName;
        @SerializedName("seoName")
        private String seoName;
        @SerializedName("investmentStyle")
        private String investmentStyle;
        @SerializedName("primaryObjective")
        private String primaryObjective;
        @SerializedName("secondaryObjective")
        private String secondaryObjective;
        @SerializedName("VRReturnScore")
        private String VRReturnScore;
        @SerializedName("VRRiskScore")
        private String VRRiskScore;
        @SerializedName("VRRiskRating")
        private String VRRiskRating;
        @SerializedName("VRReturnRating")
        private String VRReturnRating;
        @SerializedName("VRRatingScore")
        private String VRRatingScore;
        @SerializedName("equityStyleBoxText")
        private String equityStyleBoxText;
        @SerializedName("equityStyleBoxNum")
        private String equityStyleBoxNum;
        /**
         * Period returns r6Month through rytd, each a String. returnsDate arrives as a separate
         * string, and nothing here checks that it matches these figures.
         */
        @SerializedName("r6Month")
        private String r6Month;
        @SerializedName("r1Year")
        private String r1Year;
        @SerializedName("r3Year")
        private String r3Year;
        @SerializedName("r2Year")
        private String r2Year;
        @SerializedName("r1Month")
        private String r1Month;
        @SerializedName("r1Day")
        private String r1Day;
        @SerializedName("r1Week")
        private String r1Week;
        @SerializedName("r3Month")
        private String r3Month;
        @SerializedName("r9Month")
        private String r9Month;
        @SerializedName("rytd")
        private String rytd;
        @SerializedName("returnsDate")
        private String returnsDate;

        /**
         * Risk statistics from mean to RSquared, again unparsed Strings that are null if their
         * keys are absent.
         */
        @SerializedName("mean")
        private String mean;
        @SerializedName("standardDeviation")
        private String standardDeviation;
        @SerializedName("sharpeRatio")
        private String sharpeRatio;
        @SerializedName("sortinoRatio")
        private String sortinoRatio;
        @SerializedName("informationRatio")
        private String informationRatio;
        @SerializedName("beta")
        private String beta;
        @SerializedName("alpha")
        private String alpha;
        @SerializedName("treynor")
        private String treynor;
        @SerializedName("RSquared")
        private String RSquared;
        /**
         * latestNavDate, like aumDateString, stays a String; any date parsing, and knowledge of
         * its format, is left to callers.
         */
        @SerializedName("latestNavDate")
        private String latestNavDate;
        @SerializedName("expenseRatio")
        private String expenseRatio;
        @SerializedName("fundTypeName")
        private String fundTypeName;
        @SerializedName("fundTypeId")
        private String fundTypeId;

        public String getSchemeId() {
            return schemeId;
        }

        public String getReturnsDate() {
            return returnsDate;
        }

        public String getVRRiskRating() {
            return VRRiskRating;
        }

        public String getEquityStyleBoxNum() {
            return equityStyleBoxNum;
        }

        public String getSeoName() {
            return seoName;
        }

        public String getFundTypeId() {
            return fundTypeId;
        }

        public String getR3Month() {
            return r3Month;
        }

        public String getLatestNavDate() {
            return latestNavDate;
        }

        public String getInformationRatio() {
            return informationRatio;
        }

        public String getR2Year() {
            return r2Year;
        }

        public String getBeta() {
            return beta;
        }

        public String getLatestNav() {
            return latestNav;
        }

        /**
         * Overrides the base id accessor with the value of the "id" key. Code that identifies
         * business objects through getId therefore sees this id rather than schemeId.
         */
        @Override
        public String getId() {
            return id;
        }

        public String getTreynor() {
            return treynor;
        }

        public String getR6Month() {
            return r6Month;
        }

        public String getObjectiveId() {
            return objectiveId;
        }

        public String getAlpha() {
            return alpha;
        }

        public String getSharpeRatio() {
            return sharpeRatio;
        }

        public String getStandardDeviation() {
            return standardDeviation;
        }

        public String getR1Year() {
            return r1Year;
        }

        public String getMean() {
            return mean;
        }

        public String getFundTypeName() {
            return fundTypeName;
        }

        public String getVRRatings() {
            return VRRatings;
        }

        public String getSortinoRatio() {
            return sortinoRatio;
        }

        public String getPrimaryObjective() {
            return primaryObjective;
        }

        public String getVRReturnScore() {
            return VRReturnScore;
        }

        public String getR3Year() {
            return r3Year;
        }

        public String getVRReturnRating() {
            return VRReturnRating;
        }

        public String getEquityStyleBoxText() {
            return equityStyleBoxText;
        }

        public String getVRRatingScore() {
            return VRRatingScore;
        }

        public String getR1Week() {
            return r1Week;
        }

        public String getAumDateString() {
            return aumDateString;
        }

        public String getRSquared() {
            return RSquared;
        }

        public String getR1Month() {
            return r1Month;
        }

        public String getSinceLaunch() {
            return sinceLaunch;
        }

        public String getAum() {
            return aum;
        }

        public String getNameOfScheme() {
            return nameOfScheme;
        }

        public String getSecondaryObjective() {
            return secondaryObjective;
        }

        public String getVRRiskScore() {
            return VRRiskScore;
        }

        public String getR1Day() {
            return r1Day;
        }

        public String getCapRank() {
            return capRank;
        }

        public String getLastAum() {
            return lastAum;
        }

        public String getR9Month() {
            return r9Month;
        }

        public String getShortName() {
            return shortName;
        }

        public String getInvestmentStyle() {
            return investmentStyle;
        }

        public String getExpenseRatio() {
            return expenseRatio;
        }

        public String getRytd() {
            return rytd;
        }

    }
}
