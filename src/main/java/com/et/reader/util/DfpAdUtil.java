/*
 * Caches ad views by id and records request codes in a set, so a caller can ask isExist whether a
 * code was already recorded; reset clears both stores together.
 */
package com.et.reader.util;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DfpAdUtil {
	
	private Map<String, View> adMap;
	private Set<String> reqCodes;
	
	public DfpAdUtil()
	{
		adMap = new HashMap<String, View>();
		reqCodes = new HashSet<String>();
	}
	
	public View getAd(String id)
	{
		return adMap.get(id);
	}
	
	public void putAd(String id,View adView)
	{
		adMap.put(id, adView);
	}
	
	public void putReqCode(String reqCode)
	{
		reqCodes.add(reqCode);
	}
	
	public boolean isExist(String reqCode)
	{
		return reqCodes.contains(reqCode);
	}
	
	public void reset()
	{
		adMap.clear();
		reqCodes.clear();
	}
}
