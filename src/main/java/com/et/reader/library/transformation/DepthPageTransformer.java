/*
 * Animates pages of a vertical pager as they move: pages at positions in [-1,0] shrink and fade as
 * they move toward -1, while pages at positive positions stay full size and opaque. When a page in
 * [-1,0] is not the pager's current item, its scroll view, or failing that its recycler view, is
 * scrolled back to the top so it reappears from its start.
 */
package com.et.reader.library.transformation;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.et.go.R;
import com.et.reader.library.controls.CustomScrollView;
import com.et.reader.views.VerticalViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA_SLIDE = 0.35f;
    private static final float MIN_SCALE = 0.75f;
    private static final float SCALE_FACTOR_SLIDE = MIN_SCALE;
    private VerticalViewPager pager;

    public DepthPageTransformer(VerticalViewPager viewPager) {
        this.pager = viewPager;
    }

    @Override
    public void transformPage(View view, float position) {
        float alphaFactor = 1;
        float scaleX = 1;
        float translateX = 0.0f;
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // Reset the scroll position of pages that are not the current one
            if (pager == null || pager.getCurrentItem() != (int) view.getTag(R.id.currentPageId)) {
                CustomScrollView detailScrollView = (CustomScrollView) view.findViewById(R.id.scrollView);
                if (detailScrollView != null) {
                    detailScrollView.smoothScrollTo(0, 0);
                } else {
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                    if (recyclerView != null) {
                        recyclerView.scrollTo(0, 0);
                    }
                }
            }
            // Scale falls linearly from 1 at position 0 to MIN_SCALE at -1; at -0.5 it is 0.75 +
            // 0.25 * 0.5 = 0.875.
            scaleX = MIN_SCALE + (1 - MIN_SCALE) * Math.abs(Math.abs(position) - 1);
            // Alpha is 1 - |position| with a floor of 0.35, so -0.5 gives 0.5 and -0.8 gives 0.35.
            alphaFactor = Math.max(MIN_ALPHA_SLIDE, 1 - (Math.abs(position)));
            float pageHeight = view.getHeight();
            float translateValueY = position * pageHeight;
            translateX = (translateValueY > pageHeight) ? translateValueY : 0;

        } else { // (0,+Infinity]
            alphaFactor = 1;
        }

        view.setAlpha(alphaFactor);
        view.setTranslationY(translateX);
        view.setScaleX(scaleX);
        view.setScaleY(scaleX);


    }

}
