/*
 * Draws a five-star rating row inside an inflated layout: setValues parses the rating text, then
 * init rebuilds the llParent row with full, half or blank star images. The first attribute of the
 * StarView styleable sets adjustViewBounds, which also adds 2 px of right padding per star. The
 * constructor adds no stars, so setValues must be called before the row shows anything.
 */
package com.et.reader.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.et.go.R;
import com.et.reader.util.Utils;

public class StarView extends RelativeLayout {
	private float mStarRatingValue;
	private int mLayoutId = R.layout.view_star_rating;;
	private LayoutInflater mInflater;
	private View mViewReference = null;
	private LinearLayout llParent;
	private boolean adjustViewBounds = false;

	public StarView(Context context) {
		this(context, null);
	}

	public StarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public StarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mViewReference = (ViewGroup) mInflater.inflate(mLayoutId, this, true);
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.StarView, 0, 0);
		adjustViewBounds = a.getBoolean(0,
				false);

		// The inflated content is given a fixed height of 15 dp and wraps its width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, (int) Utils
						.convertDpToPixel(15, mContext));
		mViewReference.setLayoutParams(lp);
		if (mViewReference.findViewById(R.id.llParent) != null)
			mViewReference.findViewById(R.id.llParent).setPadding(0, 0, 0, 0);
	}

	private Context mContext;

	public void setValues(String rating) {
		// A rating that fails to parse, including null, falls back to 5, which shows five full
		// stars.
		mStarRatingValue = 5;
		try {
			mStarRatingValue = Float.parseFloat(rating);
		} catch (Exception e) {
		}
		init();
	}

	public void init() {

		llParent = (LinearLayout) mViewReference.findViewById(R.id.llParent);
		float temp = mStarRatingValue;
		llParent.removeAllViews();
		int itr = 0;
		// Each of the five slots compares the rating with its index. A rating of 3.5 gives full
		// stars at slots 0–2, a half star at slot 3 (0.5 left) and a blank at slot 4. Ratings of 5
		// or more give five full stars, and 0 or below gives five blanks.
		while (itr < 5) {
			if (temp - itr >= 1) {
				llParent.addView(getStar(0));
			} else if (temp - itr <= 0) {
				llParent.addView(getStar(2));
			} else {
				llParent.addView(getStar(1));
			}
			itr++;
		}
	}

	private ImageView getStar(int starType) {
		ImageView star = new ImageView(mContext);
		star.setScaleType(ScaleType.FIT_CENTER);
		star.setAdjustViewBounds(adjustViewBounds);
		if (adjustViewBounds)
			star.setPadding(0, 0, 2, 0);
		// Type 0 is a full star, 1 is a half star, and any other value is a blank star.
		if (starType == 0) {
			star.setImageResource(R.drawable.ic_action_star_full);
		} else if (starType == 1) {
			star.setImageResource(R.drawable.ic_action_star_half);
		} else {
			star.setImageResource(R.drawable.ic_action_star_blank);
		}

		return star;
	}

}
