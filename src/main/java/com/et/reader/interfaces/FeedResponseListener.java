package com.et.reader.interfaces;

/**
 * Callback for code that delivers a raw network feed response as a string.
 */
public interface FeedResponseListener {
    /**
     * Informs the listener with the response from the network.
     *
     * @param response the feed response
     */
    public void onResponse(String response);
}
