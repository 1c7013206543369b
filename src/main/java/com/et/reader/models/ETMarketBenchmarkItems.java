/*
 * Reads a "data" array whose first element holds benchmark quotes under the keys "gold", "sensex",
 * "nifty" and "USD/INR". Each quote is an ETMarketBenchmarkItem carrying index, commodity and
 * currency fields together. BenchMarkItem converts gold into a Commodity and USD/INR into a
 * ForexCurrencyItem on request. Both conversions build a new object on each call and return null
 * when their key was absent.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ETMarketBenchmarkItems extends BusinessObject {
    @SerializedName("data")
    private ArrayList<BenchMarkItem> arrayList;

    /**
     * Only the first element of "data" is used; a missing or empty array gives null, so callers
     * must check the result before reading any benchmark.
     */
    public BenchMarkItem getETMarketBenchmarkItems() {
        if (null != arrayList && arrayList.size() > 0) {
            return arrayList.get(0);
        } else {
            return null;
        }
    }

    public class BenchMarkItem extends BusinessObject {
        /**
         * The feed mixes key casings. "NetChange" and "netChange", and likewise "PercentChange"
         * and "percentChange", are distinct keys bound to distinct fields. getNetChange and
         * getPercentChange read the capitalised keys; getForexNetChange and getForexPerChange read
         * the lowercase ones.
         */
        public class ETMarketBenchmarkItem extends  BusinessObject {
            @SerializedName("IndexName")
            private String IndexName;
            @SerializedName("CurrentIndexValue")
            private String CurrentIndexValue;
            @SerializedName("NetChange")
            private String NetChange;
            @SerializedName("PercentChange")
            private String PercentChange;
            @SerializedName("LastTradedPrice")
            private String LastTradedPrice;
            @SerializedName("SpotSymbol")
            private String SpotSymbol;
            @SerializedName("Symbol")
            private String Symbol;
            @SerializedName("ExpiryDate")
            private String ExpiryDate;
            @SerializedName("PriceQuotationUnit")
            private String PriceQuotationUnit;
            @SerializedName("CommodityName")
            private String CommodityName;
            @SerializedName("name")
            private String name;
            @SerializedName("netChange")
            private String netChange;
            @SerializedName("Segment")
            private String Segment;
            @SerializedName("bidprice")
            private String bidprice;
            @SerializedName("percentChange")
            private String percentChange;

            public String getSegment() {
                return Segment;
            }

            public String getCurrentIndexValue(){
                return CurrentIndexValue;
            }

            public String getPercentChange(){
                return PercentChange;
            }

            public String getIndexName(){
                return IndexName;
            }

            public String getLastTradedPrice() {
                return LastTradedPrice;
            }

            public String getSpotSymbol() {
                return SpotSymbol;
            }

            public String getSymbol() {
                return Symbol;
            }

            public String getExpiryDate() {
                return ExpiryDate;
            }

            public String getNetChange() {
                return NetChange;
            }

            public String getName() {
                return name;
            }

            public String getForexNetChange() {
                return netChange;
            }

            public String getForexPerChange() {
                return percentChange;
            }

            /**
             * Read by getUsdinr as the spot rate.
             */
            public String getBidprice() {
                return bidprice;
            }

            public String getPriceQuotationUnit() { return PriceQuotationUnit; }

            public String getCommodityName() {
                return CommodityName;
            }
        }
        @SerializedName("gold")
        private ETMarketBenchmarkItem gold;
        @SerializedName("sensex")
        private ETMarketBenchmarkItem sensex;
        @SerializedName("nifty")
        private ETMarketBenchmarkItem nifty;
        @SerializedName("USD/INR")
        private ETMarketBenchmarkItem usdinr;

        /**
         * sensex and nifty are returned as raw ETMarketBenchmarkItem objects with no conversion,
         * unlike gold and usdinr.
         */
        public ETMarketBenchmarkItem getSensex() {
            return sensex;
        }

        public ETMarketBenchmarkItem getNifty() {
            return nifty;
        }

        /**
         * Copies seven values from the gold entry into a new Commodity: symbol, spot symbol,
         * expiry, last traded price, commodity name (through setCommodityName2), and the
         * capitalised NetChange and PercentChange. Other fields are not copied. Returns null when
         * "gold" was absent.
         */
        public Commodity getGold() {
            Commodity commodity = null;
            if (gold != null) {

                commodity = new Commodity();
                commodity.setSymbol(gold.getSymbol());
                commodity.setSpotSymbol(gold.getSpotSymbol());
                commodity.setExpiryDate(gold.getExpiryDate());
                commodity.setLastTradedPrice(gold.getLastTradedPrice());
                commodity.setCommodityName2(gold.getCommodityName());
                commodity.setNetChange(gold.getNetChange());
                commodity.setPercentChange(gold.getPercentChange());
            }

            return commodity;
        }

        /**
         * Maps the lowercase forex keys into a new ForexCurrencyItem: "name" becomes the pair
         * name, "bidprice" the spot rate, "percentChange" the percent change and "netChange" the
         * change. Every other ForexCurrencyItem field stays null, and the method returns null when
         * "USD/INR" was absent.
         */
        public ForexCurrencyItem getUsdinr() {
            ForexCurrencyItem forexCurrencyItem = null;
            if (usdinr != null) {

                forexCurrencyItem = new ForexCurrencyItem();
                forexCurrencyItem.setCurrencyPairName(usdinr.getName());
                forexCurrencyItem.setSpotRate(usdinr.getBidprice());
                forexCurrencyItem.setPercentChange(usdinr.getForexPerChange());
                forexCurrencyItem.setChange(usdinr.getForexNetChange());

            }
            return forexCurrencyItem;
        }

    }
}
