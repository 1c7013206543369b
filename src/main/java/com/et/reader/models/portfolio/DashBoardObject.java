/*
 * Dashboard model holding the portfolio list and dashboard-level strings, plus a lookup that turns
 * a portfolio id into its list index.
 */
package com.et.reader.models.portfolio;

import android.util.Log;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public   class DashBoardObject extends BusinessObject
{

	@SerializedName("portfolios")
	private ArrayList<PortfoliosObject> portfolios;
	
	private String ogla;
	private String cv;
	private String tgla;
	private String tglp;
	
	private String currentValuationInWords;
	private String overallGainLossAbsoluteInWords;


	public ArrayList<PortfoliosObject> getPortfolios() {
		return portfolios;
	}

	public String getCurrentValuationInWords() {
		return currentValuationInWords;
	}

	public String getOverallGainLossAbsoluteInWords() {
		return overallGainLossAbsoluteInWords;
	}

	public String getCv() {
		return cv;
	}

	public String getOgla() {
		return ogla;
	}

	public String getTgla() {
		return tgla;
	}

	public String getTglp() {
		return tglp;
	}


	/**
	 * Scans portfolios in order and returns the index of the first entry whose portfolio id
	 * matches aPortfolioId after trimming both and ignoring case; with ids "A1" and " b2 ", the
	 * argument "B2" gives 1. A null argument, a null id or no match gives 0, the same value as a
	 * match in the first slot. portfolios and each entry's getPortfolio() must be non-null.
	 */
	public int getPostion(String aPortfolioId) {
		
		int i=0;
		
		for(i=0;i<portfolios.size();i++)
		{
			String _id = getPortfolios().get(i).getPortfolio().getPortfolioId();
			if(aPortfolioId != null && _id !=null && _id.trim().equalsIgnoreCase(aPortfolioId.trim())){
				
				Log.d("DashBoardObject", "i matched: "+i);
				return i;
			}
		}
		
		return 0;
	}


}
