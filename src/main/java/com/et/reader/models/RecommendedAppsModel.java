package com.et.reader.models;

import com.google.gson.a.c;

import java.util.ArrayList;

/**
 * Wraps the applications array so it can be read through the shared list accessor.
 */
public class RecommendedAppsModel extends BusinessObject {

    @c(a = "applications")
    private ArrayList<RecommendedAppModel> modelArrayList;

    /**
     * Returns null when the response has no applications key.
     */
    @Override
    public ArrayList<?> getArrlistItem() {
        return modelArrayList;
    }

    /**
     * Short JSON keys tl, cat, pkg and icn are exposed by the getters with the same names.
     */
    public class RecommendedAppModel extends BusinessObject{
        @c(a = "tl")
        private String tl;

        @c(a = "cat")
        private String cat;

        @c(a = "pkg")
        private String pkg;

        @c(a = "icn")
        private String icn;

        public String getPkg() {
            return pkg;
        }

        public String getTl() {
            return tl;
        }

        public String getCat() {
            return cat;
        }

        public String getIcn() {
            return icn;
        }
    }
}
