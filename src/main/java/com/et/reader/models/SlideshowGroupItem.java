/*
 * Gson model for one slideshow group teaser: headline, thumbnail, web and slideshow URLs and a
 * total count from the feed, plus a section name and URL that callers set. The image, slideshow
 * and section URL getters prepend the base address to relative values and store the result. The
 * first read therefore rewrites the field.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Parses slideshow group item.
 */
public class SlideshowGroupItem extends BusinessObject {

	// slideshow headline.
	@SerializedName("hl")
	private String hl;

	// slideshow thumbnail image url.
	@SerializedName("im")
	private String im;

	// Slide web url.
	@SerializedName("wu")
	private String wu;

	// slide url.
	@SerializedName("ssu")
	private String ssu;

	// slide total pages.
	@SerializedName("total")
	private String total;

	// slide section name.
	private String sn;

	// slide section url.
	private String su;

	public SlideshowGroupItem() {

	}

	public String getHl() {
		return hl;
	}

	/**
	 * Total stays a raw string, so callers parse it themselves.
	 */
	public String getTotal() {
		return total;
	}

	public String getWu() {
		return wu;
	}

	public String getSsu() {
		if (!TextUtils.isEmpty(ssu) && !ssu.startsWith("http")) {
			ssu = "http://newsdesk.example/" + ssu;
		}
		return ssu;
	}

	public String getIm() {
		if (!TextUtils.isEmpty(im) && !im.startsWith("http")) {
			im = "http://newsdesk.example/" + im;
		}
		return im;
	}

	public String getSectionName() {
		return sn;
	}

	public String getSectionUrl() {
		if (!TextUtils.isEmpty(su) && !su.startsWith("http")) {
			su = "http://newsdesk.example/" + su;
		}
		return su;
	}

	/**
	 * Callers fill section name and URL here; getSectionUrl still completes a relative URL on
	 * read.
	 */
	public void setSectionName(String sn) {
		this.sn = sn;
	}

	public void setSectionUrl(String su) {
		this.su = su;
	}

}
