package com.et.reader.models;

import com.google.gson.a.c;

/**
 * Market row that carries both NetChange and netChange as separate JSON keys.
 */
public class RightNavigationItem extends BusinessObject {
	@c(a = "Segment")
	private String Segment;
	@c(a = "Symbol")
	private String Symbol;
	@c(a = "DateTime")
	private String DateTime;
	@c(a = "CurrentIndexValue")
	private String CurrentIndexValue;
	@c(a = "NetChange")
	private String NetChange;
	@c(a = "CommodityName")
	private String CommodityName;
	@c(a = "IndexName")
	private String IndexName;
	@c(a = "LastTradedPrice")
	private String LastTradedPrice;
	@c(a = "trend")
	private String trend;
	/**
	 * Lower-case key distinct from NetChange; read it through getNetChangeForForex.
	 */
	@c(a = "netChange")
	private String netChange;
	@c(a = "name")
	private String name;
	@c(a = "bidprice")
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
	 * Reads the lower-case netChange key, not NetChange returned by getNetChange.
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
