/*
 * Writes log lines under the SDK's tag; String.valueOf turns a null message into "null" instead of
 * failing.
 */
package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.util.Log;

import com.zendalia.asdk_indoor.asdkBase.core.SDKInfo;

public class HjAdLogUtils {

	public static void i(String msg) {
		Log.i(SDKInfo.TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(SDKInfo.TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(SDKInfo.TAG, String.valueOf(msg));
	}
}
