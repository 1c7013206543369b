/*
 * Gson-mapped link to a related story, holding its image, msid, name, SEO name and two SEO
 * locations.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

public class RelatedStories extends BusinessObject{
	@SerializedName("rlsimg")
	private String rlsimg;
	@SerializedName("rlsmsid")
	private String rlsmsid;
	@SerializedName("rlsnameseo")
	private String rlsnameseo;
	@SerializedName("rlsname")
	private String rlsname;
	@SerializedName("seolocation")
	private String seolocation;
	@SerializedName("seolocationalt")
	private String seolocationalt;
	/**
	 * Only the name can be changed after parsing; every other field keeps the value Gson read.
	 */
	public void setRlsName(String rlsName) {
		this.rlsname = rlsName;
	}
	public String getRlsMsid() {
		return rlsmsid;
	}
	public String getRlsName() {
		return rlsname;
	}
	public String getRlsNameSeo() {
		return rlsnameseo;
	}
	public String getSeoLocation() {
		return seolocation;
	}
	public String getSeoLocationAlt() {
		return seolocationalt;
	}
	public String getRlsImg() {
		return rlsimg;
	}
}
