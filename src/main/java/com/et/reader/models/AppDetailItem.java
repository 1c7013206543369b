/*
 * Holds an app version string, a title and a list of fix descriptions. With no @SerializedName,
 * Gson matches the JSON keys to the field names as written.
 */
package com.et.reader.models;

import java.util.ArrayList;

public class AppDetailItem extends BusinessObject {
    private ArrayList<String> fixes;
    private String title;
    private String app_ver;

    public ArrayList<String> getFixes(){
        return fixes;
    }
    public String getTitle(){
        return title;
    }
    public String getApp_ver(){
        return app_ver;
    }
}
