/*
 * Stock section model: cv and tgla strings plus a list under the JSON key stocks. Each
 * stocksObject row holds its own strings and a cld object, and each cld holds change and price
 * strings and an equityMasterData object with a company id and name. EacdObject reuses
 * stocksObject for its etfDetails rows.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public   class SacdObject extends BusinessObject
{

	/**
	 * Starts as an empty list, so getStocks returns an empty list and not null if nothing assigns
	 * it.
	 */
	@SerializedName("stocks")
	private ArrayList<stocksObject> stocks = new ArrayList<stocksObject>();
	private String cv;
	private String tgla;



	public ArrayList<stocksObject> getStocks() {
		return stocks;
	}
	
	public String getCv() {
		return cv;
	}
	public String getTgla() {
		return tgla;
	}

	
	
	public class stocksObject extends BusinessObject
	{
		private String inv;
		private String qua;
		/**
		 * Nested company data for this row; null until assigned, so check it before reading price
		 * or name.
		 */
		@SerializedName("cld")
		private cldObject cld;
		private String cv;
		private String ap;
		private String ogla;
		private String tgla;
		private String schemeId;

		/**
		 * These three values are strings, not booleans, so callers test their text.
		 */
		private String havingPendingTxns;
		private String havingOnlySellTxns;
		private String havingOnlyBuyTxns;

		public String getSchemeId() {
			return schemeId;
		}
		
		public String getOgla() {
			return ogla;
		}
		public String getTgla() {
			return tgla;
		}

		public String getHavingPendingTxns() {
			return havingPendingTxns;
		}
		public String getHavingOnlySellTxns() {
			return havingOnlySellTxns;
		}
		public String getHavingOnlyBuyTxns() {
			return havingOnlyBuyTxns;
		}
		
		
		public cldObject getCld() {
			return cld;
		}
		
		public String getQua() {
			return qua;
		}
		
		public String getAp() {
			return ap;
		}
		
		public String getInv() {
			return inv;
		}
		
		public String getCv() {
			return cv;
		}
	}
	
	public class cldObject extends BusinessObject
	{
		
		private String percentChange;
		/**
		 * This companyId is separate from the one inside equityMasterData, and nothing here keeps
		 * the two equal.
		 */
		private String companyId;
		@SerializedName("equityMasterData")
		private equityMasterDataObject equityMasterData;
		private String lastTradedPrice;
		private String netChange;
		
		private String companyName2;
		


		public String getCompanyName2() {
			return companyName2;
		}

		public String getNetChange() {
			return netChange;
		}
		
		public String getPercentChange() {
			return percentChange;
		}
		
		
		public String getCompanyId() {
			return companyId;
		}

		
		public equityMasterDataObject getEquityMasterData() {
			return equityMasterData;
		}
		
		public String getLastTradedPrice() {
			return lastTradedPrice;
		}
		

		public class equityMasterDataObject extends BusinessObject
		{
			
			
			private String companyId;
			private String name;

			public String getCompanyId() {
				return companyId;
			}

			public String getName() {
				return name;
			}
		}
	}
}
