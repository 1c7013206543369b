package com.et.reader.library.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.et.reader.library.adapter.TableAdapter;

/**
 * Table drawn from a TableAdapter. Row -1 is the header row and column -1 the first column,
 * which stays in place while the other columns, header included, scroll sideways together.
 * Each cell gets the adapter's width for its column and height for its row; the whole table is
 * built again when the adapter is set or reports a change.
 */
public class CustomTabularSheet extends LinearLayout {

	private TableAdapter mTableAdapter;

	/**
	 * A change rebuilds the whole table, while an invalidation only clears it and leaves it empty
	 * until the next change or setAdapter.
	 */
	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			buildTable();
		}

		@Override
		public void onInvalidated() {
			removeAllViews();
		}
	};

	public CustomTabularSheet(Context context) {
		this(context, null);
	}

	public CustomTabularSheet(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setAdapter(TableAdapter adapter) {
		// The previous adapter is unregistered first, so its later changes no longer rebuild this
		// table.
		if (mTableAdapter != null) {
			mTableAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mTableAdapter = adapter;
		mTableAdapter.registerDataSetObserver(mDataSetObserver);
		buildTable();
	}

	private void buildTable() {
		// Clearing first makes a rebuild replace the table rather than add a second copy beside
		// it.
		removeAllViews();
		Context context = getContext();
		LinearLayout firstColumn = new LinearLayout(context);
		firstColumn.setOrientation(VERTICAL);
		LinearLayout columns = new LinearLayout(context);
		columns.setOrientation(VERTICAL);

		// The loop starts at -1 so the header row comes first; with no rows only the header is
		// built. Each pass adds one cell to the first column and one row to the scrolling part, so
		// both keep the same row order.
		for (int row = -1; row < mTableAdapter.getRowCount(); row++) {
			firstColumn.addView(getCell(row, -1, firstColumn));
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(HORIZONTAL);
			for (int column = 0; column < mTableAdapter.getColumnCount(); column++) {
				rowLayout.addView(getCell(row, column, rowLayout));
			}
			columns.addView(rowLayout);
		}

		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.addView(columns);
		addView(firstColumn);
		// A width of 0 with weight 1 gives the scroll view whatever width the first column leaves.
		addView(scrollView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}

	private View getCell(int row, int column, ViewGroup parent) {
		// No view is recycled: every cell is made anew on each rebuild.
		View view = mTableAdapter.getView(row, column, null, parent);
		// The first-column cell and the scrolling row line up only because both take
		// getHeight(row). The first column's width is getWidth(-1).
		view.setLayoutParams(new LayoutParams(mTableAdapter.getWidth(column), mTableAdapter.getHeight(row)));
		return view;
	}
}
