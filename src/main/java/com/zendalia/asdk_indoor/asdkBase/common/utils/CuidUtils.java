package com.zendalia.asdk_indoor.asdkBase.common.utils;

/**
 * The device's user id for the ad server: an uppercase MD5 of the IMEI and the Android id.
 */
public class CuidUtils {

	public static String getCuid() {
		return KeyUtil.getMD5(HjNetworkUtils.getIMEI(3) + HjSystemUtils.getAndroidID()).toUpperCase();
	}
}
