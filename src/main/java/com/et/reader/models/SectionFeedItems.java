package com.et.reader.models;

import com.google.gson.a.c;

import java.util.ArrayList;

/**
 * Section List Model creation using gson
 */
public class SectionFeedItems extends BusinessObject{

	@c(a="upd")
	private String upd;

	@c(a="Item")
	private ArrayList<SectionItem> sectionList ;

	public ArrayList<SectionItem> getSectionList() {
		return sectionList;
	}
	
	
	/**
	 * Exposes the feed's "upd" value unchanged as the epoch time, so its format is whatever the
	 * server sends.
	 */
	@Override
	public String getEpochTime() {
		return upd;
	}

}
