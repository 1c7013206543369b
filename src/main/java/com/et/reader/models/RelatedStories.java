package com.et.reader.models;

import com.google.gson.a.c;

/**
 * Related story entry; only rlsname has a setter, so the rest stay as parsed.
 */
public class RelatedStories extends BusinessObject{
	@c(a="rlsimg")
	private String rlsimg;
	@c(a="rlsmsid")
	private String rlsmsid;
	@c(a="rlsnameseo")
	private String rlsnameseo;
	@c(a="rlsname")
	private String rlsname;
	@c(a="seolocation")
	private String seolocation;
	@c(a="seolocationalt")
	private String seolocationalt;
	/**
	 * Lets callers replace the parsed title, for example to change how it is shown.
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
