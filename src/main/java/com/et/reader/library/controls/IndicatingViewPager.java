/*
 * Stacks a paging view and a row of dot indicators in one FrameLayout. setViewPager adds the pager
 * as the first child. When its adapter reports more than one page, setPagerinLayoiut builds a
 * bottom-anchored horizontal bar with one dot per page, with the first dot highlighted; because
 * the bar is added later, it draws over the pager. Page changes are not observed here: a caller
 * must pass the new index to onIndicatorPageChangeListener, which rebuilds every dot.
 */
package com.et.reader.library.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.et.go.R;

public class IndicatingViewPager extends FrameLayout {

	private Context mContext;
	private int nonHighLightColor;
	private int highLightColor;
	private int radius;
	private int circleMargin;
	/**
	 * Page count taken from the adapter once, in setViewPager; later adapter changes do not change
	 * how many dots are built.
	 */
	private int mCount;
	private CustomViewPager mCustomViewPager;
	/**
	 * Always this view, so the pager and the dot bar are siblings inside the same FrameLayout.
	 */
	private FrameLayout layout;
	private LinearLayout bulletLayout;
	private int indicatorLayoutBackground;
	private int topPadding;
	private int bottomPadding;

	public IndicatingViewPager(Context context) {
		super(context);
		this.mContext = context;
		nonHighLightColor = Color.rgb(131, 129, 114);
		highLightColor = Color.rgb(255, 255, 255);
		radius = 5;
		circleMargin = 5;
		layout = this;

	}

	/**
	 * Reads styling from the IndicatorView styleable. When an attribute is absent, the highlight
	 * is dark grey on blue dots, the background is transparent, radius and margin are 5 px and
	 * both paddings are 0.
	 */
	public IndicatingViewPager(Context c, AttributeSet attrs) {
		super(c, attrs);
		mContext = c;
		TypedArray a = c.obtainStyledAttributes(attrs,
				R.styleable.IndicatorView, 0, 0);

		highLightColor = a.getInteger(
				R.styleable.IndicatorView_hightLightColor, Color.DKGRAY);

		nonHighLightColor = a.getInteger(
				R.styleable.IndicatorView_nonHighLightColor, Color.BLUE);

		indicatorLayoutBackground = a.getInteger(
				R.styleable.IndicatorView_indicatorLayoutBackground,
				Color.TRANSPARENT);

		topPadding = a.getDimensionPixelSize(
				R.styleable.IndicatorView_topPadding, 0);

		radius = a.getDimensionPixelSize(R.styleable.IndicatorView_radius, 5);

		circleMargin = a.getDimensionPixelSize(
				R.styleable.IndicatorView_circleMargin, 5);

		bottomPadding = a.getDimensionPixelSize(
				R.styleable.IndicatorView_bottomPadding, 0);

		layout = this;

	}

	/**
	 * Uses fixed styling: white dots, a red highlight, radius 12 and margin 11, giving dot cells
	 * of 2*12+11 = 35 px.
	 */
	public IndicatingViewPager(Context context, String string, int i) {
		super(context);
		this.mContext = context;
		nonHighLightColor = Color.rgb(255, 255, 255);
		highLightColor = Color.rgb(255, 0, 0);
		radius = 12;
		circleMargin = 11;
		layout = this;
		
		
	}

	/**
	 * Dots read the radius on every draw, but their cell size is fixed when they are built, so set
	 * this before setViewPager.
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setCircleMargin(int Margin) {
		this.circleMargin = Margin;
	}

	/**
	 * The pager must already have an adapter. With zero or one page no bar is created and
	 * bulletLayout stays null.
	 */
	public void setViewPager(CustomViewPager pager) {
		mCount = pager.getAdapter().getCount();
		layout.addView(pager);
		mCustomViewPager = pager;
		if (mCount > 1) {
			setPagerinLayoiut(mCount);
		}

	}

