/*
 * Holds fixed SDK identity constants and compares a dotted version string against SDK_VERSION.
 */
package com.zendalia.asdk_indoor.asdkBase.core;

public class SDKInfo {
	public static final int DB_VER = 2;
	public static final String CHANNEL_ID = "1";
	public static final String SDK = "ASDK";
	public static final String TAG = "zendalia_ad";
	public static final String SDK_VERSION = "8101.6.5";
	public static final String API_VERSION = "1.1.0";

	/**
	 * Compares numerically, part by part. "8101.7.0" gives 7 - 6 > 0 in the second part, so it
	 * returns true. "8101.6.5.1" matches all shared parts and is newer only because it has more
	 * parts. A non-numeric part throws NumberFormatException.
	 */
	public static boolean isNewVer(String Hj_VER) {
		String[] parts = Hj_VER.split("\\.");
		String[] current = SDKInfo.SDK_VERSION.split("\\.");
		for (int i = 0; i < parts.length && i < current.length; i++) {
			int compare = Integer.parseInt(parts[i]) - Integer.parseInt(current[i]);
			if (compare != 0) {
				return compare > 0;
			}
		}
		return parts.length > current.length;

	}
}
