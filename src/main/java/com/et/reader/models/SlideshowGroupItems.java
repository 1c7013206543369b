/*
 * Gson model for one slideshow section: its name and URL plus the "NewsItem" array of group
 * teasers, exposed through the generic getArrlistItem() override.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parses slideshow group items list.
 */
public class SlideshowGroupItems extends BusinessObject {

	@SerializedName("NewsItem")
	private ArrayList<SlideshowGroupItem> slideshowGroupItems;

	@SerializedName("sn")
	private String sn;

	@SerializedName("su")
	private String su;

	public SlideshowGroupItems() {

	}

	@Override
	public ArrayList<?> getArrlistItem() {

		return slideshowGroupItems;
	}

	public String getSectionName() {
		return sn;
	}

	/**
	 * Prefixes a relative section URL on the first read and keeps the completed value.
	 */
	public String getSectionUrl() {
		if (!TextUtils.isEmpty(su) && !su.startsWith("http")) {
			su = "http://newsdesk.example/" + su;
		}
		return su;
	}

}
