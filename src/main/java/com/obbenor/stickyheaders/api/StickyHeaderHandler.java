package com.obbenor.stickyheaders.api;

import java.util.List;

/**
 * Implemented by the adapter: gives StickyLayoutManager the items in adapter order, so it can find
 * the ones that are StickyHeader.
 */
public interface StickyHeaderHandler {

  /**
   * Read on every draw. Null skips drawing, and indexes must match adapter positions.
   */
  List<?> getAdapterData();
}
