/*
 * Thin wrappers over Android Log that prefix every message with "AppUpdate-"; debug output is
 * written only while DEBUG_ENABLED is true.
 */
package cn.dradaria.upgrade.api2;

import android.util.Log;

public class AppLog {

	public static boolean DEBUG_ENABLED = false;
	
	public static void debug(String name, String msg) {
		if (DEBUG_ENABLED) {
			Log.d(name, "AppUpdate-" + msg);
		}
	}

	public static void error(String name, String msg) {
		Log.e(name, "AppUpdate-" + msg);
	}

	public static void info(String name, String msg) {
		Log.i(name, "AppUpdate-" + msg);
	}

}
