/*
 * Handler that passes a bitmap carried in a Message to an OnImageLoaderListener on the handler's
 * thread. The message Bundle must hold both a BITMAP parcelable and an msid string, or the message
 * is ignored.
 */
package com.et.reader.framework;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class TTSHandler extends Handler {
	
	/**
	 * Weak so that a pending message does not keep the listener from being garbage collected.
	 */
	private WeakReference<OnImageLoaderListener> imageLoaderListener;
	
	public TTSHandler(OnImageLoaderListener listener) {
		imageLoaderListener = new WeakReference<OnImageLoaderListener>(listener);
	}

	@Override
	public void handleMessage(final Message message) {
		super.handleMessage(message);
		if(message != null){
			Bundle bundle = message.getData();
			// Both keys are required; a message carrying only one of them is dropped without any
			// callback.
			if(bundle != null && bundle.containsKey("BITMAP") && bundle.containsKey("msid") && imageLoaderListener != null){
				Bitmap bitmap = bundle.getParcelable("BITMAP");
				String msid = bundle.getString("msid");
				OnImageLoaderListener listener = imageLoaderListener.get();
				// the listener may already have been garbage collected
				if (listener != null) {
					listener.updateImage(bitmap, msid);
				}
			}
		}
	}
}
