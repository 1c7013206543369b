/*
 * Holds the Stock list from the JSON key "stocks" and exposes it untyped through getArrlistItem.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StockPerformanceResults extends BusinessObject {

	@SerializedName(value = "stocks")
	private ArrayList<Stock> arrayList;

	@Override
	public ArrayList<?> getArrlistItem() {
		return arrayList;
	}
}
