/*
 * Wraps the JSON key portfolioDashBoard, whose inner object gathers the sacd, eacd and macd
 * sections, parsed into SacdObject, EacdObject and MacdObject.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

public class PortfolioStocksItems extends BusinessObject
{
	
	@SerializedName("portfolioDashBoard")
	private PortfolioDashBoard portfolioDashBoard;
	
	public PortfolioDashBoard getportfolioDashBoard()
	{
		return portfolioDashBoard;
	}
	
	/**
	 * Inner class, so each instance belongs to an enclosing PortfolioStocksItems; each of its
	 * three sections is null until assigned.
	 */
	public class PortfolioDashBoard extends BusinessObject
	{
		@SerializedName("sacd")
		private SacdObject sacd;
		
		@SerializedName("eacd")
		private EacdObject eacd;
		
		@SerializedName("macd")
		private MacdObject macd;
		

		public SacdObject getSacd() {
			return sacd;
		}
		
		public MacdObject getMacd() {
			return macd;
		}
		
		public EacdObject getEacd() {
			return eacd;
		}
		
		
	} 
	



}
