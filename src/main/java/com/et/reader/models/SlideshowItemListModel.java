/*
 * Gson model for a page of slideshows: a "pn" pagination object and an "Item" array of
 * SlideshowItems, which getNewsList() returns.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parses Slideshow item pool.
 */
public class SlideshowItemListModel extends BusinessObject {

	@SerializedName("pn")
	private Pagination pn;

	@SerializedName("Item")
	private ArrayList<SlideshowItems> slideshowItems;

	public SlideshowItemListModel() {

	}

	/**
	 * @return the pagination
	 */
	public Pagination getPagination() {
		return pn;
	}

	/**
	 * @return the newsList
	 */
	public ArrayList<SlideshowItems> getNewsList() {
		return slideshowItems;
	}

}
