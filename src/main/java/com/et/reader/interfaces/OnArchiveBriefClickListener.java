/*
 * Callback with one no-argument method for an archive item click.
 */
package com.et.reader.interfaces;

public interface OnArchiveBriefClickListener {

	public void onArchiveItemClick();
}
