/*
 * Holds one index's market data as read from a JSON payload: a nested details object under
 * "index_details", a page summary and a list of stocks. When read with Gson, each field is matched
 * to the key in its @SerializedName or, if it has none, to the field name itself, so renaming an
 * unannotated field changes which key it reads. Every value inside the details is kept as text, so
 * callers that compare or compute with prices or counts must parse them and handle empty or
 * non-numeric strings. The getters and setters only read and replace references; none copies or
 * checks a value.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndexModel extends BusinessObject {
	/**
	 * Read from the "index_details" key, which differs from the Java name, so the annotation must
	 * stay if the field is renamed.
	 */
	@SerializedName("index_details")
	private IndexDetails indexDetails;
	/**
	 * No annotation, so under Gson's default naming this reads the "pageSummary" key.
	 */
	private MarketPageSummary pageSummary;
	/**
	 * Starts as null rather than an empty list, so getStocks returns null whenever nothing has set
	 * the list; callers must check before iterating.
	 */
	private List<Stock> stocks = null;

	public IndexDetails getIndexDetails() {
		return indexDetails;
	}

	public void setIndexDetails(IndexDetails indexDetails) {
		this.indexDetails = indexDetails;
	}

	public MarketPageSummary getPageSummary() {
		return pageSummary;
	}

	public void setPageSummary(MarketPageSummary pageSummary) {
		this.pageSummary = pageSummary;
	}

	public List<Stock> getStocks() {
		return stocks;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show through
	 * getStocks.
	 */
	public void setStocks(List<Stock> stocks) {
		this.stocks = stocks;
	}

	/**
	 * Non-static inner class: creating one in Java code needs an enclosing IndexModel instance, as
	 * in model.new IndexDetails().
	 */
	public class IndexDetails extends BusinessObject {

		/**
		 * None of these fields is annotated, so each reads the key spelled exactly as the field
		 * is, and every value stays a raw string.
		 */
		private String currentIndexValue;
		/**
		 * Kept as the text it arrives as; no date parsing or format check happens here.
		 */
		private String dateTime;
		private String declines;
		private String advances;
		private String fiftyTwoWeekHigh;
		private String fiftyTwoWeekLow;
		/**
		 * The two percentage keys are read as "advancesPercentange" and "declinesPercentange";
		 * changing either field name changes the key it reads, so they must keep this spelling
		 * while the payload uses it.
		 */
		private String advancesPercentange;
		private String declinesPercentange;
		private String scripCode1GivenByExchange;
		private String todaysOpen;
		/**
		 * Stored as given; nothing here derives it or netChange from currentIndexValue and
		 * prevClose.
		 */
		private String percentChange;
		private String netChange;
		private String indexName;
		private String todaysLow;
		private String volume;
		private String totalTradedValue;
		private String scripCode2GivenByExchange;
		private String todaysHigh;
		private String exchange;
		private String prevClose;

		/**
		 * @return The fiftyTwoWeekLow
		 */
		public String getFiftyTwoWeekLow() {
			return fiftyTwoWeekLow;
		}

		/**
		 * @param fiftyTwoWeekLow
		 *            The fiftyTwoWeekLow
		 */
		public void setFiftyTwoWeekLow(String fiftyTwoWeekLow) {
			this.fiftyTwoWeekLow = fiftyTwoWeekLow;
		}

		/**
		 * @return The prevClose
		 */
		public String getPrevClose() {
			return prevClose;
		}

		/**
		 * @param prevClose
		 *            The prevClose
		 */
		public void setPrevClose(String prevClose) {
			this.prevClose = prevClose;
		}

		/**
		 * @return The dateTime
		 */
		public String getDateTime() {
			return dateTime;
		}

		/**
		 * @param dateTime
		 *            The dateTime
		 */
		public void setDateTime(String dateTime) {
			this.dateTime = dateTime;
		}

		/**
		 * @return The currentIndexValue
		 */
		public String getCurrentIndexValue() {
			return currentIndexValue;
		}

		/**
		 * @param currentIndexValue
		 *            The currentIndexValue
		 */
		public void setCurrentIndexValue(String currentIndexValue) {
			this.currentIndexValue = currentIndexValue;
		}

		/**
		 * @return The declines
		 */
		public String getDeclines() {
			return declines;
		}

		/**
		 * @param declines
		 *            The declines
		 */
		public void setDeclines(String declines) {
			this.declines = declines;
		}

		/**
		 * @return The advances
		 */
		public String getAdvances() {
			return advances;
		}

		/**
		 * @param advances
		 *            The advances
		 */
		public void setAdvances(String advances) {
			this.advances = advances;
		}

		/**
		 * @return The fiftyTwoWeekHigh
		 */
		public String getFiftyTwoWeekHigh() {
			return fiftyTwoWeekHigh;
		}

		/**
		 * @param fiftyTwoWeekHigh
		 *            The fiftyTwoWeekHigh
		 */
		public void setFiftyTwoWeekHigh(String fiftyTwoWeekHigh) {
			this.fiftyTwoWeekHigh = fiftyTwoWeekHigh;
		}

		/**
		 * @return The advancesPercentange
		 */
		public String getAdvancesPercentange() {
			return advancesPercentange;
		}

		/**
		 * @param advancesPercentange
		 *            The advancesPercentange
		 */
		public void setAdvancesPercentange(String advancesPercentange) {
			this.advancesPercentange = advancesPercentange;
		}

		/**
		 * @return The declinesPercentange
		 */
		public String getDeclinesPercentange() {
			return declinesPercentange;
		}

		/**
		 * @param declinesPercentange
		 *            The declinesPercentange
		 */
		public void setDeclinesPercentange(String declinesPercentange) {
			this.declinesPercentange = declinesPercentange;
		}

		/**
		 * @return The scripCode1GivenByExchange
		 */
		public String getScripCode1GivenByExchange() {
			return scripCode1GivenByExchange;
		}

		/**
		 * @param scripCode1GivenByExchange
		 *            The scripCode1GivenByExchange
		 */
		public void setScripCode1GivenByExchange(
				String scripCode1GivenByExchange) {
			this.scripCode1GivenByExchange = scripCode1GivenByExchange;
		}

		/**
		 * @return The scripCode2GivenByExchange
		 */
		public String getScripCode2GivenByExchange() {
			return scripCode2GivenByExchange;
		}

		/**
		 * @param scripCode2GivenByExchange
		 *            The scripCode2GivenByExchange
		 */
		public void setScripCode2GivenByExchange(
				String scripCode2GivenByExchange) {
			this.scripCode2GivenByExchange = scripCode2GivenByExchange;
		}

		/**
		 * @return The todaysOpen
		 */
		public String getTodaysOpen() {
			return todaysOpen;
		}

		/**
		 * @param todaysOpen
		 *            The todaysOpen
		 */
		public void setTodaysOpen(String todaysOpen) {
			this.todaysOpen = todaysOpen;
		}

		/**
		 * @return The percentChange
		 */
		public String getPercentChange() {
			return percentChange;
		}

		/**
		 * @param percentChange
		 *            The percentChange
		 */
		public void setPercentChange(String percentChange) {
			this.percentChange = percentChange;
		}

		/**
		 * @return The netChange
		 */
		public String getNetChange() {
			return netChange;
		}

		/**
		 * @param netChange
		 *            The netChange
		 */
		public void setNetChange(String netChange) {
			this.netChange = netChange;
		}

		/**
		 * @return The todaysLow
		 */
		public String getTodaysLow() {
			return todaysLow;
		}

		/**
		 * @param todaysLow
		 *            The todaysLow
		 */
		public void setTodaysLow(String todaysLow) {
			this.todaysLow = todaysLow;
		}

		/**
		 * The getters and setters from here on have no javadoc but work the same way: they return
		 * or replace the stored text, which is null if never set.
		 */
		public String getIndexName() {
			return indexName;
		}

		public void setIndexName(String indexName) {
			this.indexName = indexName;
		}

		public String getVolume() {
			return volume;
		}

		public void setVolume(String volume) {
			this.volume = volume;
		}

		public String getTotalTradedValue() {
			return totalTradedValue;
		}

		public void setTotalTradedValue(String totalTradedValue) {
			this.totalTradedValue = totalTradedValue;
		}

		public String getTodaysHigh() {
			return todaysHigh;
		}

		public void setTodaysHigh(String todaysHigh) {
			this.todaysHigh = todaysHigh;
		}

		public String getExchange() {
			return exchange;
		}

		public void setExchange(String exchange) {
			this.exchange = exchange;
		}

	}
}
