/*
 * Parsed list under the JSON key schemeMasterDataList, each item giving a scheme id, plan name and
 * scheme name; MFSchemeModel reads the same key with a wider item type.
 */
package com.et.reader.models.portfolio;

import com.et.reader.models.BusinessObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class EtsItems extends BusinessObject {

	@SerializedName("schemeMasterDataList")
	private ArrayList<schemeMasterDataListObject> schemeMasterDataList;


	public ArrayList<schemeMasterDataListObject> getschemeMasterDataList() {
		return schemeMasterDataList;
	}

	/**
	 * Non-static inner class, so each instance belongs to an enclosing EtsItems.
	 */
	public class schemeMasterDataListObject extends BusinessObject {
		private String schemeId;
		private String planName;
		private String nameOfScheme;
		
		
		public String getSchemeId() {
			return schemeId;
		}
		public String getPlanName() {
			return planName;
		}
		public String getNameOfScheme() {
			return nameOfScheme;
		}
	}
}
