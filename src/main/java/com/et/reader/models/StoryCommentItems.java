/*
 * Models story-comment data as a list of StoryComments groups under "data", where each group holds
 * a topComment list of StoryCommentItem entries. Items bind short JSON keys such as "C_D" and
 * "C_T" to readable field names. All values are strings, and any list may be null when its key is
 * missing.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class will handle Story comment related data
 */
public class StoryCommentItems extends BusinessObject {

    @SerializedName(value = "data")
    private ArrayList<StoryComments> data;

    public ArrayList<StoryComments> getData() {
        return data;
    }

    public class StoryComments extends BusinessObject {
        private static final long serialVersionUID = 1L;

        /**
         * No annotation, so this binds to the key "topComment" exactly.
         */
        private ArrayList<StoryCommentItem> topComment;

        public ArrayList<StoryCommentItem> getTopComment() {
            return topComment;
        }
    }

    /**
     * The annotations are the only link between the terse feed keys and these field names; a
     * renamed field keeps working, but a changed key string does not.
     */
    public class StoryCommentItem extends BusinessObject {
        private static final long serialVersionUID = 1L;

        @SerializedName(value = "C_D")
        private String commentDate;

        @SerializedName(value = "C_T")
        private String commentDetail;

        @SerializedName(value = "N_I")
        private String commentImage;

        @SerializedName(value = "N_T")
        private String commentTitle;

        /**
         * preC, reC and timesC keep the feed's abbreviations as they stand; their text is passed
         * through without interpretation.
         */
        @SerializedName(value = "Pre_C")
        private String preC;

        @SerializedName(value = "Re_C")
        private String reC;

        @SerializedName(value = "Times_C")
        private String timesC;

        public String getPreC() {
            return preC;
        }

        public String getReC() {
            return reC;
        }

        public String getTimesC() {
            return timesC;
        }

        public String getCommentTitle() {
            return commentTitle;
        }

        public String getCommentImage() {
            return commentImage;
        }

        public String getCommentDate() {
            return commentDate;
        }

        public String getCommentDetail() {
            return commentDetail;
        }
    }
}
