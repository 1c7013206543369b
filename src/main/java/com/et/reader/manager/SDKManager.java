/*
 * Holds one shared instance, created on the first getInstance call, with four entry points. Each
 * of them has an empty body, so calling them does nothing and needs no prior setup.
 */
package com.et.reader.manager;

import android.app.Application;
import android.content.Context;

public class SDKManager {

	private static SDKManager mHelpShiftInstance;
	String TAG = this.getClass().getName();

	public static SDKManager getInstance() {
		if (mHelpShiftInstance == null) {
			mHelpShiftInstance = new SDKManager();
		}
		return mHelpShiftInstance;
	}

	public void initHelpShift(Application context) {
	}

	public void getShowFAQsForHelpShift(Context context) {
	}

	public void checkForCrashes(Context context) {
	}

	public void getShowConversationsForHelpShift(Context context) {
	}

}
