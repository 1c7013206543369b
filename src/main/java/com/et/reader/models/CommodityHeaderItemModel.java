/*
 * Wraps the "commodities" array. The field starts null, so getCommodities returns null when the
 * key is absent.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommodityHeaderItemModel extends BusinessObject{
	
	@SerializedName("commodities")
			private ArrayList<Commodity> commodities=null;
			
	public ArrayList<Commodity> getCommodities()
	{
		return commodities;
	}
	
}
