/*
 * Keeps a scrolling view's bottom padding in step with the app bar it depends on. Each time the
 * coordinator reports that the bar moved, the superclass lays the child out first, and then the
 * padding is set to the bar's remaining scroll distance.
 */
package com.et.reader.util;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean ret = super.onDependentViewChanged(parent, child, dependency);

        int targetBottomPadding = calculateBottomPadding(appBarLayout);
        boolean needFix = targetBottomPadding != child.getPaddingBottom();
        if (needFix) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), targetBottomPadding);
            child.requestLayout();
        }

        return needFix || ret;
    }

    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        // Example: a range of 200 with top 0 gives 200; partly collapsed at top -50 gives 150;
        // fully collapsed at top -200 gives 0.
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }
}
