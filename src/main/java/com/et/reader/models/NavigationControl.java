/*
 * Mutable holder for navigation state: sections, a target business object with its id and type,
 * deeplink data, two extra parameters, a menu id, a ga string, an action bar title and
 * personalised section names. There is no logic beyond getters, setters and clone, so each value
 * is whatever the last setter call stored. clone yields a separate instance whose primitive and
 * String fields can be reassigned without touching the original.
 */
package com.et.reader.models;

import com.et.reader.manager.UIChangeReportManager;

/**
 * Implementing Cloneable is what lets super.clone() succeed instead of throwing
 * CloneNotSupportedException.
 */
public class NavigationControl extends BusinessObject implements Cloneable{
	
	private String parentSection;
	private String currentSection;
	private String businessObjectId;
	private UIChangeReportManager.BusinessObjectType businessObjectType;
	private BusinessObject businessObject;
	private String deeplinkUrl;
	private String extraParam1;
	private String extraParam2;
	private int menuId;
	private boolean isFromAppIndexing;

    public void setFromLeftMenu(boolean fromLeftMenu) {
        isFromLeftMenu = fromLeftMenu;
    }

    private boolean isFromLeftMenu;
	/**
	 * The three deeplink fields start null, unlike ga, actionBarTitle and the personalised
	 * sections, which start as empty strings. Callers must therefore tell null from empty for each
	 * field.
	 */
	private String deeplinkSource = null;
	private String deeplinkCategory  = null;
	private String deeplinkLabel      = null;

	public String getDeeplinkSource() {
		return deeplinkSource;
	}

	public void setDeeplinkSource(String deeplinkSource) {
		this.deeplinkSource = deeplinkSource;
	}

	public String getDeeplinkLabel() {
		return deeplinkLabel;
	}

	public void setDeeplinkLabel(String deeplinkLabel) {
		this.deeplinkLabel = deeplinkLabel;
	}

	public String getDeeplinkCategory() {
		return deeplinkCategory;
	}

	public void setDeeplinkCategory(String deeplinkCategory) {
		this.deeplinkCategory = deeplinkCategory;
	}

	private String ga="";

	/**
	 * Starts true for each new instance. A clone copies the current value, so cloning after
	 * setIsFirstCall(false) gives a copy that also reports false.
	 */
	private boolean isFirstCall= true;

	/**
	 * Both flags are already false by Java default; the assignments only make that explicit.
	 */
	public NavigationControl(){
		isFromAppIndexing=false;
		isFromLeftMenu=false;
	}
	/**
	 * If super.clone() reaches Object.clone, the copy is shallow: references are copied, so the
	 * clone shares the same businessObject and businessObjectType instances with the original.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return this;
		}
	}

	/**
	 * Defaults to 0 until set, so an unset id cannot be told apart from an explicit 0.
	 */
	public int getMenuId() {
		return menuId;
	}

	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	public void setFromAppIndexing(boolean isFromAppIndexing){
		this.isFromAppIndexing = isFromAppIndexing;
	}

	public boolean isFromAppIndexing(){
		return this.isFromAppIndexing;
	}

	public String getExtraParam1() {
		return extraParam1;
	}

	public void setExtraParam1(String extraParam1) {
		this.extraParam1 = extraParam1;
	}
	public String getExtraParam2() {
		return extraParam2;
	}
	public void setExtraParam2(String extraParam2) {
		this.extraParam2 = extraParam2;
	}

	public void setDeeplinkUrl(String deeplinkUrl) {
		this.deeplinkUrl = deeplinkUrl;
	}
	
	public String getDeeplinkUrl() {
		return deeplinkUrl;
	}

	public BusinessObject getBusinessObject() {
		return businessObject;
	}
	public void setBusinessObject(BusinessObject businessObject) {
		this.businessObject = businessObject;
	}
	
	public String getParentSection() {
		return parentSection;
	}
	public void setParentSection(String parentSection) {
		this.parentSection = parentSection;
	}
	public String getCurrentSection() {
		return currentSection;
	}
	public void setCurrentSection(String currentSection) {
		this.currentSection = currentSection;
	}
	public String getBusinessObjectId() {
		return businessObjectId;
	}
	public void setBusinessObjectId(String businessObjectId) {
		this.businessObjectId = businessObjectId;
	}
	public UIChangeReportManager.BusinessObjectType getBusinessObjectType() {
		return businessObjectType;
	}
	public void setBusinessObjectType(UIChangeReportManager.BusinessObjectType businessObjectType) {
		this.businessObjectType = businessObjectType;
	}

	public void setIsFirstCall(boolean isFirstCall){
		this.isFirstCall = isFirstCall;
	}

	public boolean isFirstCall(){
		return this.isFirstCall;
	}

	/**
	 * Stores the value in the ga field, which starts as an empty string; this is the only setter
	 * for that field.
	 */
	public void setParentGa(String ga){
		this.ga = ga;
	}

	public String getParentGa(){
		return ga;
	}


	private String actionBarTitle = "";

	public String getActionBarTitle() {
		return actionBarTitle;
	}

	public void setActionBarTitle(String actionBarTitle) {
		this.actionBarTitle = actionBarTitle;
	}

	private String personlisedParentSection = "";
	private String personlisedCurrentSection = "";

	public String getPersonlisedParentSection() {
		return personlisedParentSection;
	}

	public String getPersonlisedCurrentSection() {
		return personlisedCurrentSection;
	}

	public void setPersonlisedParentSection(String personlisedParentSection) {
		this.personlisedParentSection = personlisedParentSection;
	}

	public void setPersonlisedCurrentSection(String personlisedCurrentSection) {
		this.personlisedCurrentSection = personlisedCurrentSection;
	}
}
