package com.et.reader.models;

import com.google.gson.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for the index futures and options response. Each of the three parts stays null when its
 * key is absent.
 */
public class IndexFutureOptionsModel extends BusinessObject {
    @c(a = "searchresult")
    private List<Searchresult> searchresult = null;
    @c(a = "ExpiryDateList")
    private ExpiryDateList expiryDateList;
    @c(a = "StrikePriceList")
    private StrikePriceList strikePriceList;

    public List<Searchresult> getSearchresult() {
        return searchresult;
    }

    public ExpiryDateList getExpiryDateList() {
        return expiryDateList;
    }

    public StrikePriceList getStrikePriceList() {
        return strikePriceList;
    }

    public class ExpiryDateList {

        /**
         * The expiry dates are raw strings in the order the response lists them.
         */
        @c(a = "ExpiryDates")
        private ArrayList<String> expiryDates = null;

        public ArrayList<String> getExpiryDates() {
            return expiryDates;
        }
    }

    /**
     * One row can carry call (CE) and put (PE) values side by side. Fields ending in XX, and some
     * CE fields, take the key without a suffix. These include openInterest, currentPrice,
     * highPrice, lowPrice and updatedTime. A field's suffix therefore does not always match its
     * JSON key, so check the annotation before renaming a field or pointing a UI at one.
     */
    public class Searchresult {
        @c(a = "companyName")
        private String companyName;
        @c(a = "tickerName")
        private String tickerName;
        @c(a = "expiryDate")
        private String expiryDate;
        @c(a = "noOfDaysToExpiry")
        private String noOfDaysToExpiry;
        @c(a = "strikePrice")
        private String strikePrice;
        @c(a = "optionTypeCE")
        private String optionTypeCE;
        @c(a = "optionTypePE")
        private String optionTypePE;
        @c(a = "optionType")
        private String optionType;
        /**
         * This field is filled from the unsuffixed "openInterest" key, not from "openInterestCE".
         */
        @c(a = "openInterest")
        private String openInterestCE;
        @c(a = "openInterestPE")
        private String openInterestPE;
        @c(a = "prevDayOpenInterestCE")
        private String prevDayOpenInterestCE;
        @c(a = "prevDayOpenInterestPE")
        private String prevDayOpenInterestPE;
        @c(a = "percentChangeOpenInterest")
        private String percentChangeOpenInterest;
        @c(a = "percentChangeOpenInterestCE")
        private String percentChangeOpenInterestCE;
        @c(a = "percentChangeOpenInterestPE")
        private String percentChangeOpenInterestPE;
        @c(a = "changeInOpenInterestCE")
        private String changeInOpenInterestCE;
        @c(a = "changeInOpenInterestPE")
        private String changeInOpenInterestPE;
        @c(a = "percentageChangeCE")
        private String percentageChangeCE;
        @c(a = "percentageChangePE")
        private String percentageChangePE;
        /**
         * XX marks fields filled from the key with no CE or PE suffix.
         */
        @c(a = "prevDayOpenInterest")
        private String prevDayOpenInterestXX;
        @c(a = "percentageChange")
        private String percentageChangeXX;
        @c(a = "previousCloseCE")
        private String previousCloseCE;
        @c(a = "previousClosePE")
        private String previousClosePE;
        @c(a = "previousClose")
        private String previousCloseXX;
        @c(a = "currentPricePE")
        private String currentPricePE;
        /**
         * The call-side current price is read from the unsuffixed "currentPrice" key.
         */
        @c(a = "currentPrice")
        private String currentPriceCE;
        @c(a = "currentPriceId")
        private String currentPriceIdXX;

