/*
 * Wraps the "commodity" array of a quote response; the list starts empty until parsing replaces
 * it.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommodityGetQuoteItemModel extends BusinessObject {

	@SerializedName("commodity")
	private ArrayList<Commodity> commodity = new ArrayList<Commodity>();

	public ArrayList<Commodity> getCommodity() {
		return commodity;
	}

}
