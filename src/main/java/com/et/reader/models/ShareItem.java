/*
 * Gson model holding one share string per channel, keyed fb, twt, wa, gp and sms, each with a
 * plain getter and setter.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike its sibling models it does not extend BusinessObject, so it cannot be passed where a
 * BusinessObject is expected.
 */
public class ShareItem {

    @SerializedName("fb")
    private String fb;

    @SerializedName("twt")
    private String twt;

    @SerializedName("wa")
    private String wa;

    @SerializedName("gp")
    private String gp;

    @SerializedName("sms")
    private String sms;

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public String getTwt() {
        return twt;
    }

    public void setTwt(String twt) {
        this.twt = twt;
    }

    public String getWa() {
        return wa;
    }

    public void setWa(String wa) {
        this.wa = wa;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }
}
