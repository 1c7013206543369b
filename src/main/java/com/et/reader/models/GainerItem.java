/*
 * Gson model for a "searchresult" list of per-company entries, each holding volume, change and
 * price values as strings plus a mutable tranding flag. GainerSearchresultObject overrides getId
 * so callers get a key even when companyid is missing. Its setters let code build or adjust
 * entries after parsing.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GainerItem extends BusinessObject {

    private static final long serialVersionUID = 1L;

    @SerializedName("searchresult")
    private ArrayList<GainerSearchresultObject> searchresultsArray ;

    public ArrayList<GainerSearchresultObject> getSearchresultsArray() {
        return searchresultsArray;
    }

    public void setSearchresultsArray(ArrayList<GainerSearchresultObject> searchresultsArray) {
        this.searchresultsArray = searchresultsArray;
    }

    public static class GainerSearchresultObject extends BusinessObject {
        private static final long serialVersionUID = 1L;

        private String volume;
        private String absolutechange;
        private String percentagechange;
        private String current;
        private String companyid;
        private String seoname;
        private String asiancercticker;
        private String companyShortName;
        /**
         * The field is primitive, so it reads as false when the JSON has no "tranding" key.
         */
        private boolean tranding;

        /**
         * Falls back to seoname when companyid is null or empty, because TextUtils.isEmpty treats
         * both the same way. For companyid "" and seoname "abc" it returns "abc", and it returns
         * null if neither is set.
         */
        @Override
        public String getId(){
            if (!TextUtils.isEmpty(companyid)){
                return companyid;
            }

            return seoname;
        }

        public boolean isTranding() {
            return tranding;
        }

        public void setTranding(boolean tranding) {
            this.tranding = tranding;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getVolume() {
            return volume;
        }

        public void setSeoname(String seoname) {
            this.seoname = seoname;
        }

        public String getSeoname() {
            return seoname;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getCompanyid() {
            return companyid;
        }

        /**
         * The ticker accessors read and write asiancercticker, so the JSON key stays
         * "asiancercticker" even though the methods say ticker.
         */
        public void setTicker(String asiancercticker) {
            this.asiancercticker = asiancercticker;
        }

        public String getTicker() {
            return asiancercticker;
        }

        public void setCompanyShortName() {
            this.companyShortName = companyShortName;
        }

        public String getCompanyShortName() {
            return companyShortName;
        }

        public void setAbsolutechange(String absolutechange) {
            this.absolutechange = absolutechange;
        }

        public String getAbsolutechange() {
            return absolutechange;
        }

        public void setPerchantaechange(String percentagechange) {
            this.percentagechange = percentagechange;
        }

        public String getPercentagechange() {
            return percentagechange;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getCurrent() {
            return current;
        }
    }

}
