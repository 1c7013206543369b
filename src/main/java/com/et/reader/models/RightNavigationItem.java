/*
 * A single market quote row read by Gson. It covers index, commodity and quote values: segment,
 * symbol, date-time, current value, last traded price, change, trend, name and bid price, all as
 * raw strings.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

public class RightNavigationItem extends BusinessObject {
	@SerializedName("Segment")
	private String Segment;
	@SerializedName("Symbol")
	private String Symbol;
	@SerializedName("DateTime")
	private String DateTime;
	@SerializedName("CurrentIndexValue")
	private String CurrentIndexValue;
	/**
	 * NetChange and netChange below are distinct JSON keys that differ only in case; getNetChange
	 * returns this one.
	 */
	@SerializedName("NetChange")
	private String NetChange;
	@SerializedName("CommodityName")
	private String CommodityName;
	@SerializedName("IndexName")
	private String IndexName;
	@SerializedName("LastTradedPrice")
	private String LastTradedPrice;
	@SerializedName("trend")
	private String trend;
	@SerializedName("netChange")
	private String netChange;
	@SerializedName("name")
	private String name;
	@SerializedName("bidprice")
	private String bidprice;

	public String getTrend() {
		return trend;
	}

	public String getCurrentIndexValue() {
		return CurrentIndexValue;
	}

	public String getDateTime() {
		return DateTime;
	}

	public String getIndexName() {
		return IndexName;
	}

	public String getNetChange() {
		return NetChange;
	}

	public String getSegment() {
		return Segment;
	}

	public String getSymbol() {
		return Symbol;
	}

	public String getCommodityName() {
		return CommodityName;
	}

	public String getLastTradedPrice() {
		return LastTradedPrice;
	}

	/**
	 * Returns the lowercase netChange key, not NetChange, so forex rows must use this getter.
	 */
	public String getNetChangeForForex() {
		return netChange;
	}

	public String getName() {
		return name;
	}

	public String getBidprice() {

		return bidprice;
	}
}
