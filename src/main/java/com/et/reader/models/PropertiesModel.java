/*
 * Collects up to five page values and turns them into SegmentProperties bundles for analytics
 * events. Constructors fill as many of pageType, sectionFrom, cmsId, articleTags and companyTags
 * as the caller has, and the rest stay null. Every getter builds a fresh bundle. getProperties
 * puts all five values, while the event getters reuse pageType and sectionFrom under
 * event-specific keys. This way sectionFrom becomes the entity type, login type, transaction type,
 * search type, keyword or landing page.
 */
package com.et.reader.models;

import com.et.reader.helper.SegmentProperties;

public class PropertiesModel {
	private String pageType;
	private String sectionFrom;
	private String cmsId;
	private String articleTags;
	private String companyTags;
	public PropertiesModel(String pageType,String sectionFrom,String cmsId,String articleTags,String companyTags) {
		this.pageType=pageType;
		this.sectionFrom=sectionFrom;
		this.cmsId=cmsId;
		this.articleTags=articleTags;
		this.companyTags=companyTags;
	}

	public PropertiesModel() {
		
	}
	public PropertiesModel(String pageType) {
		this.pageType=pageType;
	}
	public PropertiesModel(String pageType,String sectionFrom,String cmsId) {
		this.pageType=pageType;
		this.sectionFrom=sectionFrom;
		this.cmsId=cmsId;
	}
	public PropertiesModel(String pageType,String sectionFrom) {
		this.pageType=pageType;
		this.sectionFrom=sectionFrom;
	}
	/**
	 * Only this bundle carries all five values. Fields that a shorter constructor left unset are
	 * still put, as null.
	 */
	public Object getProperties(){
		SegmentProperties properties = new SegmentProperties();
		properties.put("Page Type", pageType);
		properties.put("Section From", sectionFrom);
		properties.put("CMS_ID", cmsId);
		properties.put("Article Tags", articleTags);
		properties.put("Company Tags", companyTags);
		return properties;
	}

	public Object getShareProperties(){
		SegmentProperties properties = new SegmentProperties();
		properties.put("Page Type", pageType);
		properties.put("Entity Type", sectionFrom);
		return properties;
	}

	public Object getLoginProperties(){
		SegmentProperties properties = new SegmentProperties();
		properties.put("Login From", pageType);
		properties.put("Type of Login", sectionFrom);
		return properties;
	}

	public Object getWatchlistProperties(){
		SegmentProperties properties = new SegmentProperties();
		properties.put("Page Type", pageType);
		properties.put("Transaction Type", sectionFrom);
		return properties;
	}

	public Object getSearchDataEvent(){
		SegmentProperties properties = new SegmentProperties();
		properties.put("Page Type", pageType);
		properties.put("CMS_ID", cmsId);
		properties.put("Type", sectionFrom);
		return properties;
	}


	public Object getSearchTopicEvent(){
		SegmentProperties properties = new SegmentProperties();
		properties.put("Page Type", pageType);
		properties.put("Keyword", sectionFrom);
		return properties;
	}

	/**
	 * Here pageType is sent as the entry point and sectionFrom as the landing page, so callers
	 * must pass them in that order.
	 */
	public Object getAppLaunchEvent(){
		SegmentProperties properties = new SegmentProperties();
		properties.put("Entry Point", pageType);
		properties.put("Landing Page", sectionFrom);

		return properties;
	}

}
