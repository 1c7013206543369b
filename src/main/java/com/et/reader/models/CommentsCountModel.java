/*
 * Holds an id and a comment count string; getCommentsCount returns "0" when the count is null or
 * empty.
 */
package com.et.reader.models;

import android.text.TextUtils;

public class CommentsCountModel {

    private String id;
    private String cc;

    public String getId() {
        return id;
    }

    public String getCommentsCount() {
        return !TextUtils.isEmpty(cc) ? cc : "0";
    }

}
