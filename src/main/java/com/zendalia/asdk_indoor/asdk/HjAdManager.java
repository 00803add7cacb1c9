/*
 * Static setup and teardown for the ad SDK. init stores the application context and app ID and
 * registers the install receiver. isAdInit checks that both values are present, and onDestroy
 * undoes the registration and stops background work only when that check passes. isDebug and
 * isMonkeyTest each read a flag once from a properties resource and cache it.
 */
package com.zendalia.asdk_indoor.asdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadManager;

import java.util.Properties;

public final class HjAdManager {
	public static final String TAG = "HjAdManager";
	/**
	 * null means the flag has not been read yet.
	 */
	private static Boolean isDebug; // 默认无效
	private static Boolean isMonkeyTest; // 默认无效

	private HjAdManager() {
	}

	/**
	 * Throws RuntimeException when init has not completed, for callers that depend on it.
	 */
	static void chackAdinit() {
		if (!isAdInit()) {
			throw new RuntimeException("HjAdManager.init() not call");
		}
	}

	/**
	 * 建议放在启动页, 整个App周期值构造调用一次
	 */
	public static boolean init(Context context, String appId) {
		// A null context makes init do nothing and return false. Only the application context is
		// passed on, so no activity is held.
		if (context != null) {
			Context cxn = context.getApplicationContext();
			HjUIUtils.init(cxn);
			HjConfig.init(appId);
			DownloadManager.AppInstallBroadcast.registerReceiver(cxn);
			return true;
		} else {
			return false;
		}
	}

	public static boolean isAdInit() {
		// Both a stored context and a non-empty app ID are required.
		if (HjUIUtils.getContext() != null && !TextUtils.isEmpty(HjConfig.mAppId)) {
			return true;
		} else {
			Log.i("zendalia_ad", "未初始化！HjUIUtils.getContext()==" + HjUIUtils.getContext());
			return false;
		}
	}

	public static boolean isDebug(Context context) {
		if (isDebug == null) {
			Properties pro = HjAdFileUtils.getProperties(context, "zendalia_ad");
			if (pro != null) {
				// Only the string "1" turns the flag on. A missing key or resource gives false,
				// and the result is cached for the rest of the process.
				isDebug = TextUtils.equals("1", pro.getProperty("isDebug", "0"));
			} else {
				isDebug = false;
			}
		}
		return isDebug;
	}

	public static boolean isMonkeyTest(Context context) {
		if (isMonkeyTest == null) {
			Properties pro = HjAdFileUtils.getProperties(context, "zendalia_ad");
			if (pro != null) {
				isMonkeyTest = TextUtils.equals("1", pro.getProperty("isMonkeyTest", "0"));
			} else {
				isMonkeyTest = false;
			}
		}
		return isMonkeyTest;
	}

	public static void onDestroy() {
		// Without init there is no context to unregister from, so teardown is skipped.
		if (isAdInit()) {
			DownloadManager.AppInstallBroadcast.unregisterReceiver(HjUIUtils.getContext());
			// 取消更新UI任务
			HjUIUtils.removeCallbacks(null);
			ThreadManager.onDestroy();
		}
	}
}
