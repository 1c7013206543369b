/*
 * A vertical pager that shows one long, scrolling article at a time from a PagerAdapter. It keeps
 * the current page and up to one neighbour on each side as children, and it turns drags past the
 * end or top of an article into a stacked-card move to the next or previous page. Touch events
 * pass through processEvent, which tracks the finger delta, and a GestureDetector, whose scroll
 * and fling callbacks scroll the view and switch mViewState. onMeasure fills the children through
 * inflateViews, and onLayout then places and scales them from mCurScroll, mPendingScrollDown and
 * mViewState. ObjectAnimators drive a "delta" property on small target classes to finish each
 * slide, after which mCurIndex moves by one and the listeners are told.
 */
package com.et.reader.library.controls;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import com.et.go.R;
import com.et.reader.library.adapter.EverScrollPagingListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@SuppressWarnings({ "deprecation", "unchecked", "unused" })
public class EverScrollPager extends ViewGroup {

	private static final String TAG = "EverScrollPager";

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	// Percentage of mScrollingArticleHeight over which slideUpScale shrinks the current card. A
	// drag outside 0–30 percent leaves the scale as it was.
	private static final float SHRINK_PERCENTAGE_LIMIT = 30;
	private static final float MAX_ARTICLE_SCALE_VALUE = 1f;
	// Smallest card scale, used for the background card. It also sets mWidthMargin: on a 1080 px
	// wide display, (1080 * 0.1) * 0.5 = 54.
	private static final float WIDTH_SCALE_FRACTION = 0.9f;
	// On release in DualViewDown, a pull shorter than this fraction of the display height slides
	// back up. For example, a pull under 192 px on a 1920 px display returns to the current page;
	// a longer pull completes the slide down.
	private static final float SLIDE_DOWN_FRACTION = 0.1f;

	// Number of pages inflateViews keeps on each side of the current one. setOffscreenPageLimit
	// does not change it.
	private static final int DEFAULT_OFFSCREEN_PAGES = 1;
	private static final int INVALID_POINTER = -1;
	private static final int SLIDE_ANIMATION_DURATION = 250;
	
	private static final int INITIAL_MARGIN_TOP = 100;
	
	// Property name given to ObjectAnimator, which resolves it to setDelta/getDelta on the
	// animation target classes.
	private static final String DELTA = "delta";
	// Y pivot for slideUpScale, measured in pixels up from the bottom of the card.
	private static final int SCALE_ANIMATION_PIVOT_Y = 200;
	// Attribute set read by LayoutParams; layout_gravity is at index 0.
	private static final int[] LAYOUT_ATTRS = new int[] {
		android.R.attr.layout_gravity
	};

	// True while setAdapter swaps adapters; inflateViews returns early while it is set.
	private boolean mIsUpdatingAdapter = false;
	private PagerAdapter mAdapter;
	private OnPageChangeListener mOnPageChangeListener;
	// Adapter count captured in setAdapter. inflateViews throws if the live count differs from it.
	private int mExpectedAdapterCount;
	private EverScrollPagingListener mEverScrollPagingListener;
	// Set through isDataChanged and cleared by setAdapter. While it is true, inflateViews does not
	// add or remove pages.
	private boolean mDataChanged;

	// SingleView is plain scrolling within the current article. DualView is entered from onScroll
	// when a drag at mMaxScroll lands on the next page. DualViewDown is entered when a drag goes
	// past the top, from onScroll or onScrollChanged. The touch and layout code has branches for
	// the other states.
	private enum ViewState {
		SingleView, DualView, DualViewDown, DualViewUp, TopView, BottomView;
	}

	private ViewState mViewState = ViewState.SingleView;

	// Full display size read in initView, not this view's bounds. It is the exact height given to
	// neighbour pages and the base for the slide thresholds.
	private int mDispHeight = 0;
	private int mDispWidth = 0;	
	private int mWidthMargin = 0;
	private int mActivePointerId = INVALID_POINTER;
	private int mOffscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
	// In SingleView this mirrors getScrollY. In the slide-down states it holds the pull distance,
	// which the animators set to -delta, and onLayout uses Math.abs of it as the top offset of the
	// revealed page.
	private int mCurScroll = 0;
	// In DualView this is the top of the incoming next page, in content coordinates. In SingleView
	// it also holds what an upward swipe would have scrolled beyond mMaxScroll.
	private int mPendingScrollDown = 0;
	// What a downward swipe would have scrolled above the top. onScrollChanged turns it into a
	// DualViewDown pull.
	private int mPendingScrollUp = 0;
	// Distance from the current scroll position to the end of the current article, recorded on
	// entering DualView. slideDownPeep animates toward it.
	private int mSnapBackPoint = 0;
	// Stays -1 until setCurrentItem is called or an adapter replaces a previous one.
	private int mCurIndex = -1;
	// Recomputed in onLayout as article height minus display height, plus the peek height when a
	// next page exists or the bottom padding on the last page. Example: 5000 - 1920 + 200 = 3280.
	private int mMaxScroll = 0;
	// Last OverScroller Y applied by computeScroll, so each frame scrolls only by the difference.
	private int mScrollerLastY = 0;
	private int mSelfHeight = 0;
	// Offset set through setHeightOffset. onLayout subtracts it from tops and doubles it when
	// placing the next page.
	private int mShadowHeight = 0;
	// How much of the next page shows below the end of an article. It comes from a dimension
	// resource minus mShadowHeight, which is still 0 when initView runs.
	private int mPeekingHeight;	
	// Raw Y at ACTION_DOWN. processEvent measures mDeltaDragY from it, and that value is positive
	// while the finger moves up.
	private float mStartingDragY;
	private float mInitialY;
	private float mLastY;
	// Y change of the active pointer since the previous event; positive when the finger moves
	// down.
	private float moveDeltaY;
	private float mDeltaDragY;
	// Once the gesture detector takes a move in the intercept handler, this makes every later
	// event be intercepted until onTouchEvent sees up or cancel.
	private boolean mIsBeingDragged = false;
	// False until the first computeScroll frame of a fling, so that frame measures from the
	// scroller's start Y.
	private boolean mScrollerScrolled = false;
	// True while inflateViews runs from onMeasure, so addView and removeView use the in-layout
	// variants and don't request another layout.
	private boolean mInLayout = false;
	private boolean mPopulatePending = false;
	// Set by setAdapter; setCurrentItem tells listeners of a selection only while it is true.
	private boolean mFirstLayout = false;
	// True from slideDown until its listener ends. It makes slideDownScale grow the previous card
	// and makes onLayout skip the normal first-page SingleView layout.
	private boolean mStartScaleAnimation;
	private OverScroller mScroller;

