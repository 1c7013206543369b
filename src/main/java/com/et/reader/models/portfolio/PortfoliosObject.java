/*
 * One dashboard portfolio entry: its PortfolioObject identity, the sacd, eacd and macd sections, a
 * tgla string and two in-words strings. DashBoardObject holds a list of these, and getPostion
 * reads getPortfolio from each one.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

public   class PortfoliosObject extends BusinessObject
{

	@SerializedName("portfolio")
	private PortfolioObject portfolio;
	
	@SerializedName("sacd")
	private SacdObject sacd;
	
	@SerializedName("eacd")
	private EacdObject eacd;
	
	@SerializedName("macd")
	private MacdObject macd;

	/**
	 * Unlike the parsed sections, these two strings have setters, so they can be assigned after
	 * the object is built.
	 */
	private String currentValuationInWords;
	private String todaysGainLossAbsoluteInWords;
	
	private String tgla;
	
	
	public String getTgla() {
		return tgla;
	}
	public SacdObject getSacd() {
		return sacd;
	}

	
	public EacdObject getEacd() {
		return eacd;
	}
	
	
	public MacdObject getMacd() {
		return macd;
	}
	
	public PortfolioObject getPortfolio() {
		return portfolio;
	}

	
	public String getCurrentValuationInWords() {
		return currentValuationInWords;
	}
	public String getTodaysGainLossAbsoluteInWords() {
		return todaysGainLossAbsoluteInWords;
	}
	public void setCurrentValuationInWords(String aCurrentValuationInWords) {
		currentValuationInWords = aCurrentValuationInWords;
	}
	public void setTodaysGainLossAbsoluteInWords(
			String aTodaysGainLossAbsoluteInWords) {
		todaysGainLossAbsoluteInWords = aTodaysGainLossAbsoluteInWords;
	}

}
