/*
 * Builds a JSON object that describes the device and app for a feedback report. The constructor
 * first refreshes the static AppInfo cache from the package manager and secure settings. It then
 * copies the device model, OS release and the cached values into data. Subclasses add their own
 * fields the same way, through putValue, before toJsonString serialises the result.
 */
package com.dramenia.payload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackPayload {
	protected JSONObject data = new JSONObject();

	public FeedbackPayload(Context context) {
		try {
			collectAppInfo(context);
			putValue(android.os.Build.MODEL, "model");
			putValue(android.os.Build.VERSION.RELEASE, "system_version");
			putValue(AppInfo.packageName, "package_name");
			putValue(AppInfo.versionName, "app_version");
			// The Android ID is stored under the key release_version.
			putValue(AppInfo.androidId, "release_version");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any failure, such as a package lookup that throws, is only printed. AppInfo then keeps its
	 * previous values, which may be null, and the constructor writes those.
	 */
	private void collectAppInfo(Context context) {
		try {
			Context appContext = context.getApplicationContext();
			PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);

	    	AppInfo.packageName = appContext.getPackageName();
	    	AppInfo.versionName = pi.versionName;
	    	AppInfo.androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}

	public String toJsonString() {
		return data.toString();
	}

	/**
	 * Walks the key path, creating nested objects where they are missing, and stores value under
	 * the last key. For example, keys ("a","b") give {"a":{"b":value}}. If an intermediate key
	 * holds a value that is not an object, getJSONObject throws JSONException.
	 */
	protected void putValue(String value, String ... keys) throws JSONException {
		JSONObject last = data;
		for(int i = 0; i < keys.length; i++) {
			String key = keys[i];
			if ( i == keys.length - 1) {
				last.put(key, value);
			} else {
				if( !last.has(key) ){
					JSONObject o = new JSONObject();
					last.put(key, o);
					last = o;
				} else {
					last = last.getJSONObject(key) ;
				}
			}

		}
	}
}
