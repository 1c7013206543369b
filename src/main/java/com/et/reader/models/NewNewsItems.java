/*
 * Gson-mapped model for a feed response that carries a list of story entries under the "NewsItem"
 * key and a pagination block. Nested types hold each story's media: content item link, image and
 * video entries, slideshow entries, related videos and embedded slideshow images. The static
 * NewsItem type keeps the raw feed strings. Its getters turn relative image and web paths into
 * absolute ones by prepending a fixed base prefix, and fall back between alternative fields for
 * story text, caption, photo and thumbnail. getNewNewsItem copies a subset of those fields into a
 * new instance of the package's top-level NewsItem model.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewNewsItems extends BusinessObject {

    private static final long serialVersionUID = 1L;

    /**
     * Gson fills this from the JSON array named "NewsItem"; with no field initializer it stays
     * null when that key is absent, and getArrayListNewsItem returns it as is.
     */
    @SerializedName("NewsItem")
    private ArrayList<NewsItem> arrListStoryItem;

    private PaginationItem pn;

    /**
     * Paging block whose total-page and page-number values stay as the raw feed strings, so
     * callers must parse them; NewsItems.PageNoData, by contrast, returns ints.
     */
    public static class PaginationItem extends BusinessObject {
        private static final long serialVersionUID = 1L;
        private String tp;
        private String pno;

        public String getTotalpage() {
            return tp;
        }

        public String getPagenumber() {
            return pno;
        }
    }

    public PaginationItem getPagination() {
        return pn;
    }

    public ArrayList<NewsItem> getArrayListNewsItem() {
        return arrListStoryItem;
    }

    /**
     * Holds only the link string of a story's content item, filled from the "ContentItem" object
     * on NewsItem.
     */
    public class ContentItemimageObject extends BusinessObject {

        private static final long serialVersionUID = 1L;

        public String getHref() {
            return Href;
        }

        private String Href;

    }

    /**
     * Media entry used for both the "Image" and "Video" arrays of a story; NewsItem.getThumb and
     * getPhoto read the first image entry's Thumb and Photo as fallbacks.
     */
    public class VideoObject extends BusinessObject {
        private String Photo;
        private String Thumb;
        private String VideoUrl;

        public String getThumb() {
            return Thumb;
        }

        public String getPhoto() {
            return Photo;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }
    }

    /**
     * Entry of a story's "Slideshow" array, exposing headline, thumbnail and link strings
     * unchanged.
     */
    public class SlideshowObject extends BusinessObject {
        private String Headline;
        private String Thumb;
        private String SlideshowUrl;

        public String getHeadline() {
            return Headline;
        }

        public String getThumb() {
            return Thumb;
        }

        public String getSlideshowUrl() {
            return SlideshowUrl;
        }
    }

    /**
     * Entry of the "RelVideo" array; unlike the other media types it has setters, so code can fill
     * or overwrite its values after parsing, and getHeadline/setHeadline work on the field hl.
     */
    public class RelVideo extends BusinessObject {
        private String slidename;

        public String getSlidename() {
            return slidename;
        }

        public void setSlidename(String slidename) {
            this.slidename = slidename;
        }

        private String Thumb;
        private String VideoCaption;
        private String DetailFeed;
        private String Type;
        private String hl;

        public void setThumb(String Thumb) {
            this.Thumb = Thumb;
        }

        public void setVideoCaption(String VideoCaption) {
            this.VideoCaption = VideoCaption;
        }

        public void setDetailFeed(String DetailFeed) {
            this.DetailFeed = DetailFeed;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public void setHeadline(String hl) {
            this.hl = hl;
        }

        public String getThumb() {
            return Thumb;
        }

        public String getVideoCaption() {
            return VideoCaption;
        }

        public String getDetailFeed() {
            return DetailFeed;
        }

        public String getType() {
            return Type;
        }

        public String getHeadline() {
            return hl;
        }
    }

    /**
     * Slideshow block used for both "RelSlideshow" and "embedSlide" on a story, holding its images
     * from the "Image" array and the image count as an unparsed string.
     */
    public class EmbedSlide extends BusinessObject {
        @SerializedName("Image")
        private ArrayList<EmbedSlideImage> embedSlideImages;

        public ArrayList<EmbedSlideImage> getEmbedSlideImages() {
            return embedSlideImages;
        }

        public String getTotalImage() {
            return totalImage;
        }

        @SerializedName("totalImage")
        private String totalImage;
    }

    public class EmbedSlideImage extends BusinessObject {
        private String hl;
        private String cap;
        private String im;
        private String id;
        private String slideURL;
        private String slidename;

        public String getSlidename() {
            return slidename;
        }

        public void setSlidename(String slidename) {
            this.slidename = slidename;
        }

        public String getHl() {
            return hl;
        }

        /**
         * Returns the id parsed into this class's own field in place of the base type's value.
         */
        @Override
        public String getId() {
            return id;
        }

        public String getSlideURL() {
            return slideURL;
        }

        public String getCap() {
            return cap;
        }

        /**
         * Returns an absolute value unchanged, null for a null or empty value, and otherwise the
         * fixed base prefix plus the relative path, e.g. "img/a.jpg" becomes prefix + "img/a.jpg".
         * The field is never rewritten, so every call recomputes the result.
         */
        public String getIm() {
            if (!TextUtils.isEmpty((im)) && im.startsWith("http")) {
                return im;
            } else {
                if (TextUtils.isEmpty(im)) {
                    return null;
                } else {
                    return "http://news.example/" + im;
                }
            }
        }
    }

    /**
     * Story entry as sent by the feed; most getters return raw strings, while getIm, getWebURL and
     * getDefaultUrl build absolute URLs, and getThumb and getPhoto write fallback values back into
     * their fields.
     */
    public static class NewsItem extends BusinessObject {
        private static final long serialVersionUID = 1L;
        private String ag;
        private String du;
        private String dust;
        private String sn;
        private String wu;
        private String id;
        private String im;
        private String bwdr;
        public String getDuSection() {
            return duSection;
        }

        public void setDuSection(String duSection) {
            this.duSection = duSection;
        }

        private String duSection;

        private String clr;
        private String nativecode;
        private String source;
        private String bl;
        private String FeedStoryURL;
        private String showad;
        private String mdu;
        private String syn;
        private String cn;
        private String PersonName;
        private String Photo;
        private String imcn;
        private String hl;
        private String da;
        private String pcu;
        private String pos;

        private String listad;
        private String st;
        private String Story;
        private String sv;
        @SerializedName("ContentItem")
        private ContentItemimageObject ContentItemimage;
        @SerializedName("Thumb")
        private String Thumb;

        @SerializedName("RelSlideshow")
        private EmbedSlide RelSlideshow;
        @SerializedName("embedSlide")
        private EmbedSlide embedSlide;
        @SerializedName("RelVideo")
        private ArrayList<RelVideo> relatedVideos;
        private String Securl;
        @SerializedName("Image")
        private ArrayList<VideoObject> imageItems;
        @SerializedName("Video")
        private ArrayList<VideoObject> videoItems;
        @SerializedName("Slideshow")
        private ArrayList<SlideshowObject> slideshowItems;
        private String Entity;
        private String videoUrl;
        /**
         * Explicitly null at construction; Gson overwrites them only when the feed has keys with
         * these exact names, otherwise they change only through their setters.
         */
        private String AssoiatedURL = null;
        private String AssoiatedURL1 = null;
        private String SpotLightURL = null;

        public String getClr() {
            return clr;
        }

        public String getBwdr() {
            return bwdr;
        }

        public String getPcu() {
            return pcu;
        }

        public NewsItem() {

        }

        /**
         * Builds a new top-level NewsItem from this entry, copying the id (through getId), ag, bl,
         * da, dust, hl, the raw im and syn; media lists, thumbnail and caption are not copied.
         * Story text prefers st and falls back to Story, the reverse of this class's getStory:
         * with st="A" and Story="B" the copy holds "A" while getStory here returns "B". The copy's
         * own getIm and getDustUrl prefix relative paths later, which is why raw values are
         * passed.
         */
        public com.et.reader.models.NewsItem getNewNewsItem() {
            com.et.reader.models.NewsItem newsItem = new com.et.reader.models.NewsItem();
            newsItem.setId(getId());
            newsItem.setAg(ag);
            newsItem.setBl(bl);
            newsItem.setDa(da);
            newsItem.setDustUrl(dust);
            newsItem.setHl(hl);
            newsItem.setIm(im);
            newsItem.setSyn(syn);
            if (!TextUtils.isEmpty(st))
                newsItem.setStory(st);
            else
                newsItem.setStory(Story);
            return newsItem;
        }


        public String getSynopsis() {
            return syn;
        }

        public EmbedSlide getRelSlideshow() {
            return RelSlideshow;
        }

        public ArrayList<RelVideo> getRelatedVideos() {
            return relatedVideos;
        }

        public EmbedSlide getEmbedSlide() {
            return embedSlide;
        }

        public String getListad() {
            return listad;
        }

        public String getSource() {
            return source;
        }

        /**
         * Prepends the fixed base prefix to any value not starting with "http" without changing
         * wu; getWebUrlWithoutBase returns the stored value untouched.
         */
        public String getWebURL() {
            if (!TextUtils.isEmpty(wu) && wu.startsWith("http")) {
                return wu;
            } else {
                return "http://news.example/" + wu;
            }
        }

        public String getWebUrlWithoutBase() {
            return wu;
        }

        public String getDu() {
            return du;
        }

        public void setDust(String dust) {
            this.dust = dust;
        }

        public void setDu(String du) {
            this.du = du;
        }

        public String getDust() {
            return dust;
        }

        /**
         * Same rule as EmbedSlideImage.getIm: an absolute value is returned as is, null or empty
         * gives null, and a relative path gets the base prefix. im itself is never rewritten, so
         * setIm and getNewNewsItem still see the raw value.
         */
        public String getIm() {
            if (!TextUtils.isEmpty((im)) && im.startsWith("http")) {
                return im;
            } else {
                if (TextUtils.isEmpty(im)) {
                    return null;
                } else {
                    return "http://news.example/" + im;
                }
            }

        }

        public String getAssoiatedURL() {
            return AssoiatedURL;
        }

        public void setAssoiatedURL(String AssoiatedURL) {
            this.AssoiatedURL = AssoiatedURL;
        }

        public String getAssoiatedURL1() {
            return AssoiatedURL1;
        }

        public void setAssoiatedURL1(String AssoiatedURL1) {
            this.AssoiatedURL1 = AssoiatedURL1;
        }

        public String getSpotLightURL() {
            return SpotLightURL;
        }

        public void setSpotLightURL(String SpotLightURL) {
            this.SpotLightURL = SpotLightURL;
        }

        public void setIm(String im) {
            this.im = im;
        }

        public String getAgency() {
            return ag;
        }

        public String getByLine() {
            return bl;
        }

        public ArrayList<VideoObject> getImageItems() {
            return imageItems;
        }

        public ArrayList<VideoObject> getVideoItems() {
            return videoItems;
        }

        public ArrayList<SlideshowObject> getSlideshowItems() {
            return slideshowItems;
        }

        public String getStoryview() {
            return sv;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getEntity() {
            return Entity;
        }

        public String getShowad() {
            return showad;
        }

        public String getSecurl() {
            return Securl;
        }

        /**
         * Returns the id parsed into this class's field; getNewNewsItem copies it into the
         * converted item through this getter.
         */
        @Override
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSecname() {
            return sn;
        }

        public void setSecname(String sn) {
            this.sn = sn;
        }

        public ContentItemimageObject getContentItemimage() {
            return ContentItemimage;
        }

        /**
         * Picks the thumbnail from Thumb, then the raw Photo field, then the first image item's
         * Thumb, and stores the choice in Thumb so later calls take the first branch. The two
         * string sources have "width=400" replaced by "width=100", e.g. "a.jpg?width=400" becomes
         * "a.jpg?width=100"; repeating the call changes nothing more because no "width=400"
         * remains. A value taken from the image item is stored unreplaced on the first call and
         * gets the replacement on the next call. Returns null when all three sources are missing.
         */
        public String getThumb() {
            if (Thumb != null)
                Thumb = Thumb.replace("width=400", "width=100");
            else if (Photo != null)
                Thumb = Photo.replace("width=400", "width=100");
            else if (getImageItems() != null && getImageItems().size() > 0)
                Thumb = getImageItems().get(0).getThumb();

            return Thumb;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPersonName() {
            return PersonName;
        }

        public void setPersonName(String PersonName) {
            this.PersonName = PersonName;
        }

        public String getPos() {
            return pos;
        }

        public String getNativecode() {
            return nativecode;
        }

        public String getHl() {
            return hl;
        }

        public void setHl(String hl) {
            this.hl = hl;
        }

        public String getDa() {
            return da;
        }

        public String getMetaDataURL() {
            return mdu;
        }

        public String getFeedStoryURL() {
            return FeedStoryURL;
        }

        /**
         * Prefers imcn when it is non-empty, otherwise returns cn, which may itself be null.
         */
        public String getCaption() {
            if (!TextUtils.isEmpty((imcn))) {
                return imcn;
            } else {
                return cn;
            }

        }

        /**
         * When Photo is null, caches the first image item's Photo in the field, so later calls and
         * getThumb's Photo branch see that value. An empty string in Photo is kept and returned,
         * not replaced.
         */
        public String getPhoto() {
            if (Photo == null && getImageItems() != null && getImageItems().size() > 0)
                Photo = getImageItems().get(0).getPhoto();

            return Photo;
        }

        public void setPhoto(String photo) {
            Photo = photo;
        }

        public void setMetaDataURL(String mdu) {
            this.mdu = mdu;
        }

        /**
         * Returns Story when it is non-empty, else st, even if st is null or empty.
         */
        public String getStory() {
            if (!TextUtils.isEmpty(Story)) {
                return Story;
            } else
                return st;
        }

        /**
         * Writes both fields so getStory and getNewNewsItem yield the same text whichever field
         * they check first.
         */
        public void setSt(String st) {
            this.st = st;
            this.Story = st;
        }

        public void setAg(String ag) {
            this.ag = ag;
        }

        public void setDa(String da) {
            this.da = da;
        }

        /**
         * Concatenates the fixed base prefix with du on every call without modifying du.
         */
        public String getDefaultUrl() {
            return "http://news.example/" + du;
        }

    }

}