	public void removeViewPager() {

		if (layout != null) {
			layout.removeAllViews();
		}
		mCustomViewPager = null;
		mContext = null;
		if (bulletLayout != null) {

			bulletLayout.removeAllViews();
		}
	}

	/**
	 * Requires an earlier setViewPager; mCustomViewPager is null before it and after
	 * removeViewPager.
	 */
	public int getCurrentPagerPosition() {

		return mCustomViewPager.getCurrentItem();
	}

	public void setPagerinLayoiut(int cnt) {

		bulletLayout = new LinearLayout(mContext);

		LayoutParams bulletLayoutLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bulletLayoutLayoutParams.gravity = Gravity.BOTTOM;
		bulletLayout.setLayoutParams(bulletLayoutLayoutParams);
		bulletLayout.setOrientation(LinearLayout.HORIZONTAL);
		int bulletLayoutLeftPading = 10;
		int bulletLayoutRightPading = 0;
		bulletLayout.setPadding(bulletLayoutLeftPading, topPadding,
				bulletLayoutRightPading, bottomPadding);
		bulletLayout.setBackgroundColor(indicatorLayoutBackground);

		bulletLayout.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);

		for (int i = 0; i < cnt; i++) {
			View subView;
			LinearLayout pagerLayout = new LinearLayout(mContext);

			// Each dot cell is a square of 2*radius+circleMargin. With radius 5 and margin 5 that
			// is 15 px: the circle fills the top-left 10 px and the rest is spacing between dots.
			LayoutParams r = new LayoutParams(2 * radius + circleMargin, 2
					* radius + circleMargin);
			pagerLayout.setLayoutParams(r);
			pagerLayout.setOrientation(LinearLayout.VERTICAL);
			if (i == 0) {
				subView = new myCircleViewHighlight(mContext);
			} else {
				subView = new myCircleView(mContext);
			}
			// Ids run from 0 to cnt-1, matching page positions.
			subView.setId(i);
			pagerLayout.addView(subView);
			bulletLayout.addView(pagerLayout);

		}

		layout.addView(bulletLayout);

	}

	/**
	 * Requires the bar to exist, meaning setViewPager was called with more than one page. An index
	 * outside 0..mCount-1 leaves every dot unhighlighted.
	 */
	public void onIndicatorPageChangeListener(int index) {

		bulletLayout.removeAllViews();

		for (int i = 0; i < mCount; i++) {
			View subView;
			LinearLayout pagerLayout = new LinearLayout(mContext);

			LayoutParams r = new LayoutParams(2 * radius + circleMargin, 2
					* radius + circleMargin);
			pagerLayout.setLayoutParams(r);
			pagerLayout.setOrientation(LinearLayout.VERTICAL);
			if (i == index) {
				subView = new myCircleViewHighlight(mContext);
			} else {
				subView = new myCircleView(mContext);
			}
			subView.setId(i);
			pagerLayout.addView(subView);
			bulletLayout.addView(pagerLayout);

		}

	}

	private class myCircleViewHighlight extends View {

		public myCircleViewHighlight(Context context) {
			super(context);

		}

		protected void onDraw(Canvas canvas) {
			// A centre at (radius, radius) puts the circle in the cell's top-left corner, touching
			// its top and left edges.
			int xpos = radius;
			int ypos = radius;
			Paint paint = new Paint();
			paint.setColor(highLightColor);
			paint.setStyle(Paint.Style.FILL);

			canvas.drawCircle(xpos, ypos, radius, paint);

		}

	}

	private class myCircleView extends View {

		public myCircleView(Context context) {
			super(context);

		}

		protected void onDraw(Canvas canvas) {
			int xpos = radius;
			int ypos = radius;
			Paint paint = new Paint();
			paint.setColor(nonHighLightColor);
			paint.setStyle(Paint.Style.FILL);

			canvas.drawCircle(xpos, ypos, radius, paint);
			// A black outline drawn over the fill marks the non-current dots; the highlighted dot
			// has no outline.
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(xpos, ypos, radius, paint);
		}

	}

}
