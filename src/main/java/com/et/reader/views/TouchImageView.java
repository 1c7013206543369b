/*
 * One Matrix holds the whole placement of the picture: fitImage rebuilds it from the drawable and
 * view sizes whenever either changes, and both the pinch listener and the drag branch of
 * onTouchEvent post changes onto it, run keepInBounds, then push it with setImageMatrix. mScale is
 * the zoom over that fitted matrix, so pinches are clamped to between 1 and MAX_SCALE against it
 * and dragging only runs above 1. Every touch event reaches the scale detector first, then updates
 * mLastTouch, which each drag step is measured from.
 */
package com.et.reader.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.et.reader.manager.FeedManager;

/**
 * Image view that fits its picture in the view and lets the user pinch it up to MAX_SCALE times
 * that size and drag it around while zoomed. The picture never leaves a gap at an edge it
 * covers, and stays centred along a side it does not fill.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private final Matrix mMatrix = new Matrix();
    private final PointF mLastTouch = new PointF();
    private ScaleGestureDetector mScaleDetector;
    // Zoom over the fitted size, 1 = fitted.
    private float mScale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only places the drawable while the scale type is MATRIX.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * The listener hears of the bitmap before the view shows it.
     */
    public void bindImage(String url, FeedManager.OnImageLoadedListener onImageLoadedListener) {
        FeedManager.getInstance().bindImage(this, url, onImageLoadedListener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the size is 0, so this returns and the call from onSizeChanged does the
        // fit later.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER keeps the aspect ratio, e.g. a 1000x500 picture in a 400x800 view is scaled by
        // 0.4 to 400x200 and moved down by 300.
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // The new matrix is the fitted one, so the zoom count starts over.
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector needs every event, not just pinches, to see when a second finger goes down.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on with the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastTouch.set(event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_MOVE:
                // During a pinch the scale listener moves the picture; at scale 1 it already fits,
                // so there is nothing to drag.
                if (!mScaleDetector.isInProgress() && mScale > 1f) {
                    mMatrix.postTranslate(event.getX() - mLastTouch.x, event.getY() - mLastTouch.y);
                    keepInBounds();
                    setImageMatrix(mMatrix);
                }
                // Updated even when no drag happens, so a drag that follows a pinch starts from
                // the current finger and does not jump.
                mLastTouch.set(event.getX(), event.getY());
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The picture's current rectangle in view coordinates, after all scaling and moving.
        mMatrix.mapRect(rect);
        mMatrix.postTranslate(getShift(rect.left, rect.right, getWidth()), getShift(rect.top, rect.bottom, getHeight()));
    }

    private float getShift(float start, float end, int viewSize) {
        // On a 400 wide view, a picture at 50..250 fits and gets (400-200)/2-50 = 50, so it moves
        // to 100..300; a wider one at 20..900 gets -20 to close the left gap; one at -200..380
        // gets 20 to close the right gap.
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // E.g. mScale 2.5 and a factor of 1.5 gives 3.75, clamped to 3, so the matrix is
            // scaled by 1.2 only.
            float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
            float factor = newScale / mScale;
            mScale = newScale;
            // Scaling about the focus keeps the point between the fingers in place.
            mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            keepInBounds();
            setImageMatrix(mMatrix);
            return true;
        }
    }
}
