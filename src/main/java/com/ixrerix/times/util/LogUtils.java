/*
 * Thin wrappers over android.util.Log; error messages get a fixed "gitv error: " prefix.
 */
package com.ixrerix.times.util;

import android.util.Log;

public class LogUtils {
	
	public static void logDebug(String tag, String debugMsg){
		Log.d(tag, debugMsg);
	}
	
	public static void logError(String tag, String errorMsg){
		Log.e(tag, "gitv error: "+  errorMsg);
	}
	
	public static void logInfo(String tag, String errorMsg){
		Log.i(tag, errorMsg);
	}

}
