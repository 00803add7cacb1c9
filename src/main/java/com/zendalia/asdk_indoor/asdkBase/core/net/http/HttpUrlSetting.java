package com.zendalia.asdk_indoor.asdkBase.core.net.http;

/**
 * Paths on the ad server. The server itself is the server-address setting, read at each request
 * (see {@link #url(String)}).
 */
public class HttpUrlSetting {
	public static final String SERVER_SETTING = "nbgame.server";
	public static final String REQUEST_AD = "/asdk/ad";
	public static final String REPORT_ERROR = "/asdk/error";
	public static final String REPORT_EXCEPTION = "/asdk/exception";

	public static String url(String path) {
		return System.getProperty(SERVER_SETTING) + path;
	}
}
