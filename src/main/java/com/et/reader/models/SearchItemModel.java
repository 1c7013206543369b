package com.et.reader.models;

import com.google.gson.a.c;

import java.util.ArrayList;

/**
 * Parses symbol search result.
 * 
 */
public class SearchItemModel extends BusinessObject {

	/**
	 * The feed's "Item" object maps here; it stays null when the key is absent, so callers must
	 * null-check before reading any category.
	 */
	@c(a = "Item")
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
		 * Each category list is null, not empty, when the feed omits its key; check every getter's
		 * result before iterating.
		 */
		@c(a = "company")
		private ArrayList<SearchItem> searchCompanyItems;

		@c(a = "commodity")
		private ArrayList<SearchItem> searchCommodityItems;

		@c(a = "news")
		private ArrayList<SearchItem> searchNewsItems;

		@c(a = "index")
		private ArrayList<SearchItem> searchIndexItems;

		@c(a = "forex")
		private ArrayList<SearchItem> searchForexItems;

		@c(a = "mutualfund")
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

		/**
		 * Returns the list Gson filled, not a copy, so changes made by the caller show up in this
		 * model.
		 */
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

			/**
			 * Raw feed keys are kept as strings; nothing here parses or validates them.
			 */
			@c(a = "cmptype")
			private String cmptype;

			@c(a = "ex")
			private String ex;

			@c(a = "from")
			private String from;

			@c(a = "id")
			private String id;

			@c(a = "nm")
			private String name;

			@c(a = "symbol")
			private String symbol;

			@c(a = "to")
			private String to;

			// not part of the feed, set by the caller
			private String tag;

			/**
			 * The tag is never filled from JSON; it stays null until setSearchItemTag is called.
			 */
			public String getSearchItemTag() {
				return tag;
			}
			
			public void setSearchItemTag(String tag){
				this.tag=tag;
			}

			public String getName() {
				return name;
			}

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

			public String getSymbol() {

				return symbol;
			}

			public String getEx() {

				return ex;
			}

		}
	}

}
