/*
 * Reads a "NewsItem" array and returns it only through the base class's generic getArrlistItem.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MultiNewsItem extends BusinessObject {

	@SerializedName("NewsItem")
	private ArrayList<NewsItem> newsItems;

	@Override
	public ArrayList<? extends Object> getArrlistItem() {
		return newsItems;
	}
}
