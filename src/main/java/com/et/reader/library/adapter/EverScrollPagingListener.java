/*
 * Scroll helper that asks for the next page once the visible window nears the end of the list. A
 * rise in the total item count is taken as proof that the previous page arrived, which clears the
 * loading flag.
 */
package com.et.reader.library.adapter;

public abstract class EverScrollPagingListener {

	private int mBufferCount = 2;

	private int mCurrentItemCount = 0;

	private int mPageCount = 0;

	private boolean mIsLoading;

	public abstract void loadMore(int pPage, int pFirstVisibleItem, int pTotalItemCount);

	public void onPageChange(int pFirstVisibleItem, int pTotalItemCount, boolean pIsCanLoad) {

		if ((pTotalItemCount >= 0)) {
			// Only growth resets loading, so an unchanged total keeps further requests blocked.
			if (pTotalItemCount > mCurrentItemCount) {
				mCurrentItemCount = pTotalItemCount;
				mIsLoading = false;
			}

			// Example: buffer 2, total 20 and first visible item 18 gives 2 ≤ 2, so page
			// mPageCount + 1 is requested. mPageCount changes only through initListenerData.
			if (!mIsLoading && (pTotalItemCount > 0) && (pTotalItemCount - pFirstVisibleItem) <= mBufferCount && pIsCanLoad) {
				loadMore(mPageCount + 1, pFirstVisibleItem, pTotalItemCount);
				mIsLoading = true;
			}
		}
	}

	public void setBufferCount(int pBufferCount) {
		mBufferCount = pBufferCount;
	}

	public void initListenerData(int pPageCount, int pItemCount) {
		// A non-empty start is treated as a load in progress until the count grows past
		// pItemCount.
		if (pItemCount > 0) {
			mIsLoading = true;
		}
		mCurrentItemCount = pItemCount;
		mPageCount = pPageCount;
	}

}
