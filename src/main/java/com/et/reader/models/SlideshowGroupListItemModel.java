package com.et.reader.models;

import com.google.gson.a.c;

import java.util.ArrayList;

/**
 * Parses Slideshow group list item pool.
 */
public class SlideshowGroupListItemModel extends BusinessObject {

	/**
	 * Group lists come from "Item". The pagination object is null when the "pn" key is absent.
	 */
	@c(a = "Item")
	private ArrayList<SlideshowGroupItems> itemsArrayList;

	@c(a = "pn")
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
