/*
 * Gson-bound model for one watchlist response, where the object under watchList holds a
 * companyData array of company quote rows. The outer object carries its own watchListId, while
 * each row keeps a separate watchlistId that a setter can overwrite. Quote values stay strings,
 * and two flags on each row hold client-side state.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WatchListItem extends BusinessObject{
	
	 @SerializedName("watchList")
     private WatchListObject watchListItem;
	 private String watchListId;
	 
	 public String getWatchListId(){
		 return watchListId;
	 }
     
     public WatchListObject getWatchListItem(){
    	 return watchListItem;
     }
     
     /**
      * This is a non-static inner class, so each instance is tied to an enclosing WatchListItem.
      * Its list is null when companyData is missing.
      */
     public class WatchListObject extends BusinessObject{
	   
		 @SerializedName("companyData")
	     private ArrayList<CompanyDataObject> companyDataItems;
	   
	     public ArrayList<CompanyDataObject> getCompanyDataItems(){
	    	 return companyDataItems;
	     }
     }
     
     public static class CompanyDataObject extends BusinessObject{

		private String companyId;
		private String watchlistId;
		private String lastTradedPrice;

		/**
		 * Starts false and stays so until setRemoveVisible(true) is called.
		 */
		private boolean isRemoveVisible=false;

		private String netChange;
		private String percentChange;
		private String closePrice;
		private String  companyName2;
		
		/**
		 * Unlike isRemoveVisible, this flag starts true, so a newly built row reports isChange()
		 * as true until setChange(false) is called.
		 */
		private  boolean isChange=true;

		public boolean isRemoveVisible(){
			return isRemoveVisible;
		}
		public void setRemoveVisible(boolean isRemoveVisible){
			this.isRemoveVisible=isRemoveVisible;
		}

		public String getLastTradedPrice(){
			return lastTradedPrice;
		}
		
		public void setCompanyId(String companyId){
			this.companyId=companyId;
		}
		
		public String getWatchlistId() {
			return watchlistId;
		}
		public void setWatchlistId(String watchlistId) {
			this.watchlistId = watchlistId;
		}

		public String getCompanyId(){
			return companyId;
		}
		
		public String getNetChange(){
			return netChange;
		}
		
		public String getPercentChange(){
			return percentChange;
		}
		
		public String getClosePrice(){
			return closePrice;
		}
		
		public String getCompanyName2(){
			return companyName2;
		}
		
		public boolean isChange(){
			return isChange;
		}
		public void setChange(boolean isChange){
			this.isChange=isChange;
		}

	}
     
}
