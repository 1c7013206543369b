/*
 * Models a video detail response whose single "VideoItem" object holds a headline, duration, story
 * text, view count, id and two URLs. PascalCase keys bind to fields of the same names, while
 * "PlayUrl" and "WebUrl" bind to videoUrl and webUrl. Every value is an unparsed string.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used to get Video Item details
 */
public class VideoDetail extends BusinessObject {

    /**
     * Null when the response has no "VideoItem" object, so guard it before reading the item's
     * getters.
     */
    @SerializedName(value = "VideoItem")
    private VideoDetailItem VideoItem;

    public VideoDetailItem getVideoItem() {
        return VideoItem;
    }

    public class VideoDetailItem extends BusinessObject {

        @SerializedName(value = "HeadLine")
        private String HeadLine;

        @SerializedName(value = "MediaDuration")
        private String MediaDuration;

        @SerializedName(value = "NewsItemId")
        private String NewsItemId;

        @SerializedName(value = "Story")
        private String Story;

        /**
         * View count and media duration stay as text with no numeric or time parsing.
         */
        @SerializedName(value = "Views")
        private String Views;

        /**
         * The JSON key "PlayUrl" is read into videoUrl; renaming this field is safe only while the
         * annotation stays.
         */
        @SerializedName(value = "PlayUrl")
        private String videoUrl;

        @SerializedName(value = "WebUrl")
        private String webUrl;

        public String getNewsItemId() {
            return NewsItemId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getMediaDuration() {
            return MediaDuration;
        }

        public String getViews() {
            return Views;
        }

        public String getHeadLine() {
            return HeadLine;
        }

        public String getStory() {
            return Story;
        }
    }
}
