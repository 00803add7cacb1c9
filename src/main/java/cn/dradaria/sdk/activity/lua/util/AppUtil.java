/*
 * Static helpers that read version data from the package manager and fill launch intents with
 * per-package account session data. Every package lookup goes through getPackageInfo4, which logs
 * any exception and yields null, so callers return -1 or an empty string instead of throwing.
 * fillIntentExtras combines the app's version strings, the fixed Lua version pair and account data
 * from AccountManager and UserPrefs into one Bundle.
 */
package cn.dradaria.sdk.activity.lua.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.UserPrefs;

public class AppUtil {
	/**
	 * The fixed Lua version pair is never reassigned here. It is read through the getters and
	 * copied into intent extras.
	 */
	private static String luaVersionName = "31.0.2";
	private static String luaVersionCode = "31";
	/**
	 * Works for any installed package, not only this app. It returns -1 when the lookup yields
	 * null, such as for a package that is not installed.
	 */
	public static int getPackageVersionCode(Context context, String packageName){
		PackageInfo packageInfo = getPackageInfo4(context, packageName);
		if(packageInfo == null){
			return -1;
		}
		return packageInfo.versionCode;
	}
	
	/**
	 * A null intent comes back as a new Intent with no extras. Otherwise the packageName extra
	 * selects the account. When from is FloatToolbar, the extras go onto a fresh intent, so any
	 * other extras the caller set are dropped. The code expects AccountManager to return both
	 * account and app info for that package.
	 */
	public static Intent fillIntentExtras(Context context, Intent intent){
		if (intent == null) {
			intent = new Intent();
		} else {
			String packageName = intent.getStringExtra("packageName");
			Logger2.debug("packageName: " + packageName);
			if ("FloatToolbar".equals(intent.getStringExtra("from"))) {
				// Requests from the floating toolbar get a fresh intent
				intent = new Intent();
			}
			
			Bundle extras = new Bundle();
			AccountRelativeInfo user = AccountManager.getInstance().getAccountInfo(packageName);
			AppInfo2 appInfo = AccountManager.getInstance().getAppInfo(packageName);

			String tokenId = user.getSessionId();
			String neoStoreTokenId = user.getNeoStoreSessionId();
			String uid = user.getUid();
			String nid = UserPrefs.getUserNo(context);
			int appId = appInfo.getAppId();
			int orientation = appInfo.getOrientation();
			// Session tokens are logged only as null or as masked asterisks.
			Logger2.debug("tokenId: " + (tokenId == null ? "null" : "***") + ", \nneoStoreTokenId: " + (neoStoreTokenId == null ? "null" : "***"));
			Logger2.debug("uid: " + uid + ", nid: " + nid + ",appId:" + appId + ",orientation:" + orientation);
			String luaVersionCode = AppUtil.getLuaVersionCode();
			String luaVersionName = AppUtil.getLuaVersionName();
			String appVersionCode = AppUtil.getAppVersionCode(context);
			String appVersionName = AppUtil.getAppVersionName(context);
			
			extras.putByteArray("desKey", AccountManager.getInstance().getDesKey(packageName));
			extras.putString("packageName", packageName);
			extras.putString("tokenId", tokenId);
			extras.putString("neoStoreTokenId", neoStoreTokenId);
			extras.putString("uid", uid);
			extras.putString("nid", nid);
			extras.putInt("appid", appId);
			extras.putInt("orientation", orientation);
			extras.putString("luaVersionCode", luaVersionCode);
			extras.putString("luaVersionName", luaVersionName);
			extras.putString("appVersionCode", appVersionCode);
			extras.putString("appVersionName", appVersionName);
			// putExtras merges into the intent, so keys already present are overwritten.
			intent.putExtras(extras);
		}
		return intent;
	}

	/**
	 * Any exception, including for a missing package, is logged and turned into a null return.
	 */
	private static PackageInfo getPackageInfo4(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try{
			packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(
				packageName, PackageManager.GET_CONFIGURATIONS);
		}catch(Exception e){
			Logger2.error("AppUtil", e.getLocalizedMessage());
		}
		return packageInfo;
	}
	
	private static PackageInfo getCurrentPackageInfo(Context context){
		return getPackageInfo4(context, context.getApplicationContext().getPackageName());
	}
	
	public static String getAppVersionCode(Context context){
		PackageInfo packageInfo = getCurrentPackageInfo(context);
		if(packageInfo == null){
			return String.valueOf(-1);
		}
		return String.valueOf(packageInfo.versionCode);
	}
	
	public static String getAppVersionName(Context context){
		PackageInfo packageInfo = getCurrentPackageInfo(context);
		if(packageInfo == null){
			return "";
		}
		return packageInfo.versionName;
	}
	
	public static String getLuaVersionName() {
		return luaVersionName;
	}

	public static String getLuaVersionCode() {
		return luaVersionCode;
	}
	
}
