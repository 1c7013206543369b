/*
 * Parses a mutual fund fact sheet reply: the "searchresult" array holds scheme summaries, and each
 * summary can carry a nested "schemesFullDetail" object with fuller descriptive data. Callers walk
 * getMutualFundSchemes(), then getSchemesFullDetail() on each element, and must check both for
 * null, since a missing key leaves them unset. Every figure, including NAV, returns and ratios,
 * arrives as a string, so any arithmetic or sorting needs parsing first.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MutualFundFactSheetModel extends BusinessObject{
	
	/**
	 * The Java field name starts with a capital letter, but only the annotation key "searchresult"
	 * matters for parsing.
	 */
	@SerializedName("searchresult")
	private ArrayList<MutualFundScheme> MutualFundSchemes;
	
	public ArrayList<MutualFundScheme> getMutualFundSchemes() {
		return MutualFundSchemes;
	}
	
	/**
	 * Non-static inner class, like schemesFullDetailObject below, so creating one in Java code
	 * needs an enclosing MutualFundFactSheetModel.
	 */
	public class MutualFundScheme extends BusinessObject{

		@SerializedName("schemeId")
		private String schemeId;
		
		@SerializedName("seoName")
		private String seoName;
		
		@SerializedName("nameOfScheme")
		private String nameOfScheme;
		
		@SerializedName("percentageChange")
		private String percentageChange;
		
		@SerializedName("expenseRatio")
		private String expenseRatio;
		
		@SerializedName("change")
		private String change;
		
		@SerializedName("latestNav")
		private String latestNav;
		
		/**
		 * Nested object of type schemesFullDetailObject, null when the key is absent.
		 */
		@SerializedName("schemesFullDetail")
		private schemesFullDetailObject schemesFullDetail;  
		
		@SerializedName("week52High")
		private String week52High;
		
		@SerializedName("week52Low")
		private String week52Low;
		
		@SerializedName("monthlyHigh")
		private String monthlyHigh;
		
		@SerializedName("monthlyLow")
		private String monthlyLow;
		
		@SerializedName("VRRatings")
		private String VRRatings;
		
		/**
		 * Returns for one month, three months, one year and three years come from separate keys
		 * and are kept as the text sent.
		 */
		@SerializedName("r1Month")
		private String r1Month;
		
		@SerializedName("r3Month")
		private String r3Month;
		
		@SerializedName("r1Year")
		private String r1Year;
		
		@SerializedName("r3Year")
		private String r3Year;

		public String getWeek52Low() {
			return week52Low;
		}

		public String getWeek52High() {
			return week52High;
		}

		public String getMonthlyLow() {
			return monthlyLow;
		}

		public String getMonthlyHigh() {
			return monthlyHigh;
		}

		public String getExpenseRatio() {
			return expenseRatio;
		}

		public String getPercentageChange() {
			return percentageChange;
		}

		public String getChange() {
			return change;
		}

		public String getLatestNav() {
			return latestNav;
		}

		public schemesFullDetailObject getSchemesFullDetail() {
			return schemesFullDetail;
		}

		public String getSchemeId() {
			return schemeId;
		}

		public String getSeoName() {
			return seoName;
		}

		public String getNameOfScheme() {
			return nameOfScheme;
		}

		public String getVRRatings() {
			return VRRatings;
		}

		public String getR1Month() {
			return r1Month;
		}

		public String getR3Month() {
			return r3Month;
		}

		public String getR1Year() {
			return r1Year;
		}

		public String getR3Year() {
			return r3Year;
		}
		
		
		
	}
	
	public class schemesFullDetailObject extends BusinessObject{
		
		/**
		 * Repeats nameOfScheme from the summary; the two are read independently and nothing here
		 * checks that they agree.
		 */
		@SerializedName("nameOfScheme")
		private String nameOfScheme;
		
		@SerializedName("AMCName")
		private String AMCName;
		
		@SerializedName("primaryObjective")
		private String primaryObjective;
		
		@SerializedName("fundTypeName")
		private String fundTypeName;
		
		@SerializedName("minimumInitialInvestment")
		private String minimumInitialInvestment;
		
		@SerializedName("minimumSubsequentInvestment")
		private String minimumSubsequentInvestment;
		
		/**
		 * The key read is "fundSize", which matches neither the field nor its getter
		 * getQuarterAUM; changing the annotation would leave getQuarterAUM returning null.
		 */
		@SerializedName("fundSize")
		private String quarterAUM; 
		
		@SerializedName("secondaryObjective")
		private String secondaryObjective;
		

		public String getAMCName() {
			return AMCName;
		}

		public String getNameOfScheme() {
			return nameOfScheme;
		}

		public String getFundTypeName() {
			return fundTypeName;
		}

		public String getPrimaryObjective() {
			return primaryObjective;
		}

		public String getQuarterAUM() {
			return quarterAUM;
		}

		public String getMinimumInitialInvestment() {
			return minimumInitialInvestment;
		}

		public String getMinimumSubsequentInvestment() {
			return minimumSubsequentInvestment;
		}

		public String getSecondaryObjective() {
			return secondaryObjective;
		}
	}
}
