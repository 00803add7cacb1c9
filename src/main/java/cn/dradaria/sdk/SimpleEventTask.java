/*
 * Runnable that posts one basic analytics event. run() collects device values through DeviceUtil
 * on the worker thread and joins them with the event fields, the literal "8" and the salt. That
 * string is URL-encoded and passed to Md5Util.md5Hex to give Sign. The key=value body is then
 * posted to SdkConfig.getEventUrl(). Errors are printed and the event is lost.
 */
package cn.dradaria.sdk;

import android.content.Context;

import cn.dradaria.sdk.codec.Md5Util;
import cn.dradaria.sdk.config.SdkConfig;
import cn.dradaria.sdk.util.DeviceUtil;
import cn.dradaria.sdk.util.HttpUtil;

import java.net.URLEncoder;

final class SimpleEventTask implements Runnable {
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
	 * Filled with the app key by EventTracker; it is hashed into Sign but not sent in the body.
	 */
	final String salt;

	SimpleEventTask(Context context, String category,
                    String action, String label, String value, String name, int appId,
                    String packageName, int channelId, String salt) {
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
	}

	@Override
	public void run() {
		String iMei = DeviceUtil.getDeviceId2(context);
		String iMsi = DeviceUtil.getSubscriberId2(context);
		String mobileType = DeviceUtil.getDeviceModel();
		String fwVersion = DeviceUtil.getOsVersion();
		String mac = DeviceUtil.getMacAddress(context);

		StringBuffer sb2 = new StringBuffer();
		String signStr = "";
		try {
			// The pieces are joined with no separators in a fixed order, and a null value becomes
			// the text "null", so changing the order or adding a field changes every Sign.
			signStr = category + action + label + value + name + appId + packageName + channelId
					+ iMei + iMsi + "8" + mobileType + fwVersion + mac + salt;
			signStr = URLEncoder.encode(signStr, "utf-8");
			byte[] sign = Md5Util.md5Hex(signStr.getBytes()).getBytes();
			signStr = new String(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Values are not URL-encoded here, so an '&' or '=' inside a value splits the body
		// differently.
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
				.append("Sign").append("=").append(signStr);

		try {
			// A failed post is only printed, and nothing reaches the caller.
			HttpUtil.postRequest(SdkConfig.getEventUrl(), sb2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
