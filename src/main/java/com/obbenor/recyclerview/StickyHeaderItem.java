/*
 * An AdapterItem that is also typed as a StickyHeader; it adds no state or behaviour of its own.
 */
package com.obbenor.recyclerview;

import com.obbenor.recyclerview.RecycleCallbacks.ItemRenderer;
import com.obbenor.stickyheaders.api.StickyHeader;

public class StickyHeaderItem extends AdapterItem implements StickyHeader {

  public StickyHeaderItem(Object newData, ItemRenderer newRenderer) {
    super(newData, newRenderer);
  }
}
