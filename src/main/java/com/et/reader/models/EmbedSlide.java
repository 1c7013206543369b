/*
 * Holds a slide set: the "Image" array as EmbedSlideImage entries and "totalImage" as a string,
 * which is not checked against the list size here.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmbedSlide extends BusinessObject {

    @SerializedName("totalImage")
    private String totalImage;

    @SerializedName("Image")
    private ArrayList<EmbedSlideImage> embedSlideImages;

    public ArrayList<EmbedSlideImage> getEmbedSlideImages() {
        return embedSlideImages;
    }

    public String getTotalImage() {
        return totalImage;
    }

}
