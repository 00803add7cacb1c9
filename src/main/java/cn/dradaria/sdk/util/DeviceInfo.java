/*
 * Gathers device and app attributes for reporting: device id, app version, SDK level, brand,
 * model, CPU ABI, ROM id, operator plus network type, and screen metrics. Values come from Build,
 * TelephonyManager, Settings.Secure and a reflective read of SystemProperties, using
 * GameApplication's context and resources. Each lookup catches its own exceptions and falls back
 * to "" or null.
 */
package cn.dradaria.sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.dradaria.nbgame.ui.GameApplication;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Hashtable;

public class DeviceInfo {
	public static Hashtable<String, String> buildDeviceInfoMap() {
		// Hashtable rejects null values, which is why Build fields go through String.valueOf and a
		// null ROM id is replaced by "".
		Hashtable<String, String> deviceInfo = new Hashtable<>();
		deviceInfo.put("IMEI", CommonUtils.getDeviceId());//IMEI
		deviceInfo.put("version", CommonUtils.getAppVersionName(GameApplication.getContext()));//版本号
		deviceInfo.put("devType", "android");//机器类型
		deviceInfo.put("devVersion", String.valueOf(Build.VERSION.SDK_INT));//系统版本
		deviceInfo.put("brand", String.valueOf(Build.BRAND));//品牌
		deviceInfo.put("model", String.valueOf(Build.MODEL));//型号

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// SUPPORTED_ABIS exists from API 21 and lists the preferred ABI first; CPU_ABI covers
			// earlier releases.
			deviceInfo.put("cpu", Build.SUPPORTED_ABIS[0]);//CPU架构
		} else {
			deviceInfo.put("cpu", Build.CPU_ABI);
		}
		String romId = getRomId();
		deviceInfo.put("rom", romId == null ? "" : romId);//rom信息
		// The URL-encoded operator name is followed, with no separator, by the NetworkType value's
		// string form.
		deviceInfo.put("netType", getOperatorName() + CommonUtils.getNetworkType(GameApplication.getContext()));
		// Width, height and density are joined by "X"; for example 1080, 1920 and 3.0 give
		// "1080X1920X3.0".
		deviceInfo.put("resolution", GameApplication.getAppResources().getDisplayMetrics().widthPixels
				+ "X" + GameApplication.getAppResources().getDisplayMetrics().heightPixels + "X" + GameApplication.getAppResources().getDisplayMetrics().density);//分辨率
		return deviceInfo;
	}

	/**
	 * 反射获取rom信息，系统rom id号
	 * ⚠️ 系统api
	 * */
	public static String getRomId() {
		// Stays null when reflection fails, and is null when the lookup itself returns null.
		String romId = null;
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method get = clazz.getMethod("get", new Class[]{String.class});
			romId = (String) get.invoke(null, "ro.build.rom.internal.id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return romId;
	}


	/**
	 * Tries the telephony device id, then the subscriber id, then the android_id setting, then
	 * AndroidIdHelper, stopping at the first non-empty one. A refused device id moves on to the
	 * next; any other exception leaves whatever was found so far.
	 */
	public static String getDeviceId3() {
		String deviceId = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) GameApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			try {
				// Without the phone-state permission, getDeviceId throws SecurityException;
				// catching it here lets the fallbacks still run.
				deviceId = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				Logger2.debug(e.getLocalizedMessage());
			}
			if (TextUtils.isEmpty(deviceId)) {
				// getSubscriberId3 returns "" rather than null when no id is available.
				deviceId = getSubscriberId3();
			}
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = Settings.Secure.getString(GameApplication.getContext().getContentResolver(), "android_id");
			}
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = AndroidIdHelper.getAndroidId(GameApplication.getContext());
			}
		} catch (Exception e) {
			Logger2.debug(e.getLocalizedMessage());
		}
		return deviceId;
	}

	public static String getSubscriberId3() {
		String subscriberId = null;
		try {
			TelephonyManager tm = (TelephonyManager) GameApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			subscriberId = tm.getSubscriberId();
		} catch (Exception e) {
			Logger2.debug(e.getLocalizedMessage());
		}
		if (TextUtils.isEmpty(subscriberId)) {
			// Both null and "" end as "".
			subscriberId = "";
		}
		return subscriberId;
	}

	public static String getOperatorName() {
		String carrierName = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) GameApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			carrierName = telephonyManager.getNetworkOperatorName();
		} catch (Exception e) {
			Logger2.debug(e.getLocalizedMessage());
		}
		if (TextUtils.isEmpty(carrierName)) {
			carrierName = "";
		}
		String encoder = "";
		try {
			// URL encoding turns spaces into "+" and non-ASCII characters into percent escapes, so
			// "A B" becomes "A+B".
			encoder = URLEncoder.encode(carrierName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encoder;
	}

	public static String getUserId() {
		// Returns the device id held by the Tracker singleton.
		return com.d.a.tracking.Tracker.getInstance().getDeviceId();
	}

	public static String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getBrand() {
		return String.valueOf(Build.BRAND);
	}
}
