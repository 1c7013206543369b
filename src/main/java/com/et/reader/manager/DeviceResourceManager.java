package com.et.reader.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.et.reader.application.ETApplication;

public class DeviceResourceManager {
	private static final String LOG_TAG = DeviceResourceManager.class.getSimpleName();

	private static DeviceResourceManager mDeviceResourceManager = null;
	private SharedPreferences mPref = null;
	private SharedPreferences.Editor mEditor = null;
	private Display display = null;

	public static DeviceResourceManager getInstance() {
		if (null == mDeviceResourceManager) {
			mDeviceResourceManager = new DeviceResourceManager();
		}
		return mDeviceResourceManager;
	}

	/**
	 * Writes a string value to the shared preference file named after the key
	 * 
	 * @param key
	 * @param value
	 */
	public void addToSharedPref(String key, String value) {
		// Each key gets its own preference file, named after the key, opened again on every call.
		mPref = ETApplication.getInstance().getSharedPreferences(key, getSharedPreferenceMode());
		mEditor = mPref.edit();
		mEditor.putString(key, value);
		// commit writes to disk synchronously; its result is ignored.
		mEditor.commit();
	}

	/**
	 * Writes an integer value to persistent shared preference
	 * 
	 * @param key
	 * @param value
	 */
	public void writeIntToSharedPref(String key, int value) {
		mPref = ETApplication.getInstance().getSharedPreferences(key, getSharedPreferenceMode());
		mEditor = mPref.edit();
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public void clearSharedPref(String key) {
		mPref = ETApplication.getInstance().getSharedPreferences(key, getSharedPreferenceMode());
		mEditor = mPref.edit();
		// Only the entry is removed; the file named after the key remains.
		mEditor.remove(key);
		mEditor.commit();
	}

	public String getDataFromSharedPref(String key) {
		mPref = ETApplication.getInstance().getSharedPreferences(key, getSharedPreferenceMode());
		return mPref.getString(key, null);
	}

	/**
	 * Retrieves the int value associated with the key from shared preferences
	 * 
	 * @param key
	 * @param defaultValue
	 * @return value
	 */
	public int getIntFromSharedPref(String key, int defaultValue) {
		mPref = ETApplication.getInstance().getSharedPreferences(key, getSharedPreferenceMode());
		return mPref.getInt(key, defaultValue);
	}

	/**
	 * These boolean methods use the caller's context and private mode, unlike the string and int
	 * ones. The Boolean argument is unboxed, so null throws.
	 */
	public Boolean getBooleanFromSharedPref(Context context, String key, Boolean defaultValue) {
		mPref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		return mPref.getBoolean(key, defaultValue);
	}

	public void addToSharedPref(Context context, String key, Boolean value) {
		mPref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	/**
	 * From Honeycomb on, 4 (MODE_MULTI_PROCESS) lets other processes see writes when they reopen
	 * the file. Older versions fall back to private mode.
	 */
	private int getSharedPreferenceMode() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return 4; // MODE_MULTI_PROCESS
		} else {
			return Context.MODE_PRIVATE;
		}
	}

	/**
	 * Returns the width of the screen in pixels
	 * 
	 * @param context
	 * @return
	 */
	public int getScreenWidth(Context context) {
		// The display is cached from the first context and reused for every later call.
		if (display == null) {
			display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		}

		return display.getWidth();
	}
}
