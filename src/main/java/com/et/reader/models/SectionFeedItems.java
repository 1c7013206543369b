/*
 * Gson model for a section list feed: the "Item" array becomes a list of SectionItem, and the
 * feed's "upd" string is reported as the epoch time.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Section List Model creation using gson
 */
public class SectionFeedItems extends BusinessObject{

	@SerializedName("upd")
	private String upd;

	@SerializedName("Item")
	private ArrayList<SectionItem> sectionList ;

	public ArrayList<SectionItem> getSectionList() {
		return sectionList;
	}
	
	
	/**
	 * Returns "upd" unparsed, so callers convert it themselves.
	 */
	@Override
	public String getEpochTime() {
		return upd;
	}

}
