/*
 * Mutable holder pairing a textValue with a key, plus a scheme id and growth, isSip, isSwp and
 * isStp strings, each set and read through its own accessor with no checks.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;

public class MutualFundSpinnerItem extends BusinessObject {

	private String textValue;
	private String key;
	private String SchemeId;
	/**
	 * These three are Strings despite their boolean-style names, so the setters accept any text,
	 * null included, and callers must compare text.
	 */
	private String isSip;
	private String isSwp;
	private String isStp;
	
	private String growth;

	public String getGrowth() {
		return growth;
	}
	public void setGrowth(String aGrowth) {
		growth = aGrowth;
	}

	public String getSchemeId() {
		return SchemeId;
	}
	public void setSchemeId(String aSchemeId) {
		SchemeId = aSchemeId;
	}
	
	public String getIsSip() {
		return isSip;
	}
	public void setIsSip(String aIsSip) {
		isSip = aIsSip;
	}
	public String getIsSwp() {
		return isSwp;
	}
	public void setIsSwp(String aIsSwp) {
		isSwp = aIsSwp;
	}
	public String getIsStp() {
		return isStp;
	}
	public void setIsStp(String aIsStp) {
		isStp = aIsStp;
	}
	public String getTextValue() {
		return textValue;
	}

	public String getKey() {
		return key;
	}

	public void setTextValue(String aTextValue) {
		textValue = aTextValue;
	}
	public void setKey(String aKey) {
		key = aKey;
	}
}
