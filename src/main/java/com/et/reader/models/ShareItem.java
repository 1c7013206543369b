package com.et.reader.models;

import com.google.gson.a.c;

/**
 * Does not extend BusinessObject, unlike the other models here. Each field is a per-channel share
 * value that is null when its key is absent.
 */
public class ShareItem {

    @c(a = "fb")
    private String fb;

    @c(a = "twt")
    private String twt;

    @c(a = "wa")
    private String wa;

    @c(a = "gp")
    private String gp;

    @c(a = "sms")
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
