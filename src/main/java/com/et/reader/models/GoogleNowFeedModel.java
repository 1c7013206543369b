/*
 * Gson model that nests a "googlenowconfig" object holding a time interval and two API values. All
 * three are strings, left for callers to parse or use.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("CanBeFinal")

/**
 * Model class  to parse the json response for google now feed .
 */
public class GoogleNowFeedModel extends BusinessObject {

    @SerializedName("googlenowconfig")
    private GoogleNowConfig googlenowconfig ;

    public GoogleNowConfig getGooglenowconfig() {
        return googlenowconfig;
    }

    public class GoogleNowConfig extends BusinessObject{

        /**
         * The JSON key contains a hyphen, which no Java identifier can hold, so this annotation is
         * the only place the mapping can live.
         */
        @SerializedName("time-interval")
        private String timeinterval ;
        @SerializedName("statuscheckAPI")
        private String statuscheckAPI ;
        @SerializedName("authcodeupdateAPI")
        private String authcodeupdateAPI ;


        public String getTimeinterval() {
            return timeinterval;
        }

        public String getStatuscheckAPI() {
            return statuscheckAPI;
        }

        public String getAuthcodeupdateAPI() {
            return authcodeupdateAPI;
        }
    }
}
