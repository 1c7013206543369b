/*
 * Mutable holder for one action bar entry: a heading, a url, a last-updated string, two language
 * strings and four flags, each read and written through plain accessors with no checks. It
 * implements Serializable, and every field is a String, Boolean or boolean, so all its state can
 * go through Java serialization.
 */
package com.et.reader.models.portfolio;

import java.io.Serializable;

public class ActionBarItem  implements Serializable {

	private  String heading;
	private String url;
	private String lastUpdatedAt;
	/**
	 * Boxed Boolean that starts at false, but a setter can store null, and a caller that unboxes
	 * the result would then get a NullPointerException.
	 */
	private Boolean isSelected = false;
	private boolean isShare = false;
	private boolean isFavourite =false;
	private boolean isSearch =false;
	private String languageType;
	private String languageStatus;

	public Boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(Boolean aIsSelected) {
		isSelected = aIsSelected;
	}

	public boolean isSearch() {
		return isSearch;
	}

	public void setSearch(boolean aIsSearch) {
		isSearch = aIsSearch;
	}

	public boolean isShare() {
		return isShare;
	}

	public void setShare(boolean aIsShare) {
		isShare = aIsShare;
	}

	public boolean isFavourite() {
		return isFavourite;
	}

	public void setFavourite(boolean aIsFavourite) {
		isFavourite = aIsFavourite;
	}

	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getLastUpdatedAt() {
		return lastUpdatedAt;
	}

	public void setLastUpdatedAt(String lastUpdatedAt) {
		this.lastUpdatedAt = lastUpdatedAt;
	}

	/**
	 * Reads the same field as getIsSelected, and setSelectionStatus writes the same field as
	 * setIsSelected, so the two pairs can be mixed freely.
	 */
	public Boolean isSelected() {
		return isSelected;
	}

	public void setSelectionStatus(Boolean aSelected) {
		isSelected = aSelected;
	}

	public void setLanguageType(String aLanguageType) {
		languageType = aLanguageType;
	}

	public String getLanguageType() {
		return languageType;
	}

	public void setLanguageStatus(String aLanguageStatus) {
		languageStatus = aLanguageStatus;
	}

	public String getLanguageStatus() {
		return languageStatus;
	}
}
