package com.et.reader.library.transformation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Transformation used for top bottom news item . Transforms next and previous
 * item in page set . Transforms it differently
 */
public class ShrinkPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        float scaleX = 1;
        // Shrinks and fades neighbouring pages and shifts them vertically toward the centre.
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well

            scaleX = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // At scale 0.75 on a 1000px-high page the vertical margin is 125px.
            float vertMargin = pageHeight * (1 - scaleX) / 2;
            float horzMargin = pageWidth * (1 - scaleX) / 2;
            if (position < 0) {
                // The shift direction flips on the sign of position so both neighbours move toward
                // the centre.
                view.setTranslationY(vertMargin - horzMargin / 2);
            } else {
                view.setTranslationY(-vertMargin + horzMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)

            view.setScaleX(scaleX);
            view.setScaleY(scaleX);


            // Maps scale 0.75..1 onto alpha 0.75..1; as both minimums match, alpha equals scaleX.
            view.setAlpha(MIN_ALPHA +
                    (scaleX - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }

}
