/*
 * List adapter that keeps its own copy of the items and delegates row views to a get-view
 * listener. It also fires a load-more callback when the last row is bound. setParamaters must run
 * first, because it creates the backing list that every other method reads. After that,
 * updateAdapterArrayList appends further pages.
 */
package com.et.reader.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.et.reader.library.controls.CustomListView;

import java.util.ArrayList;

public class CustomListAdapter extends BaseAdapter {
	protected ArrayList<Object> mArrrListItems;
	protected CustomListView.OnLoadMoreCalledListner onLoadMoreCalledListner;
	protected CustomListView.OnGetViewCalledListner onGetViewCalledListner;
	protected Boolean hasLoadMoreListnerRemoved = false;

	public CustomListAdapter(Context a_objContext) {

	}

	public void setOnGetViewCalledListner(CustomListView.OnGetViewCalledListner p_pOnGetViewCalledListner) {
		this.onGetViewCalledListner = p_pOnGetViewCalledListner;
	}

	public void setOnLoadMoreListner(CustomListView.OnLoadMoreCalledListner p_oOnLoadMoreCalledListner) {
		onLoadMoreCalledListner = p_oOnLoadMoreCalledListner;

	}
	
	/**
	 * Suppresses load-more by flag only; the listener stays set and nothing shown clears the flag.
	 */
	public void removeOnLoadMoreListner(){
		hasLoadMoreListnerRemoved = true;
	}

	public void setParamaters(ArrayList<?> p_objItemsList, CustomListView.OnGetViewCalledListner p_objOnGetViewListner) {

		// A fresh list is made and filled, so later appends never touch the caller's list.
		mArrrListItems = new ArrayList<Object>();
		mArrrListItems.addAll(p_objItemsList);
		this.onGetViewCalledListner = p_objOnGetViewListner;
	}
	

	public void updateAdapterArrayList(ArrayList<?> p_objItemsList) {

		// A null or empty list adds nothing but still notifies observers.
		if (p_objItemsList != null && p_objItemsList.size() != 0) {
			for (int i = 0; i < p_objItemsList.size(); i++) {
				Object p_tempObject = p_objItemsList.get(i);
				mArrrListItems.add(p_tempObject);
			}
		}
		notifyDataSetChanged();
	}

	public ArrayList<Object> getAdapterArrayList() {
		return mArrrListItems;
	}

	public void removeItem(Object p_tempObject) {
		// Removes the first equal element without notifying observers, so the caller must trigger
		// the refresh.
		mArrrListItems.remove(p_tempObject);
	}

	public void clearAdapter() {
		mArrrListItems.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mArrrListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrrListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Boolean isLastItem = (position == getCount() - 1);
		// Example: with 20 items, binding position 19 calls loadMoreData(20). This repeats each
		// time the last row is bound.
		if (onLoadMoreCalledListner != null&& (isLastItem==true && hasLoadMoreListnerRemoved==false)){

			onLoadMoreCalledListner.loadMoreData(getCount());
		}
		return onGetViewCalledListner.onGetViewCalled(position,
				getItem(position), convertView, parent);
	}
}
