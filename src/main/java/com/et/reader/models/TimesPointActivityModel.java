/*
 * Models a points-activity response. The top level holds popup texts, login-claim values, a list
 * of activity code and name pairs, a list of typed messages, and a "data" list whose elements are
 * again TimesPointActivityModel. Because of that nesting, each element can carry its own activity,
 * message and popup fields, and callers must pick the level they read from. Every scalar is a
 * String and any list may be null.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class handles Times Point Activities
 */
public class TimesPointActivityModel extends BusinessObject {

    /**
     * A message paired with its msg_type text; no fixed set of types is enforced here.
     */
    public class MessageItem extends BusinessObject {

        @SerializedName(value = "msg")
        private String msg;

        @SerializedName(value = "msg_type")
        private String msg_type;

        public String getMsg_type() {
            return msg_type;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * Links an activity code to its display name; duplicate codes are kept as separate entries.
     */
    public class ActivityCodeItem extends BusinessObject {

        @SerializedName(value = "acode")
        private String acode;

        @SerializedName(value = "aname")
        private String aname;

        public String getAname() {
            return aname;
        }

        public String getAcode() {
            return acode;
        }
    }

    /**
     * Holds the same type as its owner, so the structure can nest to any depth the JSON gives; an
     * element missing its keys simply has null fields.
     */
    @SerializedName(value = "data")
    private ArrayList<TimesPointActivityModel> data;

    /**
     * Redeem and login-claim texts are kept verbatim from their keys and are not formatted or
     * localized here.
     */
    @SerializedName(value = "tv_redeem_points")
    private String tv_redeem_points;

    @SerializedName(value = "tv_session_popup_redeem_points")
    private String tv_session_popup_redeem_points;

    @SerializedName(value = "tv_expiry_popup_redeem_points")
    private String tv_expiry_popup_redeem_points;

    @SerializedName(value = "login_claim_campaign")
    private String login_claim_campaign;

    @SerializedName(value = "tv_session_popup_login_claim")
    private String tv_session_popup_login_claim;

    @SerializedName(value = "tv_expiry_popup_login_claim")
    private String tv_expiry_popup_login_claim;

    /**
     * Point value kept as text; callers must parse it before doing arithmetic.
     */
    @SerializedName(value = "login_claim_tp_value")
    private String login_claim_tp_value;

    @SerializedName(value = "activity")
    private ArrayList<ActivityCodeItem> activityItems;

    @SerializedName(value = "message")
    private ArrayList<MessageItem> messageItems;

    public ArrayList<TimesPointActivityModel> getData() {
        return data;
    }

    public String getTv_redeem_points() {
        return tv_redeem_points;
    }

    public String getTv_session_popup_redeem_points() {
        return tv_session_popup_redeem_points;
    }

    public String getTv_expiry_popup_redeem_points() {
        return tv_expiry_popup_redeem_points;
    }

    public String getLogin_claim_campaign() {
        return login_claim_campaign;
    }

    public String getTv_session_popup_login_claim() {
        return tv_session_popup_login_claim;
    }

    public String getTv_expiry_popup_login_claim() {
        return tv_expiry_popup_login_claim;
    }

    public String getLogin_claim_tp_value() {
        return login_claim_tp_value;
    }

    public ArrayList<ActivityCodeItem> getActivityItems() {
        return activityItems;
    }

    public ArrayList<MessageItem> getMessageItems() {
        return messageItems;
    }
}
