package com.et.reader.models;

import com.google.gson.a.c;

import java.util.ArrayList;

/**
 * Wraps the scheme list read from the "topfunds" key.
 */
public class MutualFundSchemesObject extends BusinessObject {

    @c(a = "topfunds")
    private ArrayList<MutualFundSchemeObject> arrayList;

    /**
     * Exposes the list through the generic BusinessObject accessor, so code working on the base
     * type can reach it. The result is null if "topfunds" was absent.
     */
    @Override
    public ArrayList<?> getArrlistItem() {
        return arrayList;
    }

    /**
     * One scheme record. Every field is a string taken directly from the input: returns, ratios,
     * ratings, NAV and dates included. Nothing is parsed, checked or defaulted here, so a missing
     * key leaves its field null.
     */
    public class MutualFundSchemeObject extends BusinessObject {
        @c(a = "schemeId")
        private String schemeId;
        @c(a = "aumDateString")
        private String aumDateString;
        @c(a = "aum")
        private String aum;
        @c(a = "lastAum")
        private String lastAum;
        @c(a = "latestNav")
        private String latestNav;
        @c(a = "nameOfScheme")
        private String nameOfScheme;
        @c(a = "sinceLaunch")
        private String sinceLaunch;
        /**
         * Fields whose names begin with an upper-case letter, such as VRRatings and RSquared,
         * still bind through their annotation keys. The Java field names are not what the input is
         * matched against.
         */
        @c(a = "VRRatings")
        private String VRRatings;
        @c(a = "id")
        private String id;
        @c(a = "capRank")
        private String capRank;
        @c(a = "objectiveId")
        private String objectiveId;
        @c(a = "shortName")
        private String shortName;
        @c(a = "seoName")
        private String seoName;
        @c(a = "investmentStyle")
        private String investmentStyle;
        @c(a = "primaryObjective")
        private String primaryObjective;
        @c(a = "secondaryObjective")
        private String secondaryObjective;
        @c(a = "VRReturnScore")
        private String VRReturnScore;
        @c(a = "VRRiskScore")
        private String VRRiskScore;
        @c(a = "VRRiskRating")
        private String VRRiskRating;
        @c(a = "VRReturnRating")
        private String VRReturnRating;
        @c(a = "VRRatingScore")
        private String VRRatingScore;
        @c(a = "equityStyleBoxText")
        private String equityStyleBoxText;
        @c(a = "equityStyleBoxNum")
        private String equityStyleBoxNum;
        /**
         * The return periods here run from one day to three years, plus a year-to-date figure. The
         * range differs from PerformanceMap, which has no one-day, nine-month or year-to-date key
         * but has a five-year key.
         */
        @c(a = "r6Month")
        private String r6Month;
        @c(a = "r1Year")
        private String r1Year;
        @c(a = "r3Year")
        private String r3Year;
        @c(a = "r2Year")
        private String r2Year;
        @c(a = "r1Month")
        private String r1Month;
        @c(a = "r1Day")
        private String r1Day;
        @c(a = "r1Week")
        private String r1Week;
        @c(a = "r3Month")
        private String r3Month;
        @c(a = "r9Month")
        private String r9Month;
        @c(a = "rytd")
        private String rytd;
        @c(a = "returnsDate")
        private String returnsDate;

        /**
         * Risk statistics stay as strings. Any arithmetic on them needs parsing and a fallback for
         * null or non-numeric text.
         */
        @c(a = "mean")
        private String mean;
        @c(a = "standardDeviation")
        private String standardDeviation;
        @c(a = "sharpeRatio")
        private String sharpeRatio;
        @c(a = "sortinoRatio")
        private String sortinoRatio;
        @c(a = "informationRatio")
        private String informationRatio;
        @c(a = "beta")
        private String beta;
        @c(a = "alpha")
        private String alpha;
        @c(a = "treynor")
        private String treynor;
        @c(a = "RSquared")
        private String RSquared;
        @c(a = "latestNavDate")
        private String latestNavDate;
        @c(a = "expenseRatio")
        private String expenseRatio;
        @c(a = "fundTypeName")
        private String fundTypeName;
        @c(a = "fundTypeId")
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
         * Overrides the base getter so the scheme's own "id" value is reported as this object's
         * id.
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
