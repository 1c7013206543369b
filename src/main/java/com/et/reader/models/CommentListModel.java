/*
 * Maps one page of comments: a pagination block "pg" and an "it" array of comment entries. The
 * entries' short JSON keys are mapped to readable field names, and each entry is exposed through
 * both public fields and getters.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentListModel extends BusinessObject {
    private Pagination pg;
    /**
     * Starts empty, so getCommentList returns an empty list rather than null when the object is
     * built through its constructor and the key is absent.
     */
    private ArrayList<CommentListItem> it = new ArrayList<>();

    public Pagination getPg() {
        return pg;
    }

    public ArrayList<CommentListItem> getCommentList() {
        return it;
    }

    public class CommentListItem extends BusinessObject {

        @SerializedName("_id")
        public String id;

        @SerializedName("A_U_I")
        public String userId;

        @SerializedName("AC_D_C")
        public String downVoteCount;

        @SerializedName("AC_A_C")
        public String upVoteCount;

        @SerializedName("C_T")
        public String commentText;

        /**
         * This is a primitive long, so a missing "A_DT" key leaves 0 and the JSON value must be
         * numeric.
         */
        @SerializedName("A_DT")
        public long postedDateTime;

        @SerializedName("FL_N")
        public String fullName;

        /**
         * This is boxed, so it is null when the key is absent; unboxing it without a null check
         * throws.
         */
        @SerializedName("Mine")
        public Boolean mine;

        @SerializedName("CITY")
        public String city;

        @SerializedName("profile")
        public String profile;

        /**
         * Overrides the base null with the "_id" value.
         */
        @Override
        public String getId() {
            return id;
        }

        public String getaUI() {
            return userId;
        }

        public String getDownVoteCount() {
            return downVoteCount;
        }

        public String getUpVoteCount() {
            return upVoteCount;
        }

        public String getcommentText() {
            return commentText;
        }

        public long getaDT() {
            return postedDateTime;
        }

        public Boolean getMine() {
            return mine;
        }

        public String getfLN() {
            return fullName;
        }

        public String getcITY() {
            return city;
        }

        public String getProfile() {
            return profile;
        }

    }

    /**
     * Holds four string fields read from JSON keys that match their names.
     */
    public class Pagination extends BusinessObject {
        private String tr;
        private String tp;
        private String cp;
        private String pp;

        public String getTr() {
            return tr;
        }

        public String getTp() {
            return tp;
        }

        public String getCp() {
            return cp;
        }

        public String getPp() {
            return pp;
        }

    }
}
