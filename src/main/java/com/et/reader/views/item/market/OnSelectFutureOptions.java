/*
 * Callback contract that reports a chosen position together with its expiry date string.
 */
package com.et.reader.views.item.market;

public interface OnSelectFutureOptions {

	void onSelect(int position, String expiryDate);
}
