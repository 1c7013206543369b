package com.et.reader.library.controls;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Scroll container of the story page; it nests inside the story pager and reports its scroll
 * through NestedScrollView's OnScrollChangeListener.
 */
public class CustomScrollView extends NestedScrollView {

	public CustomScrollView(Context context) {
		// Code-created and inflated views both go through the two-argument constructor.
		this(context, null);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
