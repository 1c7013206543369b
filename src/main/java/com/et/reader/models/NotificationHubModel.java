/*
 * Holds one page of a notification hub response as read by Gson: a page-detail block with the page
 * number and total pages, plus the list of pushed items. Each item carries image, web and
 * deep-link fields and the text shown in the app. The item list is exposed through the overridden
 * getArrlistItem, so code that handles BusinessObject lists in general can read it without knowing
 * this type.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationHubModel extends BusinessObject {
	private static final long serialVersionUID = 1L;

	/**
	 * Both page counters inside stay strings as received, so callers must parse them before
	 * comparing pages.
	 */
	@SerializedName("pageDetail")
	private PageDetail pageDetail;

	/**
	 * The JSON key pushDetailsList fills this list; Gson leaves it null when the key is absent.
	 */
	@SerializedName("pushDetailsList")
	private ArrayList<NotificationItem> notificationItems;

	public class PageDetail extends BusinessObject{
		private static final long serialVersionUID = 1L;

		@SerializedName("pageNumber")
		private String pageNumber;

		@SerializedName("totalPage")
		private String totalPage;

		public String getPageNumber() {
			return pageNumber;
		}

		public String getTotalPage() {
			return totalPage;
		}
	}

	public PageDetail getPageDetail(){
		return this.pageDetail;
	}

	public class NotificationItem extends BusinessObject{
		private static final long serialVersionUID = 1L;

		@SerializedName("imageUrl")
		private String imageUrl;

		@SerializedName("webUrl")
		private String webUrl;

		@SerializedName("timeStamp")
		private String timeStamp;

		@SerializedName("deepLinkId")
		private String deepLinkId;

		@SerializedName("deepLinkType")
		private String deepLinkType;

		@SerializedName("deepLinkUrl")
		private String deepLinkUrl;

		@SerializedName("appText")
		private String appText;

		public String getImageUrl() {
			return imageUrl;
		}

		public String getWebUrl() {
			return webUrl;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public String getDeepLinkId() {
			return deepLinkId;
		}

		public String getDeepLinkType() {
			return deepLinkType;
		}

		public String getDeepLinkUrl() {
			return deepLinkUrl;
		}

		public String getAppText() {
			return appText;
		}
	}

	/**
	 * Returns the list instance held here, so changes a caller makes to it show up in this model.
	 */
	@Override
	public ArrayList<?> getArrlistItem() {
		return this.notificationItems;
	}
}