	private GestureDetectorCompat mGestureDetector;
	private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureListener();

	// Absolute mCurScroll when a slide animation starts. It is the animator's start value and the
	// start of slideDownScale's input range.
	private int mStartAnimation;	
	// Set false when a slide animator starts and true when a target reaches its end value. The end
	// listeners run their reset only if a target has not already done so.
	private boolean mAnimationFinished = true;
	private int mDelta = 0;
	private Context mContext;
	// Action bar height plus display height minus peek height; the denominator of slideUpScale's
	// percentage.
	private int mScrollingArticleHeight;

	private PagerObserver mObserver;
	private float mStartingScroll;
	// One ItemInfo per instantiated page, kept in ascending adapter position by inflateViews.
	private final List<ItemInfo> mItems = new ArrayList<ItemInfo>();
	// Self reference set in initView and handed to ViewCompat calls from the inner gesture
	// listener.
	protected EverScrollPager mInstance = null;
	private boolean mPagingEnabled = true;

	// Every constructor stores the context and runs initView, which reads the display size, theme
	// and dimension resources.
	public EverScrollPager(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public EverScrollPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public EverScrollPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public EverScrollPager(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		mContext = context;
		initView();
	}

	// Destroys the old adapter's pages inside a startUpdate/finishUpdate bracket, resets the index
	// to 0 and registers the observer on the new adapter. No views are added here; the next
	// measure pass instantiates them through inflateViews. The adapter must not be null, because
	// its count is read at once.
	public void setAdapter(PagerAdapter adapter) {
		mIsUpdatingAdapter = true;
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);

			mAdapter.startUpdate(this);

			
			for (int i = 0; i<mItems.size(); i++) {
				ItemInfo itemInfo = mItems .get(i);
				mAdapter.destroyItem(this, itemInfo.position, itemInfo.object);
			}
			mAdapter.finishUpdate(this);
			
			mItems.clear();
			// Only a replaced adapter resets the index; the first adapter leaves mCurIndex at -1.
			mCurIndex = 0;
		}
		mAdapter = adapter;
		mExpectedAdapterCount = mAdapter.getCount();
		
		mIsUpdatingAdapter  = false;
		mFirstLayout = true;
		
