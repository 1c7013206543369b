package com.et.reader.models;

import com.google.gson.a.c;

import java.util.ArrayList;

/**
 * Live blog page with a header object and a list of posts.
 */
public class LiveBlogModel extends BusinessObject {

	@c(a = "lbcontainer")
	private Lbcontainer lbcontainer;
	
	@c(a = "lbcontent")
	private ArrayList<Lbcontent> lbcontent;
	
	public Lbcontainer getLbcontainer() {
		return lbcontainer;
	}

	public ArrayList<Lbcontent> getLbcontent() {
		return lbcontent;
	}

	/**
	 * Header data of the blog; every value is a raw string taken from the feed.
	 */
	public class Lbcontainer extends BusinessObject {
		
		@c(a = "msName")
		private String msName;
		
		@c(a = "title")
		private String title;
		
		@c(a = "description")
		private String description;
		
		@c(a = "keywords")
		private String keywords;
		
		@c(a = "facebookLink")
		private String facebookLink;
		
		@c(a = "twitterLink")
		private String twitterLink;
		
		@c(a = "overrideLink")
		private String overrideLink;
	
		@c(a = "facebookHashTag")
		private String facebookHashTag;
		
		@c(a = "twitterHashTag")
		private String twitterHashTag;
		
		@c(a = "liveBlogShortnerUrl")
		private String liveBlogShortnerUrl;
		
		@c(a = "googleMapLink")
		private String googleMapLink;
		
		@c(a = "eventLocation")
		private String eventLocation;
		
		@c(a = "lbaXMLDescription")
		private String lbaXMLDescription;
		
		@c(a = "helplineNumbers")
		private String helplineNumbers;
		
		@c(a = "createDate")
		private String createDate;
		
		@c(a = "ctext")
		private String ctext;
		
		@c(a = "lhsTVlink")
		private String lhsTVlink;
		
		@c(a = "lhsimgURL")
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
	 * One blog post; ids and flags are boxed Integers so that missing keys read as null, not zero.
	 */
	public class Lbcontent extends BusinessObject {	
		
		@c(a = "imgUrl")
		private String imgUrl;
		
		@c(a = "msid")
		private Integer msid;
		
		@c(a = "title")
		private String title;
		
		@c(a = "smallDesc")
		private String smallDesc;
		
		@c(a = "detailMsg")
		private String detailMsg;
		
		@c(a = "hoverridLink")
		private String hoverridLink;
		
		@c(a = "artDate")
		private String artDate;
		
		@c(a = "shortDateTime")
		private String shortDateTime;
		
		@c(a = "imgId")
		private Integer imgId;
		
		@c(a = "mediatype")
		private Integer mediatype;
		
		@c(a = "parentid")
		private Integer parentid;
		
		@c(a = "type")
		private String type;
		
		@c(a = "lbmdescrptionXML")
		private String lbmdescrptionXML;
		
		@c(a = "clientType")
		private Integer clientType;
		
		@c(a = "keyevent")
		private Integer keyevent;
		
		@c(a = "photodatalength")
		private Integer photodatalength;
		
		@c(a = "videoUrl")
		private String videoUrl;
		
		@c(a = "videoImgUrl")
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
