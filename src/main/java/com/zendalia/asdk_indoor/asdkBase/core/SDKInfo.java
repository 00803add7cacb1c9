package com.zendalia.asdk_indoor.asdkBase.core;

public class SDKInfo {
	public static final int DB_VER = 2;
	public static final String CHANNEL_ID = "1";
	public static final String SDK = "ASDK";
	public static final String TAG = "zendalia_ad";
	public static final String SDK_VERSION = "8101.6.5";
	public static final String API_VERSION = "1.1.0";

	public static boolean isNewVer(String Hj_VER) {
		int compare = Hj_VER.compareTo(SDKInfo.SDK_VERSION);
		return compare > 0;

	}
}
