/*
 * Keeps the SDK's process-wide state: init must run first, since it stores the context and the
 * main-thread handler that every other member here relies on, and calls made before it fail on
 * null. Also offers posting to the main thread, the SDK's private preferences, screen and density
 * values, and a global double-click guard.
 */
package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.asdk_indoor.asdkBase.core.SDKInfo;

/**
 * The SDK's application context, main-thread handler, preferences and screen values.
 */
public class HjUIUtils {
	private static Context sContext;
	private static Handler sHandler;
	private static long lastClickTime;

	public static void init(Context context) {
		// Falls back to the given context when it has no application context.
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		sHandler = new Handler(Looper.getMainLooper());
	}

	public static Context getContext() {
		return sContext;
	}

	public static Context getApplicationContext(Context context) {
		return context.getApplicationContext();
	}

	public static boolean post(Runnable r) {
		return sHandler.post(r);
	}

	public static boolean postDelayed(Runnable r, long delay) {
		return sHandler.postDelayed(r, delay);
	}

	/**
	 * null removes every pending task.
	 */
	public static void removeCallbacks(Runnable r) {
		if (r == null) {
			sHandler.removeCallbacksAndMessages(null);
		} else {
			sHandler.removeCallbacks(r);
		}
	}

	public static void runInMainThread(Runnable r) {
		// On the main thread the task runs at once; otherwise it is queued and runs later, so
		// callers must not assume it has run on return.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			post(r);
		}
	}

	public static void showToastSafe(String msg) {
		runInMainThread(new ToastRunnable(msg));
	}

	public static SharedPreferences getSp() {
		// The preferences file is named by the SDK's tag; getClientID keeps its id here.
		return sContext.getSharedPreferences(SDKInfo.TAG, Context.MODE_PRIVATE);
	}

	/**
	 * The package of the SDK's code.
	 */
	public static String getSdkPk() {
		return "com.zendalia.asdk_indoor";
	}

	public static String getAppVer() {
		try {
			PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static float getDPI() {
		return sContext.getResources().getDisplayMetrics().density;
	}

	public static double getDeviceDPI() {
		return sContext.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * [width, height] in pixels: as the screen is turned now, or with current false in the
	 * screen's portrait order (narrow side first).
	 */
	public static int[] getScreenSize(boolean current) {
		DisplayMetrics dm = sContext.getResources().getDisplayMetrics();
		if (current) {
			return new int[]{dm.widthPixels, dm.heightPixels};
		}
		// For example, 1920 by 1080 in landscape gives [1080, 1920] here, but [1920, 1080] with
		// current true.
		return new int[]{Math.min(dm.widthPixels, dm.heightPixels), Math.max(dm.widthPixels, dm.heightPixels)};
	}

	public static void removeSelf(View view) {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * True for a click within 500 ms of the last one.
	 */
	public static synchronized boolean isFastDoubleClick() {
		long now = SystemClock.uptimeMillis();
		// One timestamp is shared by all callers, so a click on one ad within 500 ms of a click on
		// another also counts as fast; the time is updated even when the click is fast.
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}
}
