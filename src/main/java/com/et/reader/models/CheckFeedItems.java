/*
 * Maps a settings-check feed into nested blocks for the news widget, live blog, brandwire and
 * personalization, plus top-level chartbeat, "tp" and "upd" strings. Most values stay raw strings
 * for callers to read. A few getters normalise them: the live-blog flag becomes a boolean and its
 * timer a number. Relative URLs in the widget feed, the brandwire block and the live-blog video
 * gain a fixed host prefix.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CheckFeedItems extends BusinessObject {

    @SerializedName("newswidget")
    private NewsWidgetCheckFeedItem newsWidgetCheckFeedItem;

    @SerializedName("chartbeat")
    private String chartbeat;

    @SerializedName("liveblog")
    private LiveblogCheckFeedItem liveblogCheckFeedItem;

    @SerializedName("brandwire")
    private BrandwireCheckFeedItems brandwireCheckFeedItems;

    @SerializedName("personalization")
    private PersonalizationCheckFeedItems personalizationCheckFeedItems;

    @SerializedName("tp")
    private String tpStatus;

    @SerializedName("upd")
    private String upd;

    public PersonalizationCheckFeedItems getPersonalizationCheckFeedItems() {
        return personalizationCheckFeedItems;
    }

    public BrandwireCheckFeedItems getBrandwireCheckFeedItems() {
        return brandwireCheckFeedItems;
    }

    public String getChartbeat() {
        return chartbeat;
    }

    public String getTpStatus() {
        return tpStatus;
    }

    public NewsWidgetCheckFeedItem getNewsWidgetCheckFeedItem() {
        return newsWidgetCheckFeedItem;
    }

    public LiveblogCheckFeedItem getLiveblogCheckFeedItem() {
        return liveblogCheckFeedItem;
    }

    /**
     * Supplies the "upd" value as this object's epoch time in place of the base null.
     */
    @Override
    public String getEpochTime() {
        return upd;
    }

    public class LiveblogCheckFeedItem extends BusinessObject {

        @SerializedName("showlb")
        private String showlb;

        @SerializedName("lbtype")
        private String lbtype;

        private String lbcnt1;

        private String lbcnt2;

        private String lbtimer;

        @SerializedName("lbweburl")
        private String lbweburl;

        @SerializedName("lbnativeurl")
        private String lbnativeurl;

        @SerializedName("lbdescurl1")
        private String lbdescurl1;

        @SerializedName("lbdescurl2")
        private String lbdescurl2;
        
        @SerializedName("video")
        private String video;

        /**
         * Unlike the other URL getters here, the prefixed value is not stored back, and null or
         * empty text yields null. Example: "v/clip.mp4" returns the prefix plus "v/clip.mp4",
         * while a value starting with "http" is returned unchanged.
         */
        public String getVideo() {
           if(!TextUtils.isEmpty(video) && video.startsWith("http"))
           {
               return video;
           }
           if(!TextUtils.isEmpty(video)){
               return "http://news.example/"+video;
           }
            return null;
        }

        public String getLbcnt1() {
            return lbcnt1;
        }

        public String getLbcnt2() {
            return lbcnt2;
        }

        /**
         * Never returns null. Empty, null or non-numeric text gives 0 because the parse failure is
         * swallowed; so "300" yields 300 and "5m" yields 0.
         */
        public Long getLbtimer() {
            long l=0;
            if(!TextUtils.isEmpty(lbtimer))
            {
                try {
                    l=Long.parseLong(lbtimer);
                } catch (NumberFormatException nfe) {
                }
            }
            return l;
        }


        /**
         * True only for "1" or "true" in any case; null gives false.
         */
        public boolean getShowlb() {
            return "1".equalsIgnoreCase(showlb) || "true".equalsIgnoreCase(showlb);
        }

        public String getLbtype() {
            return lbtype;
        }

        public String getLbweburl() {
            return lbweburl;
        }

        public String getLbnativeurl() {
            return lbnativeurl;
        }

        public String getLbdescurl1() {
            return lbdescurl1;
        }

        public String getLbdescurl2() {
            return lbdescurl2;
        }

    }

    /**
     * Holds widget scheduling values as raw strings. Getter names differ from the JSON keys: for
     * example, getShowdg reads "dgcheck" and getDgWait1 reads "dgw1_days".
     */
    public class NewsWidgetCheckFeedItem extends BusinessObject {
        @SerializedName("dgmax")
        private String dgmax;

        @SerializedName("dgcheck")
        private String dgcheck;

        @SerializedName("dgalarm")
        private String dgalarm;

        @SerializedName("dgalarm_min")
        private String dgalarm_min;

        @SerializedName("dgfeed")
        private String dgfeed;

        @SerializedName("dgt1_min")
        private String dgt1_min;

        @SerializedName("dgt2_min")
        private String dgt2_min;

        @SerializedName("dgw1_days")
        private String dgw1_days;

        @SerializedName("dgw2_days")
        private String dgw2_days;

        @SerializedName("wifi")
        private String wifi;

        @SerializedName("wifi_min")
        private String wifi_min;

        public String getShowdg() {
            return dgcheck;
        }

        /**
         * A non-empty value that does not start with "http" gets the fixed host prefix and is
         * written back, so repeated calls return the same full URL.
         */
        public String getDgFeed() {
            if (!TextUtils.isEmpty(dgfeed) && !dgfeed.startsWith("http"))
                dgfeed = "http://news.example/" + dgfeed;
            return dgfeed;
        }

        public String getDgT1InMinutes() {
            return dgt1_min;
        }

        public String getDgT2InMinutes() {
            return dgt2_min;
        }

        public String getDgWait1() {
            return dgw1_days;
        }

        public String getDgWait2() {
            return dgw2_days;
        }

        /**
         * Despite the is- prefix, this returns the raw "dgalarm" string, not a boolean.
         */
        public String isDgAlarmEnabled() {
            return dgalarm;
        }

        public String getDgAlarmInMinutes() {
            return dgalarm_min;
        }

        public String getNewsWidgetMaxCount() {
            return dgmax;
        }

        public String getWifiInMinutes() {
            return wifi_min;
        }

        public String getWifiEnabled() {
            return wifi;
        }
    }

    /**
     * Holds the brandwire call flag and its URL.
     */
    public class BrandwireCheckFeedItems extends BusinessObject {
        @SerializedName("callbw")
        private String callbw;

        @SerializedName("callbwurl")
        private String callbwurl;

        public String getCallbw() {
            return callbw;
        }

        /**
         * Follows the same prefix-and-store rule as getDgFeed.
         */
        public String getCallbwurl() {
            if (!TextUtils.isEmpty(callbwurl) && !callbwurl.startsWith("http"))
                callbwurl = "http://news.example/" + callbwurl;
            return callbwurl;
        }
    }

    /**
     * Holds four raw personalization strings read straight from the "cfp" keys.
     */
    public class PersonalizationCheckFeedItems extends BusinessObject {

        @SerializedName("cfp")
        private String cfp;

        @SerializedName("cfp_feed")
        private String cfp_feed;

        @SerializedName("cfp_dl")
        private String cfp_dl;

        @SerializedName("cfp_pb")
        private String cfp_pb;

        public String getCfp() {
            return cfp;
        }

        public String getCfp_pb() {
            return cfp_pb;
        }

        public String getCfp_dl() {
            return cfp_dl;
        }

        public String getCfp_feed() {
            return cfp_feed;
        }
    }

}
