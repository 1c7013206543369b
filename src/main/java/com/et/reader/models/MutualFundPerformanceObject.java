/*
 * Gson model for a fund's consolidated performance response. The top-level object holds a list
 * read from the "consolidatedperfformance" key, and each entry groups several period-return maps.
 * Each map holds one String per period, from one week to five years. Gson fills fields by their
 * SerializedName keys, so a key absent from the JSON leaves that field null. Every value stays a
 * raw String that callers must parse or show as given. The key strings must match the server's
 * spelling exactly, misspellings included, or the field stays null without any error.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MutualFundPerformanceObject extends BusinessObject{
    /**
     * The key keeps the server's spelling, and changing it would stop the list from being read.
     * The list is null when the key is absent.
     */
    @SerializedName("consolidatedperfformance")
    private ArrayList<MutualFundPerformance> arrListMutualFundPerformances;

    public ArrayList<MutualFundPerformance> getArrListMutualFundPerformances() {
        return arrListMutualFundPerformances;
    }

    /**
     * One performance record: fund, rank, benchmark, category and absolute-growth figures share
     * the PerformanceMap shape. The two comparison fields use PerformanceDifferenceMap, whose keys
     * carry a "Difference" suffix.
     */
    public class MutualFundPerformance extends BusinessObject{
        @SerializedName("fundPerformance")
        private PerformanceMap fundPerformance;
        @SerializedName("rankPerformance")
        private PerformanceMap rankPerformance;
        @SerializedName("benchmarkPerformance")
        private PerformanceMap benchmarkPerformance;
        @SerializedName("fundBenchmarkDifference")
        private PerformanceDifferenceMap fundBenchmarkDifference;
        @SerializedName("categoryPerformance")
        private PerformanceMap categoryPerformance;
        @SerializedName("fundCategoryDifference")
        private PerformanceDifferenceMap fundCategoryDifference;
        @SerializedName("grothInAbsolute")
        private PerformanceMap grothInAbsolute;

        public PerformanceMap getFundPerformance() {
            return fundPerformance;
        }

        public PerformanceMap getRankPerformance() {
            return rankPerformance;
        }

        public PerformanceMap getBenchmarkPerformance() {
            return benchmarkPerformance;
        }

        public PerformanceDifferenceMap getFundBenchmarkDifference() {
            return fundBenchmarkDifference;
        }

        public PerformanceMap getCategoryPerformance() {
            return categoryPerformance;
        }

        public PerformanceDifferenceMap getFundCategoryDifference() {
            return fundCategoryDifference;
        }

        /**
         * Returns the map read from the "grothInAbsolute" key; callers reach that data only
         * through this getter name.
         */
        public PerformanceMap getGrothInPercentage() {
            return grothInAbsolute;
        }

    }

    /**
     * Holds one return figure per period (one week; one, three and six months; one, three and five
     * years). Each figure is the unparsed String from the JSON, and a period the server omits
     * reads back as null.
     */
    public class PerformanceMap extends BusinessObject{
        @SerializedName("r5Year")
        private String r5Year;

        @SerializedName("r6Month")
        private String r6Month;

        @SerializedName("r1Month")
        private String r1Month;

        @SerializedName("r3Year")
        private String r3Year;

        @SerializedName("r3Month")
        private String r3Month;

        @SerializedName("r1Year")
        private String r1Year;

        @SerializedName("r1Week")
        private String r1Week;

        public String getR5Year() {
            return r5Year;
        }

        public String getR6Month() {
            return r6Month;
        }

        public String getR3Year() {
            return r3Year;
        }

        public String getR3Month() {
            return r3Month;
        }

        public String getR1Year() {
            return r1Year;
        }

        public String getR1Week() {
            return r1Week;
        }

        public String getR1Month() {
            return r1Month;
        }
    }

    /**
     * Covers the same seven periods as PerformanceMap but reads keys ending in "Difference". A
     * PerformanceMap payload deserialized into this type would therefore leave every field null.
     */
    public class PerformanceDifferenceMap extends BusinessObject{
        @SerializedName("r5YearDifference")
        private String r5YearDifference;

        @SerializedName("r6MonthDifference")
        private String r6MonthDifference;

        @SerializedName("r1MonthDifference")
        private String r1MonthDifference;

        @SerializedName("r3YearDifference")
        private String r3YearDifference;

        @SerializedName("r3MonthDifference")
        private String r3MonthDifference;

        @SerializedName("r1YearDifference")
        private String r1YearDifference;

        @SerializedName("r1WeekDifference")
        private String r1WeekDifference;

        public String getR5YearDifference() {
            return r5YearDifference;
        }

        public String getR6MonthDifference() {
            return r6MonthDifference;
        }

        public String getR3YearDifference() {
            return r3YearDifference;
        }

        public String getR3MonthDifference() {
            return r3MonthDifference;
        }

        public String getR1YearDifference() {
            return r1YearDifference;
        }

        public String getR1WeekDifference() {
            return r1WeekDifference;
        }

        public String getR1MonthDifference() {
            return r1MonthDifference;
        }
    }
}