		if (mObserver == null) {
			mObserver = new PagerObserver();
		}
		mAdapter.registerDataSetObserver(mObserver);
		mDataChanged = false;
		
	}
	
	private class PagerObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			dataSetChanged();
		}

		@Override
		public void onInvalidated() {
			dataSetChanged();
		}
	}
	
	private void dataSetChanged() {
	}

	public int getCurrentItem() {
		return mCurIndex;
	}

	// Clamps the item into [0, count - 1]: 7 with five pages becomes 4, and -2 becomes 0. With an
	// empty adapter the result is -1. It returns true only when onPageSelected was sent, which
	// needs mFirstLayout, a changed index, a listener and smooth. The paging listener is told
	// whenever smooth is set, even if the index is unchanged. requestLayout lets onMeasure fill
	// the pages around the new index.
	public boolean setCurrentItem(int item, boolean smooth) {
		boolean dispatchSelected = false;
		
		if (item < 0) {
			item = 0;
		} else if (item >= mAdapter.getCount()) {
			item = mAdapter.getCount() - 1;
		}
		
		mPopulatePending = false;
		final boolean changing = mCurIndex != item;
		mCurIndex = item;
		
		if (mFirstLayout) {
			if (changing && mOnPageChangeListener != null && smooth) {
				mOnPageChangeListener.onPageSelected(item, true);
				dispatchSelected = true;
			}
			if (mEverScrollPagingListener  != null && smooth) {
				mEverScrollPagingListener.onPageChange(item, mAdapter.getCount(), smooth);
			}
		}

		requestLayout();
		return dispatchSelected;
	}
	
	// Takes effect on the next layout. mPeekingHeight was already computed with an offset of 0.
	public void setHeightOffset(int offset) {
		mShadowHeight  = offset;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	// Fills the children through inflateViews first, so the child order matches the adapter
	// window: child 0 is the previous page except on the first page. The current article is
	// measured with an UNSPECIFIED height so it can be taller than the screen, and neighbours get
	// exactly the display height. The measured height is the current page plus the next one, or
	// only the last page.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		mSelfHeight = MeasureSpec.getSize(heightMeasureSpec);

		int measureHeight = mSelfHeight;
		// UNSPECIFIED lets an article report its full content height.
		int measureHeightExtended = MeasureSpec.makeMeasureSpec(measureHeight,
				MeasureSpec.UNSPECIFIED);
		int exactHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mDispHeight,
				MeasureSpec.EXACTLY);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int exactWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY);

		mInLayout = true;
		inflateViews();
		mInLayout = false;
		
		int childCount = this.getChildCount();
		int totalHeight = 0;

		if (childCount > 0) {
			
			// On the first page, child 0 is current and child 1, if present, is the next page. A
			// single-page adapter also takes this branch.
			if (mCurIndex == 0) {
				getChildAt(0).measure(widthMeasureSpec, measureHeightExtended);
				View v1 = getChildAt(1);
				if (v1 != null) {
					v1.measure(widthMeasureSpec, exactHeightMeasureSpec);
				}
			} else if (mCurIndex == mAdapter.getCount() - 1) {
				getChildAt(0).measure(exactWidthMeasureSpec,
						exactHeightMeasureSpec);
				getChildAt(1)
						.measure(widthMeasureSpec, measureHeightExtended);
			} else {
				// In DualView only child 1 is measured again; child 0 keeps its last measurement.
				if (mViewState == ViewState.DualView) {
					getChildAt(1).measure(exactWidthMeasureSpec,
							measureHeightExtended);
				} else {
					getChildAt(0).measure(exactWidthMeasureSpec,
							exactHeightMeasureSpec);
					View v1 = getChildAt(1);
					if (v1 != null) {
						v1.measure(widthMeasureSpec, measureHeightExtended);
					}
				}
				View v2 = getChildAt(2);
				if (v2 != null) {
					v2.measure(widthMeasureSpec, exactHeightMeasureSpec);
				}
			}

			// With three children the previous page at index 0 is left out of the total.
			if (childCount >= 3) {
				totalHeight = getChildAt(1).getMeasuredHeight()
						+ getChildAt(2).getMeasuredHeight();
			} else if (mCurIndex == 0) {
				totalHeight = getChildAt(0).getMeasuredHeight();

				if (getChildAt(1) != null) {
					totalHeight += getChildAt(1).getMeasuredHeight();
				}
			} else if (mCurIndex == mAdapter.getCount() - 1) {
				
				int pos = childCount  - 1;
				totalHeight = getChildAt(pos).getMeasuredHeight();
				
			}
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), totalHeight);

	}

	// Placement depends on whether there are fewer than three children (first or last page) and on
	// mViewState. In SingleView the current article starts at t, and the next page goes at
	// max(article height, own height) - 2 * shadow, then moves up another shadow. Example with
	// shadow 10 and height 5000: top 4980, then 4970. mMaxScroll is recomputed here on every
	// layout.
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		t = t - mShadowHeight;
	
		int childCount = getChildCount();
		Resources res = getResources();
		int mLastBottomPadding = (int)(res.getDimension(R.dimen.ever_scroll_last_article_bottom_padding));
		 
		// Clears the hardware layers that buildCache sets before a fling.
		for(int index = 0; index < getChildCount(); index++){
		   View itemView = getChildAt(index);
		   itemView.setLayerType(View.LAYER_TYPE_NONE, null);
		}
		

		if (childCount < 3) {
			if (mCurIndex == 0) {
				// The current page shrinks with the drag while the next page follows
				// mPendingScrollDown.
				if (mViewState == ViewState.DualView) {
					
					slideUpScale(getChildAt(0));
					View v = getChildAt(1);
					if (v != null) {
						v.layout(l, mPendingScrollDown - mShadowHeight*2,
								r, v.getMeasuredHeight() + mPendingScrollDown - mShadowHeight*2);
					}
					
				} else if (mViewState == ViewState.TopView) {
					getChildAt(0).layout(l, t + Math.abs(mCurScroll),
							r, mDispHeight);
				} else if (!mStartScaleAnimation){
					View v = getChildAt(mCurIndex);
					// At least the display height, so a short article fills the screen and
					// mMaxScroll starts at 0 or more.
					int height = Math.max(v.getMeasuredHeight(), mDispHeight);

					v.layout(l, t, r, height - mShadowHeight);
					v.setScaleX(1.0f);
					v.setScaleY(1.0f);	
					v.setPivotY(mShadowHeight);
					
					mMaxScroll = height - mDispHeight;
					
					v = getChildAt(mCurIndex + 1);
					if (v != null) {
						int depth = v.getMeasuredHeight();
						
						// A next page exists, so scrolling may go past the article end by the peek
						// height to show its top.
						mMaxScroll += mPeekingHeight;
						
						int yPos = Math.max(height, mSelfHeight) - mShadowHeight*2;
						v.layout(l, yPos, r, yPos + depth);
						v.offsetTopAndBottom(-mShadowHeight);
						
					}  else {
						mMaxScroll += mLastBottomPadding;
					}
				}
			} else if (mCurIndex == mAdapter.getCount() - 1) {
				if (mViewState == ViewState.DualViewDown) {

					// The previous card is placed only while the pull is negative, that is, while
					// it slides down.
					if (mCurScroll < 0) {
						View v = getChildAt(0);
						int totalHeight = v.getMeasuredHeight();
						int widthstart = l;
						int widthEnd = r;
						slideDownScale(v, widthstart, widthEnd);
						v = getChildAt(1);
						v.layout(l, t + Math.abs(mCurScroll), r, totalHeight);
					}
				} else if (mViewState == ViewState.BottomView) {
					// Both children move together by the scroll amount.
					getChildAt(0).layout(l, t - mCurScroll, r, b - mCurScroll);
					getChildAt(1).layout(l, t - mCurScroll, r, b - mCurScroll);
				} else {
					int pos = childCount  - 1;
					View v = getChildAt(pos);
					
					if (v != null) {
						int height = Math.max(v.getMeasuredHeight(), mDispHeight); 
						v.layout(l, t, r, height);
						
						mMaxScroll = height - mDispHeight;
						mMaxScroll += mLastBottomPadding;
					}
				}
			}
		} else {
			 if (mViewState == ViewState.DualViewDown) {

				if (mCurScroll < 0) {
					View v = getChildAt(0);
					int totalHeight = v.getMeasuredHeight();
					int widthstart = l;
					int widthEnd = r;
					slideDownScale(v, widthstart, widthEnd);
					v = getChildAt(1);
					v.layout(l, t + Math.abs(mCurScroll), r, totalHeight);
				}
			} else if (mViewState == ViewState.DualView) {
				// Child 0 is the previous page here; it is narrowed to the background width.
				getChildAt(0).setScaleX(WIDTH_SCALE_FRACTION);
				// This slides the currently used view up on top of the second
				// simultaneously view
				slideUpScale(getChildAt(1));
				
				View v = getChildAt(2);
				if (v != null) {
					v.layout(l, mPendingScrollDown - mShadowHeight*2,
							r, mPendingScrollDown + mDispHeight - mShadowHeight*2);
				}

			} else if (mCurScroll >= 0) {


				// Middle page at rest: child 1 is the current article and child 2 the next page.
				View articleView = getChildAt(1);
				int height = Math.max(articleView.getMeasuredHeight(), mDispHeight);
				articleView.layout(l, t, r, height);
				articleView.setScaleX(1.0f);
				articleView.setScaleY(1.0f);
				articleView.setPivotY(mShadowHeight);

				mMaxScroll = height - mDispHeight;


				View v = getChildAt(2);
				int depth = v.getMeasuredHeight();
				
				
				mMaxScroll += mPeekingHeight;

				int yPos = Math.max(height, mSelfHeight) - mShadowHeight*2;
		
				v.layout(l, yPos, r, yPos + depth);
				v.offsetTopAndBottom(-mShadowHeight);
				
				// The previous page is hidden until slideDownScale shows it again.
				View currentView = getChildAt(0);
				if (currentView != null) {
					currentView.setVisibility(View.INVISIBLE);
				}
				

			}
		}
	}

	// When paging is disabled, events still reach the gesture detector so its callbacks run, but
	// the pager never intercepts and the children get every touch.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		/*
		 * This method JUST determines whether we want to intercept the motion.
		 * If we return true, onTouchEvent will be called and we do the actual
		 * scrolling there.
		 */
		if (mPagingEnabled) {
			return onInterceptTouchEventHandler(ev);
		} else {
			mGestureDetector.onTouchEvent(ev);
			
			return false;
		}
	}
	
	// Intercepts once the gesture detector reports a handled move. onScroll returns true, and the
	// detector calls it only after the touch slop is crossed, so taps and short moves still reach
	// the children.
	public boolean onInterceptTouchEventHandler(MotionEvent ev) {

		// Always take care of the touch gesture being complete.
		if (mIsBeingDragged) {
			return true;
		}

	
		switch (MotionEventCompat.getActionMasked(ev)) {
		case MotionEvent.ACTION_DOWN:
			// Remember where the motion event started
			mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
			mInitialY = mLastY = MotionEventCompat.getY(ev, 0);

			// The raw Y is used because mDeltaDragY has to ignore this view's own scrolling.
			mStartingDragY = ev.getRawY();

			// Advances any running fling; the detector's onDown then stops it.
			mScroller.computeScrollOffset();
			mGestureDetector.onTouchEvent(ev);

			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// processEvent updates the last Y before the detector sees the up or cancel.
			processEvent(ev);
			mGestureDetector.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			processEvent(ev);

				if (mGestureDetector.onTouchEvent(ev)) {
					mIsBeingDragged = true;
					return true;
				}
				break;
			
		// Extra pointers are ignored, so the first pointer stays the one being tracked.
		case MotionEventCompat.ACTION_POINTER_DOWN:
			break;

		case MotionEventCompat.ACTION_POINTER_UP:
			break;
		}

		return false;
	}

	
	// After an intercept, moves are routed by state: SingleView goes to the gesture detector, and
	// the other states change mCurScroll or mPendingScrollDown directly from moveDeltaY and lay
	// out again. On up, the state decides whether an animation completes or cancels the page
	// change.
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (MotionEventCompat.getActionMasked(ev)) {
		case MotionEvent.ACTION_DOWN:
			mActivePointerId = MotionEventCompat.findPointerIndex(ev, 0);
			mLastY = MotionEventCompat.getY(ev, 0);
			mStartingDragY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			processEvent(ev);

			mIsBeingDragged = false;
			if (mViewState == ViewState.SingleView) {
				return mGestureDetector.onTouchEvent(ev);
		
			} else if (mViewState == ViewState.DualViewDown) {
				// A positive pull means the user went back past the start, so the pager returns to
				// SingleView. Otherwise, with a 1920 px display the threshold is 192: a pull of
				// -150 slides back up and -500 slides down to the previous page.
				if (mCurScroll > 0) {
					mCurScroll = 0;
					mViewState = ViewState.SingleView;
					requestLayout();
					return true;
				} else if (Math.abs(mCurScroll) < (int) (mDispHeight
						* SLIDE_DOWN_FRACTION)) {
					slideUp();
					return true;
				} else {
					slideDown();
					return true;
				}
			} else if (mViewState == ViewState.DualView) {

				// Example: scrollY 3000, display 1920, peek 200 gives a limit of 4720. A next-page
				// top of 4500 finishes moving to the next page; 4800 cancels and resets the
				// scales.
				if (mPendingScrollDown <= (getScrollY() + (mDispHeight - mPeekingHeight))) {
					slideUpPeep();

					return true;
				} else {
					mViewState = ViewState.SingleView;
					mPendingScrollDown = 0;
					getChildAt(0).setScaleX(1f);
					getChildAt(1).setScaleX(1f);
					getChildAt(0).setScaleY(1f);
					getChildAt(1).setScaleY(1f);
					requestLayout();
					return true;
				}
			} else if (mViewState == ViewState.TopView) {
				slideUp();
				return true;
			} else if (mViewState == ViewState.BottomView) {
				slideDown();
				return true;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			processEvent(ev);
			if (mViewState == ViewState.SingleView) {
				return 	mGestureDetector.onTouchEvent(ev);
			} else if (mViewState == ViewState.DualViewDown) {
				// A downward finger move makes mCurScroll more negative, so more of the previous
				// card shows.
				mCurScroll = (int) (mCurScroll - moveDeltaY);
				requestLayout();
				return true;
			} else if (mViewState == ViewState.DualView) {
				mPendingScrollDown = (int) (mPendingScrollDown + moveDeltaY);
				requestLayout();
				return true;
			} else if (mViewState == ViewState.TopView) {
				mCurScroll = (int) (mCurScroll - moveDeltaY);
				// The scroller is not used here because it would keep passing
				// scroll values back into this state.
				requestLayout();
				return true;
			} else if (mViewState == ViewState.BottomView) {
				mCurScroll = (int) (mCurScroll - moveDeltaY);
				// The scroller is not used here because it would keep passing
				// scroll values back into this state.
				setTranslationY(mCurScroll);
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			processEvent(ev);
			if (mViewState == ViewState.SingleView) {
				mGestureDetector.onTouchEvent(ev);
			}
			mIsBeingDragged = false;
			return true;

		case MotionEventCompat.ACTION_POINTER_UP:
			break;
		}
		return false;
	}

	// After onScroll scrolls back to the top, the leftover pull in mPendingScrollUp starts
	// DualViewDown with mCurScroll set to that positive value.
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Once the scroll back to the top has been applied, the remaining
		// upward distance switches the pager into the stacked card view.
		super.onScrollChanged(l, t, oldl, oldt);
		
		if (mViewState != ViewState.DualViewUp && mPendingScrollUp > 0) {
			mViewState = ViewState.DualViewDown;
			mCurScroll = mPendingScrollUp;
			mPendingScrollUp = 0;
			requestLayout();
		}

	}

	// onPageScroll gets the scroll position and mMaxScroll on every gesture scroll. onPageSelected
	// comes from setCurrentItem and from finished slides.
	public interface OnPageChangeListener {
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels);
		public void onPageSelected(int position, boolean smoothScroll);
		public void onPageScrollStateChanged(int state);
		public void onPageScroll(int scrollY, int max);
	}

	// Applies the OverScroller's progress with scrollBy, using the difference between successive
	// current Y values, so the fling keeps going from wherever other code left the scroll.
	// Example: start 1000 and current 1040 give a scroll of 40. Upward steps request a layout;
	// other steps only invalidate.
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (!mScrollerScrolled) {
				mScrollerLastY = mScroller.getStartY();
			}

			int dy = mScroller.getCurrY() - mScrollerLastY;
			mScrollerLastY = mScroller.getCurrY();
			
			
			scrollBy(0, dy);
			mScrollerScrolled = true;
			if (dy < 0) {
				// execute scroll
				requestLayout();
			} else {
				ViewCompat.postInvalidateOnAnimation(this);
			}
		} else {
			mScrollerScrolled = false;
		}

	}

	/*
	 * tells us whether the current touch position lies inside the next page
	 */
	private boolean hitTest() {
		int index = getChildCount() < 3 ? 1 : 2;
		Rect rect = new Rect();
		View child = getChildAt(index);
		if (child != null) {
			child.getHitRect(rect);
			if (rect.contains(getWidth() / 2, (int) (getScrollY() + mLastY))) {
				return true;
			}
		}
		return false;
	}
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {


			// Stops any fling so a new gesture starts from rest. Returning true is what lets the
			// detector go on to deliver scroll and fling.
			mScroller.forceFinished(true);

			ViewCompat.animate(mInstance);

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}

		/**
		 * distanceY is positive when the finger moves up, which moves content up. The listener
		 * hears of the scroll before any state change.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			
			if (mOnPageChangeListener != null) {
				mOnPageChangeListener.onPageScroll(getScrollY(), mMaxScroll);
			}
			
			mCurScroll = getScrollY();
			
			if (distanceY < 0) {
				// Swipe down...
				if (mViewState == ViewState.SingleView) {
					// At the top of the first page a downward drag does nothing.
					if (mCurIndex == 0 && mCurScroll == 0) {
						return true;
					}
					if (mCurScroll == 0) {
						// only when we're at the top of the currently
						// scrolling article we want to activate the
						// stacked card view
	
						mCurScroll = (int) Math.abs(distanceY);
						mViewState = ViewState.DualViewDown;
						
						requestLayout();
					} else if (mCurScroll < Math.abs(distanceY)) {
						// mCurScroll > 0 for sure - that's the top boundary
						// transition
						mPendingScrollUp = (int) Math.abs(distanceY) - mCurScroll;
						scrollBy(0, -mCurScroll);
	
						ViewCompat.animate(mInstance);
	
					} else {
						// Scrolls unless the finger is over the next page and this is not the last
						// page.
						if (mCurIndex == mAdapter.getCount() - 1
								|| !hitTest()) {
							// Scroll normally between two positions
							scrollBy(0, (int) distanceY);
						}
					}
				} else if (mViewState == ViewState.DualView) {
					mPendingScrollDown += (int) distanceY;
					
					requestLayout();
				}
	
			} else {
				// Swipe up... initial state
				if (mViewState == ViewState.SingleView) {
	
					// Clamps at mMaxScroll. Example: max 3280, scrollY 3260, distanceY 50 gives
					// scrollDiff 20; the view scrolls 20 and keeps 30 in mPendingScrollDown.
					if (mCurScroll < mMaxScroll) {
						int scrollDiff = mMaxScroll - mCurScroll;
	
						if (scrollDiff >= Math.abs(distanceY)) {
							scrollBy(0, (int) distanceY);
						} else {
							// Only scroll to the max scroll value
							mPendingScrollDown = (int) Math.abs(distanceY)
									- scrollDiff;
							scrollBy(0, scrollDiff);
						}
	
						ViewCompat.animate(mInstance);
					} else {
	
						// only do this if we're actually not the last
						// element in the pager
						if (mCurIndex != mAdapter.getCount() - 1) {
							if (hitTest()) {
								// t is the index of the current page: 1 when the previous page is
								// present, otherwise 0.
								int t = getChildCount() >= 3 ? 1 : 0;
								mSnapBackPoint = getChildAt(t).getMeasuredHeight()
										- getScrollY();
	
								mPendingScrollDown = getChildAt(t)
										.getMeasuredHeight() - (int) distanceY;
	
								mViewState = ViewState.DualView;
								
								requestLayout();
							}
						}
					}
	
				}
			}
			return true;
		}

		/**
		 * Stops any earlier fling, caches the current page in a hardware layer and flings between
		 * 0 and mMaxScroll. The velocity is negated because an upward finger velocity is negative
		 * but must raise the scroll. X velocity is 0, so X stays put.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			mScroller.forceFinished(true);
			buildCache();

			
			mScroller.fling(getScrollX(), getScrollY(), 0, (int)-velocityY, 0, getWidth(), 0, mMaxScroll, 0, 0);
			ViewCompat.postInvalidateOnAnimation(mInstance);

			return true;
		}

	}
	
	// A page added without an index is inserted at its item's place in mItems, so child order
	// follows adapter order. getViewIndex returns 0 for an unknown view, so such a view goes
	// first. During layout, addViewInLayout avoids a new layout request.
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (!checkLayoutParams(params)) {
			params = generateLayoutParams(params);
		}

		final int childCount = getChildCount();
		int i = index;
		if (index == -1) {
			int viewIndex = getViewIndex(child);
			if (viewIndex <= childCount) {
				i = viewIndex;
			}
		}
		if (mInLayout) {
			addViewInLayout(child, i, params);
		} else {
			super.addView(child, i, params);
		}
	}

	@Override
	public void removeView(View view) {
		if (mInLayout) {
			removeViewInLayout(view);
		} else {
			super.removeView(view);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}

	// Any foreign params are replaced by match-parent defaults and their values are dropped.
	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return generateDefaultLayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams && super.checkLayoutParams(p);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);

	}

	// inflateViews fills childIndex and position on every measure pass.
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int gravity;

		public LayoutParams() {
			super(MATCH_PARENT, MATCH_PARENT);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			final TypedArray a = c.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
			// Gravity falls back to TOP when the attribute is absent.
			this.gravity = a.getInteger(0, Gravity.TOP);
			a.recycle();
		}

		/*
		 * The index of child in the pager.
		 */
		int childIndex;

		/*
		 * The view's position in the adapter.
		 */
		int position = 0;
	}

	// Picks the current page with the same index rule as getViewIndex(). Only a view measured
	// under 2048 px gets a hardware layer and a rebuilt drawing cache, and onLayout clears the
	// layer on the next pass.
	private void buildCache() {

		int index;
		if (getChildCount() < 3) {
			index = 0;
		} else {
			index = 1;
		}

		if (index == 0) {
			if (mCurIndex == 0) {
				index = 0;
			} else {
				index = mAdapter.getCount() - 1;
			}
		}

		final View currentView = getChildAt(index);
		if (currentView != null && currentView.getMeasuredHeight() < 2048) {
			currentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			currentView.setDrawingCacheEnabled(false);
			currentView.buildDrawingCache(true);
		}
	}

	static class ItemInfo {
		Object object;
		int position;
	}
	
	// Index in mItems of the item that owns the child, or 0 when none does.
	private int getViewIndex(View child) {
		int result = 0;
		
		for(int i = 0; i < mItems.size() ; i++) {
			
			if (mAdapter.isViewFromObject(child, mItems.get(i).object)) {
				result = i;
				break;
			}
		}
		return result;
	}

	// Instantiates the page inside a startUpdate/finishUpdate bracket, with this pager passed as
	// the container, and inserts its info at the given index, which must not be greater than the
	// list size.
	private ItemInfo addNewItem(int position, int index) {
		ItemInfo ii = new ItemInfo();
		ii.position = position;
		mAdapter.startUpdate(this);
		ii.object = mAdapter.instantiateItem(this, position);
		// For index 0, the item is inserted at the front.
		if (index == 0) {
			mItems.add(0, ii);
		} else {
			mItems.add(index, ii);
		}
		mAdapter.finishUpdate(this);
		return ii;
	}
	
	// Removes the first child that belongs to the item; does nothing if none does.
	private void removeChildView(ItemInfo itemInfo) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			if (mAdapter.isViewFromObject(getChildAt(i), itemInfo.object)) {
				removeViewAt(i);
				return;
			}
		}
	}
	
	private ItemInfo infoForChild(View child) {
		for (int i = 0; i < mItems.size(); i++) {
			ItemInfo ii = mItems.get(i);
			if (mAdapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}
	
	// Keeps mItems equal to the window [cur - limit, cur + limit], clipped to the adapter. With
	// limit 1 and five pages: index 0 gives 0..1, index 3 gives 2..4, and index 4 gives 3..4. An
	// empty list is filled. A window that no longer overlaps is torn down and rebuilt. Otherwise,
	// out-of-range items are destroyed and missing positions are added.
	private void inflateViews() {
		final EverScrollPager pager = this;
		if (pager.mAdapter == null || mPopulatePending || mIsUpdatingAdapter || mDataChanged) {
			return;
		}
		
		// Does nothing until the view is attached to a window.
		if (pager.getWindowToken() == null) {
			return;
		}
		
		final int pageLimit = pager.mOffscreenPageLimit;
		final int startPos = Math.max(0, pager.mCurIndex - pageLimit);
		final int N = pager.mAdapter.getCount();
		final int endPos = Math.min(N-1, pager.mCurIndex + pageLimit);
		
		// The count must not change without setAdapter being called again.
		if (N != pager.mExpectedAdapterCount) {
			String resName;
			try {
				resName = getResources().getResourceName(getId());
			} catch (Resources.NotFoundException e) {
				resName = Integer.toHexString(getId());
			}
			throw new IllegalStateException("The application's PagerAdapter changed the adapter's"
					+ " contents without calling PagerAdapter#notifyDataSetChanged!"
					+ " Expected adapter item count: " + pager.mExpectedAdapterCount + ", found: " + N
					+ " Pager id: " + resName
					+ " Pager class: " + pager.getClass()
					+ " Problematic adapter: " + pager.mAdapter.getClass());
		}

		final int itemCount = endPos - startPos + 1;

		pager.mAdapter.startUpdate(pager);
		if (pager.mItems.isEmpty()) {
			for (int i = 0; i < itemCount; i++) {
				final int pos = startPos + i;
				ItemInfo ii = pager.addNewItem(pos, i);
			}
		} else {
			int minPos = pager.mItems.get(0).position;
			int maxPos = pager.mItems.get(pager.mItems.size() - 1).position;

			if (maxPos < startPos || minPos > endPos ) { 
				// none of the current items is still in range
				for (int i  = 0; i < pager.mItems.size();i++) {
					try {
						pager.removeChildView(pager.mItems.get(i));
						pager.mAdapter.destroyItem(pager, pager.mItems.get(i).position, pager.mItems.get(i).object);
					} catch (Throwable ignored) {}
				}
				pager.mItems.clear();

				for (int i = 0; i < itemCount; i++) {
					final int pos = startPos + i;
					ItemInfo ii = pager.addNewItem(pos, i);
				}
			} else {
				// Positions of the items that stay.
				Set<Integer> set = new TreeSet<Integer>();

				for (Iterator<ItemInfo> iter = pager.mItems.iterator(); iter.hasNext();) {
					final ItemInfo ii = iter.next();
					if (ii.position >= startPos && ii.position <= endPos) {
						set.add(ii.position);
					} else {
						pager.removeChildView(ii);
						pager.mAdapter.destroyItem(pager, ii.position, ii.object);
						iter.remove();
					}
				}


				for (int i = 0; i < itemCount; i++) {
					final int pos = startPos + i;
					// Kept items form one run inside the window, so inserting at i keeps the
					// order. Example: window 2..4 with 2 and 3 kept adds position 4 at index 2.
					if (!set.contains(pos)) {
						ItemInfo ii = pager.addNewItem(pos, i);
					}
				}
			}
		}

		ItemInfo curItem = null;
		for (int i = 0; i < pager.mItems.size(); i++) {
			ItemInfo ii = pager.mItems.get(i);
			if (ii.position >= pager.mCurIndex) {
				curItem = ii;
				break;
			}
		}
		
		// notify adapter that we're done with mods
		pager.mAdapter.setPrimaryItem(pager, pager.mCurIndex, null);
		pager.mAdapter.finishUpdate(pager);
		
		// this resets the positional data of the elements in the pager
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			final LayoutParams lp = (LayoutParams) child.getLayoutParams();
			lp.childIndex = i;
			ItemInfo ii = infoForChild(child);
			if (ii != null) {
				lp.position = ii.position;
			}
		}
	}
	
	
	public void setOffscreenPageLimit(int limit) {
		// The offscreen page limit is fixed.
	}

	// Reads the full display size through the window service; the margins and the scaling height
	// derive from it.
	private void initView() {
		setWillNotDraw(false);
		setClipChildren(false);

		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setVerticalScrollBarEnabled(true);

		// Scroller stuff
		setFocusable(true);

		mGestureDetector = new GestureDetectorCompat(this.getContext(),
				mGestureListener);
		mScroller = new OverScroller(this.getContext());

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);

		mDispWidth = size.x;
		mDispHeight = size.y;
		mWidthMargin = (int) ((mDispWidth * (1 - WIDTH_SCALE_FRACTION)) * 0.5f);
		mPeekingHeight = (int)(getResources().getDimension(R.dimen.ever_scroll_peek_height)) - mShadowHeight;
		mInstance = this;

		int[] array = new int[1];
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, array, 0);
		
		TypedValue tv  = new TypedValue();
		int actionBarHeight = 0;
		if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}
		
		
		
		// Example: action bar 168, display 1920, peek 200 gives 1888.
		mScrollingArticleHeight = actionBarHeight + mDispHeight - mPeekingHeight ;
	}

	// ---------- Animations -------------

	private void slideUpPeep() {
		mStartAnimation = Math.abs(mCurScroll);
		// Animates delta from the next page's offset past mMaxScroll down to mShadowHeight.
		// Example: 4500 - 3280 starts at 1220. The target places the page at mMaxScroll + delta on
		// each frame.
		ObjectAnimator oa = ObjectAnimator.ofInt(new SlideUpPeepAnimationTarget(), DELTA, new int[] {mPendingScrollDown - mMaxScroll, mShadowHeight});
		oa.setDuration(SLIDE_ANIMATION_DURATION);
		oa.setInterpolator(new AccelerateInterpolator());

		oa.addListener(new SlideUpPeepListener());

		mAnimationFinished = false;
		oa.start();
	}

	private void slideDownPeep() {
		mStartAnimation = Math.abs(mCurScroll);
		// Animates back toward mSnapBackPoint with no listener. The target returns to SingleView
		// once delta reaches that point.
		ObjectAnimator oa = ObjectAnimator.ofInt(new SlideDownPeepAnimationTarget(), DELTA, new int[] {mPendingScrollDown - mMaxScroll, mSnapBackPoint});
		oa.setDuration(SLIDE_ANIMATION_DURATION);
		oa.setInterpolator(new LinearInterpolator());
		oa.start();
	}

	
	private void slideUp() {
		mStartAnimation = Math.abs(mCurScroll);
		// Runs from the current pull down to -mShadowHeight. The target ignores negative values
		// and posts its reset at 0.
		ObjectAnimator oa = ObjectAnimator.ofInt(new SlideUpAnimationTarget(), DELTA, new int[] {mStartAnimation, -mShadowHeight});
		oa.setDuration(SLIDE_ANIMATION_DURATION);
		oa.setInterpolator(new LinearInterpolator());

		oa.addListener(new SlideUpEndListener());

		mAnimationFinished = false;
		oa.start();
	}
	
	
	private void slideDown() {
		mStartAnimation = Math.abs(mCurScroll);
		// Runs to the display height while mStartScaleAnimation lets slideDownScale grow the
		// previous card. At the end the target steps back one page.
		ObjectAnimator oa = ObjectAnimator.ofInt(new SlideDownAnimationTarget(), DELTA, new int[] {mStartAnimation, mDispHeight});
		oa.setDuration(SLIDE_ANIMATION_DURATION);
		oa.setInterpolator(new LinearInterpolator());

		oa.addListener(new SlideUpAnimatorListener());

		mStartScaleAnimation = true;
		mAnimationFinished = false;
		oa.start();
	}

	// Setter function used by Property Animator
	public class SlideDownPeepAnimationTarget {
		/**
		 * Its own delta field, separate from the pager's mDelta.
		 */
		private int mDelta = 0;

		public void setDelta(int mDelta) {
			this.mDelta = mDelta;
			if (mDelta < mSnapBackPoint) {
				mPendingScrollDown = mMaxScroll + mDelta;
				requestLayout();
			} else {
				mPendingScrollDown = 0;
				mViewState = ViewState.SingleView;
				mCurScroll = 0;
				
				requestLayout();
			}
		}

		public int getDelta() {
			return mDelta;
		}
	}

	public class SlideUpPeepAnimationTarget {
		public void setDelta(int mDelta) { 
			EverScrollPager.this.mDelta = mDelta;
			// Values below the shadow height are ignored; an exact match marks the end. The 4 ms
			// post lets this frame's layout happen before the reset.
			if (mDelta >= mShadowHeight) {
				mPendingScrollDown = mMaxScroll + mDelta;
				requestLayout();
				if (mDelta == mShadowHeight) {
					mAnimationFinished = true;
					new Handler().postDelayed(new SlideUpPeepFinishRunnable(), 4);
					
				}
			}
		}
		public int getDelta() {
			return mDelta;
		}
		
		class SlideUpPeepFinishRunnable implements Runnable {

			@Override
			public void run() {
				// Hides the old page, restores the scales, moves to the next index, notifies, and
				// scrolls the new page to its top.
				getChildAt(0).setScaleX(1f);
				getChildAt(0).setScaleY(1f);
				getChildAt(0).setVisibility(View.INVISIBLE);
				getChildAt(1).setScaleX(1f);
				getChildAt(1).setScaleY(1f);
				mCurIndex++;
				if (mOnPageChangeListener != null) {
					mOnPageChangeListener.onPageSelected(mCurIndex, true);
				}
				if (mEverScrollPagingListener != null) {
					mEverScrollPagingListener.onPageChange(mCurIndex, mAdapter.getCount(), true);
				}
				mPendingScrollDown = 0;
				mViewState = ViewState.SingleView;
				scrollTo(0, 0);
				mCurScroll = 0;
				requestLayout();
			}
			
		}
		
	}

	// Runs the next-page reset only if the target did not reach its exact end value. It sends
	// onPageSelected for every held item position, not only the new index.
	class SlideUpPeepListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationEnd(Animator animation) {
			
			if (!mAnimationFinished) {
				getChildAt(0).setScaleX(1f);
				getChildAt(1).setScaleX(1f);

				mCurIndex++;
				if (mOnPageChangeListener != null) {
					for(int i = 0; i < mItems.size(); i++) {
						int position = mItems.get(i).position;
						mOnPageChangeListener.onPageSelected(position, true);
						if (mEverScrollPagingListener != null) {
							mEverScrollPagingListener.onPageChange(position, mAdapter.getCount(), true);
						}

					}
				}
				
				mPendingScrollDown = 0;
				mViewState = ViewState.SingleView;
				scrollTo(0, 0);
				mCurScroll = 0;
				requestLayout();

			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}

	}
	
	// Setter function used by Property Animator
	public class SlideUpAnimationTarget {
		public void setDelta(int mDelta) {
			EverScrollPager.this.mDelta = mDelta;
			if (mDelta >= 0) {
				mCurScroll = -mDelta;
				requestLayout();

				if (mDelta == 0) {
					// let the scrolling finish and then reset
					mAnimationFinished = true;
					new Handler().postDelayed(new SlideUpResetRunnable(), 4);
				}

			}
		}

		public int getDelta() {
			return mDelta;
		}
		
		class SlideUpResetRunnable implements Runnable {

			@Override
			public void run() {
				EverScrollPager.this.mViewState = ViewState.SingleView;
				mCurScroll = 0;
				requestLayout();

			}
			
		}
	}
	
	// End listener for slideDown. If the target did not finish, it steps back one page when
	// possible and notifies for each held position. End and cancel both clear
	// mStartScaleAnimation.
	class SlideUpAnimatorListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationEnd(Animator animation) {

			if (!mAnimationFinished) {
				mAnimationFinished = true;

				if (mViewState != ViewState.BottomView) {
					mCurScroll = 0;
					
					if (mCurIndex > 0)
					{
						mCurIndex--;
						if (mOnPageChangeListener != null) {
							for (int i = 0; i < mItems.size(); i++) {
								int position = mItems.get(i).position;
								mOnPageChangeListener.onPageSelected(position, true);
								if (mEverScrollPagingListener != null) {
									mEverScrollPagingListener.onPageChange(position, mAdapter.getCount(), true);
								}
							}
						}
						
						mViewState = ViewState.SingleView;
						requestLayout();
					}

				} else {
					mCurScroll = mMaxScroll;
					mViewState = ViewState.SingleView;
				}
			}
			
			mStartScaleAnimation = false;
		}

		@Override
		public void onAnimationCancel(Animator animation) {
			mStartScaleAnimation = false;

		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationStart(Animator animation) {
			mStartingScroll = mCurScroll;			
		}

	}
	
	class SlideUpEndListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationEnd(Animator animation) {

			if (!mAnimationFinished) {
				mAnimationFinished = true;
				EverScrollPager.this.mViewState = ViewState.SingleView;
				mCurScroll = 0;
				requestLayout();

			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}

		@Override
		public void onAnimationStart(Animator animation) {

		}

	}
	
	public class SlideDownAnimationTarget {
		public void setDelta(int mDelta) {
			// Sets the pull to -delta up to the display height. At exactly that height it steps
			// back one page unless in BottomView, where the scroll is parked at mMaxScroll.
			EverScrollPager.this.mDelta = mDelta;
			if (mDelta <= mDispHeight) {
				mCurScroll = -mDelta;

				requestLayout();

				if (mDelta == mDispHeight) {
					// let the scrolling finish and then reset
					mAnimationFinished = true;
					if (mViewState != ViewState.BottomView) {
						mCurScroll = 0;
						if (mCurIndex > 0) {
							mCurIndex--;
							if (mOnPageChangeListener != null) {
								mOnPageChangeListener.onPageSelected(mCurIndex, true);
							}
							if (mEverScrollPagingListener != null) {
								mEverScrollPagingListener.onPageChange(mCurIndex, mAdapter.getCount(), true);
							}

							mViewState = ViewState.SingleView;
							requestLayout();
						}
					} else {
						mCurScroll = mMaxScroll;
						mViewState = ViewState.SingleView;
					}
				}
			}
		}

		public int getDelta() {
			return mDelta;
		}
		
	}

	// --------- Animation Finished ----------
	
	private int getViewIndex() {
		int r = 0;
		if (getChildCount() < 3) {
			r = 0;
		} else {
			r = 1;							
		}		
		
		if (r == 0) {
			if (mCurIndex == 0) {
				r = 0;
			} else {
				r = mAdapter.getCount() - 1;
			}					
		}
		
		return r;
	}
	
	// Shrinks the card as the finger drags up. Example: height 1888 and drag 283 give about 15
	// percent, which maps to 0.05 and a scale of 0.95. A percentage outside 0–30 leaves the scale
	// unchanged.
	private void slideUpScale(View v) {
		float absoluteDiff = mScrollingArticleHeight - mDeltaDragY;
		float percentDiff = 100 - (absoluteDiff * 100) / mScrollingArticleHeight;

		if (percentDiff > 0 && percentDiff < SHRINK_PERCENTAGE_LIMIT) {
			float convertedPercent = convertRange(0, SHRINK_PERCENTAGE_LIMIT, percentDiff, 0f, 1f
					- WIDTH_SCALE_FRACTION);
			float factor = 1 - convertedPercent;
			
			v.setScaleX(factor);
			v.setScaleY(factor);
			v.setPivotX(v.getWidth() / 2);
			v.setPivotY(v.getHeight() - SCALE_ANIMATION_PIVOT_Y);

		}
	}

	// During slideDown, |mCurScroll| is mapped from mStartAnimation..(display - 2 * shadow) onto
	// 0.9..1.0, capped at 1. Example: start 400, display 1920, shadow 0 and pull 1160 give 0.95.
	// Otherwise the card is a fixed 0.9, laid out at display height and made visible.
	private void slideDownScale(View v, int widthstart, int widthEnd) {
		if (mStartScaleAnimation) {
			float factor = convertRange(mStartAnimation, mDispHeight - mShadowHeight*2, Math.abs(mCurScroll), 0, 1f - WIDTH_SCALE_FRACTION) + WIDTH_SCALE_FRACTION;
			if (factor >= 1.0f) {
				v.setScaleX(1f);
				v.setScaleY(1f);
			} else {
				v.setScaleX(factor);
				v.setScaleY(factor);
			}
			v.setPivotX(v.getWidth() / 2);
			v.setPivotY(mShadowHeight);			
			
		} else {
			
			v.setScaleX(WIDTH_SCALE_FRACTION);
			v.setScaleY(WIDTH_SCALE_FRACTION);
			v.setPivotX(v.getWidth() / 2);
			v.setPivotY(mShadowHeight);
			v.layout(widthstart, -mShadowHeight, widthEnd, mDispHeight);
			v.setVisibility(View.VISIBLE);
		}
	}
	
	// Linear mapping without clamping, so input outside the range extrapolates. A zero-width range
	// returns newStart instead of dividing by zero.
	private float convertRange(float originalStart, float originalEnd,
			float originalDelta, float newStart, float newEnd) {
		float originalDiff = (originalEnd - originalStart);
		if (originalDiff == 0f) {
			return newStart;
		} else {
			return (newStart + (((newEnd - newStart) * (originalDelta - originalStart)) / originalDiff));
		}
	}

	// Events whose active pointer cannot be found change nothing. mDeltaDragY is updated only on
	// plain moves.
	private void processEvent(MotionEvent ev) {
		final int pointerIndex = ev.findPointerIndex(mActivePointerId);
		if (pointerIndex != -1) {
			float y = MotionEventCompat.getY(ev, pointerIndex);
			moveDeltaY = y - mLastY;
			mLastY = y;

			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				mDeltaDragY = mStartingDragY - ev.getRawY();
			}
		}
	}

	public void setPagingEnabled(boolean b) {
		this.mPagingEnabled = b;
	}
	
	// While true, inflateViews leaves the pages alone; setAdapter clears it.
	public void isDataChanged(boolean dataChanged) {
		mDataChanged = dataChanged;
	}

	public void setEverScrollPagingListener(
			EverScrollPagingListener pagingListener) {
		this.mEverScrollPagingListener = pagingListener;
	}
}
