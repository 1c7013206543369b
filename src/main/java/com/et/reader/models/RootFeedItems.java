package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.a.c;

/**
 * Root config feed; most getters turn relative paths into absolute URLs on the feed host.
 */
public class RootFeedItems extends BusinessObject {

	@c(a = "upd")
	private String upd;
	@c(a = "sync_c")
	private String sync_c;
	@c(a = "home")
	private String home;
	@c(a = "app_ver")
	private String app_ver;
	@c(a = "lhs")
	private String lhs;
	@c(a = "tabs")
	private String tabs;
	@c(a = "stryf")
	private String stryf;
	@c(a = "nb")
	private String nb;
	@c(a = "audiof")
	private String audiof;
	@c(a = "slidef")
	private String slidef;
	@c(a = "videof")
	private String videof;
	@c(a = "topicf")
	private String topicf;
	@c(a = "pr_st")
	private String pr_st;
	@c(a = "pre_text")
	private String pre_text;
	@c(a = "subga")
	private String subga;
	@c(a = "sync_t")
	private String sync_t;
	@c(a = "hubUrl")
	private String hubUrl;
	@c(a = "chkf")
	private String chkf;
	@c(a = "ccl")
	private String ccl;
	@c(a = "pcu")
	private String pcu;
	@c(a = "ccu")
	private String ccu;
	@c(a = "qrdpl")
	private String qrdpl;
	@c(a = "sharef")
	private String sharef;
	@c(a = "adf")
	private String adf;
	@c(a = "bnews")
	private String bnews;
	@c(a = "arcu")
	private String arcu;
	@c(a = "mb")
	private String mb;
	@c(a = "eb")
	private String eb;
	@c(a = "searchf")
	private String searchf;
	@c(a = "chk_upd")
	private String chk_upd;
	@c(a = "adf_upd")
	private String adf_upd;
	@c(a = "lhs_upd")
	private String lhs_upd;
	@c(a = "tabs_upd")
	private String tabs_upd;

	/**
	 * Splash ad settings; getSplashAd returns null when the response has no splashad object.
	 */
	@c(a = "splashad")
	private SplashAd splashAd;

	// Relative feed paths are resolved against the base host and cached in the field
	public String getNb() {
		if (!TextUtils.isEmpty(nb) && !nb.startsWith("http"))
			nb = "http://feeds.example/" + nb;
		return nb;
	}

	/**
	 * Ad image URLs are resolved against the feed host like the root feeds; the click targets are
	 * returned as received.
	 */
	public class SplashAd extends BusinessObject{
		@c(a = "showsplash")
		private String showSplash;

		@c(a = "time_sec")
		private String timeSec;

		@c(a = "had")
		private String headerAd;

		@c(a = "upd")
		private String upd;

		@c(a = "fad")
		private String footerAd;

		@c(a = "intad")
		private String intAd;

		@c(a = "hadlp")
		private String headerAdClick;

		@c(a = "fadlp")
		private String footerAdClick;

		@c(a = "intadlp")
		private String intAdClick;

		public String getShowSplash() {
			return showSplash;
		}

		public String getTimeSec() {
			return timeSec;
		}

		/**
		 * Mutates headerAd on first call, so later calls skip the prefix; null or empty is
		 * returned unchanged.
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



	public String getShareFeed() {
		if (!TextUtils.isEmpty(sharef) && !sharef.startsWith("http"))
		sharef = "http://feeds.example/" + sharef;
		return sharef;
	}

	/**
	 * Any value starting with "http", including "https", is taken as already absolute.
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

	/**
	 * app_ver also gets the host prefix when it is not already an http value, so a bare value
	 * comes back prefixed.
	 */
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
	 * Timestamps are returned raw without the URL prefix; parse them before comparing.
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
	 * Unlike the other feed getters, the audio feed is returned without prefixing.
	 */
	public String getAudioFeed() {
		return this.audiof;
	}

	public String getPremiumStatement(){
		return this.pr_st;
	}

	public String getPremiumText(){
		return this.pre_text;
	}

	public String getSubga(){
		return this.subga;
	}

	public String getSubscriptionSyncText(){
		return this.sync_t;
	}

	public String getSubscriptionSyncSuccessText(){
		return this.sync_c;
	}

	public SplashAd getSplashAd() {
		return this.splashAd;
	}

	/**
	 * Root feed update marker for the shared epoch accessor.
	 */
	@Override
	public String getEpochTime() {
		return this.upd;
	}
}
