/*
 * A horizontal list whose rows come from a caller-supplied callback. setViewRecycleListener builds
 * an adapter for the given row count, hands it the callback and installs it, after which setCount
 * and notifyDataSetChanged forward to that adapter.
 */
package com.et.reader.library.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.et.reader.library.adapter.CustomHScrollViewAdapter;
import com.obbenor.adapters.HorizontalListView;

public class CustomHScrollView extends HorizontalListView {

	private CustomHScrollViewAdapter mSimpleListAdapter;

	/**
	 * Each call builds a fresh adapter, so any count set earlier is replaced by the new count.
	 */
	public void setViewRecycleListener(int count,ViewRecycleListner mVi) {
		mSimpleListAdapter = new CustomHScrollViewAdapter(getContext(), count);
		mSimpleListAdapter.setViewRecycleListener(mVi);
		setAdapter(mSimpleListAdapter);
	}
	
	public CustomHScrollView(Context context) {
		this(context,null);
	}

	public CustomHScrollView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public CustomHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static interface ViewRecycleListner {

		public View getCompatibleView(int position, View convertView,
				ViewGroup parent);
	}

	public int getItemCount() {
		return getCount();
	}
	
	/**
	 * Does nothing until setViewRecycleListener has installed an adapter, so a count set before
	 * then is lost.
	 */
	public void setCount(int count) {
		if (mSimpleListAdapter != null) {
			mSimpleListAdapter.setCount(count);
		}
	}

	/**
	 * This method should be called if you have updated the model object but the
	 * number of count remains the same
	 */
	public void notifyDataSetChanged() {
		if (mSimpleListAdapter != null) {
			mSimpleListAdapter.notifyDataSetChanged();
		}
	}

	
}
