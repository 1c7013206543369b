/*
 * The common serializable base for the feed models. It carries the "updl" key plus request-side
 * state (url, retry flag, response type, error, last refresh time) that callers set after parsing.
 * Subclasses override whichever null-returning hooks they support.
 */
package com.et.reader.models;

import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessObject implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("updl")
	private String updl;

	private boolean shouldRetry = false;

	public int responseType;
	
	private String url;
	
	private VolleyError volleyError;
	
	/**
	 * Defaults to an empty string, not null.
	 */
	private String lastRefreshTime = "";
	
	public String getId() {
		return null;
	}

	public String getEpochTime() {
		return null;
	}
	
	public ArrayList<?> getArrlistItem() {
		return null;
	}
	
	public boolean shouldRetry() {
		return shouldRetry;
	}
	
	public void setShouldRetry(boolean shouldRetry) {
		this.shouldRetry = shouldRetry;
	}

	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url=url;
	}

	public VolleyError getVolleyError() {
		return volleyError;
	}

	public void setVolleyError(VolleyError volleyError) {
		this.volleyError = volleyError;
	}
	
	public String getLastRefreshTime() {
		return lastRefreshTime;
	}
	
	public void setLastRefreshTime(String lastRefreshTime) {
		this.lastRefreshTime = lastRefreshTime;
	}

	/**
	 * Returns the parsed "updl" value, which is null when the feed omits it.
	 */
	public String getHashKey() {
		return updl;
	}

}
