/*
 * Holds a related video's thumbnail, caption, detail feed, type, headline and slide name. None of
 * the fields carries SerializedName, and setters let callers fill each value directly.
 */
package com.et.reader.models;

public class RelatedVideos extends BusinessObject{
	private String Thumb;
	private String VideoCaption;
	private String DetailFeed;
	private String Type;
	private String hl;
	private String slidename;


	public String getSlidename() {
		return slidename;
	}

	public void setSlidename(String slidename) {
		this.slidename = slidename;
	}

	public void setThumb(String thumb) {
		Thumb = thumb;
	}
	public void setVideoCaption(String videoCaption) {
		VideoCaption = videoCaption;
	}
	public void setDetailFeed(String detailFeed) {
		DetailFeed = detailFeed;
	}
	public void setType(String type) {
		Type = type;
	}
	/**
	 * The headline accessors read and write the field hl, so the stored name differs from the
	 * accessor name.
	 */
	public void setHeadline(String headline) {
		hl = headline;
	}
	public String getThumb() {
		return Thumb;
	}
	public String getVideoCaption() {
		return VideoCaption;
	}
	public String getDetailFeed() {
		return DetailFeed;
	}
	public String getType() {
		return Type;
	}
	public String getHeadline() {
		return hl;
	}
}
