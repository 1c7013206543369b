/*
 * Gson model for one navigation section, carrying ad slot values, names, template, link targets
 * and a nested list of child sections from "ss". Several URL getters lazily complete relative
 * paths by prepending the site base address when the value does not start with "http". They store
 * the result back into the field, so the first call changes what later reads see, and a value
 * passed to a setter stays raw until its getter runs. getDefaultUrl may also append the saved
 * device uuid as a query parameter when this section's "uuid" flag is "1".
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.et.reader.application.ETApplication;
import com.et.reader.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Section Item Model creation using gson
 */
public class SectionItem extends BusinessObject{

	@SerializedName("ha")
	private String ha;

	@SerializedName("fa")
	private String fa;

	@SerializedName("ia")
	private String ia;

	@SerializedName("stryad")
	private String stryad;
	
	@SerializedName("va_s")
	private String va_s;

	@SerializedName("nm")
	private String nm;

	@SerializedName("dn")
	private String dn;

	@SerializedName("du")
	private String du;

	@SerializedName("dust")
	private String dust;

	@SerializedName("arcu")
	private String arcu;

	@SerializedName("l3")
	private String l3;

	@SerializedName("tar")
	private String target;

	@SerializedName("tn")
	private String tn;

	@SerializedName("su")
	private String su;

	/**
	 * Child sections of the same type, so sections form a tree of any depth; null when "ss" is
	 * absent.
	 */
	@SerializedName("ss")
	private ArrayList<SectionItem> sectionItems;
	
	@SerializedName("ps")
	private String ps;
	
	@SerializedName("icon")
	private String icon;
	
	private String sub_nm;
	
	@SerializedName("arc")
	private String showArchive;
	
	@SerializedName("ai")
	private String ai; 
	
	// web url
	@SerializedName("wu")
	private String wu;
	
	@SerializedName("dpl")
	private String dpl;
	
	@SerializedName("ga")
	private String ga;
	
	@SerializedName("sign_text")
	private String sign_text;
	
	@SerializedName("uuid")
	private String uuid;
	
	private String parentSection;
	
	/**
	 * @return the target
	 */
	public String getTarget() {
		return target;
	}
	
	/**
	 * True only when "arc" is all digits and parses to 1; for example "1" gives true, while "0",
	 * "", null or "yes" give false.
	 */
	public boolean showArchive() {
		boolean value = false;
		if (!TextUtils.isEmpty(showArchive) && TextUtils.isDigitsOnly(showArchive)){
			value = Integer.parseInt(showArchive) == 1 ? true : false;	
		}
		return value;
	}

	/**
	 * @return the parentSection
	 */
	public String getParentSection() {
		return parentSection;
	}

	public String getAi() {
		return ai;
	}
	
	public String getWebUrl(){
		return wu;
	}

	public void setParentSection(String parentSection) {
		this.parentSection = parentSection;
	}

	public String getSectionUrl() {
		// A relative value such as "news/list" becomes the base address followed by "news/list".
		// Because the result is stored, later calls see a value starting with http and skip the
		// prefix.
		if(!TextUtils.isEmpty(su) && !su.startsWith("http"))
		{
			su =  "http://newsdesk.example/" + su;
		}
		return su;
	}

	public void setSectionUrl(String su) {
		this.su = su;
	}
	
	public String getName() {
		return nm;
	}
	
	public String getDefaultName() {
		return dn;
	}
	
	/**
	 * Builds the full default URL in place. It first prefixes a relative path. Then, if the URL
	 * has no "uuid" yet and this section's flag is "1", it appends the saved uuid preference using
	 * ? or &.
	 */
	public String getDefaultUrl() {
		if(!TextUtils.isEmpty(du))
		{
			if (!du.startsWith("http")) {
				du = "http://newsdesk.example/" + du;
			}
			// append the stored uuid once, only when the section asks for it
			if (!du.contains("uuid")) {
				// The uuid field is a flag from the feed; the appended id itself comes from shared
				// preferences.
				if(!TextUtils.isEmpty(getUuid()) && "1".equalsIgnoreCase(getUuid())){
					String uuid = Utils.getStringPreferences(ETApplication.getInstance().getApplicationContext(), "PREFERENCE_UUID");
					// With no saved uuid the URL is returned without it, and since it still lacks
					// "uuid" the check runs again on the next call.
					if(!TextUtils.isEmpty(uuid)){
						// Example: ".../list?x=1" becomes ".../list?x=1&uuid=<saved>", while
						// ".../list" becomes ".../list?uuid=<saved>".
						if(du.contains("?")){
							du = du+"&uuid="+uuid;
						}else{
							du = du+"?uuid="+uuid;
						}
					}
				}
			}
		}
		return du;
	}
	
	public String getDustUrl() {
		if(!TextUtils.isEmpty(dust) && !dust.startsWith("http"))
		{
			dust = "http://newsdesk.example/" + dust;
		}
		return dust;
	}
	
	public String getArchieveUrl() {
		if(!TextUtils.isEmpty(arcu) && !arcu.startsWith("http"))
		{
			arcu = "http://newsdesk.example/" + arcu;
		}
		return arcu;
	}
	
	/**
	 * Same lazy prefix-and-store as getSectionUrl, applied to the "l3" value.
	 */
	public String getSectionLevel3() {
		if(!TextUtils.isEmpty(l3) && !l3.startsWith("http"))
		{
			l3 = "http://newsdesk.example/" + l3;
		}
		return l3;
	}
	public String getTemplate() {
		return tn;
	}
		
	public ArrayList<SectionItem> getSectionItems() {
		return sectionItems;
	}
	
	public void setName(String nm) {
		this.nm = nm;
	}
	
	public void setDefaultName(String dn) {
		this.dn = dn;
	}
	
	/**
	 * Stored raw; prefixing and uuid appending happen on the next getDefaultUrl call.
	 */
	public void setDefaultUrl(String du) {
		this.du = du;
	}
	
	public void setTemplateName(String tn) {
		this.tn = tn;
	}
	
	public String getGA(){
		return ga;
	}
	
	public String getDeepLink(){
		return dpl;
	}
	
	public void setDeepLink(String dpl){
		this.dpl=dpl;
	}
	
	public String getHeaderAd() {
		return ha;
	}
	
	public String getFooterAd() {
		return fa;
	}
	
	public String getStoryAd() {
		return stryad;
	}
	
	public String getVideoStoryAd() {
		return va_s;
	}
	
	public String getInterstitialAd() {
		return ia;
	}
	
	
	public void setHeaderAd(String ha) {
		this.ha = ha;
	}
	
	public void setFooterAd(String fa) {
		this.fa = fa;
	}
	
	public void setInterstitialAd(String ia) {
		this.ia = ia;
	}
	
	public void setStoryAd(String stryad) {
		this.stryad = stryad;
	}
	
	
	public void setVideoStoryAd(String va_s) {
		this.va_s = va_s;
	}
	

	public void setSectionItems(ArrayList<SectionItem> sectionItems) {
		this.sectionItems = sectionItems;
	}
	
	public String getPersonlisedSection(){
		return ps;
	}
	
	public void setPersonlisedSection(String ps){
		this.ps=ps;
	}
	public String getIcon() {
		if(!TextUtils.isEmpty(icon) && !icon.startsWith("http"))
		{
			icon = "http://newsdesk.example/" + icon;
		}
		return icon;
	}
	
	public String getSign_text() {
		return sign_text;
	}
	
	public String getSubscriptionName(){
		return sub_nm;
	}
	
	public String getUuid(){
		return uuid;
	}
}
