/*
 * Gson model for an index futures and options response with three parts: the "searchresult" rows,
 * a wrapper holding the "ExpiryDates" strings, and a wrapper holding the "StrikePrices" strings.
 * Each row is a flat Searchresult. Most of its fields come in CE and PE pairs, some with an
 * unsuffixed variant as well. Every price, quantity and date is kept as a string, and the four
 * money flags are Boolean. Nothing is parsed, checked or computed here: getters return the stored
 * references, so a missing key shows up as null and any list a caller changes is the one the model
 * holds.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IndexFutureOptionsModel extends BusinessObject {
    /**
     * Left null when the response has no "searchresult" key, so callers must check before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("searchresult")
    private List<Searchresult> searchresult = null;
    /**
     * In the JSON, ExpiryDateList and StrikePriceList are objects that each wrap one array, which
     * is why these fields are wrapper types and not plain lists.
     */
    @SerializedName("ExpiryDateList")
    private ExpiryDateList expiryDateList;
    @SerializedName("StrikePriceList")
    private StrikePriceList strikePriceList;

    /**
     * Returns the stored list, so adding or removing rows through it changes this model's own
     * rows.
     */
    public List<Searchresult> getSearchresult() {
        return searchresult;
    }

    public ExpiryDateList getExpiryDateList() {
        return expiryDateList;
    }

    /**
     * Both wrapper getters can return null, so getStrikePriceList().getStrikePrices() needs a null
     * check at each of its two steps.
     */
    public StrikePriceList getStrikePriceList() {
        return strikePriceList;
    }

    /**
     * Not static and, unlike the outer class, not a BusinessObject; it holds nothing but the
     * "ExpiryDates" array.
     */
    public class ExpiryDateList {

        @SerializedName("ExpiryDates")
        private ArrayList<String> expiryDates = null;

        /**
         * Returns the stored ArrayList, or null when "ExpiryDates" is missing; entries stay in
         * response order, since nothing here sorts them.
         */
        public ArrayList<String> getExpiryDates() {
            return expiryDates;
        }
    }

    /**
     * One row of the table. Fields ending in CE or PE each hold one side. The remaining fields
     * read whatever key their annotation names, which is not always the key their Java name
     * suggests. The row carries no logic, only what Gson wrote into it.
     */
    public class Searchresult {
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("tickerName")
        private String tickerName;
        /**
         * Each row carries its own expiry string, and nothing here groups or filters rows by it.
         */
        @SerializedName("expiryDate")
        private String expiryDate;
        @SerializedName("noOfDaysToExpiry")
        private String noOfDaysToExpiry;
        /**
         * The strike price arrives as a string, so matching it against StrikePriceList entries
         * means comparing text or parsing both sides the same way; "100" and "100.00" differ as
         * strings.
         */
        @SerializedName("strikePrice")
        private String strikePrice;
        @SerializedName("optionTypeCE")
        private String optionTypeCE;
        @SerializedName("optionTypePE")
        private String optionTypePE;
        /**
         * optionType is a third value with its own key, separate from optionTypeCE and
         * optionTypePE; Gson fills whichever of the three the JSON contains and leaves the rest
         * null.
         */
        @SerializedName("optionType")
        private String optionType;
        /**
         * The field name ends in CE, but its key is the unsuffixed "openInterest". A JSON key
         * "openInterestCE" matches no field, and Gson drops it by default.
         */
        @SerializedName("openInterest")
        private String openInterestCE;
        @SerializedName("openInterestPE")
        private String openInterestPE;
        @SerializedName("prevDayOpenInterestCE")
        private String prevDayOpenInterestCE;
        @SerializedName("prevDayOpenInterestPE")
        private String prevDayOpenInterestPE;
        @SerializedName("percentChangeOpenInterest")
        private String percentChangeOpenInterest;
        @SerializedName("percentChangeOpenInterestCE")
        private String percentChangeOpenInterestCE;
        @SerializedName("percentChangeOpenInterestPE")
        private String percentChangeOpenInterestPE;
        @SerializedName("changeInOpenInterestCE")
        private String changeInOpenInterestCE;
        @SerializedName("changeInOpenInterestPE")
        private String changeInOpenInterestPE;
        @SerializedName("percentageChangeCE")
        private String percentageChangeCE;
        @SerializedName("percentageChangePE")
        private String percentageChangePE;
        /**
         * XX-suffixed fields bind to the unsuffixed key, here "prevDayOpenInterest", so a row can
         * carry a value for that key alongside its CE and PE counterparts.
         */
        @SerializedName("prevDayOpenInterest")
        private String prevDayOpenInterestXX;
        @SerializedName("percentageChange")
        private String percentageChangeXX;
        @SerializedName("previousCloseCE")
        private String previousCloseCE;
        @SerializedName("previousClosePE")
        private String previousClosePE;
        @SerializedName("previousClose")
        private String previousCloseXX;
        @SerializedName("currentPricePE")
        private String currentPricePE;
        /**
         * Maps "currentPrice", not "currentPriceCE". Renaming the Java field leaves parsing
         * unchanged, but editing the annotation changes which JSON value fills it.
         */
        @SerializedName("currentPrice")
        private String currentPriceCE;
        /**
         * Binds the unsuffixed "currentPriceId" key, while the next field binds
         * "currentPriceIdPE".
         */
        @SerializedName("currentPriceId")
        private String currentPriceIdXX;

        @SerializedName("currentPriceIdPE")
        private String currentPriceIdPE;
        @SerializedName("changeInOpenInterest")
        private String changeInOpenInterest;
        @SerializedName("netChangeCE")
        private String netChangeCE;
        @SerializedName("netChangePE")
        private String netChangePE;
        @SerializedName("netChange")
        private String netChangeXX;
        @SerializedName("lastTradedDateCE")
        private String lastTradedDateCE;
        @SerializedName("lastTradedDatePE")
        private String lastTradedDatePE;
        @SerializedName("lastModifiedDateCE")
        private String lastModifiedDateCE;
        @SerializedName("lastModifiedDatePE")
        private String lastModifiedDatePE;
        @SerializedName("openPricePE")
        private String openPricePE;
        @SerializedName("openPriceCE")
        private String openPriceCE;
        @SerializedName("closePriceCE")
        private String closePriceCE;
        @SerializedName("closePricePE")
        private String closePricePE;
        /**
         * Like openInterestCE, this field and lowPriceCE read the unsuffixed "highPrice" and
         * "lowPrice" keys, while their PE partners read suffixed keys.
         */
        @SerializedName("highPrice")
        private String highPriceCE;
        @SerializedName("highPricePE")
        private String highPricePE;
        @SerializedName("lowPrice")
        private String lowPriceCE;
        @SerializedName("lowPricePE")
        private String lowPricePE;
        @SerializedName("bidPriceCE")
        private String bidPriceCE;
        @SerializedName("bidPricePE")
        private String bidPricePE;
        @SerializedName("bidQuantityCE")
        private String bidQuantityCE;
        @SerializedName("bidQuantityPE")
        private String bidQuantityPE;
        @SerializedName("offerPriceCE")
        private String offerPriceCE;
        @SerializedName("offerPricePE")
        private String offerPricePE;
        @SerializedName("offerQuantityPE")
        private String offerQuantityPE;
        @SerializedName("offerQuantityCE")
        private String offerQuantityCE;
        /**
         * The traded quantity, turnover and settlement price groups follow the same CE, PE and
         * unsuffixed layout, each member keyed separately.
         */
        @SerializedName("totalTradedQuantityCE")
        private String totalTradedQuantityCE;
        @SerializedName("totalTradedQuantityPE")
        private String totalTradedQuantityPE;
        @SerializedName("averageTradedPriceCE")
        private String averageTradedPriceCE;
        @SerializedName("averageTradedPricePE")
        private String averageTradedPricePE;
        @SerializedName("averageTradedPrice")
        private String averageTradedPriceXX;
        @SerializedName("contractTradedCE")
        private String contractTradedCE;
        @SerializedName("contractTradedPE")
        private String contractTradedPE;
        @SerializedName("contractHigh")
        private String contractHighXX;
        @SerializedName("contractHighCE")
        private String contractHighCE;
        @SerializedName("contractHighPE")
        private String contractHighPE;
        @SerializedName("contractLow")
        private String contractLowXX;
        @SerializedName("contractLowCE")
        private String contractLowCE;
        @SerializedName("contractLowPE")
        private String contractLowPE;
        /**
         * contractTraded has no XX suffix yet binds an unsuffixed key just as the XX fields do, so
         * the suffix alone does not show which fields read unsuffixed keys. Giving a second field
         * a JSON name already used here would make Gson reject the class for declaring multiple
         * fields with that name.
         */
        @SerializedName("contractTraded")
        private String contractTraded;
        @SerializedName("bidPrice")
        private String bidPriceXX;
        @SerializedName("bidQuantity")
        private String bidQuantity;
        @SerializedName("offerPrice")
        private String offerPriceXX;
        @SerializedName("offerQuantity")
        private String offerQuantityXX;
        @SerializedName("underLyingValue")
        private String underLyingValue;
        @SerializedName("symbolCE")
        private String symbolCE;
        @SerializedName("symbolPE")
        private String symbolPE;
        @SerializedName("instrumentNameCE")
        private String instrumentNameCE;
        @SerializedName("instrumentNamePE")
        private String instrumentNamePE;
        @SerializedName("listingId")
        private String listingIdXX;
        @SerializedName("listingIdCE")
        private String listingIdCE;
        @SerializedName("listingIdPE")
        private String listingIdPE;
        /**
         * marketLot comes in CE, PE and unsuffixed forms, each read from its own key; the
         * unsuffixed one is named marketLot rather than marketLotXX.
         */
        @SerializedName("marketLotCE")
        private String marketLotCE;
        @SerializedName("marketLotPE")
        private String marketLotPE;
        @SerializedName("totalTradedQuantity")
        private String totalTradedQuantityXX;
        @SerializedName("turnOverCE")
        private String turnOverCE;
        @SerializedName("turnOverPE")
        private String turnOverPE;
        @SerializedName("turnOver")
        private String turnOverXX;
        @SerializedName("marketLot")
        private String marketLot;
        /**
         * Reads "updatedTime", not "updatedTimeCE", while the PE field reads "updatedTimePE".
         */
        @SerializedName("updatedTime")
        private String updatedTimeCE;
        @SerializedName("updatedTimePE")
        private String updatedTimePE;
        @SerializedName("settlementPriceCE")
        private String settlementPriceCE;
        @SerializedName("settlementPricePE")
        private String settlementPricePE;
        @SerializedName("settlementPrice")
        private String settlementPriceXX;
        /**
         * The four money flags are Boolean objects, so a missing key leaves null. Unboxing that in
         * a condition such as if (row.getIntheMoneyCE()) throws NullPointerException, so callers
         * can test with Boolean.TRUE.equals(...) instead.
         */
        @SerializedName("outtheMoneyCE")
        private Boolean outtheMoneyCE;
        @SerializedName("outtheMoneyPE")
        private Boolean outtheMoneyPE;
        @SerializedName("intheMoneyCE")
        private Boolean intheMoneyCE;
        @SerializedName("intheMoneyPE")
        private Boolean intheMoneyPE;
        /**
         * The cost-of-carry, spread, pcr and parity values come straight from the JSON as strings;
         * nothing here derives them from the price fields above.
         */
        @SerializedName("costOfCarryOffer")
        private String costOfCarryOffer;
        @SerializedName("costOfCarryBid")
        private String costOfCarryBid;
        @SerializedName("costOfCarryCurrent")
        private String costOfCarryCurrent;
        @SerializedName("spread")
        private String spread;
        @SerializedName("spreadCE")
        private String spreadCE;
        @SerializedName("spreadPE")
        private String spreadPE;
        @SerializedName("pcrVolume")
        private String pcrVolume;
        @SerializedName("pcrOpenInterest")
        private String pcrOpenInterest;
        @SerializedName("putcallParity")
        private String putcallParity;
        @SerializedName("premiumDiscountValue")
        private String premiumDiscountValue;

        /**
         * Contract open and close prices and rollOverPercent also come straight from the response;
         * because they are text, a value like "12.5" must be parsed before any arithmetic.
         */
        @SerializedName("contractClosePrice")
        private String contractClosePrice;
        @SerializedName("contractOpenPrice")
        private String contractOpenPrice;
        @SerializedName("rollOverPercent")
        private String rollOverPercent;

        /**
         * The getters return the raw string or Boolean as Gson parsed it, or null when the key was
         * absent. They appear in no set order, so find them by name, not by position.
         */
        public String getBidPriceXX() {
            return bidPriceXX;
        }

        public String getSpreadCE() {
            return spreadCE;
        }

        public String getRollOverPercent() {
            return rollOverPercent;
        }

        public String getContractTradedCE() {
            return contractTradedCE;
        }

        public String getLastTradedDatePE() {
            return lastTradedDatePE;
        }

        public String getPreviousCloseCE() {
            return previousCloseCE;
        }

        public String getPrevDayOpenInterestPE() {
            return prevDayOpenInterestPE;
        }

        public String getContractClosePrice() {
            return contractClosePrice;
        }

        public String getClosePricePE() {
            return closePricePE;
        }

        public String getContractHighCE() {
            return contractHighCE;
        }

        /**
         * listingId comes in three separately keyed forms, and this class does not choose which
         * one identifies a row; that is left to the caller.
         */
        public String getListingIdCE() {
            return listingIdCE;
        }

        public String getLowPricePE() {
            return lowPricePE;
        }

        public String getAverageTradedPriceCE() {
            return averageTradedPriceCE;
        }

        public String getOpenPricePE() {
            return openPricePE;
        }

        public String getTotalTradedQuantityXX() {
            return totalTradedQuantityXX;
        }

        public String getCostOfCarryBid() {
            return costOfCarryBid;
        }

        public String getCompanyName() {
            return companyName;
        }

        public Boolean getOuttheMoneyPE() {
            return outtheMoneyPE;
        }

        public String getPremiumDiscountValue() {
            return premiumDiscountValue;
        }

        public String getTurnOverXX() {
            return turnOverXX;
        }

        public String getPreviousCloseXX() {
            return previousCloseXX;
        }

        public String getTurnOverPE() {
            return turnOverPE;
        }

        public String getPrevDayOpenInterestXX() {
            return prevDayOpenInterestXX;
        }

        public String getSettlementPricePE() {
            return settlementPricePE;
        }

        public String getTotalTradedQuantityPE() {
            return totalTradedQuantityPE;
        }

        public String getBidPricePE() {
            return bidPricePE;
        }

        public String getUpdatedTimePE() {
            return updatedTimePE;
        }

        public String getMarketLotCE() {
            return marketLotCE;
        }

        /**
         * Symbol and instrument name exist only in CE and PE forms, with no unsuffixed field for
         * either.
         */
        public String getSymbolCE() {
            return symbolCE;
        }

        public String getLowPriceCE() {
            return lowPriceCE;
        }

        public String getOfferQuantityXX() {
            return offerQuantityXX;
        }

        public String getContractLowXX() {
            return contractLowXX;
        }

        public String getOfferQuantityPE() {
            return offerQuantityPE;
        }

        public String getPcrOpenInterest() {
            return pcrOpenInterest;
        }

        public String getContractTradedPE() {
            return contractTradedPE;
        }

        /**
         * Unlike most getters here, this name has a lower-case letter after get, so code calling
         * getContractTraded would not compile. The same holds for getspread, getbidQuantity,
         * getchangeInOpenInterest, getpercentChangeOpenInterest and getmarketLot.
         */
        public String getcontractTraded() {
            return contractTraded;
        }

        /**
         * Returned as sent: a string even though it counts days. Integer.parseInt on it throws
         * NumberFormatException both for null and for text such as "5.0".
         */
        public String getNoOfDaysToExpiry() {
            return noOfDaysToExpiry;
        }

        public String getPercentChangeOpenInterestCE() {
            return percentChangeOpenInterestCE;
        }

        public String getHighPriceCE() {
            return highPriceCE;
        }

        public String getInstrumentNameCE() {
            return instrumentNameCE;
        }

        public String getCurrentPriceIdXX() {
            return currentPriceIdXX;
        }

        public Boolean getIntheMoneyCE() {
            return intheMoneyCE;
        }

        public String getNetChangeXX() {
            return netChangeXX;
        }

        public String getListingIdPE() {
            return listingIdPE;
        }

        public String getContractLowPE() {
            return contractLowPE;
        }

        public String getCostOfCarryOffer() {
            return costOfCarryOffer;
        }

        public String getContractOpenPrice() {
            return contractOpenPrice;
        }

        public String getListingIdXX() {
            return listingIdXX;
        }

        public String getPercentageChangeCE() {
            return percentageChangeCE;
        }

        public String getSettlementPriceXX() {
            return settlementPriceXX;
        }

        /**
         * Returns the value sent under "currentPrice"; a response that sends only "currentPriceCE"
         * leaves this null, because that key matches no field.
         */
        public String getCurrentPriceCE() {
            return currentPriceCE;
        }

        public String getNetChangePE() {
            return netChangePE;
        }

        public String getInstrumentNamePE() {
            return instrumentNamePE;
        }

        public String getPrevDayOpenInterestCE() {
            return prevDayOpenInterestCE;
        }

        public String getSpreadPE() {
            return spreadPE;
        }

        public String getUpdatedTimeCE() {
            return updatedTimeCE;
        }

        /**
         * The underlying value is stored on each row, and the outer class keeps no single
         * top-level copy of it.
         */
        public String getUnderLyingValue() {
            return underLyingValue;
        }

        public String getChangeInOpenInterestPE() {
            return changeInOpenInterestPE;
        }

        public String getOpenInterestCE() {
            return openInterestCE;
        }

        public String getspread() {
            return spread;
        }

        public String getOptionTypePE() {
            return optionTypePE;
        }

        public String getOfferPricePE() {
            return offerPricePE;
        }

        public String getLastModifiedDatePE() {
            return lastModifiedDatePE;
        }

        public String getbidQuantity() {
            return bidQuantity;
        }

        public String getOpenPriceCE() {
            return openPriceCE;
        }

        public String getCostOfCarryCurrent() {
            return costOfCarryCurrent;
        }

        public String getOpenInterestPE() {
            return openInterestPE;
        }

        public String getCurrentPriceIdPE() {
            return currentPriceIdPE;
        }

        public String getPcrVolume() {
            return pcrVolume;
        }

        public String getPreviousClosePE() {
            return previousClosePE;
        }

        public String getPercentChangeOpenInterestPE() {
            return percentChangeOpenInterestPE;
        }

        public String getchangeInOpenInterest() {
            return changeInOpenInterest;
        }

        public String getStrikePrice() {
            return strikePrice;
        }

        public String getLastTradedDateCE() {
            return lastTradedDateCE;
        }

        public String getSettlementPriceCE() {
            return settlementPriceCE;
        }

        public String getClosePriceCE() {
            return closePriceCE;
        }

        public String getBidQuantityPE() {
            return bidQuantityPE;
        }

        public String getHighPricePE() {
            return highPricePE;
        }

        public Boolean getIntheMoneyPE() {
            return intheMoneyPE;
        }

        public String getOptionTypeCE() {
            return optionTypeCE;
        }

        public String getOptionType() {
            return optionType;
        }

        public String getAverageTradedPriceXX() {
            return averageTradedPriceXX;
        }

        public String getPutcallParity() {
            return putcallParity;
        }

        public String getBidPriceCE() {
            return bidPriceCE;
        }

        public String getPercentageChangePE() {
            return percentageChangePE;
        }

        public String getBidQuantityCE() {
            return bidQuantityCE;
        }

        public String getSymbolPE() {
            return symbolPE;
        }

        public String getpercentChangeOpenInterest() {
            return percentChangeOpenInterest;
        }

        public String getMarketLotPE() {
            return marketLotPE;
        }

        public String getContractHighXX() {
            return contractHighXX;
        }

        public String getContractLowCE() {
            return contractLowCE;
        }

        public String getLastModifiedDateCE() {
            return lastModifiedDateCE;
        }

        public String getOfferPriceCE() {
            return offerPriceCE;
        }

        public String getAverageTradedPricePE() {
            return averageTradedPricePE;
        }

        public String getContractHighPE() {
            return contractHighPE;
        }

        public String getmarketLot() {
            return marketLot;
        }

        public String getOfferPriceXX() {
            return offerPriceXX;
        }

        public String getCurrentPricePE() {
            return currentPricePE;
        }

        /**
         * Returns the row's expiry as the response wrote it; matching it against ExpiryDateList
         * entries is a plain string comparison, so both sides must use the same format.
         */
        public String getExpiryDate() {
            return expiryDate;
        }

        public String getPercentageChangeXX() {
            return percentageChangeXX;
        }

        public String getTickerName() {
            return tickerName;
        }

        public String getTotalTradedQuantityCE() {
            return totalTradedQuantityCE;
        }

        public String getTurnOverCE() {
            return turnOverCE;
        }

        public String getOfferQuantityCE() {
            return offerQuantityCE;
        }

        public Boolean getOuttheMoneyCE() {
            return outtheMoneyCE;
        }

        public String getNetChangeCE() {
            return netChangeCE;
        }

        public String getChangeInOpenInterestCE() {
            return changeInOpenInterestCE;
        }
    }

    /**
     * Shaped like ExpiryDateList but typed as List rather than ArrayList, so callers cannot rely
     * on ArrayList-only methods here.
     */
    public class StrikePriceList {

        @SerializedName("StrikePrices")
        private List<String> strikePrices = null;

        /**
         * Returns the stored List, or null when "StrikePrices" is missing. Strike values stay
         * strings, so sorting them as text puts "1000" before "900".
         */
        public List<String> getStrikePrices() {
            return strikePrices;
        }

    }
}
