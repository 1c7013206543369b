/*
 * Plain data holder for one stock's quote, trading range, period changes and company, sector and
 * industry labels, read through getters only. No field carries @SerializedName, so a Gson reader
 * fills each one from the JSON key with exactly the same name, and renaming a field silently
 * changes the key it reads. There are no setters or constructors, so values arrive only through
 * reflective population. Every value except bank is kept as raw text, and callers must parse and
 * validate numbers themselves.
 */
package com.et.reader.models;

public class Stock extends BusinessObject {

	/**
	 * Boxed Boolean, so it stays null when the key is absent; unboxing it straight into a boolean
	 * condition then throws NullPointerException.
	 */
	private Boolean bank;
	private String bestBuyPrice;
	private String bestBuyQty;
	private String bestSellPrice;
	private String bestSellQty;
	private String companyId;
	private String companyName;
	private String companyName2;
	private String companyShortName;
	private String companyTradable;
	private String companyType;
	private String dateTime;
	private String fiftyTwoWeekHigh;
	private String fiftyTwoWeekLow;
	private String industryId;
	private String industryName;
	/**
	 * Prices such as this one stay as text, so formatting such as thousands separators or blanks
	 * passes through unchanged and must be handled wherever the value is parsed.
	 */
	private String lastTradedPrice;
	private String monthNetChange;
	private String monthPerChange;
	private String netChange;
	private String nseScripCode;
	private String percentChange;
	private String prevClose;
	private String scripCode;
	/**
	 * Separate from scripCode and nseScripCode; each is filled from its own identically named key,
	 * and none is derived from another.
	 */
	private String scripCode2;
	private String sectorId;
	private String sectorName;
	private String segment;
	private String seoName;
	private String symbol;
	private String todaysHigh;
	private String todaysLow;
	private String todaysOpen;
	private String value;
	private String volume;
	private String weekPerChange;
	private String yearNetChange;
	/**
	 * The week, month and year change fields are independent values from the feed; nothing here
	 * computes one from the price fields.
	 */
	private String yearPerChange;

	public String getMonthPerChange() {
		return monthPerChange;
	}

	public String getMonthNetChange() {
		return monthNetChange;
	}

	public String getIndustryName() {
		return industryName;
	}

	public String getYearPerChange() {
		return yearPerChange;
	}

	public String getWeekPerChange() {
		return weekPerChange;
	}

	public String getYearNetChange() {
		return yearNetChange;
	}

	public String getSectorId() {
		return sectorId;
	}

	public String getSectorName() {
		return sectorName;
	}

	public String getIndustryId() {
		return industryId;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getSeoName() {
		return seoName;
	}

	public String getSegment() {
		return segment;
	}

	public String getScripCode() {
		return scripCode;
	}

	public String getCompanyShortName() {
		return companyShortName;
	}

	public String getBestBuyQty() {
		return bestBuyQty;
	}

	public String getCompanyTradable() {
		return companyTradable;
	}

	public String getTodaysLow() {
		return todaysLow;
	}

	public String getValue() {
		return value;
	}

	public Boolean getBank() {
		return bank;
	}

	public String getScripCode2() {
		return scripCode2;
	}

	public String getFiftyTwoWeekLow() {
		return fiftyTwoWeekLow;
	}

	public String getPrevClose() {
		return prevClose;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getLastTradedPrice() {
		return lastTradedPrice;
	}

	public String getBestBuyPrice() {
		return bestBuyPrice;
	}

	public String getFiftyTwoWeekHigh() {
		return fiftyTwoWeekHigh;
	}

	public String getBestSellQty() {
		return bestSellQty;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getTodaysOpen() {
		return todaysOpen;
	}

	public String getPercentChange() {
		return percentChange;
	}

	public String getNetChange() {
		return netChange;
	}

	public String getVolume() {
		return volume;
	}

	public String getNseScripCode() {
		return nseScripCode;
	}

	public String getCompanyType() {
		return companyType;
	}

	public String getCompanyName2() {
		return companyName2;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getTodaysHigh() {
		return todaysHigh;
	}

	public String getBestSellPrice() {
		return bestSellPrice;
	}
}
