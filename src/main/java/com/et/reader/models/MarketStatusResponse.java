/*
 * Holds one market status reply: current and general status, an instrument id, trading start and
 * end times, a purpose and a date, all raw strings behind read-only getters.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

public class MarketStatusResponse extends BusinessObject {

	@SerializedName("currentMarketStatus")
	private String currentMarketStatus;
	@SerializedName("marketStatus")
	private String marketStatus;
	@SerializedName("instrumentID")
	private String instrumentID;
	@SerializedName("tradingStartTime")
	private String tradingStartTime;
	@SerializedName("purpose")
	private String purpose;
	@SerializedName("tradingEndTime")
	private String tradingEndTime;
	/**
	 * The key is "Date" with a capital D while the field is lower case, so the annotation is what
	 * lets it load.
	 */
	@SerializedName("Date")
	private String date;

	public String getDate() {
		return date;
	}

	public String getTradingEndTime() {
		return tradingEndTime;
	}

	public String getPurpose() {
		return purpose;
	}

	public String getTradingStartTime() {
		return tradingStartTime;
	}

	public String getInstrumentID() {
		return instrumentID;
	}

	public String getMarketStatus() {
		return marketStatus;
	}

	public String getCurrentMarketStatus() {
		return currentMarketStatus;
	}
}
