/*
 * Pager page callbacks: one signals the page came to front, one answers whether prefetch is
 * available.
 */
package com.et.reader.interfaces;

public interface OnPagerFrontView {
    public void onFront();

    public boolean isPrefetchAvailbaleOnSection();
}
