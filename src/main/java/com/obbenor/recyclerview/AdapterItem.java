/*
 * Holds one list row: its data and the ItemRenderer that creates and binds its view, plus a span,
 * a sticky flag, a section tag with extra data, and selection, load-more and expanded flags.
 * ItemFlattener reads these fields to build the rows that MultiItemRecycleAdapter shows.
 */
package com.obbenor.recyclerview;

import com.obbenor.recyclerview.RecycleCallbacks.ItemRenderer;
import com.obbenor.recyclerview.RecycleCallbacks.SectionTag;

public class AdapterItem {
  private Object data;
  private ItemRenderer renderer;
  private Boolean sticky = false;
  /**
   * Span is how many rows of this kind share one grid line. The grid gives each row ceil(largest
   * span / span) columns, so with spans 1 and 3 a span-1 row fills all three columns.
   */
  private int span = 1;
  private SectionTag sectionTag;
  private Object extraData = null;

  private boolean selected = false;

  public boolean isSelected() {
    return this.selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Marks the "loading more" row at the end of a paged list.
   */
  private boolean loadMore = false;

  public boolean isLoadMore() {
    return this.loadMore;
  }

  public void setLoadMore(boolean loadMore) {
    this.loadMore = loadMore;
  }
  /**
   * Has no setter, so it keeps its false default; ItemFlattener reads it to decide whether a List
   * payload is split into rows.
   */
  private Boolean expanded = false;

  @SuppressWarnings("unchecked")
  public AdapterItem(Object newData, ItemRenderer newRenderer) {
    data = newData;
    renderer = newRenderer;
  }

  public Object getData() {
    return data;
  }

  public void setData(Object data) { this.data = data; }

  public int getSpan() {
    return span;
  }

  public void setSpan(int span) {this.span = span; }

  @SuppressWarnings("unchecked")
  public ItemRenderer getRenderer() {
    return renderer;
  }

  public Boolean getExpanded() {
    return expanded;
  }

  public SectionTag getSectionTag() {
    return sectionTag;
  }

  public void setSectionTag(SectionTag sectionTag) {
    this.sectionTag = sectionTag;
  }

  public void setSticky(Boolean isSticky) {
    this.sticky = isSticky;
  }

  public Boolean getSticky() {return this.sticky;}

  public Object getExtraData() {
    return extraData;
  }

  public void setExtraData(Object extraData) {
    this.extraData = extraData;
  }
}
