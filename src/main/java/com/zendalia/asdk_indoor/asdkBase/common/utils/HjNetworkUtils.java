/*
 * Reads the device's IMEI, Wi-Fi MAC, connection type and IP address through the context held by
 * HjUIUtils, and returns "" or -1 when the system refuses or a lookup fails, instead of throwing.
 */
package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class HjNetworkUtils {
	public static final int NETWORK_NONE = -1;
	public static final int NETWORK_MOBILE = 1;
	public static final int NETWORK_WIFI = 2;

	/**
	 * The IMEI, asked up to tries times; "" when the system refuses it.
	 */
	public static String getIMEI(int tries) {
		// Only a null result is retried: with tries 3 the IMEI is asked for at most three times,
		// and a tries of 0 or less returns "" at once.
		for (int i = 0; i < tries; i++) {
			try {
				TelephonyManager tm = (TelephonyManager) HjUIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
				String imei = tm.getDeviceId();
				if (imei != null) {
					return imei;
				}
			} catch (Exception e) {
				// An exception, such as a missing permission, ends the retries at once.
				return "";
			}
		}
		return "";
	}

	public static String getMacAddress() {
		try {
			WifiManager wm = (WifiManager) HjUIUtils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * -1 no network, 2 wifi, 1 any other connection.
	 */
	public static int getNetworkType() {
		try {
			ConnectivityManager cm = (ConnectivityManager) HjUIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network, or one that is not yet connected, both count as none.
			if (info == null || !info.isConnected()) {
				return NETWORK_NONE;
			}
			return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
		} catch (Exception e) {
			return NETWORK_NONE;
		}
	}

	/**
	 * The first address of this device that is not a loopback one; "" when there is none.
	 */
	public static String getIpAddress(boolean useIPv4) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// The equality keeps IPv4 addresses when useIPv4 is true and every other kind
					// when it is false; interfaces and addresses are tried in enumeration order.
					if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
