/*
 * Holds relative directory paths that share one root folder, joined with the platform separator.
 * They have no leading separator, so they name a location only after being resolved against a base
 * directory.
 */
package cn.dradaria.sdk.util;

import java.io.File;

public class DirConstants {
	
	public static final String LOG_DIR = "nbGameApk" + File.separator + "log";

	public static final String UPDATE_DIR = "nbGameApk" + File.separator + "update";

	public static final String LUA_DIR = "nbGameApk" + File.separator + "lua";

	public static final String NOTICE_BOARD_DIR = "nbGameApk" + File.separator + "noticeBoard";

	private static boolean enabled = false;
	
	public static boolean isEnabled() {
		return enabled;
	}
}
