/*
 * Binds a single commodity spot quote into CommoditySpotItem. The quote is read from the
 * "commodities" key as one object rather than a list. Every quote field is a public String with a
 * plain getter, so nothing is parsed or validated here, and callers must handle null or
 * non-numeric text.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

public class CommoditySpotDetailModel extends BusinessObject {

    /**
     * Unlike the other commodity models, this key maps to one object, so a JSON array under it
     * would fail the parse.
     */
    @SerializedName("commodities")
    private CommoditySpotItem commoditySpotItem;

    public CommoditySpotItem getCommoditySpotItem() {
        return commoditySpotItem;
    }

    public class CommoditySpotItem extends BusinessObject {
        public String tickSize;
        public String priceQuotationUnit;
        public String lastTradedPrice;
        public String symbol;
        public String netChange;
        public String lotSize;
        public String unit;
        public String percentChange;
        /**
         * Case matters: "fandOSymbol" and "fandoPrice" spell their shared part differently, and
         * each must match the feed key as written.
         */
        public String fandOSymbol;
        public String volume;
        public String highPrice;
        public String yearHighPrice;
        public String yearLowPrice;
        /**
         * Quantities and prices alike stay strings, so comparing them as text would place "9"
         * after "10".
         */
        public String bestBuyQty;
        public String bestBuyPrice;
        public String fandoPrice;
        public String commodityName;
        public String fandoExpiryDate;
        public String monthHighPrice;
        public String segment;
        public String instrumentIdentifier;
        public String instrument;
        public String bestSellQty;
        public String commodityHead;
        public String lowPrice;

        /**
         * dateTime arrives as text; no date parsing or time zone is applied here.
         */
        public String dateTime;
        public String location;
        public String discountPremium;
        public String monthLowPrice;
        public String bestSellPrice;
        public String closePrice;
        /**
         * Bound from key "tPILCode"; its getter keeps the same casing as gettPILCode.
         */
        public String tPILCode;
        public String openPrice;


        /**
         * Getters return the public fields unchanged, so a caller that writes a field directly
         * also changes what later getter calls return.
         */
        public String getLocation() {
            return location;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getSegment() {
            return segment;
        }

        public String getFandoExpiryDate() {
            return fandoExpiryDate;
        }

        public String getMonthHighPrice() {
            return monthHighPrice;
        }


        public String getBestBuyQty() {
            return bestBuyQty;
        }

        public String getOpenPrice() {
            return openPrice;
        }

        public String getMonthLowPrice() {
            return monthLowPrice;
        }

        public String getDiscountPremium() {
            return discountPremium;
        }

        public String getCommodityHead() {
            return commodityHead;
        }

        public String getClosePrice() {
            return closePrice;
        }

        public String gettPILCode() {
            return tPILCode;
        }

        public String getInstrumentIdentifier() {
            return instrumentIdentifier;
        }

        public String getYearHighPrice() {
            return yearHighPrice;
        }

        public String getTickSize() {
            return tickSize;
        }

        public String getPriceQuotationUnit() {
            return priceQuotationUnit;
        }

        public String getLastTradedPrice() {
            return lastTradedPrice;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getBestBuyPrice() {
            return bestBuyPrice;
        }

        public String getFandoPrice() {
            return fandoPrice;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getInstrument() {
            return instrument;
        }

        public String getBestSellQty() {
            return bestSellQty;
        }

        public String getLowPrice() {
            return lowPrice;
        }

        public String getLotSize() {
            return lotSize;
        }

        public String getUnit() {
            return unit;
        }

        public String getPercentChange() {
            return percentChange;
        }

        public String getNetChange() {
            return netChange;
        }

        public String getFandOSymbol() {
            return fandOSymbol;
        }

        public String getVolume() {
            return volume;
        }

        public String getHighPrice() {
            return highPrice;
        }

        public String getYearLowPrice() {
            return yearLowPrice;
        }

        public String getBestSellPrice() {
            return bestSellPrice;
        }
    }
}
