/*
 * Gson-mapped paging block giving the current page (pno), the total pages (tp) and a tts message,
 * all kept as raw strings.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

public class Pagination extends BusinessObject{

	@SerializedName("pno")
	private String pno;

	@SerializedName("tts")
	private String ttsMessage;

	@SerializedName("tp")
	private String tp;

	public String getTotalPages() {
		return tp;
	}

	public String getPageNo() {
		return pno;
	}

	public String getTtsMessage() {
		return ttsMessage;
	}
}
