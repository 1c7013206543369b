package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parses Slideshow group list item pool.
 */
public class SlideshowGroupListItemModel extends BusinessObject {

	/**
	 * Group lists come from "Item". The pagination object is null when the "pn" key is absent.
	 */
	@SerializedName("Item")
	private ArrayList<SlideshowGroupItems> itemsArrayList;

	@SerializedName("pn")
	private Pagination pn;

	public SlideshowGroupListItemModel() {

	}

	/**
	 * @return the itemsArrayList
	 */
	@Override
	public ArrayList<?> getArrlistItem() {
		return itemsArrayList;
	}

	/**
	 * @return the pagination
	 */
	public Pagination getPagination() {
		return pn;
	}

}
