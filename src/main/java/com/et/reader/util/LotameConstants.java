/*
 * Holds the Lotame tracking switch, the client id and, in the nested Events class, the event names
 * and value prefixes used as behaviour data.
 */
package com.et.reader.util;

public class LotameConstants {

	/**
	 * Static final primitives are inlined wherever they are read, so changing the flag or the id
	 * requires callers to be rebuilt.
	 */
	public static final boolean IS_LOTAME_ENABLED = true;
	public static final int LOTAME_CLIENT_ID = 2802;

	public static class Events {

		/**
		 * Event names take object.action form, for example share.email or company.search.
		 */
		public static final String ADD_COMMENT = "comment.add";
		public static final String READ_COMMENT  = "comment.read";
		public static final String BOOKMARK_ADD = "bookmark.add";
		public static final String BOOKMARK_REMOVE = "bookmark.remove";
		public static final String SHARE_WHATSAPP = "share.whatsapp";
		public static final String SHARE_EMAIL = "share.email";
		public static final String SHARE_SMS = "share.sms";
		public static final String SHARE_TWITTER = "share.twitter";
		public static final String ARTICLE_SEARCH = "article.search";
		public static final String COMPANY_SEARCH = "company.search";
		public static final String FOREX_SEARCH = "forex.search";
		public static final String	COMMODITY_SEARCH	= "commodity.search";
		public static final String	MUTUALFUND_SEARCH	= "mutualfund.search";
		public static final String	BEHAVIOUS_UA	= "ua";


		/**
		 * These end in a slash or a colon so that a value can be appended, e.g. SECTION plus
		 * markets gives sxn:markets.
		 */
		public static final String ECONOMIC_TIMES = "economictimes/";
		public static final String SECTION = "sxn:";
		public static final String SHARE = "share:";
		public static final String ACTION_TEXTSIZE = "textsz:";
		public static final String COMMENT = "cmt:";
		public static final String BOOKMARK = "bkm:";

		public static final String ET_AUDIO = "aud:Live:ET Now LIVE";
		public static final String ET_VIDEO = "vid:Live:ET Now LIVE";
	}
}
