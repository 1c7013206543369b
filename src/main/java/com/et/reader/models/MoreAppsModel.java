/*
 * Parses a list of other apps from the "Item" array, each entry giving a name, web and app store
 * links, URL schemes, two thumbnails and a description. The list is reached only through the base
 * class's generic getArrlistItem, whose elements are MoreAppModel instances.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MoreAppsModel extends BusinessObject {

	@SerializedName("Item")
	private ArrayList<MoreAppModel> moreAppList;

	@Override
	public ArrayList<? extends Object> getArrlistItem() {
		return moreAppList;
	}
	
	/**
	 * Several keys begin with a capital, such as "Name", "Thumb" and "Description", so the
	 * annotations are what connect them to the fields; all values stay raw strings.
	 */
	public class MoreAppModel extends BusinessObject{
		@SerializedName("Name")
		private String Name;
		
		@SerializedName("webURL")
		private String webURL;
		
		@SerializedName("iTunesURL")
		private String iTunesURL;
		
		@SerializedName("iTunesURL_AppStore")
		private String iTunesURL_AppStore;
		
		@SerializedName("ETiOSURLScheme")
		private String ETiOSURLScheme;
		
		@SerializedName("URLScheme")
		private String URLScheme;
		
		@SerializedName("Thumb")
		private String Thumb;
		
		/**
		 * Thumb and Thumb2x are separate strings; neither is derived from the other.
		 */
		@SerializedName("Thumb2x")
		private String Thumb2x;
		
		@SerializedName("Description")
		private String Description;

		public String getName() {
			return Name;
		}

		public String getWebURL() {
			return webURL;
		}

		public String getiTunesURL() {
			return iTunesURL;
		}

		public String getiTunesURL_AppStore() {
			return iTunesURL_AppStore;
		}

		public String getETiOSURLScheme() {
			return ETiOSURLScheme;
		}

		public String getURLScheme() {
			return URLScheme;
		}

		public String getThumb() {
			return Thumb;
		}

		public String getThumb2x() {
			return Thumb2x;
		}

		public String getDescription() {
			return Description;
		}
		
	}
}
