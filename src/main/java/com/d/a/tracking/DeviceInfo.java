/*
 * Supplies device and app details to a Tracker, computing the encrypted device id and the app
 * version once each and caching them in fields for later calls.
 */
package com.d.a.tracking;

import android.os.Build;

import com.talmetec.sdk.common.AesEncryptor;
import com.talmetec.sdk.common.AppUtils;

class DeviceInfo {
	final Tracker owner;
	private String deviceId;
	private String version;

	DeviceInfo(Tracker sdk) {
		owner = sdk;
	}

	public String getDeviceId() {
		if (deviceId == null) {
			// The raw id is cached before encryption, so if encryption throws, the unencrypted
			// value is kept and returned on every later call without retrying.
			deviceId = AppUtils.getDeviceIdOrUuid(owner.context, owner.whiteSheetValue);
			try {
				deviceId = AesEncryptor.encrypt("", "", deviceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deviceId;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getBrand() {
		return Build.BRAND;
	}

	public String getVersion() {
		if (version == null) {
			version = AppUtils.getVersionName(owner.context, "unknown");
		}
		return version;
	}
}
