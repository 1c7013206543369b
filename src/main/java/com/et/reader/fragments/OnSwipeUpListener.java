/*
 * Callback for a swipe gesture; true means an upward swipe.
 */
package com.et.reader.fragments;

public interface OnSwipeUpListener {
    public void onSwipe(boolean isUp);
}
