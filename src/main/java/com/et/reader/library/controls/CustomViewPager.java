package com.et.reader.library.controls;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager that builds its own adapter: pages come from an OnGetViewCalledListner, page titles
 * from an OnGetTitleCalledListner. A page is built again each time the pager instantiates it.
 */
public class CustomViewPager extends ViewPager {

	private OnGetTitleCalledListner mOnGetTitleCalledListner;
	/**
	 * 0 until set, which keeps the pager's normal measured height.
	 */
	private float mFullScreenWidthAspectRatio;

	public CustomViewPager(Context context) {
		this(context, null);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapterParams(int count, OnGetViewCalledListner onGetViewCalledListner) {
		setAdapterParams(count, onGetViewCalledListner, 1.0f);
	}

	/**
	 * The page width is the fraction of the pager's width that each page takes, so with 0.9 part
	 * of the next page shows beside the current one.
	 */
	public void setAdapterParams(int count, OnGetViewCalledListner onGetViewCalledListner, float pageWidth) {
		// Each call installs a new adapter, so every page is built again.
		setAdapter(new CustomPagerAdapter(count, onGetViewCalledListner, pageWidth));
	}

	public void setTitleChangeListner(OnGetTitleCalledListner onGetTitleCalledListner) {
		// The adapter reads this field on every title request, so setting it before or after
		// setAdapterParams both work.
		mOnGetTitleCalledListner = onGetTitleCalledListner;
	}

	/**
	 * Makes the pager as tall as the full screen width divided by the ratio, for example 1.34
	 * gives a height of about three quarters of the screen width.
	 */
	public void setFullScreenWidthAspectRatio(float ratio) {
		mFullScreenWidthAspectRatio = ratio;
		// Needed so the new height is measured now and not at some later layout pass.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mFullScreenWidthAspectRatio > 0) {
			// Uses the display width, not the pager's own width. For example, 1080 px / 1.5 gives
			// 720; the cast drops any fraction.
			int height = (int) (getResources().getDisplayMetrics().widthPixels / mFullScreenWidthAspectRatio);
			// EXACTLY overrides whatever height the parent offered.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public interface OnGetViewCalledListner {
		View onGetViewCalled(int position, ViewGroup container);
	}

	public interface OnGetTitleCalledListner {
		String onGetTitleCalled(int position);
	}

	private class CustomPagerAdapter extends PagerAdapter {

		private final int mCount;
		private final OnGetViewCalledListner mOnGetViewCalledListner;
		private final float mPageWidth;

		CustomPagerAdapter(int count, OnGetViewCalledListner onGetViewCalledListner, float pageWidth) {
			mCount = count;
			mOnGetViewCalledListner = onGetViewCalledListner;
			mPageWidth = pageWidth;
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The listener must return a view with no parent, because addView throws for a view
			// that is already attached.
			View view = mOnGetViewCalledListner.onGetViewCalled(position, container);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are not kept; a page that comes back into range is built again by the
			// listener.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so the view is its own key.
			return view == object;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (mOnGetTitleCalledListner != null) {
				return mOnGetTitleCalledListner.onGetTitleCalled(position);
			}
			return null;
		}

		@Override
		public float getPageWidth(int position) {
			// Every page gets the same fraction of the width.
			return mPageWidth;
		}
	}
}
