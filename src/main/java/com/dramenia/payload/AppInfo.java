/*
 * Static holders for the package name, version name and Android ID that FeedbackPayload fills in.
 */
package com.dramenia.payload;

/** 仅限于缓存当前使用应用相关的信息 */
public class AppInfo {
	public static String packageName;
	public static String versionName;
	public static String androidId;
}
