package com.et.reader.models;

import com.google.gson.a.c;

/**
 * Market session status; the trading times stay in the feed's string form.
 */
public class MarketStatusResponse extends BusinessObject {

	@c(a = "currentMarketStatus")
	private String currentMarketStatus;
	@c(a = "marketStatus")
	private String marketStatus;
	@c(a = "instrumentID")
	private String instrumentID;
	@c(a = "tradingStartTime")
	private String tradingStartTime;
	@c(a = "purpose")
	private String purpose;
	@c(a = "tradingEndTime")
	private String tradingEndTime;
	/**
	 * The feed key is capitalised "Date", unlike the other keys here.
	 */
	@c(a = "Date")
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
