/*
 * Gson wrapper around a single "NewsItem" object; it reports that item's epoch time as its own.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

/**
 * Single news item model creation using gson
 */


public class SingleNewsItem extends BusinessObject {

	@SerializedName("NewsItem")
	private NewsItem newsItem;

	public SingleNewsItem() {

	}

	public NewsItem getNewsItem() {
		return newsItem;
	}
	
	/**
	 * Delegates to the wrapped item and returns null when the response had no "NewsItem".
	 */
	@Override
	public String getEpochTime() {
		if (newsItem != null) {
			return newsItem.getEpochTime();
		}
		return null;
	}

}
