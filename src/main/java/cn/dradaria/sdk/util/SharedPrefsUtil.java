/*
 * Stores and reads one string, pubKeyModel, in a preferences file named after the user id, so
 * different ids never share a value. getPubKey returns null when nothing has been stored.
 */
package cn.dradaria.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {
	public static String getPubKey(Context context, String userId) {
		SharedPreferences sharedPreferences = null;
		sharedPreferences = getPrefs(context, userId);
		return sharedPreferences.getString("pubKeyModel", null);
	}

	public static boolean savePubKey(Context context, String pubKeyModel, String userId) {
		boolean result = false;
		try {
			SharedPreferences.Editor edit = getEditor(context, userId);
			edit.putString("pubKeyModel", pubKeyModel);
			// Returns the boolean from commit(), which is false when the write does not persist.
			result = edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static SharedPreferences getPrefs(Context context, String userId) {
		// userId becomes the preferences file name, and MODE_APPEND is passed as the mode flag.
		return context.getSharedPreferences(userId, Context.MODE_APPEND);
	}

	private static SharedPreferences.Editor getEditor(Context context, String userId) {
		return getPrefs(context, userId).edit();
	}
}
