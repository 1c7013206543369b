package com.et.reader.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager whose pages move up and down. Pages are laid out side by side as usual, and every
 * page is moved back under the pager and shifted down by its offset times the page height, so
 * page 1 sits below page 0. Touches reach the pager with x and y swapped, so a vertical swipe
 * turns the page. A page transformer set on it sees the same positions as on a horizontal pager
 * and works in vertical terms: its translationY is added to the page's vertical offset.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null transformer is wrapped as well, so the pages get their vertical offsets even when
        // none is set.
        setPageTransformer(false, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer, int pageLayerType) {
        // Every transformer given is wrapped and so works in vertical terms.
        super.setPageTransformer(reverseDrawingOrder, new VerticalPageTransformer(transformer), pageLayerType);
    }

    /**
     * Maps the touch point from this view's height onto its width and back, e.g. on a 400x800
     * pager a touch at (100, 400) becomes (200, 200).
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The pager decides whether to take over with swapped coordinates, so only a vertical
        // swipe counts as a page swipe.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The children get the event with its own coordinates again.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    private static class VerticalPageTransformer implements PageTransformer {

        private final PageTransformer mPageTransformer;

        VerticalPageTransformer(PageTransformer pageTransformer) {
            mPageTransformer = pageTransformer;
        }

        @Override
        public void transformPage(View page, float position) {
            // Cleared first so the offsets of the last call do not add up, and the wrapped
            // transformer starts from zero.
            page.setTranslationX(0);
            page.setTranslationY(0);
            if (mPageTransformer != null) {
                mPageTransformer.transformPage(page, position);
            }
            // Cancels the side-by-side layout: a page at position 1 lies one width to the right
            // and is moved back by that width.
            page.setTranslationX(page.getTranslationX() + page.getWidth() * -position);
            // E.g. position 1 on an 800 high pager puts the page 800 down; position 0.5 puts it
            // 400 down.
            page.setTranslationY(page.getTranslationY() + position * page.getHeight());
        }
    }
}
