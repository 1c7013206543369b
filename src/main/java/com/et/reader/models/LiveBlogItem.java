/*
 * Parses a live blog payload whose "liveblog" object holds an "lb" array of entries, each with a
 * title, an id from "msid" and a message from "msg". Callers reach the entries through
 * getLiveBlogObjects().getLiveblogArray().
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveBlogItem extends BusinessObject {

	@SerializedName("liveblog")
	private LiveBlogObjects liveBlogObjects;

	/**
	 * Null when never set, so the chain through getLiveblogArray must check it first.
	 */
	public LiveBlogObjects getLiveBlogObjects() {
		return liveBlogObjects;
	}

	public class LiveBlogObjects extends BusinessObject {

		/**
		 * Starts as an empty list when the object is created through its constructor.
		 */
		@SerializedName("lb")
		private ArrayList<LiveBlogObject> liveblogArray = new ArrayList<LiveBlogObject>();

		public ArrayList<LiveBlogObject> getLiveblogArray() {
			return liveblogArray;
		}

	}

	public class LiveBlogObject extends BusinessObject {

		@SerializedName("title")
		private String title;
		@SerializedName("msid")
		private String msid;
		@SerializedName("msg")
		private String msg;

		public String getTitle() {
			return title;
		}

		public String getMsid() {
			return msid;
		}

		public String getMsg() {
			return msg;
		}
	}
}
