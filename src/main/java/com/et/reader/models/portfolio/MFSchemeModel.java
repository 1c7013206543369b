/*
 * Parsed list under the JSON key schemeMasterDataList whose items carry a scheme id, plan and
 * scheme names, and growth, sip, swp, stp and inActive values. EtsItems reads the same key but
 * keeps only the first three of these.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MFSchemeModel extends BusinessObject
{
	@SerializedName("schemeMasterDataList")
	private ArrayList<schemeMasterDataListObject> schemeMasterDataList;
	
	
	public ArrayList<schemeMasterDataListObject> getArrayschemeMasterDataList() {
		return schemeMasterDataList;
	}
	
	 public class schemeMasterDataListObject extends BusinessObject
	 {
		
			
			/**
			 * Every value, the flag-like ones included, is kept as a String, so callers compare
			 * text rather than booleans.
			 */
			private String schemeId;
			private String growth;
			private String planName;
			private String nameOfScheme;
			private String sip;
			private String swp;
			private String stp;
			private String inActive;
			
			
			 public String getSchemeId() {
				return schemeId;
			}
			public String getPlanName() {
				return planName;
			}
			public String getNameOfScheme() {
				return nameOfScheme;
			}
			public String getSip() {
				return sip;
			}
			public String getSwp() {
				return swp;
			}
			public String getStp() {
				return stp;
			}
			
			public String getInActive() {
				return inActive;
			}
			public String getGrowth() {
				return growth;
			}
			
		 
	 }
}
