package com.obbenor.stickyheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obbenor.stickyheaders.api.StickyHeader;
import com.obbenor.stickyheaders.api.StickyHeaderHandler;

import java.util.List;

/**
 * Vertical LinearLayoutManager that keeps the header of the section at the top of the list drawn
 * over the rows. A header is an adapter data item that is a StickyHeader; the next header pushes the
 * pinned one up as it reaches it. The pinned copy is drawn only, so it takes no touches.
 */
public class StickyLayoutManager extends LinearLayoutManager {

  private final StickyHeaderHandler headerHandler;
  private final HeaderDecoration headerDecoration = new HeaderDecoration();

  public StickyLayoutManager(Context context, StickyHeaderHandler headerHandler) {
    super(context, VERTICAL, false);
    this.headerHandler = headerHandler;
  }

  @Override
  public void onAttachedToWindow(RecyclerView view) {
    super.onAttachedToWindow(view);
    // Added on attach and removed on detach, so a list that is detached and attached again holds
    // this decoration once and stops drawing it once detached.
    view.addItemDecoration(headerDecoration);
  }

  @Override
  public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
    view.removeItemDecoration(headerDecoration);
    super.onDetachedFromWindow(view, recycler);
  }

  private static boolean isHeader(List<?> data, int position) {
    return position >= 0 && position < data.size() && data.get(position) instanceof StickyHeader;
  }

  private class HeaderDecoration extends RecyclerView.ItemDecoration {

    private RecyclerView.ViewHolder headerHolder;
    private Object headerItem;
    private int headerWidth;

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      List<?> data = headerHandler.getAdapterData();
      int firstPosition = findFirstVisibleItemPosition();
      if (data == null || parent.getAdapter() == null || firstPosition == RecyclerView.NO_POSITION) {
        return;
      }
      int headerPosition = RecyclerView.NO_POSITION;
      // Walks back from the first visible row to the nearest header at or above it. The clamp
      // keeps the walk inside the data when the adapter shows more rows than getAdapterData
      // returns.
      for (int i = Math.min(firstPosition, data.size() - 1); i >= 0; i--) {
        if (isHeader(data, i)) {
          headerPosition = i;
          break;
        }
      }
      if (headerPosition == RecyclerView.NO_POSITION) {
        return;
      }
      // The header row itself is still fully in place: nothing to pin.
      View firstView = findViewByPosition(firstPosition);
      if (headerPosition == firstPosition && firstView != null && getDecoratedTop(firstView) >= parent.getPaddingTop()) {
        return;
      }
      View header = getHeaderView(parent, data, headerPosition);
      int top = parent.getPaddingTop();
      // The next header below the pinned one pushes it up. For example, with padding 0, a header
      // 48 tall and the next header's top at 30, top becomes 30 - 48 = -18, so 18 px slide off. It
      // never goes below the padding top.
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        int position = getPosition(child);
        if (position > headerPosition && isHeader(data, position)) {
          top = Math.min(top, getDecoratedTop(child) - header.getHeight());
          break;
        }
      }
      // Save and restore keep the translation from reaching other decorations drawn on the same
      // canvas.
      canvas.save();
      canvas.translate(parent.getPaddingLeft(), top);
      header.draw(canvas);
      canvas.restore();
    }

    /**
     * A view for the header at the position, made and bound by the list's own adapter. It is
     * kept while the same item stays pinned and the list keeps its width.
     */
    @SuppressWarnings("unchecked")
    private View getHeaderView(RecyclerView parent, List<?> data, int position) {
      int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
      // The item is compared by identity. A list that swaps in an equal but new object rebinds the
      // header, and one that mutates the same object in place keeps the old binding.
      if (headerHolder == null || headerItem != data.get(position) || headerWidth != width) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        headerHolder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(headerHolder, position);
        headerItem = data.get(position);
        headerWidth = width;
        View view = headerHolder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Without layout params the header wraps its content. A fixed height gives an EXACTLY
        // spec, and wrap or match give UNSPECIFIED, so the header takes its natural height.
        int height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, height));
        // Laid out at the origin. Where it appears comes only from the canvas translation in
        // onDrawOver.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
      }
      return headerHolder.itemView;
    }
  }
}
