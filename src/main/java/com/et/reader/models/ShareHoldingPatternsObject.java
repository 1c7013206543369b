package com.et.reader.models;

import com.google.gson.a.c;

import java.util.ArrayList;

/**
 * Parses share holding patten data.
 * 
 */
public class ShareHoldingPatternsObject extends BusinessObject {

	/**
	 * Holds the "searchResult" object, which is null when the key is absent.
	 */
	@c(a = "searchResult")
	private ShareHoldingPattern searchResult;

	/**
	 * @return the searchResult
	 */
	public ShareHoldingPattern getSearchResult() {
		return searchResult;
	}

	/**
	 * Parses the child element.
	 * 
	 */
	public class ShareHoldingPattern extends BusinessObject {

		@c(a = "ShareHoldingPattern")
		private ArrayList<ShareHoldingPatternObject> arrayList;

		/**
		 * The generic list accessor returns the "ShareHoldingPattern" array directly, or null when
		 * that key is missing.
		 */
		@Override
		public ArrayList<?> getArrlistItem() {

			return arrayList;
		}

		/**
		 * One holder row. The share count and percentage stay strings exactly as the feed sends
		 * them.
		 */
		public class ShareHoldingPatternObject extends BusinessObject {

			@c(a = "companyId")
			private String companyId;

			@c(a = "noOfShares")
			private String noOfShares;

			@c(a = "percentageHolding")
			private String percentageHolding;

			@c(a = "holderDisplayName")
			private String holderDisplayName;
			
			@c(a = "holderName")
			private String holderName;

			
			public ShareHoldingPatternObject() {

			}

			/**
			 * @return the noOfShares
			 */
			public String getNoOfShares() {
				return noOfShares;
			}

			/**
			 * @return the percentageHolding
			 */
			public String getPercentageHolding() {
				return percentageHolding;
			}

			/**
			 * @return the companyId
			 */
			public String getCompanyId() {
				return companyId;
			}

			/**
			 * @return the holderName
			 */
			public String getHolderName() {
				return holderName;
			}

			
			/**
			 * @return the holderDisplayName
			 */
			public String getHolderDisplayName() {
				return holderDisplayName;
			}

		}

	}
}
