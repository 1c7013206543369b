/*
 * Parsed historicalPrice object holding a priceDate and a closePrice, both kept as strings, so
 * callers parse any date or number themselves.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

public class PrePriceItem extends BusinessObject
{
	
	@SerializedName("historicalPrice")
	private historicalPriceObject historicalPrice;
	
	public historicalPriceObject gethistoricalPrice()
	{
		return historicalPrice;
	}
	
	
	
	public class historicalPriceObject extends BusinessObject
	{
		private String priceDate;
		private String closePrice;
		

		public String getPriceDate() {
			return priceDate;
		}
		
		public String getClosePrice() {
			return closePrice;
		}
		
		
	}
	


}
