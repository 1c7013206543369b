/*
 * Holds one string read from the "vdu" key and returns it unchanged.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

public class LiveBlogVideoURL extends BusinessObject {

	@SerializedName("vdu")
	private String vdu;

	public String getVdu() {
		return vdu;
	}
}
