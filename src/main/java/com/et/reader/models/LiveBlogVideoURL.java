package com.et.reader.models;

import com.google.gson.a.c;

public class LiveBlogVideoURL extends BusinessObject {

	/**
	 * Set only from the "vdu" key.
	 */
	@c(a = "vdu")
	private String vdu;

	public String getVdu() {
		return vdu;
	}
}
