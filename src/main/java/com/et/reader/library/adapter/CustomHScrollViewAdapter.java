/*
 * Adapter whose items are just their positions. The count comes from the constructor or setCount,
 * and every view is built by the recycle listener.
 */
package com.et.reader.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.et.reader.library.controls.CustomHScrollView;

public class CustomHScrollViewAdapter extends BaseAdapter{
	private int mCount = 0;
	private CustomHScrollView.ViewRecycleListner mViewRecycleListener;
	
	public CustomHScrollViewAdapter(Context a_objContext,int p_nCount) {
		this.mCount = p_nCount;
	}
		
	public void setViewRecycleListener(CustomHScrollView.ViewRecycleListner p_objViewRecycleListener){
		this.mViewRecycleListener = p_objViewRecycleListener;
	}
	
	@Override
	public int getCount() {
			return mCount;
	}

	public void setCount(int p_count) {
		this.mCount = p_count;
	}
	
	@Override
	public Integer getItem(int position) {
			return position;
	}

	@Override
	public long getItemId(int position) {
			return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycle listener must be set through setViewRecycleListener before the first getView
		// call, since it is used without a null check.
		return mViewRecycleListener.getCompatibleView(position, convertView, parent);
	} 
}
