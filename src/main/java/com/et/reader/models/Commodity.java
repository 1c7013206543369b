/*
 * Carries one commodity quote from market feeds as strings: prices, changes, contract details,
 * expiry dates and display names. Fields without @SerializedName are filled by Gson from keys
 * spelled like the field. A few setters let callers overwrite symbols, expiry and price changes
 * after parsing. getShowCommodityName picks the name to display, and toString returns it too, so
 * string conversion shows that name.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Commodity extends BusinessObject {
	
	/**
	 * A plain string under "expiryDates", separate from the list kept in expiryDatesNew.
	 */
	@SerializedName("expiryDates")
	private String expiryDates;
	
	@SerializedName("expiryDate")
	private String expiryDate;

    private Expirydates expiryDatesNew;

    /**
     * A non-static inner wrapper for the expiry date list, which starts empty.
     */
    public class Expirydates{

		@SerializedName("expirydate")
		private ArrayList<String> expirydate = new ArrayList<String>();

		public ArrayList<String> getExpirydate() {
			return expirydate;
		}

	}
	
    @SerializedName("spotSymbol")
    private String spotSymbol;
   
    /**
     * Read from the key "fandOSymbol"; it has a getter but no setter.
     */
    private String fandOSymbol;

    @SerializedName("symbol")
    private String symbol;
    
    @SerializedName("value")
    private String value;
    
    @SerializedName("lastTradedPrice")
    private String lastTradedPrice;

    @SerializedName("percentChange")
    private String percentChange;
    
    @SerializedName("openPrice")
    private String openPrice;
    
    @SerializedName("netChange")
    private String netChange;
    
    @SerializedName("closePrice")
    private String closePrice;
    
    @SerializedName("commodityName")
    private String commodityName;
    
    @SerializedName("commodityName2")
    private String commodityName2;
    
    @SerializedName("volume")
    private String volume;
    
    @SerializedName("averageTradedPrice")
    private String averageTradedPrice;
    
    @SerializedName("contractHighPrice")
    private String contractHighPrice;
    
    @SerializedName("contractLowPrice")
    private String contractLowPrice;
    
    @SerializedName("dateTime")
    private String dateTime;
    
    @SerializedName("displayDateTime")
    private String displayDateTime;
    
    @SerializedName("expiryDate2")
    private String expiryDate2;
       
	@SerializedName("commodityHead")
	private String commodityHead;
	
    private String openIntPercChange;

    private String openIntNetChange;

    private String unit;
    
    @SerializedName("spotPrice")
    private String spotPrice;
    
    @SerializedName("highPrice")
    private String highPrice;

    @SerializedName("lowPrice")
    private String lowPrice;

    private String location;

    private String openInterest;

    /**
     * Returns premiumDiscount. getDiscountPremium below reads a different field, discountPremium.
     */
    public String getPremiumDiscount() {
        return premiumDiscount;
    }

    private String premiumDiscount;

    private String contractPercentChange;

    private String weekPercentChange;

    @SerializedName("spread")
    private String spread;

    private String monthHighPrice;

    private String monthLowPrice;

    private String yearHighPrice;

    private String yearLowPrice;

    private String lotSize;

    private String tickSize;

    public String getSpread() {
        return spread;
    }

    public String getYearLowPrice() {
        return yearLowPrice;
    }

    public String getMonthHighPrice() {
        return monthHighPrice;
    }

    public String getMonthLowPrice() {
        return monthLowPrice;
    }

    public String getYearHighPrice() {
        return yearHighPrice;
    }

    private String bestBuyPrice;


    private String bestBuyQty;

    private String bestSellPrice;

    private String bestSellQty;

    @SerializedName("priceQuotationUnit")
    private String priceQuotationUnit;

    public String getFandOSymbol() {
        return fandOSymbol;
    }

    /**
     * These setters replace the parsed spot symbol, symbol and expiry date in place.
     */
    public void setSpotSymbol(String spotSymbol) {
        this.spotSymbol = spotSymbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Expirydates getExpiryDatesNew() {
        return expiryDatesNew;
    }

    public String getFandoExpiryDate() {
        return fandoExpiryDate;
    }

    /**
     * Filled from the key "fandoExpiryDate"; it is separate from both expiryDate and expiryDate2.
     */
    private String fandoExpiryDate;

    public String getDiscountPremium() {
        return discountPremium;
    }

    private String discountPremium;


    public String getContractPercentChange() {
        return contractPercentChange;
    }

    public String getWeekPercentChange() {
        return weekPercentChange;
    }

    public String getLotSize() {
        return lotSize;
    }

    public String getTickSize() {
        return tickSize;
    }

    public String getBestBuyPrice() {
        return bestBuyPrice;
    }

    public String getBestSellQty() {
        return bestSellQty;
    }

    public String getBestSellPrice() {
        return bestSellPrice;
    }

    public String getBestBuyQty() {
        return bestBuyQty;
    }

    public String getOpenInterest() {
        return openInterest;
    }

    public String getUnit() {
        return unit;
    }

    public String getOpenIntPercChange() {
        return openIntPercChange;
    }

    public String getOpenIntNetChange() {
        return openIntNetChange;
    }

    public String getContractHighPrice() {
        return contractHighPrice;
    }

    public String getAverageTradedPrice() {
        return averageTradedPrice;
    }

    public String getContractLowPrice() {
        return contractLowPrice;
    }

    public String getPriceQuotationUnit() {
        return priceQuotationUnit;
    }

    public String getSymbol() {
        return symbol;
    }
    
	public String getLastTradedPrice() {
		return lastTradedPrice;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getDisplayDateTime() {
		return displayDateTime;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getOpenPrice() {
		return openPrice;
	}

	public String getCommodityName() {
		return commodityName;
	}	

	public String getExpiryDates() {
		return expiryDates;
	}

	public String getCommodityHead() {
		return commodityHead;
	}

	public String getLowPrice() {
		return lowPrice;
	}

	public String getExpiryDate2() {
		return expiryDate2;
	}

	public String getClosePrice() {
		return closePrice;
	}

	public String getCommodityName2() {
		return commodityName2;
	}

    public String getSpotSymbol() {
        return spotSymbol;
    }

	public String getPercentChange() {
		return percentChange;
	}

	public String getNetChange() {
		return netChange;
	}

	public String getSpotPrice() {
		return spotPrice;
	}

	public String getValue() {
		return value;
	}

	public String getVolume() {
		return volume;
	}

	public String getHighPrice() {
		return highPrice;
	}
	
	/**
	 * These three setters overwrite the parsed price-change values, so later getters return the
	 * new strings.
	 */
	public void setLastTradedPrice(String lastTradedPrice) {
		this.lastTradedPrice = lastTradedPrice;
	}

	public void setPercentChange(String percentChange) {
		this.percentChange = percentChange;
	}

	public void setNetChange(String netChange) {
		this.netChange = netChange;
	}

    public String getLocation() {
        return location;
    }

    /**
     * Setting a non-empty value here makes getShowCommodityName return it ahead of commodityName.
     */
    public void setCommodityName2(String commodityName2) {
        this.commodityName2 = commodityName2;
    }

    /**
     * Prefers commodityName2, then commodityName, and returns "" when both are null or empty.
     * Example: commodityName2 "" and commodityName "Gold" give "Gold".
     */
    public String getShowCommodityName() {
        if (!TextUtils.isEmpty(commodityName2)) {
            return commodityName2;
        } else if (!TextUtils.isEmpty(commodityName)) {
            return commodityName;
        } else {
            return "";
        }
    }

    /**
     * Returns the display name from getShowCommodityName, so converting this object to a string
     * shows that name instead of the default class-and-hash text.
     */
    @Override
    public String toString() {
        return getShowCommodityName();
    }
}
