/*
 * Describes one image in an embedded slide set; its getters turn relative slide and image paths
 * into absolute ones by prefixing a fixed portal base address.
 */
package com.et.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class EmbedSlideImage extends BusinessObject {

    @SerializedName("id")
    private String id;

    @SerializedName("hl")
    private String hl;

    @SerializedName("im")
    private String im;

    @SerializedName("cap")
    private String cap;

    @SerializedName("slidename")
    private String slidename;

    @SerializedName("slideURL")
    private String slideURL;

    public String getSlideName() {
        return slidename;
    }

    public void setSlideName(String slideName) {
        this.slidename = slideName;
    }

    public String getHeadline() {
        return hl;
    }

    /**
     * Overrides the inherited getId with the value bound from "id".
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Prefixes the base address when the path does not start with "http", a test that also passes
     * "https"; for example, "slides/a.jpg" gains the base in front. The result is written back
     * into slideURL, so later calls see a full URL and return it unchanged. Null or empty values
     * are returned as they are.
     */
    public String getSlideUrl() {
        if (!TextUtils.isEmpty(slideURL)) {
            if (!slideURL.startsWith("http")) {
                slideURL = "http://newsportal.example/" + slideURL;
            }
        }
        return slideURL;
    }

    public String getCaption() {
        return cap;
    }

    /**
     * Same prefixing as getSlideUrl, but im itself is left untouched, so each call rebuilds the
     * string.
     */
    public String getImageUrl() {
        if (!TextUtils.isEmpty(im)) {
            if (!im.startsWith("http")) {
                return "http://newsportal.example/" + im;
            }
        }
        return im;
    }
}
