/*
 * Callback that reports a scroll state as one boolean.
 */
package com.et.reader.interfaces;

public interface NotifyViewPager {
    public void notifyOnScrollEvent(boolean isScroll);
}
