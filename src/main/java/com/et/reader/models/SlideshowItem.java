/*
 * Gson model for a single slide with id, headline, caption, video, web and image URLs and
 * position. Web and image URLs are completed lazily from relative paths and stored back. Total
 * pages and slide name are filled by the caller; SlideshowItems.getArrlistItem() does this for the
 * page count.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Parses Slideshow item.
 */
public class SlideshowItem extends BusinessObject {

	private static final long serialVersionUID = -7606935119148866111L;

	@SerializedName("id")
	private String id;

	@SerializedName("ga")
	private String ga;

	@SerializedName("hl")
	private String hl;

	@SerializedName("cn")
	private String cn;

	@SerializedName("vdu")
	private String vdu;

	@SerializedName("wu")
	private String wu;

	@SerializedName("im")
	private String im;

	@SerializedName("pos")
	private String pos;

	/**
	 * Transient, so Gson neither reads nor writes it; it stays 0 until setTotalPages is called.
	 */
	private transient int totalPages;

	/**
	 * Also transient and skipped by Gson; null until setSlideName is called.
	 */
	private transient String slideName;

	private String ssu;

	public SlideshowItem() {
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGA() {
		return ga;
	}

	public String getHeadline() {
		return hl;
	}

	public void setHeadLine(String hl) {
		this.hl = hl;
	}

	public String getCaption() {
		return cn;
	}

	public void setCaption(String cn) {
		this.cn = cn;
	}

	public String getVideoUrl() {
		return vdu;
	}

	public String getWebUrl() {
		if (!TextUtils.isEmpty(wu) && !wu.startsWith("http")) {
			wu = "http://newsdesk.example/" + wu;
		}
		return wu;
	}

	public void setWebUrl(String wu) {
		this.wu = wu;
	}

	/**
	 * For example, a relative "img/a.jpg" is returned as the base address plus "img/a.jpg", and
	 * that value replaces the field.
	 */
	public String getImageUrl() {
		if (!TextUtils.isEmpty(im) && !im.startsWith("http")) {
			im = "http://newsdesk.example/" + im;
		}
		return im;
	}

	public void setImageUrl(String im) {
		this.im = im;
	}

	public String getPosition() {
		return pos;
	}

	public void setPosition(String pos) {
		this.pos = pos;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public int getTotalPages() {
		return this.totalPages;
	}

	public void setSlideName(String slideName) {
		this.slideName = slideName;
	}

	public String getSlideName() {
		return this.slideName;
	}

}
