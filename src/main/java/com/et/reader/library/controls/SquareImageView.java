package com.et.reader.library.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.et.reader.manager.CustomImageView;

public class SquareImageView extends CustomImageView
{

	public SquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Uses the measured width for both dimensions so the view stays square.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		setMeasuredDimension(width, width);
	}

}
