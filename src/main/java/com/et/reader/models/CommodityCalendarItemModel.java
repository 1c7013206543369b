/*
 * Holds a list of commodities and a market page summary. The list starts empty, so getCommodities
 * avoids null when the object is built through its constructor and the key is missing.
 */
package com.et.reader.models;

import java.util.ArrayList;
import java.util.List;

public class CommodityCalendarItemModel  extends BusinessObject {
	private List<Commodity> commodities = new ArrayList<Commodity>();
	private MarketPageSummary pagesummary;
	
	public List<Commodity> getCommodities() {
		return commodities;
	}
	
	public MarketPageSummary getPagesummary() {
        return pagesummary;
    }
}
