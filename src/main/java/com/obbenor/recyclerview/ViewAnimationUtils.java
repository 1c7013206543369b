/*
 * Puts a view's transform back to the identity: alpha 1, scale 1, no translation or rotation, and
 * the pivot at its centre, so a reused view starts untransformed.
 */
package com.obbenor.recyclerview;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewAnimationUtils {
  public static void resetViewState(View viewToAnimate) {
    ViewCompat.setAlpha(viewToAnimate, 1.0F);
    ViewCompat.setScaleY(viewToAnimate, 1.0F);
    ViewCompat.setScaleX(viewToAnimate, 1.0F);
    ViewCompat.setTranslationY(viewToAnimate, 0.0F);
    ViewCompat.setTranslationX(viewToAnimate, 0.0F);
    ViewCompat.setRotation(viewToAnimate, 0.0F);
    ViewCompat.setRotationY(viewToAnimate, 0.0F);
    ViewCompat.setRotationX(viewToAnimate, 0.0F);
    // Integer division: a height of 101 gives a pivot of 50.
    ViewCompat.setPivotY(viewToAnimate, (float) (viewToAnimate.getMeasuredHeight() / 2));
    ViewCompat.setPivotX(viewToAnimate, (float) (viewToAnimate.getMeasuredWidth() / 2));
    ViewCompat.animate(viewToAnimate).setInterpolator(null).setStartDelay(0L);
  }
}
