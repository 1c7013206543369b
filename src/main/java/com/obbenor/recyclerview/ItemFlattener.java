/*
 * Turns the source items into the flat row list the adapter shows, walking them in order. An item
 * whose data is a List becomes one new row per element, and each of those rows gets the source
 * item's renderer, span and sticky flag. If the item reports itself expanded, the whole list
 * becomes a single row instead. A section tag and its extra data carry forward onto each following
 * row until another tagged item replaces them, and the largest span seen is kept for the grid's
 * column count.
 */
package com.obbenor.recyclerview;

import java.util.ArrayList;
import java.util.List;

public class ItemFlattener {

  private ArrayList<AdapterItem> sourceItems;
  /**
   * Starts at 1 and only grows. It is never reset, so a second flatten on the same instance keeps
   * the earlier maximum.
   */
  private int maxSpanSize = 1;

  public ItemFlattener(ArrayList<AdapterItem> sourceItems) {
    this.sourceItems = sourceItems;
  }

  public int getMaxSpanSize() {
    return this.maxSpanSize;
  }

  public List<AdapterItem> flatten() {
    List<AdapterItem> items = new ArrayList<>();
    if (sourceItems == null) {
      return items;
    }
    RecycleCallbacks.SectionTag sectionTag = null;
    Object extraData = null;
    for (int i = 0; i < sourceItems.size(); i++) {
      AdapterItem list = sourceItems.get(i);

      if (list.getData() instanceof List) {

        List data = (List) list.getData();

        if (!list.getExpanded()) {

          // An empty List adds no rows. Because the tag update sits inside this loop, its section
          // tag is not carried forward either.
          for (int j = 0; j < data.size(); j++) {
            AdapterItem new_item = new AdapterItem(data.get(j), list.getRenderer());

            // Example: a tagged item with data "A" and no extra data, followed by an untagged List
            // ["x","y"], gives rows x and y that both carry that tag and the extra data "A".
            if (list.getSectionTag() != null) {
              sectionTag = list.getSectionTag();
              if (list.getExtraData() != null) {
                extraData = list.getExtraData();
              } else {
                extraData = list.getData();
              }
            }
            new_item.setSectionTag(sectionTag);
            new_item.setExtraData(extraData);
            if(list.getSpan() > maxSpanSize) maxSpanSize = list.getSpan();
            new_item.setSpan(list.getSpan());
            new_item.setSticky(list.getSticky());
            items.add(new_item);
          }

        } else {
          AdapterItem new_item = new AdapterItem(data, list.getRenderer());

          if (list.getSectionTag() != null) {
            sectionTag = list.getSectionTag();
              if(list.getExtraData() != null) {
                extraData = list.getExtraData();
              } else {
                extraData = list.getData();
              }
            }
          new_item.setSectionTag(sectionTag);
          new_item.setExtraData(extraData);
          if(list.getSpan() > maxSpanSize) maxSpanSize = list.getSpan();
          new_item.setSpan(list.getSpan());
          new_item.setSticky(list.getSticky());
          items.add(new_item);
          }
      } else {
        AdapterItem new_item = new AdapterItem(list.getData(), list.getRenderer());
        if (list.getSectionTag() != null) {
          sectionTag = list.getSectionTag();
            if(list.getExtraData() != null) {
              extraData = list.getExtraData();
            } else {
              extraData = list.getData();
            }
          }
        new_item.setSectionTag(sectionTag);
        new_item.setExtraData(extraData);
        if(list.getSpan() > maxSpanSize) maxSpanSize = list.getSpan();
        new_item.setSpan(list.getSpan());
        new_item.setSticky(list.getSticky());
        items.add(list);
        }
    }
    return items;
  }
}
