package com.obbenor.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayDeque;

/**
 * A list that lays its adapter's views out in one row and scrolls them sideways by drag or fling.
 * Only the views that are on screen are attached; views that scroll off are kept per view type
 * and handed back to the adapter as convertView. Taps go to the item views themselves, the list
 * takes the touch over only once the finger moves sideways.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

  private ListAdapter adapter;
  /** Adapter position of the leftmost attached view. */
  private int firstPosition;
  /** Left edge of the leftmost attached view, in pixels from the left edge of item 0. */
  private int firstLeft;
  /** How far the row is scrolled, in pixels from the left edge of item 0. */
  private int scrollOffset;
  /** Largest scrollOffset; known once the last item has been laid out. */
  private int maxScrollOffset = Integer.MAX_VALUE;
  /**
   * Set by onChanged and handled in the next onLayout.
   */
  private boolean dataChanged;
  private boolean dragging;
  private float downX;
  private final int touchSlop;
  private final OverScroller scroller;
  private final GestureDetector gestureDetector;
  private final SparseArray<ArrayDeque<View>> recycledViews = new SparseArray<>();

  /**
   * onChanged keeps the scroll place; onInvalidated starts again at item 0.
   */
  private final DataSetObserver dataObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      dataChanged = true;
      requestLayout();
    }

    @Override
    public void onInvalidated() {
      reset();
      requestLayout();
    }
  };

  public HorizontalListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    scroller = new OverScroller(context);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        // A touch stops a running fling; returning true lets the detector report the scroll and
        // fling that follow.
        scroller.forceFinished(true);
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is old x minus new x, so a finger moving left gives a positive distance and
        // the row moves on to later items.
        scrollTo(scrollOffset + (int) distanceX);
        return true;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocity is negated for the same reason; until the last item is laid out maxScrollOffset
        // is Integer.MAX_VALUE and scrollTo clamps later.
        scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScrollOffset, 0, 0);
        // The fling runs through computeScroll, one step per frame.
        postInvalidateOnAnimation();
        return true;
      }
    });
  }

  @Override
  public ListAdapter getAdapter() {
    return adapter;
  }

  /**
   * Shows the new adapter's items from the first one.
   */
  @Override
  public void setAdapter(ListAdapter adapter) {
    if (this.adapter != null) {
      this.adapter.unregisterDataSetObserver(dataObserver);
    }
    this.adapter = adapter;
    if (adapter != null) {
      adapter.registerDataSetObserver(dataObserver);
    }
    reset();
    requestLayout();
  }

  @Override
  public int getCount() {
    return adapter == null ? 0 : adapter.getCount();
  }

  @Override
  public View getSelectedView() {
    return null;
  }

  @Override
  public void setSelection(int position) {
  }

  private void reset() {
    scroller.forceFinished(true);
    // The InLayout form adds no further layout request.
    removeAllViewsInLayout();
    // Scrap views of an old adapter must not go back as convertView.
    recycledViews.clear();
    firstPosition = 0;
    firstLeft = 0;
    scrollOffset = 0;
    maxScrollOffset = Integer.MAX_VALUE;
    dataChanged = false;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (dataChanged) {
      // The same items may have changed size or number: build the row again from the same place.
      dataChanged = false;
      removeAllViewsInLayout();
      recycledViews.clear();
      maxScrollOffset = Integer.MAX_VALUE;
      // Only a first position past the new end starts over, e.g. 10 items shown from 8 then cut to
      // 5 go back to 0; otherwise firstLeft is kept even if item widths changed.
      if (firstPosition >= getCount()) {
        firstPosition = 0;
        firstLeft = 0;
        scrollOffset = 0;
      }
    }
    fillRow();
  }

  private void scrollTo(int offset) {
    // Clamped to 0 through maxScrollOffset.
    scrollOffset = Math.max(0, Math.min(offset, maxScrollOffset));
    fillRow();
    invalidate();
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX());
      postInvalidateOnAnimation();
    }
  }

  /**
   * Attaches the views that cover the visible width, detaches those that left it, and places
   * them all for the current scrollOffset.
   */
  private void fillRow() {
    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    int count = getCount();
    // Nothing to do with no items or before the view has a width.
    if (count == 0 || width <= 0) {
      return;
    }
    // Drop views that lie wholly outside the visible part, add views on the right, then on the
    // left. After a long jump the views just added may lie outside it, so they are dropped again.
    dropLeftViews();
    dropRightViews(width);
    int lastRight = getLastRight();
    // Child index i always shows position firstPosition + i.
    while (lastRight < scrollOffset + width && firstPosition + getChildCount() < count) {
      lastRight += addItemView(firstPosition + getChildCount(), getChildCount());
    }
    dropLeftViews();
    // Each view added on the left moves firstLeft left by its width.
    while (firstLeft > scrollOffset && firstPosition > 0) {
      firstPosition--;
      firstLeft -= addItemView(firstPosition, 0);
    }
    dropRightViews(width);
    // With the last item attached the end is known, e.g. items ending at 1500 in a 400 wide row
    // give 1100. An offset past it, as after data shrank, is clamped and the row filled again.
    if (firstPosition + getChildCount() == count) {
      maxScrollOffset = Math.max(0, getLastRight() - width);
      if (scrollOffset > maxScrollOffset) {
        scrollOffset = maxScrollOffset;
        fillRow();
        return;
      }
    }
    // Item coordinates to view coordinates, e.g. padding 10, firstLeft 300, scrollOffset 350 put
    // the first child at -40.
    int childLeft = getPaddingLeft() + firstLeft - scrollOffset;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
      childLeft += child.getMeasuredWidth();
    }
  }

  /**
   * Right edge of the rightmost attached view, in pixels from the left edge of item 0.
   */
  private int getLastRight() {
    int lastRight = firstLeft;
    for (int i = 0; i < getChildCount(); i++) {
      lastRight += getChildAt(i).getMeasuredWidth();
    }
    return lastRight;
  }

  private void dropLeftViews() {
    // A view whose right edge is at or left of scrollOffset is wholly hidden.
    while (getChildCount() > 0 && firstLeft + getChildAt(0).getMeasuredWidth() <= scrollOffset) {
      firstLeft += getChildAt(0).getMeasuredWidth();
      recycle(0);
      firstPosition++;
    }
  }

  private void dropRightViews(int width) {
    int lastRight = getLastRight();
    // A view whose left edge is at or past the visible right edge is wholly hidden.
    while (getChildCount() > 0 && lastRight - getChildAt(getChildCount() - 1).getMeasuredWidth() >= scrollOffset + width) {
      lastRight -= getChildAt(getChildCount() - 1).getMeasuredWidth();
      recycle(getChildCount() - 1);
    }
  }

  /**
   * Gets the view for the position from the adapter, attaches it at the index and measures it.
   *
   * @return its width
   */
  private int addItemView(int position, int index) {
    // Scrap is kept per view type, so a recycled view only goes back for a position of the same
    // type.
    ArrayDeque<View> scrap = recycledViews.get(adapter.getItemViewType(position));
    View child = adapter.getView(position, scrap == null ? null : scrap.poll(), this);
    ViewGroup.LayoutParams params = child.getLayoutParams();
    if (params == null) {
      // Items without params take their own width and the full row height.
      params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    // Added without requesting layout, since this runs during layout and scrolling.
    addViewInLayout(child, index, params, true);
    int height = getHeight() - getPaddingTop() - getPaddingBottom();
    // Width is unspecified, so a WRAP_CONTENT item picks its own width; a MATCH_PARENT height gets
    // exactly the row height.
    child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, params.height));
    return child.getMeasuredWidth();
  }

  private void recycle(int index) {
    View child = getChildAt(index);
    // The type is read by position, so this must run before firstPosition changes; dropLeftViews
    // increments it afterwards.
    int type = adapter.getItemViewType(firstPosition + index);
    removeViewInLayout(child);
    // Views of a negative type are dropped, never reused.
    if (type >= 0) {
      ArrayDeque<View> scrap = recycledViews.get(type);
      if (scrap == null) {
        scrap = new ArrayDeque<>();
        recycledViews.put(type, scrap);
      }
      scrap.offer(child);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // The detector also sees events the row has not yet taken, so onDown and the first moves count
    // towards the scroll.
    gestureDetector.onTouchEvent(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        dragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        // Only sideways movement past the touch slop takes over; vertical movement alone leaves
        // the touch to the children and the parent.
        if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
          dragging = true;
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;
      default:
        break;
    }
    // Returning true sends the children ACTION_CANCEL and the rest of the gesture to onTouchEvent.
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    gestureDetector.onTouchEvent(event);
    if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
      dragging = false;
    }
    // Always true, so a touch on empty space scrolls the row too.
    return true;
  }
}