        @c(a = "currentPriceIdPE")
        private String currentPriceIdPE;
        @c(a = "changeInOpenInterest")
        private String changeInOpenInterest;
        @c(a = "netChangeCE")
        private String netChangeCE;
        @c(a = "netChangePE")
        private String netChangePE;
        @c(a = "netChange")
        private String netChangeXX;
        @c(a = "lastTradedDateCE")
        private String lastTradedDateCE;
        @c(a = "lastTradedDatePE")
        private String lastTradedDatePE;
        @c(a = "lastModifiedDateCE")
        private String lastModifiedDateCE;
        @c(a = "lastModifiedDatePE")
        private String lastModifiedDatePE;
        @c(a = "openPricePE")
        private String openPricePE;
        @c(a = "openPriceCE")
        private String openPriceCE;
        @c(a = "closePriceCE")
        private String closePriceCE;
        @c(a = "closePricePE")
        private String closePricePE;
        /**
         * The high and low CE fields read the unsuffixed "highPrice" and "lowPrice" keys, while
         * their PE partners read the suffixed keys.
         */
        @c(a = "highPrice")
        private String highPriceCE;
        @c(a = "highPricePE")
        private String highPricePE;
        @c(a = "lowPrice")
        private String lowPriceCE;
        @c(a = "lowPricePE")
        private String lowPricePE;
        @c(a = "bidPriceCE")
        private String bidPriceCE;
        @c(a = "bidPricePE")
        private String bidPricePE;
        @c(a = "bidQuantityCE")
        private String bidQuantityCE;
        @c(a = "bidQuantityPE")
        private String bidQuantityPE;
        @c(a = "offerPriceCE")
        private String offerPriceCE;
        @c(a = "offerPricePE")
        private String offerPricePE;
        @c(a = "offerQuantityPE")
        private String offerQuantityPE;
        @c(a = "offerQuantityCE")
        private String offerQuantityCE;
        @c(a = "totalTradedQuantityCE")
        private String totalTradedQuantityCE;
        @c(a = "totalTradedQuantityPE")
        private String totalTradedQuantityPE;
        @c(a = "averageTradedPriceCE")
        private String averageTradedPriceCE;
        @c(a = "averageTradedPricePE")
        private String averageTradedPricePE;
        @c(a = "averageTradedPrice")
        private String averageTradedPriceXX;
        @c(a = "contractTradedCE")
        private String contractTradedCE;
        @c(a = "contractTradedPE")
        private String contractTradedPE;
        @c(a = "contractHigh")
        private String contractHighXX;
        @c(a = "contractHighCE")
        private String contractHighCE;
        @c(a = "contractHighPE")
        private String contractHighPE;
        @c(a = "contractLow")
        private String contractLowXX;
        @c(a = "contractLowCE")
        private String contractLowCE;
        @c(a = "contractLowPE")
        private String contractLowPE;
        @c(a = "contractTraded")
        private String contractTraded;
        @c(a = "bidPrice")
        private String bidPriceXX;
        @c(a = "bidQuantity")
        private String bidQuantity;
        @c(a = "offerPrice")
        private String offerPriceXX;
        @c(a = "offerQuantity")
        private String offerQuantityXX;
        @c(a = "underLyingValue")
        private String underLyingValue;
        @c(a = "symbolCE")
        private String symbolCE;
        @c(a = "symbolPE")
        private String symbolPE;
        @c(a = "instrumentNameCE")
        private String instrumentNameCE;
        @c(a = "instrumentNamePE")
        private String instrumentNamePE;
        @c(a = "listingId")
        private String listingIdXX;
        @c(a = "listingIdCE")
        private String listingIdCE;
        @c(a = "listingIdPE")
        private String listingIdPE;
        @c(a = "marketLotCE")
        private String marketLotCE;
        @c(a = "marketLotPE")
        private String marketLotPE;
        @c(a = "totalTradedQuantity")
        private String totalTradedQuantityXX;
        @c(a = "turnOverCE")
        private String turnOverCE;
        @c(a = "turnOverPE")
        private String turnOverPE;
        @c(a = "turnOver")
        private String turnOverXX;
        @c(a = "marketLot")
        private String marketLot;
        /**
         * The call-side update time comes from the unsuffixed "updatedTime" key.
         */
        @c(a = "updatedTime")
        private String updatedTimeCE;
        @c(a = "updatedTimePE")
        private String updatedTimePE;
        @c(a = "settlementPriceCE")
        private String settlementPriceCE;
        @c(a = "settlementPricePE")
        private String settlementPricePE;
        @c(a = "settlementPrice")
        private String settlementPriceXX;
        /**
         * These are boxed Booleans, so an absent key gives null rather than false. Unboxing one
         * without a null check throws an exception.
         */
        @c(a = "outtheMoneyCE")
        private Boolean outtheMoneyCE;
        @c(a = "outtheMoneyPE")
        private Boolean outtheMoneyPE;
        @c(a = "intheMoneyCE")
        private Boolean intheMoneyCE;
        @c(a = "intheMoneyPE")
        private Boolean intheMoneyPE;
        @c(a = "costOfCarryOffer")
        private String costOfCarryOffer;
        @c(a = "costOfCarryBid")
        private String costOfCarryBid;
        @c(a = "costOfCarryCurrent")
        private String costOfCarryCurrent;
        @c(a = "spread")
        private String spread;
        @c(a = "spreadCE")
        private String spreadCE;
        @c(a = "spreadPE")
        private String spreadPE;
        @c(a = "pcrVolume")
        private String pcrVolume;
        @c(a = "pcrOpenInterest")
        private String pcrOpenInterest;
        @c(a = "putcallParity")
        private String putcallParity;
        @c(a = "premiumDiscountValue")
        private String premiumDiscountValue;

        @c(a = "contractClosePrice")
        private String contractClosePrice;
        @c(a = "contractOpenPrice")
        private String contractOpenPrice;
        @c(a = "rollOverPercent")
        private String rollOverPercent;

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
         * Some getters here start with a lowercase letter after "get", so search for them by their
         * exact name.
         */
        public String getcontractTraded() {
            return contractTraded;
        }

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
     * Strike prices are kept as strings in the order they come, with no numeric sorting applied.
     * The list is null when the "StrikePrices" key is absent.
     */
    public class StrikePriceList {

        @c(a = "StrikePrices")
        private List<String> strikePrices = null;

        public List<String> getStrikePrices() {
            return strikePrices;
        }

    }
}
