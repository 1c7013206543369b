/*
 * Wraps an integer result code. 0 means success, and codes 1 and 2 map to user-facing storage
 * messages.
 */
package com.et.reader.models;

public class CacheResult {

	int mResponse;
	
	String mMessage;
	
	public CacheResult(int response) {
		mResponse = response;
	}
	
	public Boolean isSuccess() {
		return mResponse == 0;
	}
	
	public String getMessage() {
		switch (mResponse) {
		case 0:
			mMessage = "";
			break;
		case 1:
			mMessage = "Insufficient storage.";
			break;
		case 2:
			mMessage = "SD Card is not available. Please try later.";
			break;
		case 3:
			mMessage = "";
			break;
		// Other codes leave mMessage as it was, so the call returns the earlier message, or null
		// if none was set.
		default:
			break;
		}
		return mMessage;
	}
	
}
