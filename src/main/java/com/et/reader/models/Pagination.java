package com.et.reader.models;

import com.google.gson.a.c;

/**
 * Paging block whose JSON keys are short codes mapped to readable getter names.
 */
public class Pagination extends BusinessObject{

	@c(a = "pno")
	private String pno;

	@c(a = "tts")
	private String ttsMessage;

	@c(a = "tp")
	private String tp;

	/**
	 * Kept as a string; parse before comparing with the page number.
	 */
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
