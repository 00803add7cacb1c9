package cn.dradaria.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id of last resort: a random id made once and kept in the preferences.
 */
public class AndroidIdHelper {

    public static String getAndroidId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("android_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).commit();
        }
        return id;
    }
}
