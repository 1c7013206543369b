/*
 * Holds one editor's pick: a title plus the "rlsmsid", "rlsname" and "rlsimg" values, returned
 * unchanged through getters that capitalise the suffix, such as getRlsMsid.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

public class EditorPick extends BusinessObject {

    @SerializedName("title")
    private String title;

    @SerializedName("rlsmsid")
    private String rlsmsid;

    @SerializedName("rlsname")
    private String rlsname;

    @SerializedName("rlsimg")
    private String rlsimg;

    public String getRlsMsid() {
        return rlsmsid;
    }

    public String getTitle() {
        return title;
    }

    public String getRlsName() {
        return rlsname;
    }

    public String getRlsImg() {
        return rlsimg;
    }
}
