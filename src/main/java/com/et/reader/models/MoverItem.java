/*
 * Holds a market page summary and a stock list read from the "pageSummary" and "stocks" keys; the
 * list starts empty rather than null.
 */
package com.et.reader.models;

import java.util.ArrayList;

public class MoverItem extends BusinessObject {
	private MarketPageSummary pageSummary;
	private ArrayList<Stock> stocks = new ArrayList<Stock>();

	public MarketPageSummary getPageSummary() {
		return pageSummary;
	}

	public ArrayList<Stock> getStocks() {
		return stocks;
	}
}
