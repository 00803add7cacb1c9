package com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Apps the SDK downloaded and waits to see installed, and the opening of installed apps.
 */
public class DownloadManager {
	private static final Map<String, AppInfo> waiting = new HashMap<String, AppInfo>();
	private static final Map<String, DownLoadStateChangListener> listeners = new HashMap<String, DownLoadStateChangListener>();

	static synchronized void waitForInstall(AppInfo appInfo, DownLoadStateChangListener listener) {
		if (appInfo.getPackageName() != null && listener != null) {
			waiting.put(appInfo.getPackageName(), appInfo);
			listeners.put(appInfo.getPackageName(), listener);
		}
	}

	public static boolean isAppInstalled(String packageName) {
		try {
			HjUIUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Launches an installed app; false when it has no launcher screen.
	 */
	public static boolean open(String packageName) {
		Intent intent = HjUIUtils.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		HjUIUtils.getContext().startActivity(intent);
		return true;
	}

	/**
	 * Reports a waited-for app as installed, then opens it.
	 */
	static void onPackageAdded(String packageName) {
		AppInfo appInfo;
		DownLoadStateChangListener listener;
		synchronized (DownloadManager.class) {
			appInfo = waiting.remove(packageName);
			listener = listeners.remove(packageName);
		}
		if (appInfo != null) {
			HjAdLogUtils.i("installed " + packageName);
			listener.onAppInsalled(appInfo);
			listener.onAppOpen(appInfo, open(packageName));
		}
	}

	/**
	 * Hears apps being installed.
	 */
	public static class AppInstallBroadcast extends BroadcastReceiver {
		private static AppInstallBroadcast receiver;

		public static synchronized void registerReceiver(Context context) {
			if (receiver == null) {
				receiver = new AppInstallBroadcast();
				IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
				filter.addDataScheme("package");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
				} else {
					context.registerReceiver(receiver, filter);
				}
			}
		}

		public static synchronized void unregisterReceiver(Context context) {
			if (receiver != null) {
				context.unregisterReceiver(receiver);
				receiver = null;
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getData() != null) {
				onPackageAdded(intent.getData().getSchemeSpecificPart());
			}
		}
	}
}
