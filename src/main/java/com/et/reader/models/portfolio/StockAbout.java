/*
 * Exposes the string list parsed from the JSON key search_result through an override of its
 * superclass's getArrlistItem; null until assigned.
 */
package com.et.reader.models.portfolio;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StockAbout extends  com.et.reader.models.BusinessObject {

	@SerializedName("search_result")
	private ArrayList<String> arrayList;

	
	@Override
	public ArrayList<?> getArrlistItem() {
		return arrayList;
	}
}
