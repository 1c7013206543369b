/*
 * Gson model for one section block of a feed, holding section metadata, its NewsItem list, child
 * sections and page data. The relative URL fields dust, su, qr and du get a fixed base prefix on
 * first read, and the result is written back. getTemplate and getBigImage turn optional strings
 * into defaults. PageNoData converts page strings into ints.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsItems extends BusinessObject {

    @SerializedName("sn")
    private String sn;
    @SerializedName("tn")
    private String tn;
    @SerializedName("du")
    private String du;
    @SerializedName("su")
    private String su;
    @SerializedName("dust")
    private String dust;
    @SerializedName("w")
    private String w;
    @SerializedName("h")
    private String h;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("qr")
    private String qr;
    @SerializedName("NewsItem")
    private ArrayList<NewsItem> newsItems;
    @SerializedName("ss")
    private ArrayList<SectionItem> sectionList;
    @SerializedName("sobj")
    private ArrayList<String> sobj;
    @SerializedName("pn")
    private PageNoData pageNoData;
    @SerializedName("bigImage")
    private String bigImage;

    public PageNoData getPageNoData() {
        return pageNoData;
    }

    public String getDust() {
        if (!TextUtils.isEmpty(dust) && !dust.startsWith("http")) {
            dust = "http://news.example/" + dust;
        }
        return dust;
    }

    /**
     * True only when bigImage is exactly "1"; null, empty or any other value gives false.
     */
    public boolean getBigImage() {
        if ("1".equalsIgnoreCase(bigImage)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Exposes this section's stories through the base type's list accessor.
     */
    @Override
    public ArrayList<NewsItem> getArrlistItem() {
        return newsItems;
    }

    public void setNewsItems(ArrayList<NewsItem> newsItems) {
        this.newsItems = newsItems;
    }

    public String getSectionName() {
        return sn;
    }

    /**
     * Defaults to "News" for a null or empty tn without storing it, unlike NewsItem.getTemplate,
     * which writes its default back.
     */
    public String getTemplate() {
        return TextUtils.isEmpty(tn) ? "News" : tn;
    }

    public String getSectionUrl() {
        if (!TextUtils.isEmpty(su) && !su.startsWith("http")) {
            su = "http://news.example/" + su;
        }
        return su;
    }

    public String getQuickReadUrl() {
        if (!TextUtils.isEmpty(qr) && !qr.startsWith("http")) {
            qr = "http://news.example/" + qr;
        }
        return qr;
    }

    public ArrayList<SectionItem> getSectionList() {
        return sectionList;
    }

    public ArrayList<String> getSobj() {
        return sobj;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWidth() {
        return w;
    }

    public String getHeight() {
        return h;
    }

    /**
     * A relative du is prefixed and stored once; setDu can put a relative value back, which the
     * next read prefixes again.
     */
    public String getDu() {
        if (!TextUtils.isEmpty(du) && !du.startsWith("http")) {
            du = "http://news.example/" + du;
        }
        return du;
    }

    public void setDu(String du) {
        this.du = du;
    }

    /**
     * Both getters return 0 when the value is null, empty or contains a non-digit: "3" gives 3,
     * while "-1" and "2.0" give 0. A digit string beyond int range, such as "3000000000", makes
     * Integer.parseInt throw NumberFormatException.
     */
    public class PageNoData {

        @SerializedName("pno")
        private String pageNo;
        @SerializedName("tp")
        private String totalPages;

        public int getTotalPages() {

            return !TextUtils.isEmpty(totalPages) && TextUtils.isDigitsOnly(totalPages) ? Integer.parseInt(totalPages) : 0;
        }

        public int getPageNo() {
            return !TextUtils.isEmpty(pageNo) && TextUtils.isDigitsOnly(pageNo) ? Integer.parseInt(pageNo) : 0;
        }

    }
}
