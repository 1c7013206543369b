/*
 * Carries one index row from a result list, with its name, id, latest value and change figures as
 * text. Most fields have only getters, so they get their values through deserialization rather
 * than Java setters.
 */
package com.et.reader.models;

public class IndicesItem extends BusinessObject {

	private static final long serialVersionUID = 1L;

	private String percentagechange;

	private String changevalue;

	private String lastvalue;

	private String indexname;

	private String dateTime;

	private String scripCode2GivenByExchange;

	/**
	 * The key read is the field name as spelled, "scripCode1GivenByExhange", which is spelled
	 * differently from the second code's key.
	 */
	private String scripCode1GivenByExhange;

	private String indexid;

	public String getPercentagechange() {
		return percentagechange;
	}

	public String getChangevalue() {
		return changevalue;
	}

	public String getLastvalue() {
		return lastvalue;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getScripCode2GivenByExchange() {
		return scripCode2GivenByExchange;
	}

	public String getScripCode1GivenByExhange() {
		return scripCode1GivenByExhange;
	}

	public void setScripCode1GivenByExhange(String scripCode1GivenByExhange) {
		this.scripCode1GivenByExhange = scripCode1GivenByExhange;
	}

	public String getIndexid() {
		return indexid;
	}

	public void setIndexid(String indexid) {
		this.indexid = indexid;
	}

	public String getIndexname() {
		return indexname;
	}



}
