/*
 * Holds the root configuration feed that tells the app where its other feeds live and when they
 * changed. Gson fills the string fields and the nested SplashAd. The feed getters turn relative
 * paths into absolute ones by prefixing a fixed base host, and write the result back into the
 * field. The upd and *_upd values are returned raw through the epoch-time getters, with upd
 * exposed through the BusinessObject getEpochTime override.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class RootFeedItems extends BusinessObject {

	/**
	 * Top-level update stamp, returned by getEpochTime; SplashAd has its own separate upd field.
	 */
	@SerializedName("upd")
	private String upd;
	@SerializedName("sync_c")
	private String sync_c;
	@SerializedName("home")
	private String home;
	@SerializedName("app_ver")
	private String app_ver;
	@SerializedName("lhs")
	private String lhs;
	@SerializedName("tabs")
	private String tabs;
	@SerializedName("stryf")
	private String stryf;
	@SerializedName("nb")
	private String nb;
	@SerializedName("audiof")
	private String audiof;
	@SerializedName("slidef")
	private String slidef;
	@SerializedName("videof")
	private String videof;
	@SerializedName("topicf")
	private String topicf;
	@SerializedName("pr_st")
	private String pr_st;
	@SerializedName("pre_text")
	private String pre_text;
	@SerializedName("subga")
	private String subga;
	@SerializedName("sync_t")
	private String sync_t;
	@SerializedName("hubUrl")
	private String hubUrl;
	@SerializedName("chkf")
	private String chkf;
	@SerializedName("ccl")
	private String ccl;
	@SerializedName("pcu")
	private String pcu;
	@SerializedName("ccu")
	private String ccu;
	@SerializedName("qrdpl")
	private String qrdpl;
	@SerializedName("sharef")
	private String sharef;
	@SerializedName("adf")
	private String adf;
	@SerializedName("bnews")
	private String bnews;
	@SerializedName("arcu")
	private String arcu;
	@SerializedName("mb")
	private String mb;
	@SerializedName("eb")
	private String eb;
	@SerializedName("searchf")
	private String searchf;
	/**
	 * The four *_upd stamps pair with the check, ad, lhs and tabs feeds and are returned unchanged
	 * by their epoch-time getters.
	 */
	@SerializedName("chk_upd")
	private String chk_upd;
	@SerializedName("adf_upd")
	private String adf_upd;
	@SerializedName("lhs_upd")
	private String lhs_upd;
	@SerializedName("tabs_upd")
	private String tabs_upd;

	/**
	 * Nested splash-ad block; Gson leaves it null when the feed has no splashad key.
	 */
	@SerializedName("splashad")
	private SplashAd splashAd;

	// Relative feed paths are resolved against the base host and cached in the field
	public String getNb() {
		// Both null and empty values fail the isEmpty test and skip the prefix, so getNb can
		// return null.
		if (!TextUtils.isEmpty(nb) && !nb.startsWith("http"))
			nb = "http://feeds.example/" + nb;
		return nb;
	}

	/**
	 * Splash ad settings: a showsplash flag, a display time, and header, footer and interstitial
	 * ad paths with their click targets. Only the three ad URL getters add the base host; the
	 * click targets and flags are returned raw.
	 */
	public class SplashAd extends BusinessObject{
		@SerializedName("showsplash")
		private String showSplash;

		@SerializedName("time_sec")
		private String timeSec;

		@SerializedName("had")
		private String headerAd;

		@SerializedName("upd")
		private String upd;

		@SerializedName("fad")
		private String footerAd;

		@SerializedName("intad")
		private String intAd;

		@SerializedName("hadlp")
		private String headerAdClick;

		@SerializedName("fadlp")
		private String footerAdClick;

		@SerializedName("intadlp")
		private String intAdClick;

		public String getShowSplash() {
			return showSplash;
		}

		public String getTimeSec() {
			return timeSec;
		}

		/**
		 * The check uses startsWith("http"), so both http and https values pass through, and null
		 * or empty values also return unchanged. A value like ads/top becomes the base host
		 * followed by ads/top.
		 */
		public String getHeaderAdUrl() {
			if (!TextUtils.isEmpty(headerAd) && !headerAd.startsWith("http"))
				headerAd = "http://feeds.example/" + headerAd;
			return headerAd;
		}

		public String getFooterAdUrl() {
			if (!TextUtils.isEmpty(footerAd) && !footerAd.startsWith("http"))
				footerAd = "http://feeds.example/" + footerAd;
			return footerAd;
		}

		public String getIntAdUrl() {
			if (!TextUtils.isEmpty(intAd) && !intAd.startsWith("http"))
				intAd = "http://feeds.example/" + intAd;
			return intAd;
		}

		public String getUpd() {
			return upd;
		}

		public String getHeaderAdClick() {
			return headerAdClick;
		}

		public String getFooterAdClick() {
			return footerAdClick;
		}

		public String getIntAdClick() {
			return intAdClick;
		}
	}



	/**
	 * This uses the same prefixing as getNb. After the first call the field starts with http, so
	 * later calls return it without prefixing again.
	 */
	public String getShareFeed() {
		if (!TextUtils.isEmpty(sharef) && !sharef.startsWith("http"))
		sharef = "http://feeds.example/" + sharef;
		return sharef;
	}

	/**
	 * These getters differ only in the field they touch. Each one changes just its own field, so
	 * calling one leaves the others raw.
	 */
	public String getCheckFeed() {
		if (!TextUtils.isEmpty(chkf) && !chkf.startsWith("http"))
		chkf = "http://feeds.example/" + chkf;
		return chkf;
	}

	public String getAdFeed() {
		if (!TextUtils.isEmpty(adf) && !adf.startsWith("http"))
		adf = "http://feeds.example/" + adf;
		return adf;
	}

	public String getLhsFeed() {
		if (!TextUtils.isEmpty(lhs) && !lhs.startsWith("http"))
		lhs = "http://feeds.example/" + lhs;
		return lhs;
	}

	public String getTabsFeed() {
		if (!TextUtils.isEmpty(tabs) && !tabs.startsWith("http"))
		tabs = "http://feeds.example/" + tabs;
		return tabs;
	}

	public String getHomeFeed() {
		if (!TextUtils.isEmpty(home) && !home.startsWith("http"))
		home = "http://feeds.example/" + home;
		return home;
	}

	public String getStoryFeed() {
		if (!TextUtils.isEmpty(stryf) && !stryf.startsWith("http"))
		stryf = "http://feeds.example/" + stryf;
		return stryf;
	}

	public String getSlideshowFeed() {
		if (!TextUtils.isEmpty(slidef) && !slidef.startsWith("http"))
		slidef = "http://feeds.example/" + slidef;
		return slidef;
	}

	public String getVideoFeed() {
		if (!TextUtils.isEmpty(videof) && !videof.startsWith("http"))
		videof = "http://feeds.example/" + videof;
		return videof;
	}

	public String getTopicFeed() {
		if (!TextUtils.isEmpty(topicf) && !topicf.startsWith("http"))
		topicf = "http://feeds.example/" + topicf;
		return topicf;
	}

	public String getNotificationHubUrl() {
		if (!TextUtils.isEmpty(hubUrl) && !hubUrl.startsWith("http"))
		hubUrl = "http://feeds.example/" + hubUrl;
		return hubUrl;
	}

	public String getCommentListUrl() {
		if (!TextUtils.isEmpty(ccl) && !ccl.startsWith("http"))
		ccl = "http://feeds.example/" + ccl;
		return ccl;
	}

	public String getCommentPostUrl() {
		if (!TextUtils.isEmpty(pcu) && !pcu.startsWith("http"))
		pcu = "http://feeds.example/" + pcu;
		return pcu;
	}

	public String getAppVer() {
		if (!TextUtils.isEmpty(app_ver) && !app_ver.startsWith("http"))
		app_ver = "http://feeds.example/" + app_ver;
		return app_ver;
	}

	public String getCommentsCountUrl() {
		if (!TextUtils.isEmpty(ccu) && !ccu.startsWith("http"))
		ccu = "http://feeds.example/" + ccu;
		return ccu;
	}

	public String getQuickReadUrl() {
		if (!TextUtils.isEmpty(qrdpl) && !qrdpl.startsWith("http"))
		qrdpl = "http://feeds.example/" + qrdpl;
		return qrdpl;
	}

	public String getBreakingNewsUrl() {
		if (!TextUtils.isEmpty(bnews) && !bnews.startsWith("http"))
		bnews = "http://feeds.example/" + bnews;
		return bnews;
	}

	public String getDailyBriefArcu() {
		if (!TextUtils.isEmpty(arcu) && !arcu.startsWith("http"))
		arcu = "http://feeds.example/" + arcu;
		return arcu;
	}

	public String getMorningBriefUrl() {
		if (!TextUtils.isEmpty(mb) && !mb.startsWith("http"))
		mb = "http://feeds.example/" + mb;
		return mb;
	}

	public String getEveningBriefUrl() {
		if (!TextUtils.isEmpty(eb) && !eb.startsWith("http"))
		eb = "http://feeds.example/" + eb;
		return eb;
	}

	public String getSearchFeed(){
		if (!TextUtils.isEmpty(searchf) && !searchf.startsWith("http"))
		searchf = "http://feeds.example/" + searchf;
		return searchf;
	}

	/**
	 * The epoch-time getters return the stored strings as read, with no parsing or prefixing.
	 */
	public String getCheckEpochTime(){
		return chk_upd;
	}

	public String getAdfEpochTime(){
		return adf_upd;
	}

	public String getLhsEpochTime(){
		return lhs_upd;
	}

	public String getTabsEpochTime(){
		return tabs_upd;
	}

	/**
	 * Unlike the feed getters above, the audio feed is returned exactly as read, so a relative
	 * path stays relative.
	 */
	public String getAudioFeed() {
		return this.audiof;
	}

	/**
	 * The premium statement and text come from pr_st and pre_text unchanged.
	 */
	public String getPremiumStatement(){
		return this.pr_st;
	}

	public String getPremiumText(){
		return this.pre_text;
	}

	public String getSubga(){
		return this.subga;
	}

	/**
	 * The two subscription sync texts map sync_t and sync_c; they are plain strings with no URL
	 * handling.
	 */
	public String getSubscriptionSyncText(){
		return this.sync_t;
	}

	public String getSubscriptionSyncSuccessText(){
		return this.sync_c;
	}

	/**
	 * Returns the held SplashAd instance, so its URL getters store their prefixed paths in that
	 * shared object.
	 */
	public SplashAd getSplashAd() {
		return this.splashAd;
	}

	/**
	 * Overrides the BusinessObject epoch time with the top-level upd, not the SplashAd one.
	 */
	@Override
	public String getEpochTime() {
		return this.upd;
	}
}
