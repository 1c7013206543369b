/*
 * Gson model for a symbol search response: the root's "Item" object holds one list per result
 * category (company, commodity, news, index, forex, mutual fund), and each list holds SearchItem
 * entries with exchange, name, symbol, id and range fields. Callers go through
 * getSearchListItems() and then a category getter. A category missing from the response leaves its
 * getter returning null, so check before iterating. Every value stays a raw string as sent.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parses symbol search result.
 * 
 */
public class SearchItemModel extends BusinessObject {

	/**
	 * Null until Gson fills it from the "Item" key; the class has no setter for it.
	 */
	@SerializedName("Item")
	private SearchListItems searchListItems;

	/**
	 * @return the searchListItems
	 */
	public SearchListItems getSearchListItems() {
		return searchListItems;
	}

	/**
	 * Parses symbol search result.
	 * 
	 */
	public class SearchListItems extends BusinessObject {

		/**
		 * Each category list maps its own JSON key, so the response may carry any subset of
		 * categories.
		 */
		@SerializedName("company")
		private ArrayList<SearchItem> searchCompanyItems;

		@SerializedName("commodity")
		private ArrayList<SearchItem> searchCommodityItems;

		@SerializedName("news")
		private ArrayList<SearchItem> searchNewsItems;

		@SerializedName("index")
		private ArrayList<SearchItem> searchIndexItems;

		@SerializedName("forex")
		private ArrayList<SearchItem> searchForexItems;

		@SerializedName("mutualfund")
		private ArrayList<SearchItem> searchMutualFundItems;

		/**
		 * @return the searchCompanyItems
		 */
		public ArrayList<SearchItem> getSearchCompanyItems() {
			return searchCompanyItems;
		}

		/**
		 * @return the searchCommodityItems
		 */
		public ArrayList<SearchItem> getSearchCommodityItems() {
			return searchCommodityItems;
		}

		public ArrayList<SearchItem> getSearchNewsItems() {
			return searchNewsItems;
		}

		/**
		 * @return the searchIndexItems
		 */
		public ArrayList<SearchItem> getSearchIndexItems() {
			return searchIndexItems;
		}

		/**
		 * @return the searchForexItems
		 */
		public ArrayList<SearchItem> getSearchForexItems() {
			return searchForexItems;
		}

		/**
		 * @return the searchMutualFundItems
		 */

		public ArrayList<SearchItem> getSearchMutualFundItems() {
			return searchMutualFundItems;
		}

		/**
		 * 
		 * Search object.
		 * 
		 */
		public class SearchItem extends BusinessObject {

			@SerializedName("cmptype")
			private String cmptype;

			@SerializedName("ex")
			private String ex;

			@SerializedName("from")
			private String from;

			@SerializedName("id")
			private String id;

			@SerializedName("nm")
			private String name;

			@SerializedName("symbol")
			private String symbol;

			@SerializedName("to")
			private String to;

			// not part of the feed, set by the caller
			private String tag;

			public String getSearchItemTag() {
				return tag;
			}
			
			public void setSearchItemTag(String tag){
				this.tag=tag;
			}

			public String getName() {
				return name;
			}

			/**
			 * Overrides the base id accessor so generic BusinessObject code receives this result's
			 * "id" value.
			 */
			@Override
			public String getId() {
				return id;
			}

			public String getCompanyType() {
				return cmptype;
			}

			public String getFrom() {
				return from;
			}

			public String getTo() {
				return to;
			}

			/**
			 * Returned exactly as parsed, with none of the prefixing that URL getters in sibling
			 * models apply.
			 */
			public String getSymbol() {

				return symbol;
			}

			public String getEx() {

				return ex;
			}

		}
	}

}
