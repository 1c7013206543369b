/*
 * Holds the ad settings read from a JSON feed through Gson's @SerializedName keys: two splash-ad
 * blocks, on/off flags, ad unit strings and lists of ad sizes. Flags the app tests directly become
 * booleans that are true only for "1" or "true" in any case, so null or any other text reads as
 * off. Other flags are handed back as raw strings. Splash ad URLs are completed against a fixed
 * host prefix when they are first read.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdFeedItems extends BusinessObject{
    /**
     * The "splashad1" block, kept apart from the primary "splashad" block below.
     */
    @SerializedName("splashad1")
    private SplashAd secondSplashAd;
    @SerializedName("splashad")
    private SplashAd splashAd;
    @SerializedName("showparaad")
    private String showparaad;
    @SerializedName("adsize")
	private ArrayList<Adsize> adsize = new ArrayList<Adsize>();
    @SerializedName("showha")
    private String showha;
    @SerializedName("ha")
    private String ha;
    @SerializedName("showfa")
    private String showfa;
    @SerializedName("fa")
	private String fa;
    @SerializedName("showva")
    private String showva;
    @SerializedName("ia")
	private String ia;
    @SerializedName("showia")
    private String showia;
    @SerializedName("ic")
	private String ic;
    @SerializedName("icm")
    private String icm;
    @SerializedName("showmrec")
    private String showmrec;
    @SerializedName("hfad")
	private ArrayList<Adsize> hfad = new ArrayList<Adsize>();
    @SerializedName("mrecad")
	private ArrayList<Adsize> mrecad = new ArrayList<Adsize>();
    @SerializedName("vplay")
    private String vplay;
    @SerializedName("showcol")
    private String showcol;
    @SerializedName("upd")
    private String upd;

	public SplashAd getSplashAd() {
		return splashAd;
	}

	public SplashAd getSecondSplashAd() {
		return secondSplashAd;
	}

	/**
	 * equalsIgnoreCase(null) is false, so a missing flag gives false. "TRUE" and "1" give true;
	 * "yes" and "0" give false.
	 */
	public boolean getShowha() {
		return "1".equalsIgnoreCase(showha) || "true".equalsIgnoreCase(showha);
	}
    /**
     * Returned as the raw string, unlike the boolean flag getters, so the caller decides what
     * counts as on.
     */
    public String getShowparaad() {
	return showparaad;
}

	public boolean getShowfa() {
		return "1".equalsIgnoreCase(showfa) || "true".equalsIgnoreCase(showfa);
	}

	public boolean getShowia() {
		return "1".equalsIgnoreCase(showia) || "true".equalsIgnoreCase(showia);
	}

	public boolean getShowva() {
		return "1".equalsIgnoreCase(showva) || "true".equalsIgnoreCase(showva);
	}

	public String getShowcol() {
	return showcol;
}
    public String getShowmrec() {
	return showmrec;
}
    public ArrayList<Adsize>getAdsize(){
        return adsize;
    }
    public String getFa(){
        return fa;
    }
    public String getHa(){
        return ha;
    }
    public String getIa(){
        return ia;
    }
    public String getIc(){
        return ic;
    }
    public String getIcm(){
        return icm;
    }
    public ArrayList<Adsize>getHfad(){
        return hfad;
    }

	public ArrayList<Adsize> getMrecad() {
		return mrecad;
	}

	/**
	 * Applies the same "1"/"true" rule as the show flags, here to the "vplay" key.
	 */
	public boolean getIsVideoAutoPlayEnabled(){
		return "1".equalsIgnoreCase(vplay)||"true".equalsIgnoreCase(vplay);
	}

	/**
	 * Overrides the base null with the feed's "upd" value.
	 */
	@Override
	public String getEpochTime() {
		return upd;
	}

	/**
	 * Splash-screen settings. The three ad URL getters share one rule: a non-empty value that does
	 * not start with "http" gets the fixed host prefix. The result is written back to the field,
	 * so later calls skip the check.
	 */
	public class SplashAd extends BusinessObject {
		@SerializedName("upd")
		private String upd;

		@SerializedName("had")
		private String headerAd;

		@SerializedName("fad")
		private String footerAd;

		@SerializedName("showsplash")
		private String showSplash;

		@SerializedName("time_sec")
		private String timeSec;

		@SerializedName("intad")
		private String intAd;
		
		public String getShowSplash() {
			return showSplash;
		}
		
		public String getTimeSec() {
			return timeSec;
		}
		
		/**
		 * Example: "ads/h.png" becomes the prefix plus "ads/h.png" on the first call. Null or
		 * empty text is returned unchanged.
		 */
		public String getHeaderAdUrl() {
			if (!TextUtils.isEmpty(headerAd) && !headerAd.startsWith("http"))
				headerAd = "http://news.example/" + headerAd;
			return headerAd;
		}
		
		public String getFooterAdUrl() {
			if (!TextUtils.isEmpty(footerAd) && !footerAd.startsWith("http"))
				footerAd = "http://news.example/" + footerAd;
			return footerAd;
		}
		
		public String getIntAdUrl() {
			if (!TextUtils.isEmpty(intAd) && !intAd.startsWith("http"))
				intAd = "http://news.example/" + intAd;
			return intAd;
		}

		public String getUpd() {
			return upd;
		}
	}
    /**
     * Height and width come as strings under "h" and "w", so callers must parse them.
     */
    public class Adsize extends BusinessObject{
        @SerializedName("h")
        private String height;
        @SerializedName("w")
        private String width;
        public String getWidth(){
            return width;
        }
        public String getHeight(){
            return height;
        }
    }
}
