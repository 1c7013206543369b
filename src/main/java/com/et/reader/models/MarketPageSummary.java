package com.et.reader.models;

/**
 * Paging block of market feeds; the fields bind by name.
 */
public class MarketPageSummary extends BusinessObject {
    /**
     * The field names must match the feed keys, because binding is by name.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a string; callers parse it.
     */
    private String totalPages;

    /**
     * Kept exactly as the feed sends it.
     */
    private String lastTradedDate;

    public String getTotalPages() {
        return totalPages;
    }

    public String getLastTradedDate() {
        return lastTradedDate;
    }
}
