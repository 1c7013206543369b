package com.obbenor.stickyheaders.api;

/**
 * Marker for adapter data items that StickyLayoutManager pins to the top of the list while their
 * section scrolls under them.
 */
public interface StickyHeader {
}
