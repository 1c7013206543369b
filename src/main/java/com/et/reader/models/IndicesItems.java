/*
 * Wraps the list of index rows that arrives under the "searchresult" key, each element an
 * IndicesItem.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IndicesItems extends BusinessObject {

	private static final long serialVersionUID = 1L;
	@SerializedName("searchresult")
	private ArrayList<IndicesItem> searchresultsArray;

	public ArrayList<IndicesItem> getSearchresultsArray() {
		return searchresultsArray;
	}

	/**
	 * Stores the caller's list itself rather than a copy.
	 */
	public void setSearchresultsArray(ArrayList<IndicesItem> indicesItemArray) {
		searchresultsArray = indicesItemArray;
	}
}
