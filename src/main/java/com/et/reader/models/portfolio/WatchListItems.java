/*
 * Gson-bound model for a list of watchlists, each giving a name, an id and a default marker.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WatchListItems extends BusinessObject{

	@SerializedName("watchListList")
	private ArrayList<WatchListListObject> watchListList;

	public ArrayList<WatchListListObject> getwatchListList(){
		return watchListList;
	}

	public static class WatchListListObject extends BusinessObject{

	private		String watchListName;
	private		String watchListId;
	/**
	 * default is a Java keyword, so the JSON key is mapped onto isDefault; it stays a string, not
	 * a boolean.
	 */
	@SerializedName("default")
	private		String isDefault;

	public void setWatchListName(String watchListName) {
			this.watchListName = watchListName;
		}

		public String getIsDefault(){
			return isDefault;
		}
		public String getWatchListName(){		
			return watchListName;			
		}
		public String getWatchListId(){
			return watchListId;
		}
	}
}
