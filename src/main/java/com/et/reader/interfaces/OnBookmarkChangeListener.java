/*
 * Callback that hands over a list of BusinessObject bookmarks as one ArrayList.
 */
package com.et.reader.interfaces;

import com.et.reader.models.BusinessObject;

import java.util.ArrayList;

public interface OnBookmarkChangeListener {
	public void onBookmarkListChanged(ArrayList<BusinessObject> arraylistBookmarks);
}
