/*
 * Runnable that sends one analytics event, with its result and device details, by HTTP POST. run()
 * reads device identifiers through DeviceUtil and builds a sign string from the event fields,
 * those device values, the literal "8" and the salt. It URL-encodes that string, passes it to
 * Md5Util.md5Hex and puts the result in Sign. It then posts a key=value body holding every field
 * plus Sign to SdkConfig.getEventUrl(). Any failure is printed and the event is dropped, with no
 * retry and nothing returned.
 */
package cn.dradaria.sdk;

import android.content.Context;

import cn.dradaria.sdk.codec.Md5Util;
import cn.dradaria.sdk.config.SdkConfig;
import cn.dradaria.sdk.util.DeviceUtil;
import cn.dradaria.sdk.util.HttpUtil;

import java.net.URLEncoder;

final class ExtendedEventTask implements Runnable {
	final Context context;
	final String category;
	final String action;
	final String label;
	final String value;
	final String name;
	final int appId;
	final String packageName;
	final int channelId;
	/**
	 * Filled with the app key by EventTracker; it goes into the sign input but never into the
	 * posted body.
	 */
	final String salt;
	final int code;
	final String uid;
	final String deviceId;
	final String deviceVersion;
	final int orientation;
	final String manufacturer;
	final String relateId;
	final String platformVersion;

	ExtendedEventTask(Context context, String category,
                      String action, String label, String value, String name, int appId,
                      String packageName, int channelId, String salt, int code, String uid, String deviceId,
                      String deviceVersion, int orientation, String manufacturer, String relateId, String platformVersion) {
		this.context = context;
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
		this.name = name;
		this.appId = appId;
		this.packageName = packageName;
		this.channelId = channelId;
		this.salt = salt;
		this.code = code;
		this.uid = uid;
		this.deviceId = deviceId;
		this.deviceVersion = deviceVersion;
		this.orientation = orientation;
		this.manufacturer = manufacturer;
		this.relateId = relateId;
		this.platformVersion = platformVersion;
	}

	@Override
	public void run() {
		// Device values are read on the worker thread when the task runs, not when the event was
		// queued.
		final String iMei = DeviceUtil.getDeviceId2(context);
		final String iMsi = DeviceUtil.getSubscriberId2(context);
		final String mobileType = DeviceUtil.getDeviceModel();
		final String fwVersion = DeviceUtil.getOsVersion();
		String mac = DeviceUtil.getMacAddress(context);

		StringBuffer sb2 = new StringBuffer();
		String signStr = "";
		try {
			// Only the fields up to salt are hashed. code, uid and the fields after them are
			// posted but left out of the sign input, so the Sign here equals SimpleEventTask's
			// Sign for the same base fields. The concatenation has no separators, and a null value
			// adds the text "null".
			signStr = category + action + label + value + name + appId + packageName + channelId
					+ iMei + iMsi + "8" + mobileType + fwVersion + mac + salt;
			signStr = URLEncoder.encode(signStr, "utf-8");
			// URLEncoder output is ASCII only, so getBytes() gives the same bytes under any
			// ASCII-compatible default charset.
			byte[] sign = Md5Util.md5Hex(signStr.getBytes()).getBytes();
			signStr = new String(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Values are appended without URL encoding, so a value holding '&' or '=' changes how the
		// body splits into pairs. Sign is always the last pair.
		sb2.append("eventCategroy").append("=").append(category).append("&")
				.append("eventAction").append("=").append(action).append("&")
				.append("eventLable").append("=").append(label).append("&")
				.append("eventValue").append("=").append(value).append("&")
				.append("eventName").append("=").append(name).append("&")
				.append("appId").append("=").append(appId).append("&")
				.append("packageName").append("=").append(packageName)
				.append("&").append("channelId").append("=").append(channelId)
				.append("&").append("iMei").append("=").append(iMei)
				.append("&").append("iMsi").append("=").append(iMsi).append("&")
				.append("platform").append("=").append("8").append("&")
				.append("mobileType").append("=").append(mobileType)
				.append("&").append("fwVersion").append("=").append(fwVersion)
				.append("&").append("mac").append("=").append(mac).append("&")
				.append("code").append("=").append(code).append("&")
				.append("uid").append("=").append(uid).append("&")
				.append("deviceId").append("=").append(deviceId).append("&")
				.append("deviceVersion").append("=").append(deviceVersion).append("&")
				.append("orientation").append("=").append(orientation).append("&")
				.append("manufacturer").append("=").append(manufacturer).append("&")
				.append("relateId").append("=").append(relateId).append("&")
				.append("platformVersion").append("=").append(platformVersion).append("&")
				.append("Sign").append("=").append(signStr);

		try {
			// A failed post is only printed; the thread then ends and the event is lost.
			HttpUtil.postRequest(SdkConfig.getEventUrl(), sb2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
