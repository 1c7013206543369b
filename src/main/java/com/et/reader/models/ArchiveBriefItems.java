/*
 * Wraps the "data" array of an archive listing; each entry carries the strings found under "dt"
 * and "du".
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArchiveBriefItems extends BusinessObject {
    @SerializedName("data")
   private ArrayList<ArchiveBriefItem> mArrListItems;

    public ArrayList<ArchiveBriefItem>getArrListItems(){
        return mArrListItems;
    }

    public class ArchiveBriefItem extends BusinessObject {
        @SerializedName("dt")
        private String date;
        @SerializedName("du")
        private String duration;

        public String getDate(){
            return date;
        }
        /**
         * Returns the "du" value, which is stored in the field named duration.
         */
        public String getDu(){
            return duration;
        }
    }
}
