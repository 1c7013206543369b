/*
 * Receives a loaded bitmap with its msid, as delivered by TTSHandler.
 */
package com.et.reader.framework;

import android.graphics.Bitmap;

public interface OnImageLoaderListener {
	
	public void updateImage(Bitmap bitmap, String msid);
}
