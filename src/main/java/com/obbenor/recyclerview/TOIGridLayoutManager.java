/*
 * Grid layout manager that passes each constructor straight to GridLayoutManager and changes one
 * thing: it reports that predictive item animations are not supported.
 */
package com.obbenor.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class TOIGridLayoutManager extends GridLayoutManager {

  public TOIGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  public TOIGridLayoutManager(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  public TOIGridLayoutManager(Context context, int spanCount, int orientation,
                              boolean reverseLayout) {
    super(context, spanCount, orientation, reverseLayout);
  }

  /**
   * RecyclerView then skips the pre-layout pass it uses to animate rows moving in and out.
   */
  @Override
  public boolean supportsPredictiveItemAnimations() {
    return false;
  }
}
