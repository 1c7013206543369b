/*
 * Wraps a currency conversion reply found under the "RESPONSE" key. ForexConverterResponseItem
 * holds the source and target currency names, a "CONVERSION" list of rate quotes, two string lists
 * from "EXCH" and "EXPR", and an "AMOUNT" list of integers. Every field has a plain getter and
 * setter, so the object can be filled by deserialization or by hand.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ForexConverterResponseItems extends BusinessObject {
    private static final long serialVersionUID = 1L;

    @SerializedName("RESPONSE")
    private ForexConverterResponseItem forexConverterResponseItem;

    public ForexConverterResponseItem getForexConverterResponseItem() {
        return forexConverterResponseItem;
    }

    public void setForexConverterResponseItem(ForexConverterResponseItem forexConverterResponseItem) {
        this.forexConverterResponseItem = forexConverterResponseItem;
    }

    public class ForexConverterResponseItem extends BusinessObject {

        /**
         * Two accessor pairs reach this list: getForexConverterExchangeItems with
         * setForexConverterExchangeItems, and getForexConverterItems with setForexConverterItems.
         * Both pairs read and write this same field.
         */
        @SerializedName("CONVERSION")
        private ArrayList<ForexConverterExchangeItem> forexConverterExchangeItems;

        /**
         * "EXCH" and "EXPR" are bound as separate string lists; nothing here ties their lengths or
         * order to each other or to "CONVERSION".
         */
        @SerializedName("EXCH")
        private ArrayList<String> exchangeCurrencyList;

        @SerializedName("EXPR")
        private ArrayList<String> exchangedCurrencyList;

        /**
         * Source and target currency names from "FROMCURNAME" and "TOCURNAME", stored as given.
         */
        @SerializedName("FROMCURNAME")
        private String fromCurrency;

        @SerializedName("TOCURNAME")
        private String toCurrency;

        /**
         * Parsed as Integer values, so a fractional number such as 1.5 in "AMOUNT" fails the parse
         * rather than being truncated.
         */
        @SerializedName("AMOUNT")
        private ArrayList<Integer> noOfCurrencyList;

        public ArrayList<String> getExchangeCurrencyList() {
            return exchangeCurrencyList;
        }

        public void setExchangeCurrencyList(ArrayList<String> exchangeCurrencyList){
            this.exchangeCurrencyList = exchangeCurrencyList;
        }

        public ArrayList<String> getExchangedCurrencyList() {
            return exchangedCurrencyList;
        }

        public void setExchangedCurrencyList(ArrayList<String> exchangedCurrencyList){
            this.exchangedCurrencyList = exchangedCurrencyList;
        }

        public String getFromCurrency() {
            return fromCurrency;
        }

        public void setFromCurrency(String fromCurrency){
            this.fromCurrency = fromCurrency;
        }

        public ArrayList<ForexConverterExchangeItem> getForexConverterExchangeItems() {
            return forexConverterExchangeItems;
        }

        public void setForexConverterExchangeItems(ArrayList<ForexConverterExchangeItem> forexConverterExchangeItems) {
            this.forexConverterExchangeItems = forexConverterExchangeItems;
        }

        public String getToCurrency() {
            return toCurrency;
        }

        public void setToCurrency(String toCurrency){
            this.toCurrency = toCurrency;
        }

        /**
         * The accessor names drop the List suffix: getNoOfCurrency returns the whole "AMOUNT"
         * list, not a single count.
         */
        public ArrayList<Integer> getNoOfCurrency() {
            return noOfCurrencyList;
        }

        public void setNoOfCurrency(ArrayList<Integer> noOfCurrencyList){
            this.noOfCurrencyList = noOfCurrencyList;
        }

        public void setForexConverterItems(ArrayList<ForexConverterExchangeItem> forexConverterExchangeItems) {
            this.forexConverterExchangeItems = forexConverterExchangeItems;
        }

        public ArrayList<ForexConverterExchangeItem> getForexConverterItems() {
            return forexConverterExchangeItems;
        }

        /**
         * One quote from "CONVERSION": ask and bid prices and a date, all kept as unparsed strings
         * in public fields with matching getters and setters.
         */
        public class ForexConverterExchangeItem extends  BusinessObject{

            private static final long serialVersionUID = 1L;

            @SerializedName("ASK")
            public String askingPrice;

            @SerializedName("BID")
            public String biddingPrice;

            @SerializedName("DATE")
            public String date;

            public String getBiddingPrice() {
                return biddingPrice;
            }

            public void setBiddingPrice(String biddingPrice){
                this.biddingPrice = biddingPrice;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date){
                this.date = date;
            }

            public String getAskingPrice() {
                return askingPrice;
            }

            public void setAskingPrice(String askingPrice){
                this.askingPrice = askingPrice;
            }
        }
    }
}
