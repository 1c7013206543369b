/*
 * Gson model for a company's shareholding breakdown, nested as the root "searchResult" object,
 * then its "ShareHoldingPattern" array, then one entry per holder with company id, share count,
 * percentage and names. Consumers read the entries through the generic getArrlistItem() override
 * on the middle object. All values stay strings as sent, so callers parse counts and percentages
 * themselves.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parses share holding patten data.
 * 
 */
public class ShareHoldingPatternsObject extends BusinessObject {

	@SerializedName("searchResult")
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

		@SerializedName("ShareHoldingPattern")
		private ArrayList<ShareHoldingPatternObject> arrayList;

		/**
		 * Exposes the holder list through the base class's generic list accessor, so code that
		 * handles any BusinessObject list can use it; null when the array is absent.
		 */
		@Override
		public ArrayList<?> getArrlistItem() {

			return arrayList;
		}

		public class ShareHoldingPatternObject extends BusinessObject {

			@SerializedName("companyId")
			private String companyId;

			@SerializedName("noOfShares")
			private String noOfShares;

			@SerializedName("percentageHolding")
			private String percentageHolding;

			@SerializedName("holderDisplayName")
			private String holderDisplayName;
			
			@SerializedName("holderName")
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
