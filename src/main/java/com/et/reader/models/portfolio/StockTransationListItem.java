/*
 * Gson-bound model for a portfolio's transaction history, split into three lists keyed
 * stockTransactionList, ETFTransactionList and MFTransactionList, all sharing one element type.
 * Each element carries transaction values as strings plus three boolean flags that setters change.
 * A list is null when its key is absent from the JSON, so callers must check before iterating.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StockTransationListItem extends BusinessObject{

	@SerializedName("stockTransactionList")
	private ArrayList<stockTransactionListObject> stockTransactionList;
	
	@SerializedName("ETFTransactionList")
	private ArrayList<stockTransactionListObject> ETFTransactionList;
    
	@SerializedName("MFTransactionList")
	private ArrayList<stockTransactionListObject> MFTransactionList;
    
	public ArrayList<stockTransactionListObject> getStockTransactionList(){
		return stockTransactionList;
	}

	public ArrayList<stockTransactionListObject> getETFTransactionList(){
		return ETFTransactionList;
	}
	
	public ArrayList<stockTransactionListObject> getMFTransactionList(){
		return MFTransactionList;
	}
	
	/**
	 * One transaction row, and the same type serves all three lists, so any field whose key a
	 * row's JSON lacks stays null.
	 */
	public static class stockTransactionListObject extends BusinessObject{

		private String exchange;
		public String getExchange() {
			return exchange;
		}

		private String mfType;
		public String getMfType() {
			return mfType;
		}
		private String mfDividendType;
		public String getMfDividendType() {
			return mfDividendType;
		}



		private String td;
		private String tt;
		private String companyId;
		private String schemeId;
		private String tid;
		private String pid;
		private String aseetClass;
		/**
		 * Quantity and price stay as strings and are not parsed here; setQua replaces the quantity
		 * text as given.
		 */
		private String qua;
		private String price;
		private String adjustedQuantity;
		/**
		 * These flags start false on a newly built row and change only when their setters are
		 * called.
		 */
		private boolean isRemove=false;
		private boolean isEdit=false;


		public void setCompanyId(String companyId) {
			this.companyId = companyId;
		}
		public void setPriceToggle(boolean isPriceToggle) {
			this.isPriceToggle = isPriceToggle;
		}



		/**
		 * This flag is declared after its setter but, like the other flags, is initialised to
		 * false before any setter can run.
		 */
		private boolean isPriceToggle=false;

		public boolean isPriceToggle(){
		 return isPriceToggle;
		
		}

		public boolean isEdit() {
			return isEdit;
		}

		public void setEdit(boolean isEdit) {
			this.isEdit = isEdit;
		}


		public String getSchemeId(){
			return schemeId;
		}
		public String getTid(){
			return tid;
		}
		public String getAseetClass(){
			return aseetClass;
		}
		public String getCompanyId(){
			return companyId;
		}
		public String getPid(){
			return pid;			
		}
		
		public void setRemove(boolean isRemove){
			this.isRemove = isRemove;
		}
		
		public boolean isRemove(){
			return isRemove;		
		}

		public String getTd(){
			return td;
		}

		public String getQua(){
			return qua;
		}
		
		public void setQua(String qua){
			this.qua=qua;
		}
		
		public String getTt(){
			return tt;	
		}
		
		public String getPrice(){
			return price;
		}
		public String getAdjustedQuantity(){
			return adjustedQuantity;
		}

	}
	
}
