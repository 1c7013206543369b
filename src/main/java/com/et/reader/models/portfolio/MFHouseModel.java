/*
 * Parsed list under the JSON key MFAMCList, each item holding a name and an amcId string.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MFHouseModel extends BusinessObject
{
	@SerializedName("MFAMCList")
	private ArrayList<MFAMCListObject> MFAMCList;
	

	/**
	 * Returns the stored list itself, so changes a caller makes show up in this model; null until
	 * assigned.
	 */
	public ArrayList<MFAMCListObject> getArrayMFAMCListObject() {
		return MFAMCList;
	}
	
	 public class MFAMCListObject extends BusinessObject
	 {

			
			private String name;
			private String amcId;
			
			public String getAmcId() {
				return amcId;
			}

			public String getName() {
				return name;
			}
		 
	 }
}
