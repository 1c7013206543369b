/*
 * Keeps one shared ad manager that records the stats and lotame arrays given to loadAd, then hands
 * the request to the five-argument loadAd. A DFPAdDeque of at most five entries, which drops the
 * oldest when full, is held for ad data.
 */
package com.et.reader.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.concurrent.LinkedBlockingDeque;

public class LibAdManager {
	public LibAdManager() {

	}

	private final int MAX_AD_CAPICITY = 5;
	private DFPAdDeque<DFPAdData> mQueue = new DFPAdDeque<DFPAdData>(MAX_AD_CAPICITY);
	private static LibAdManager mAdManager;
	private Boolean isNativeAdd = false;
	private Boolean isAdsPending = false;
	private String[] lotameArray;
	private String[] timesappstats;

	public static LibAdManager getInstance() {
		if (mAdManager == null) {
			mAdManager = new LibAdManager();
		}
		return mAdManager;
	}

	/**
	 * A non-null timesappstats array is stored and sets the native flag. Null clears the flag but
	 * leaves any earlier array in place. lotame is stored as given, null included.
	 */
	public void loadAd(final Context context, String adType, final String nativeAdMapId, AdManagerListener adManagerListner, String[] lotame, String[] timesappstats, Object obj) {
		if (timesappstats !=null)
		{
			this.timesappstats = timesappstats;
			isNativeAdd = true;
		}
		else{
			isNativeAdd =false;
		}
		lotameArray = lotame;
		loadAd(context, adType,nativeAdMapId, adManagerListner, obj);
	}

	public void loadAd(final Context context, String adType, final String adString, final AdManagerListener adManagerListner, Object obj) {
	}


	/**
	 * Falls back to 10 when the package manager cannot find the app's own package, and returns the
	 * code as a decimal string.
	 */
	private String getVersionCode(Context context) {
		int versionCode = 10;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo
					(context.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return Integer.toString(versionCode);
	}

	private class DFPAdDeque<E> extends LinkedBlockingDeque<E> {
		private static final long serialVersionUID = 1L;
		private int capicity;

		public DFPAdDeque(int capicity) {
			super(capicity);
			this.capicity = capicity;
		}

		/**
		 * When full, the oldest entry is removed first: with capacity 5, a sixth add drops the
		 * first and the deque again holds 5. Without this, add on a full LinkedBlockingDeque
		 * throws IllegalStateException.
		 */
		@Override
		public boolean add(E e) {
			if (this.size() == capicity) {
				removeFirst();
			}
			return super.add(e);
		}
	}

	public interface AdManagerListener{
		public void AdLoaded(View view);
		public void AdFailed(int errorCode);
	}

	/**
	 * Wraps the listener for one ad request.
	 */
	private class DFPAdData {
		private AdManagerListener adManagerListner;

		private DFPAdData(AdManagerListener adManagerListner) {
			this.adManagerListner = adManagerListner;
		}

		public AdManagerListener getAdManagerListner() {
			return adManagerListner;
		}
	}
}
