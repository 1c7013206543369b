/*
 * Wraps a commodities list with no default, so getCommodities returns null when the key is absent.
 */
package com.et.reader.models;

import java.util.ArrayList;

public class CommodityExpiryVsOtherContractsModel extends BusinessObject {
	private ArrayList<Commodity> commodities;

	public ArrayList<Commodity> getCommodities() {
		return commodities;
	}
}
