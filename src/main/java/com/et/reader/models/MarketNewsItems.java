/*
 * Reads the "NewsItem" array and exposes it only through the base class's generic getArrlistItem.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MarketNewsItems extends BusinessObject {

	@SerializedName("NewsItem")
	private ArrayList<NewsItem> arrayList;

	@Override
	public ArrayList<? extends Object> getArrlistItem() {
		return arrayList;
	}
}
