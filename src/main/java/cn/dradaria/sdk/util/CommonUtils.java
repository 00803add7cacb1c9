/*
 * Static helpers used across the SDK: choosing a cache directory, MD5 signing over sorted
 * parameters, time and day arithmetic, package and permission lookups, network state, and a
 * repeated-click guard. Most lookups catch their own failures and return a default such as null,
 * 0, "" or NET_INVALID instead of throwing. GameApplication.getContext supplies the context where
 * the caller passes none. isRapidRepeat is the only stateful helper, through the shared
 * lastClickTime.
 */
package cn.dradaria.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import cn.dradaria.nbgame.ui.GameApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CommonUtils {
	/**
	 * Time in ms of the last accepted click. It is shared by every caller of isRapidRepeat and is
	 * not synchronized.
	 */
	private static long lastClickTime;

	public static File getOwnCacheDirectory(Context context, String cacheDir) {
		File appCacheDir = null;
		// External storage is chosen only when it is mounted and the write permission is granted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasWriteStoragePermission(context)) {
			appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
			Logger2.debug("CommonUtils", "getOwnCacheDirectory: " + cacheDir);
		}
		Logger2.debug("CommonUtils", "getOwnCacheDirectory2: " + cacheDir);
		// Falls back to the internal cache directory when external storage was not chosen or the
		// directory cannot be created; mkdirs runs only when the directory does not already exist.
		if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
			appCacheDir = context.getCacheDir();
		}
		return appCacheDir;
	}

	private static boolean hasWriteStoragePermission(Context context) {
		int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return perm == PackageManager.PERMISSION_GRANTED;
	}

	public static String md5WithDefaultKey(String baseStr) {
		return md5WithKey(baseStr, "YOUR_SIGN_KEY");
	}

	public static String md5WithKey(String baseStr, String key) {
		// Null input throws. A digest or encoding failure is swallowed, and the method returns
		// null.
		if (baseStr == null) {
			throw new UnsupportedOperationException();
		}
		String result = null;
		try {
			// The key is appended after the input, so md5WithKey("a=1", "k") hashes "a=1k".
			String InputText = baseStr + key;
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(InputText.getBytes("utf-8"));
			result = toHexString(md.digest());
		} catch (Exception e) {
		}
		return result;
	}

	public static String sortParams(Map<String, Object> param) {
		// TreeMap orders keys in natural String order, so the same parameters always produce the
		// same string whatever the input map's order.
		Map<String, Object> map = new TreeMap<>();
		map.putAll(param);
		Set<String> keys = map.keySet();
		StringBuffer sb = new StringBuffer();
		for (String key : keys) {
			Object object = map.get(key);
			if (object instanceof List) {
				List list = (List) object;
				// The caller's list is sorted in place, so its elements must be mutually
				// Comparable. Each element becomes its own key=value pair with no separator; for
				// example {ids=[3,1], a=x} gives "a=xids=1ids=3".
				Collections.sort(list);
				for (Object el : list) {
					sb.append(key).append("=").append(String.valueOf(el));
				}
			} else {
				// Pairs are joined with no delimiter, and a null value is appended as "null".
				sb.append(key).append("=").append(map.get(key));
			}
		}
		String sortedString = sb.toString();
		Logger2.debug("sort params ->" + sortedString);
		return sortedString;
	}

	public static String currentTimeSeconds() {
		long currentTime = System.currentTimeMillis();
		long seconds = currentTime / 1000L;
		return String.valueOf(seconds);
	}

	private static String toHexString(byte[] b) {
		String ret = "";
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF maps a negative byte into 0-255. Single-digit results are
			// zero-padded, so 0x0A becomes "0a" and a 16-byte MD5 digest gives 32 characters.
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				ret += "0";
			}
			ret += hex;
		}
		return ret;
	}

	public static float daysBetween(long start, long end) {
		Logger2.verbose("Date", "startTime：%s", start);
		Logger2.verbose("Date", "endTime：%s", end);

		long diffTime = end - start;
		Logger2.verbose("Date", "相差diffTime：%s", diffTime);

		// The division happens on longs before the cast, so partial days are dropped: 36 hours
		// (129600000 ms) gives 1.0, and a negative difference is truncated toward zero.
		float diffDays = (float)(diffTime / 1000L / 60L / 60L / 24L);
		Logger2.verbose("Date", "相差diffDays：%s", diffDays);
		return diffDays;
	}

	public static boolean hasInstallPermission() {
		boolean hasPermission = false;
		Context context = GameApplication.getContext();
		// Any result other than PERMISSION_DENIED counts as granted.
		hasPermission = (context.checkPermission("android.permission.INSTALL_PACKAGES", android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_DENIED);
		return hasPermission;
	}

	public static String getDeviceId() {
		return DeviceInfo.getDeviceId3();
	}

	public static int getVersionCode() {
		int versionCode = 0;
		try {
			Context context = GameApplication.getContext();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static boolean isNetworkConnected(Context ctx) {
		boolean connected = false;
		ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager != null) {
			NetworkInfo[] networkInfos = connManager.getAllNetworkInfo();
			if (networkInfos != null) {
				// Returns true as soon as any listed network reports CONNECTED, not only the
				// active one.
				for (int i = 0; i < networkInfos.length; i++) {
					if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
						connected = true;
						break;
					}
				}
			}
		}
		return connected;
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String getAppLabel(Context context, String packageName) {
		// Holds the app label despite its name; it stays "" when the package is not found.
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			versionName = pi.applicationInfo.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static boolean isRapidRepeat() {
		long MIN_CLICK_DELAY_TIME = 1000;
		long currentTime = System.currentTimeMillis();
		long deltaTime = currentTime - lastClickTime;
		boolean isRapid = false;
		// A click within 1000 ms of the last accepted one is rapid and does not move
		// lastClickTime, so a burst is measured from its first click. For clicks at t, t+600 and
		// t+1100, the second is rapid and the third is accepted. A delta of 0 or a clock that went
		// backwards is accepted.
		if (0 < deltaTime && deltaTime < MIN_CLICK_DELAY_TIME) {
			isRapid = true;
		}else {
			lastClickTime = currentTime;
		}
		return isRapid;
	}

	public static NetworkType getNetworkType(Context context) {
		NetworkType netType = NetworkType.NET_INVALID;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			Logger2.debug("couldn't get connectivity manager");
			return netType;
		}
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			// The lower-cased type name picks the branch; any type other than wifi or mobile stays
			// NET_INVALID.
			String type = activeNetInfo.getTypeName().toLowerCase(Locale.getDefault());
			if ("wifi".equals(type)) {
				netType = NetworkType.NET_WIFI;
			} else if ("mobile".equals(type)) {
				switch (activeNetInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_EDGE:
					netType = NetworkType.NET_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					netType = NetworkType.NET_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					netType = NetworkType.NET_4G;
					break;
				// Mobile subtypes not listed above also map to NET_INVALID.
				default:
					netType = NetworkType.NET_INVALID;
					break;
				}
			}
		}
		return netType;
	}
}
