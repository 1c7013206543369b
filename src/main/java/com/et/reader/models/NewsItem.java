/*
 * Gson-mapped story record whose fields are each bound to a short JSON key by @SerializedName.
 * Getters expose the values with a few derived rules. URL getters such as getIm and getDustUrl
 * prepend a fixed base prefix to relative values and write the result back into the field, so an
 * item's stored state changes the first time they run. The item also carries two caller-supplied
 * collections, one transient and one not. clone gives the transient list its own copy.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.et.reader.util.ViewTemplate;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsItem extends BusinessObject implements Cloneable {

    private static final long serialVersionUID = 2748813383504280029L;
    @SerializedName("sn")
    private String sn;                //section name
    @SerializedName("hl")
    private String hl;                //Headline of the story
    @SerializedName("ag")
    private String ag;                //Agency
    @SerializedName("bl")
    private String bl;                //By Line
    @SerializedName("da")
    private String da;                //Date
    @SerializedName("dtline")
    private String dtline;                //Date time
    @SerializedName("ga")
    private String ga;
    @SerializedName("syn")
    private String syn;                //Synopsis
    @SerializedName("reco")
    private Reco reco;                //Reco
    @SerializedName("h")
    private String h;                    //height
    @SerializedName("w")
    private String w;                    //width
    @SerializedName("im")
    private String im;                //image URL
    @SerializedName("upd")
    private String upd;                //Epoch time
    @SerializedName("lu")
    private String lu;
    @SerializedName("imcn")
    private String imcn;                //Image Caption
    @SerializedName("nm")
    private String nm;
    @SerializedName("mdu")
    private String mdu;                //Meta Data URL
    @SerializedName("RelSlideshow")
    private ArrayList<SlideshowItems> relSlideshow;        //Related SlideShow
    @SerializedName("embedSlide")
    private EmbedSlide embedSlide;
    @SerializedName("tags")
    private Tags tags;
    @SerializedName("RelVideo")
    private ArrayList<RelatedVideos> relatedVideos;    //Related Videos

    @SerializedName("id")
    private String id;                        // unique id
    @SerializedName("Story")        //Story Content
    private String Story;
    @SerializedName("st")    //Story Content
    private String st;
    @SerializedName("cn")

    private String cn;                        // Caption
    @SerializedName("du")        //Default URL
    private String du;
    @SerializedName("dust")
    private String dust;
    /**
     * Bound to the JSON key "qv", not "qr"; getQuickReadUrl reads it.
     */
    @SerializedName("qv")
    private String qr;
    @SerializedName("clr")
    private String clr;
    @SerializedName("bwdr")
    private String bwdr;
    @SerializedName("splt")
    private String splt;
    @SerializedName("live")
    private String live;

    @SerializedName("su_fb")
    private String su_fb;
    @SerializedName("su_twt")
    private String su_twt;
    @SerializedName("su_wa")
    private String su_wa;
    @SerializedName("su_gp")
    private String su_gp;
    @SerializedName("su_sms")
    private String su_sms;

    @SerializedName("sv")        //Story View
    private String sv;
    @SerializedName("pcu")
    private String pcu;

    @SerializedName("lbu")
    private String lbu;

    @SerializedName("wu")        //WEB URL
    private String wu;

    @SerializedName("vdu")
    private String vdu;

    @SerializedName("etpromot")
    private String etpromot;

    private String ctnUniquePosition;

    public String getDtline() {
        return dtline;
    }

    public String getSu_fb() {
        return su_fb;
    }

    public void setSu_fb(String su_fb) {
        this.su_fb = su_fb;
    }

    public String getSu_twt() {
        return su_twt;
    }

    public void setSu_twt(String su_twt) {
        this.su_twt = su_twt;
    }

    public String getSu_wa() {
        return su_wa;
    }

    public void setSu_wa(String su_wa) {
        this.su_wa = su_wa;
    }

    public String getSu_gp() {
        return su_gp;
    }

    public void setSu_gp(String su_gp) {
        this.su_gp = su_gp;
    }

    public String getSu_sms() {
        return su_sms;
    }

    public void setSu_sms(String su_sms) {
        this.su_sms = su_sms;
    }

    /**
     * Rewrites a non-empty relative qr as base prefix + qr and stores it, so "qr/1" is prefixed
     * once and later calls return it unchanged because it then starts with "http"; null and empty
     * values pass through.
     */
    public String getQuickReadUrl() {
        if (!TextUtils.isEmpty(qr) && !qr.startsWith("http")) {
            qr = "http://news.example/" + qr;
        }
        return qr;
    }

    @SerializedName("ssu")
    private String ssu;

    @SerializedName("sobj")
    private ArrayList<String> sobj;
    @SerializedName("big")
    private String big;

    /**
     * Topic and company strings from the "tags" object, returned unparsed.
     */
    public class Tags extends BusinessObject {
        @SerializedName("topic")
        private String topic;
        @SerializedName("company")
        private String company;

        public String getTopic() {
            return topic;
        }

        public String getCompany() {
            return company;
        }
    }

    /**
     * Holds the "reco" object's rt text and clr value, exposed as recommendation text and colour.
     */
    public class Reco extends BusinessObject {
        @SerializedName("rt")
        private String rt;
        @SerializedName("clr")
        private String clr;

        public String getRecoText() {
            return rt;
        }

        public String getColor() {
            return clr;
        }
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHl() {
        return hl;
    }

    public void setHl(String hl) {
        this.hl = hl;
    }

    public String getBl() {
        return bl;
    }

    public void setBl(String bl) {
        this.bl = bl;
    }

    public String getDa() {
        return da;
    }

    public String getGa() {
        return ga;
    }

    public void setDa(String da) {
        this.da = da;
    }

    public String getAg() {
        return ag;
    }

    public void setAg(String ag) {
        this.ag = ag;
    }

    public String getSyn() {
        return syn;
    }

    public void setSyn(String syn) {
        this.syn = syn;
    }

    public Reco getReco() {
        return reco;
    }

    public String getHeight() {
        return h;
    }

    public String getWidth() {
        return w;
    }

    /**
     * Returns du raw, without the base prefix that NewsItems.getDu and the nested
     * NewNewsItems.NewsItem.getDefaultUrl add.
     */
    public String getDefaultUrl() {
        return du;
    }

    /**
     * Same prefix-and-store rule as getQuickReadUrl; a relative value set later through setIm is
     * prefixed again on the next read, which lets NewNewsItems.NewsItem.getNewNewsItem pass its
     * raw im.
     */
    public String getIm() {
        if (!TextUtils.isEmpty(im) && !im.startsWith("http")) {
            im = "http://news.example/" + im;
        }
        return im;
    }

    public String getLu() {
        if (!TextUtils.isEmpty(lu) && !lu.startsWith("http")) {
            lu = "http://news.example/" + lu;
        }
        return lu;
    }

    public String getNm() {
        return nm;
    }

    public void setIm(String im) {
        this.im = im;
    }

    /**
     * Same prefix-and-store rule as getIm, applied to the value set by setDustUrl or parsed from
     * "dust".
     */
    public String getDustUrl() {
        if (!TextUtils.isEmpty(dust) && !dust.startsWith("http")) {
            dust = "http://news.example/" + dust;
        }
        return dust;
    }

    public void setDustUrl(String dust) {
        this.dust = dust;
    }

    public String getImcn() {
        return imcn;
    }

    public String getCaption() {
        return cn;
    }

    public String getWu() {
        return wu;
    }

    public String getMetaDataUrl() {
        if (!TextUtils.isEmpty(mdu) && !mdu.startsWith("http")) {
            mdu = "http://news.example/" + mdu;
        }
        return mdu;
    }

    /**
     * Prefers Story, then st, and returns null when both are null or empty, so an empty string
     * never reaches callers.
     */
    public String getStory() {
        if (!TextUtils.isEmpty(Story)) {
            return Story;
        } else if (!TextUtils.isEmpty(st)) {
            return st;
        } else
            return null;
    }

    public void setStory(String story) {
        this.Story = story;
    }

    
    /**
     * Transient, so Java serialization skips it and so does Gson under its default exclusion of
     * transient fields; it holds only in-memory data set by callers.
     */
    private transient ArrayList<?> newsCollection;
    
    /**
     * Non-transient counterpart that survives serialization; clone does not recopy it, so the
     * original and the copy refer to the same list.
     */
    private ArrayList<?> newsCollectionNonTransient;

    
    public ArrayList<?> getNewsCollection() {
        return newsCollection;
    }

    
    public void setNewsCollection(ArrayList<?> newsCollection) {
        this.newsCollection = newsCollection;
    }

    
    public ArrayList<?> getNewsCollectionNonTransient() {
        return newsCollectionNonTransient;
    }

    
    public void setNewsCollectionNonTransient(
            ArrayList<?> newsCollectionNonTransient) {
        this.newsCollectionNonTransient = newsCollectionNonTransient;
    }

    public String getPcu() {
        return pcu;
    }

    /**
     * Falls back to the string form of ViewTemplate.NEWS when sv is null or empty and stores it,
     * so later reads and serialization see that default.
     */
    public String getTemplate() {
        if (TextUtils.isEmpty(sv)) {
            sv = ViewTemplate.NEWS.toString();
        }
        return sv;
    }

    public boolean isBigImageEnabled() {
        return false;
    }

    public String getVideoUrl() {
        if (!TextUtils.isEmpty(vdu) && !vdu.startsWith("http")) {
            vdu = "http://news.example/" + vdu;
        }
        return vdu;
    }

    public String getSlideShowUrl() {
        if (!TextUtils.isEmpty(ssu) && !ssu.startsWith("http")) {
            ssu = "http://news.example/" + ssu;
        }
        return ssu;
    }

    public void setSSU(String ssu) {
        this.ssu = ssu;
    }

    public String getLiveblogBlinkStatus(){
        return live;
    }

    public String getLiveblogSpecialText(){
        return splt;
    }

    public String getLiveblogUrl(){
        if (!TextUtils.isEmpty(lbu) && !lbu.startsWith("http")) {
            lbu = "http://news.example/" + lbu;
        }
        return lbu;
    }

    /**
     * Returns only the first related slideshow, or null when the list is null, empty or starts
     * with a null entry.
     */
    public SlideshowItems getRelatedSlideshow() {
        if (relSlideshow != null && relSlideshow.size() > 0 && relSlideshow.get(0) != null) {
            return relSlideshow.get(0);
        }
        return null;
    }

    public ArrayList<RelatedVideos> getRelatedVideos() {
        return relatedVideos;
    }

    public EmbedSlide getEmbedSlide() {
        return embedSlide;
    }

    public Tags getTags() {
        return tags;
    }

    public String getSectionName() {
        return sn;
    }

    public ArrayList<String> getSobj() {
        return sobj;
    }

    /**
     * Supplies upd as the epoch time string for the base type, without parsing it.
     */
    @Override
    public String getEpochTime() {
        return upd;
    }

    public void setCtnUniquePosition(String ctnUniquePosition){
        this.ctnUniquePosition = ctnUniquePosition;
    }
    public void setSectionName(String sectionName) {
        this.sn = sectionName;
    }

    public String getCtnUniquePosition(){
        return ctnUniquePosition;
    }
    public String getBwdr() {
        return bwdr;
    }

    public String getClr() {
        return clr;
    }

    /**
     * Copies the item through super.clone, then replaces newsCollection with a shallow copy of the
     * list, so adding or removing entries on the clone leaves the original's list intact while the
     * elements themselves stay shared. If cloning throws CloneNotSupportedException, the stack
     * trace is printed and this same instance is returned, so a caller may receive the original.
     */
    @Override
    public Object clone() {
        NewsItem item = null;
        try {
            item = (NewsItem) super.clone();
            if (item != null && item.getNewsCollection() != null)
                item.setNewsCollection((ArrayList<?>) item.getNewsCollection().clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }
        return item;
    }

    /**
     * Same prefix-and-store rule as getIm.
     */
    public String getEtpromot() {
        if (!TextUtils.isEmpty(etpromot) && !etpromot.startsWith("http")) {
            etpromot = "http://news.example/" + etpromot;
        }
        return etpromot;
    }
}
