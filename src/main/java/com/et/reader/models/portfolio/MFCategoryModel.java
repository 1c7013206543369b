/*
 * Parsed list under the JSON key MFCategoryList, each item holding a name and an objectiveId
 * string.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MFCategoryModel extends BusinessObject
{
	@SerializedName("MFCategoryList")
	private ArrayList<MFCategoryListObject> MFCategoryList;
	


	/**
	 * Returns the stored list itself, not a copy, and it is null until something assigns the
	 * field.
	 */
	public ArrayList<MFCategoryListObject> getArrayMFCategoryList()
	{
		return MFCategoryList;
	}
	
	public class MFCategoryListObject extends BusinessObject
	{
		
		
		private String name;
		private String objectiveId;
		
		public String getObjectiveId() {
			return objectiveId;
		}

		public String getName() {
			return name;
		}
		

}
	
}
