/*
 * Three-level parsed model: top-level inv, cv, qua and tgla strings, a list of rows under the JSON
 * key mfDetails, and for each row a schemeDetail object and a transaction list. mfDetailsObject
 * and schemeDetailObject are non-static inner classes, so their instances belong to an enclosing
 * MacdObject.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public   class MacdObject extends BusinessObject
{

	/**
	 * Starts as an empty list, so getMfDetails returns an empty list and not null if nothing
	 * assigns it.
	 */
	@SerializedName("mfDetails")
	private ArrayList<mfDetailsObject> mfDetails = new ArrayList<mfDetailsObject>();
	private String inv;
	private String cv;
	private String qua;
	private String tgla;

	public String getInv() {
		return inv;
	}
	public String getCv() {
		return cv;
	}
	public String getTgla() {
		return tgla;
	}

	
	public ArrayList<mfDetailsObject> getMfDetails() {
		return mfDetails;
	}
	
	public String getQua() {
		return qua;
	}


	public class mfDetailsObject extends BusinessObject
	{
		
		/**
		 * The three having values are strings, not booleans, so a caller checks their text.
		 */
		private String havingPendingTxns;
		private String havingOnlySellTxns;
		private String havingOnlyBuyTxns;
		private String mfDividendType;
		public String getMfDividendType() {
			return mfDividendType;
		}

		public String getTglp() {
			return tglp;
		}

		private String tglp;
		/**
		 * Read from the JSON key mfTransactions even though the field and getter names speak of
		 * stock transactions; the element type comes from StockTransationListItem.
		 */
		@SerializedName("mfTransactions")
		private ArrayList<StockTransationListItem.stockTransactionListObject> stockTransactionListObject = new ArrayList<StockTransationListItem.stockTransactionListObject>();
		/**
		 * Scheme data for this row, with its own schemeId, latestNav, prevNav and nameOfScheme;
		 * null until assigned, so check it before reading.
		 */
		@SerializedName("schemeDetail")
		private schemeDetailObject schemeDetail;
		private String inv;
		private String qua;
		private String cv;
		private String tgla;
		private String ap;
		private String ogla;
		
		
		public String getHavingPendingTxns() {
			return havingPendingTxns;
		}
		public String getHavingOnlySellTxns() {
			return havingOnlySellTxns;
		}
		public String getHavingOnlyBuyTxns() {
			return havingOnlyBuyTxns;
		}
		public String getAp() {
			return ap;
		}
		public String getOgla() {
			return ogla;
		}
		public ArrayList<StockTransationListItem.stockTransactionListObject> getStockTransactionListObject() {
			return stockTransactionListObject;
		}
		
		public schemeDetailObject getSchemeDetail() {
			return schemeDetail;
		}
		
		public String getInv() {
			return inv;
		}
		
		public String getQua() {
			return qua;
		}
		
		public String getCv() {
			return cv;
		}
		
		public String getTgla() {
			return tgla;
		}
	}

	public class schemeDetailObject extends BusinessObject
	{
		private String schemeId;
		private String latestNav;
		private String prevNav;
		private String nameOfScheme;
		
		public String getPrevNav() {
			return prevNav;
		}
		public String getLatestNav() {
			return latestNav;
		}
		public String getSchemeId() {
			return schemeId;
		}
		public String getNameOfScheme() {
			return nameOfScheme;
		}
	}


	
}
