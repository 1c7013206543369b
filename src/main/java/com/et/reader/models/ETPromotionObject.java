/*
 * Groups two promotion payloads: an ETMoneyObject under "etmoney", holding two text strings and an
 * "lp" value, and a list of NewsItem under "etdp". Both getters return whatever was bound, or null
 * when the key is absent.
 */
package com.et.reader.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ETPromotionObject extends BusinessObject {

    /**
     * A fixed version id that Java serialization compares between stream and class, so it should
     * stay unchanged while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("etmoney")
    private ETMoneyObject etmoney;

    @SerializedName("etdp")
    private ArrayList<NewsItem> etdp;

    public ETMoneyObject getETMoney() {
        return etmoney;
    }

    public ArrayList<NewsItem> getETdp() {
        return etdp;
    }

    public class ETMoneyObject extends BusinessObject {

        private static final long serialVersionUID = 1L;

        @SerializedName("text1")
        private String text1;

        @SerializedName("text2")
        private String text2;

        @SerializedName("lp")
        private String lp;

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }

        public String getLp() {
            return lp;
        }
    }
}
