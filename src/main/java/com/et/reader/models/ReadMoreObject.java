package com.et.reader.models;

import com.google.gson.a.c;

/**
 * Topic link for read-more lists; weightage and keycount stay strings, so parse them before
 * ranking or counting.
 */
public class ReadMoreObject extends BusinessObject{

	@c(a = "keyid")
	private String keyid;

	@c(a = "keytype")
	private String keytype;

	@c(a = "weightage")
	private String weightage;

	@c(a = "keycount")
	private String keycount;

	@c(a = "text")
	private String text;

	@c(a = "keyurl")
	private String keyurl;

	@c(a = "keynameseo")
	private String keynameseo;

	@c(a = "smid")
	private String smid;

	@c(a = "topickey")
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
