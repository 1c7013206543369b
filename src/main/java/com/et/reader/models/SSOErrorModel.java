/*
 * Gson model for the list of SSO error entries under the data key, each giving an errorid, an id
 * and a description.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SSOErrorModel extends BusinessObject {

    @SerializedName("data")
    private ArrayList<SSOErrorItem> alSSOErrorItem;

    public ArrayList<SSOErrorItem> getAlSSOErrorItem() {
        return alSSOErrorItem;
    }

    /**
     * Replaces the whole list reference; nothing is copied.
     */
    public void setAlSSOErrorItem(ArrayList<SSOErrorItem> alSSOErrorItem) {
        this.alSSOErrorItem = alSSOErrorItem;
    }

    /**
     * The JSON key errorid fills error_code_id, while id fills error_code; the getters follow the
     * field names.
     */
    public class SSOErrorItem extends BusinessObject{
        @SerializedName("errorid")
        private String error_code_id;

        @SerializedName("id")
        private String error_code;

        @SerializedName("desc")
        private String error_desc;


        public String getError_code_id() {
            return error_code_id;
        }

        public String getError_code() {
            return error_code;
        }

        public String getError_desc() {
            return error_desc;
        }
    }
}
