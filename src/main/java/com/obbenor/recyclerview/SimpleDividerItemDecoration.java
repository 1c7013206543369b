/*
 * Draws a divider drawable under each visible row. It uses onDrawOver, so the divider is painted
 * on top of the rows.
 */
package com.obbenor.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
  private Drawable divider;

  public SimpleDividerItemDecoration(Context context, int dividerResId) {
    divider = ContextCompat.getDrawable(context, dividerResId);
  }

  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // Example: a row with bottom 200, bottom margin 8 and a 2 px drawable gets bounds (0, 208,
      // width, 210); the divider runs from x 0 across the row's width.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + divider.getIntrinsicHeight();

      int w = child.getWidth();
      int h = child.getHeight();

      // Rows 0 or 1 px tall get no divider.
      if (h == 0 || h == 1) {
        continue;
      }

      divider.setBounds(0, top, w, bottom);
      divider.draw(canvas);
    }
  }
}
