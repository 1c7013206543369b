/*
 * Contract for a grid adapter: row and column counts, per-column widths and per-row heights,
 * recyclable cell views, view types and data-set observer registration.
 */
package com.et.reader.library.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface TableAdapter {

	/**
	 * Type value -1, which getItemViewType can return instead of a real view type.
	 */
	public static final int IGNORE_ITEM_VIEW_TYPE = -1;

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);

	int getRowCount();

	int getColumnCount();

	int getWidth(int column);

	int getHeight(int row);

	View getView(int row, int column, View convertView, ViewGroup parent);

	int getItemViewType(int row, int column);

	int getViewTypeCount();
}
