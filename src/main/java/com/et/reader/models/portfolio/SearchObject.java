/*
 * Plain mutable holder for one search entry with a Name and four tag strings; unlike the other
 * models here it does not extend BusinessObject.
 */
package com.et.reader.models.portfolio;

public class SearchObject {

	/**
	 * Reads false until setHeaderVisible(true) is called.
	 */
	private boolean headerVisible = false;
	private String Name;
	private String tagFNo;
	private String tagCompanySeoName;
	private String tagcompanyId;
	private String tagEntitiy;

	public void setTagCompanySeoName(String aTagCompanySeoName) {
		tagCompanySeoName = aTagCompanySeoName;
	}
	public void setTagcompanyId(String aTagcompanyId) {
		tagcompanyId = aTagcompanyId;
	}
	
	public void setTagFNo(String aTagFNo) {
		tagFNo = aTagFNo;
	}
	
	public String getTagFNo() {
		return tagFNo;
	}
	
	public String getTagCompanySeoName() {
		return tagCompanySeoName;
	}
	
	public String getTagcompanyId() {
		return tagcompanyId;
	}
	
	public String getTagEntitiy() {
		return tagEntitiy;
	}
	
	public String getName() {
		return Name;
	}
	
	public void setTagEntitiy(String aTag_entitiy) {
		tagEntitiy = aTag_entitiy;
	}
	
	public void setName(String aName) {
		Name = aName;
	}
	
	public void setHeaderVisible(boolean aHeaderVisible) {
		headerVisible = aHeaderVisible;
	}
	
	public boolean isHeaderVisible() {
		return headerVisible;
	}
	
		
}
