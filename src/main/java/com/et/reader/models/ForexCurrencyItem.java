/*
 * Holds one currency pair's quote. It carries the pair, currency and country names, the spot rate
 * and its change, open, close and previous rates, high and low figures, and update stamps. Every
 * value is an unparsed string, so callers must parse numbers and dates themselves and expect null
 * for any key the feed omits. Only four setters exist, for spot rate, percent change, change and
 * pair name; ETMarketBenchmarkItems uses them to build an item from a benchmark entry.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

public class ForexCurrencyItem extends BusinessObject {

    @SerializedName("fromCountryName")
    private String fromCountryName;

    @SerializedName("toCountryName")
    private String toCountryName;

    /**
     * Filled from "spotRate" when deserialized, or from a benchmark "bidprice" through
     * setSpotRate.
     */
    @SerializedName("spotRate")
    private String spotRate;

    @SerializedName("change")
    private String change;

    @SerializedName("dayCloseRate")
    private String dayCloseRate;

    @SerializedName("dataUpdated")
    private String dataUpdated;

    @SerializedName("fileUpdated")
    private String fileUpdated;

    @SerializedName("updateTime")
    private String updateTime;

    /**
     * Kept as text like the other values, so ranking pairs by comparing these strings would put
     * "10" before "9".
     */
    @SerializedName("currencyPairRank")
    private String currencyPairRank;

    @SerializedName("previousCloseRate")
    private String previousCloseRate;

    /**
     * Highs and lows each come in four spans (rate, week, month and 52 weeks). Their keys must be
     * spelled as the feed spells them, such as "high52week" with a lowercase w.
     */
    @SerializedName("high52week")
    private String high52week;

    @SerializedName("highWeek")
    private String highWeek;

    @SerializedName("highMonth")
    private String highMonth;

    @SerializedName("highRate")
    private String highRate;

    @SerializedName("low52week")
    private String low52week;

    @SerializedName("lowWeek")
    private String lowWeek;

    @SerializedName("lowMonth")
    private String lowMonth;

    @SerializedName("lowRate")
    private String lowRate;

    @SerializedName("openRate")
    private String openRate;

    @SerializedName("fromCurrencyName")
    private String fromCurrencyName;

    @SerializedName("displayDateTime")
    private String displayDateTime;

    @SerializedName("toCurrencyName")
    private String toCurrencyName;

    @SerializedName("previousDay")
    private String previousDay;

    @SerializedName("percentChange")
    private String percentChange;

    @SerializedName("currencyPairName")
    private String currencyPairName;

    public String getLowMonth() {
        return lowMonth;
    }

    public String getLowWeek() {
        return lowWeek;
    }

    public String getLow52week() {
        return low52week;
    }

    public String getDayCloseRate() {
        return dayCloseRate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getDisplayDateTime() {
        return displayDateTime;
    }

    public String getSpotRate() {
        return spotRate;
    }

    public String getPreviousDay() {
        return previousDay;
    }

    public String getChange() {
        return change;
    }

    public String getToCurrencyName() {
        return toCurrencyName;
    }

    public String getHigh52week() {
        return high52week;
    }

    public String getFileUpdated() {
        return fileUpdated;
    }

    public String getFromCountryName() {
        return fromCountryName;
    }

    public String getDataUpdated() {
        return dataUpdated;
    }

    public String getLowRate() {
        return lowRate;
    }

    public String getToCountryName() {
        return toCountryName;
    }

    public String getCurrencyPairName() {
        return currencyPairName;
    }

    public String getOpenRate() {
        return openRate;
    }

    public String getPercentChange() {
        return percentChange;
    }

    public String getHighRate() {
        return highRate;
    }

    public String getHighWeek() {
        return highWeek;
    }

    public String getCurrencyPairRank() {
        return currencyPairRank;
    }

    public String getFromCurrencyName() {
        return fromCurrencyName;
    }

    public String getHighMonth() {
        return highMonth;
    }

    public String getPreviousCloseRate() {
        return previousCloseRate;
    }

    /**
     * Only the four values copied from a benchmark entry have setters; every other field can be
     * set only by deserialization.
     */
    public void setSpotRate(String spotRate) {
        this.spotRate = spotRate;
    }

    public void setPercentChange(String percentChange){
        this.percentChange = percentChange;
    }

    public void setChange(String change){
        this.change = change;
    }

    public void setCurrencyPairName(String currencyPairName){
        this.currencyPairName = currencyPairName;
    }

}
