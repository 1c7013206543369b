/*
 * Gson-mapped entry for a related keyword or topic link. It holds the id, type, weightage, count,
 * display text, URL, SEO name, smid and topickey, all as raw strings. Weightage and keycount stay
 * strings, so any ranking by them needs parsing by the caller.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

public class ReadMoreObject extends BusinessObject{

	@SerializedName("keyid")
	private String keyid;

	@SerializedName("keytype")
	private String keytype;

	@SerializedName("weightage")
	private String weightage;

	@SerializedName("keycount")
	private String keycount;

	@SerializedName("text")
	private String text;

	@SerializedName("keyurl")
	private String keyurl;

	@SerializedName("keynameseo")
	private String keynameseo;

	@SerializedName("smid")
	private String smid;

	@SerializedName("topickey")
	private String topickey;

	public String getKeycount() {
		return keycount;
	}

	public String getKeyid() {
		return keyid;
	}

	public String getKeynameseo() {
		return keynameseo;
	}

	public String getKeytype() {
		return keytype;
	}

	public String getKeyurl() {
		return keyurl;
	}

	public String getSmid() {
		return smid;
	}

	public String getTopickey() {
		return topickey;
	}

	public String getWeightage() {
		return weightage;
	}

	public String getText() {
		return text;
	}
}
