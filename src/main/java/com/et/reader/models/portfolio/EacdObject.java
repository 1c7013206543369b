/*
 * Holds the list under the JSON key etfDetails, reusing SacdObject's stock row type, plus cv and
 * tgla strings.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public   class EacdObject extends BusinessObject
{

	/**
	 * Starts as an empty list, so the getter returns an empty list and not null if nothing assigns
	 * it.
	 */
	@SerializedName("etfDetails")
	private ArrayList<SacdObject.stocksObject> etfDetails = new ArrayList<SacdObject.stocksObject>();
	private String cv;
	private String tgla;



	public ArrayList<SacdObject.stocksObject> getEtfDetails() {
		return etfDetails;
	}
	
	public String getCv() {
		return cv;
	}
	public String getTgla() {
		return tgla;
	}

	
}
