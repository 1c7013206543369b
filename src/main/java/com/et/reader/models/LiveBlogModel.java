/*
 * Maps a live blog page payload into two parts: the "lbcontainer" object describing the blog as a
 * whole (title, description, share links, hashtags, event details, side image and TV link) and the
 * "lbcontent" array of individual posts. Each field names its JSON key explicitly, so Java names
 * can change without affecting parsing, but the key strings must match the payload. Only getters
 * are exposed, returning the stored references. Text fields stay raw, including those whose keys
 * mention XML, which are handed back unparsed.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveBlogModel extends BusinessObject {

	@SerializedName("lbcontainer")
	private Lbcontainer lbcontainer;
	
	/**
	 * Null rather than empty when the "lbcontent" key is absent; callers must check before
	 * iterating.
	 */
	@SerializedName("lbcontent")
	private ArrayList<Lbcontent> lbcontent;
	
	public Lbcontainer getLbcontainer() {
		return lbcontainer;
	}

	public ArrayList<Lbcontent> getLbcontent() {
		return lbcontent;
	}

	/**
	 * Non-static inner class, as is Lbcontent, so constructing one in Java code needs an enclosing
	 * LiveBlogModel instance.
	 */
	public class Lbcontainer extends BusinessObject {
		
		@SerializedName("msName")
		private String msName;
		
		@SerializedName("title")
		private String title;
		
		@SerializedName("description")
		private String description;
		
		@SerializedName("keywords")
		private String keywords;
		
		@SerializedName("facebookLink")
		private String facebookLink;
		
		@SerializedName("twitterLink")
		private String twitterLink;
		
		@SerializedName("overrideLink")
		private String overrideLink;
	
		@SerializedName("facebookHashTag")
		private String facebookHashTag;
		
		@SerializedName("twitterHashTag")
		private String twitterHashTag;
		
		@SerializedName("liveBlogShortnerUrl")
		private String liveBlogShortnerUrl;
		
		@SerializedName("googleMapLink")
		private String googleMapLink;
		
		@SerializedName("eventLocation")
		private String eventLocation;
		
		/**
		 * Returned as the raw string; nothing here parses the XML.
		 */
		@SerializedName("lbaXMLDescription")
		private String lbaXMLDescription;
		
		@SerializedName("helplineNumbers")
		private String helplineNumbers;
		
		/**
		 * A plain string; no date format is assumed or checked here.
		 */
		@SerializedName("createDate")
		private String createDate;
		
		@SerializedName("ctext")
		private String ctext;
		
		@SerializedName("lhsTVlink")
		private String lhsTVlink;
		
		@SerializedName("lhsimgURL")
		private String lhsimgURL;

		public String getMsName() {
			return msName;
		}

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}

		public String getKeywords() {
			return keywords;
		}

		public String getFacebookLink() {
			return facebookLink;
		}

		public String getTwitterLink() {
			return twitterLink;
		}

		public String getOverrideLink() {
			return overrideLink;
		}

		public String getTwitterHashTag() {
			return twitterHashTag;
		}

		public String getLiveBlogShortnerUrl() {
			return liveBlogShortnerUrl;
		}

		public String getFacebookHashTag() {
			return facebookHashTag;
		}

		public String getGoogleMapLink() {
			return googleMapLink;
		}

		public String getEventLocation() {
			return eventLocation;
		}

		public String getLhsimgURL() {
			return lhsimgURL;
		}

		public String getLhsTVlink() {
			return lhsTVlink;
		}

		public String getHelplineNumbers() {
			return helplineNumbers;
		}

		public String getLbaXMLDescription() {
			return lbaXMLDescription;
		}

		public String getCreateDate() {
			return createDate;
		}

		public String getCtext() {
			return ctext;
		}

	}
	
	/**
	 * One post in the blog. Numeric ids and flags are boxed Integer, so a missing key leaves them
	 * null, and unboxing one of their getters into an int without a null check throws
	 * NullPointerException.
	 */
	public class Lbcontent extends BusinessObject {	
		
		@SerializedName("imgUrl")
		private String imgUrl;
		
		/**
		 * Unlike the string "msid" in LiveBlogItem, this one is read as a number, so a value that
		 * cannot be read as an integer makes parsing fail.
		 */
		@SerializedName("msid")
		private Integer msid;
		
		@SerializedName("title")
		private String title;
		
		@SerializedName("smallDesc")
		private String smallDesc;
		
		@SerializedName("detailMsg")
		private String detailMsg;
		
		/**
		 * Read from the key "hoverridLink", separate from the container's "overrideLink".
		 */
		@SerializedName("hoverridLink")
		private String hoverridLink;
		
		/**
		 * artDate and shortDateTime are two separate strings; neither is derived from the other
		 * here.
		 */
		@SerializedName("artDate")
		private String artDate;
		
		@SerializedName("shortDateTime")
		private String shortDateTime;
		
		@SerializedName("imgId")
		private Integer imgId;
		
		/**
		 * Only the raw number is kept; this class gives no meaning to its values.
		 */
		@SerializedName("mediatype")
		private Integer mediatype;
		
		/**
		 * Raw number as sent; nothing here links it to another post's msid.
		 */
		@SerializedName("parentid")
		private Integer parentid;
		
		@SerializedName("type")
		private String type;
		
		/**
		 * Raw XML text read from the key spelled exactly "lbmdescrptionXML".
		 */
		@SerializedName("lbmdescrptionXML")
		private String lbmdescrptionXML;
		
		@SerializedName("clientType")
		private Integer clientType;
		
		@SerializedName("keyevent")
		private Integer keyevent;
		
		@SerializedName("photodatalength")
		private Integer photodatalength;
		
		/**
		 * videoUrl and videoImgUrl are independent strings; either is null if its key is absent.
		 */
		@SerializedName("videoUrl")
		private String videoUrl;
		
		@SerializedName("videoImgUrl")
		private String videoImgUrl;

		public String getImgUrl() {
			return imgUrl;
		}

		public Integer getMsid() {
			return msid;
		}

		public String getTitle() {
			return title;
		}

		public String getSmallDesc() {
			return smallDesc;
		}

		public String getDetailMsg() {
			return detailMsg;
		}

		public String getHoverridLink() {
			return hoverridLink;
		}

		public String getArtDate() {
			return artDate;
		}

		public String getShortDateTime() {
			return shortDateTime;
		}

		public Integer getImgId() {
			return imgId;
		}

		public Integer getMediatype() {
			return mediatype;
		}

		public Integer getParentid() {
			return parentid;
		}

		public String getType() {
			return type;
		}

		public String getLbmdescrptionXML() {
			return lbmdescrptionXML;
		}

		public Integer getClientType() {
			return clientType;
		}

		public Integer getKeyevent() {
			return keyevent;
		}

		public Integer getPhotodatalength() {
			return photodatalength;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public String getVideoImgUrl() {
			return videoImgUrl;
		}

	}
}
