/*
 * Holds two feed addresses read from "root" and "root_upd".
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MasterFeedItems extends BusinessObject {

	private static final long serialVersionUID = 1L;

	@SerializedName("root")
	private String root;

	@SerializedName("root_upd")
	private String root_upd;

	public String getRoot() {
		// A non-empty root not starting with "http" gets the base prefix and is stored back, so
		// repeat calls don't prefix twice; null, empty and "https" values pass through, and
		// root_upd is never prefixed.
		if(!TextUtils.isEmpty(root) && !root.startsWith("http")){
			root = "http://feeds.example/" + root;
		}
		return root;
	}

	public String getRoot_upd() {
		return root_upd;
	}
}
