package com.et.reader.models;

import com.google.gson.a.c;

@SuppressWarnings("CanBeFinal")

/**
 * Model class  to parse the json response for google now feed .
 */
public class GoogleNowFeedModel extends BusinessObject {

    /**
     * The whole config arrives as a single object under "googlenowconfig". This getter returns
     * null if that key is missing.
     */
    @c(a = "googlenowconfig")
    private GoogleNowConfig googlenowconfig ;

    public GoogleNowConfig getGooglenowconfig() {
        return googlenowconfig;
    }

    public class GoogleNowConfig extends BusinessObject{

        /**
         * The JSON key contains a hyphen, so it cannot match a field name directly and needs this
         * explicit mapping.
         */
        @c(a = "time-interval")
        private String timeinterval ;
        @c(a = "statuscheckAPI")
        private String statuscheckAPI ;
        @c(a = "authcodeupdateAPI")
        private String authcodeupdateAPI ;


        /**
         * The interval is kept as the raw string, and callers must parse it and handle a null or
         * non-numeric value.
         */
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
