/*
 * Stores and reads string and boolean values in the private SharedPreferences file "update_file".
 * Each public method forwards to a private helper with that file name. Writes go through apply, so
 * the in-memory value changes at once and a read right after sees it, while the disk write happens
 * later.
 */
package cn.dradaria.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 更新数据记录类
 */
public class UpdatePrefs {

    /** 主文件名称 */
    private final static String SPFILE = "update_file";

    /**
     * 保存String类型数据
     */
    public static void putUpdateString(Context context, String key, String value) {
        putString(context, SPFILE, key, value);
    }

    /**
     * 保存String类型数据
     */
    @SuppressLint("NewApi")
    private static void putString(Context context, String spFileName, String key, String value) {
        // The empty-name guard never fires through the public methods, which always pass SPFILE.
        if (TextUtils.isEmpty(spFileName)) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply saves in the background and reports no failure, unlike commit.
        editor.apply();
    }

    /**
     * 保存boolean类型数据
     */
    @SuppressLint("NewApi")
    private static void putBoolean(Context context, String spFileName, String key, boolean value) {
        if (TextUtils.isEmpty(spFileName)) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 保存boolean类型数据
     */
    public static void putUpdateBoolean(Context context, String key, boolean value) {
        putBoolean(context, SPFILE, key, value);
    }

    /**
     * 获取String类型数据
     */
    public static String getUpdateString(Context context, String key, String defaultValue) {
        return getString2(context, SPFILE, key, defaultValue);
    }

    /**
     * 获取String类型数据
     */
    private static String getString2(Context context, String spFileName, String key, String defaultValue) {
        // With an empty file name the default comes back without opening any preferences.
        if (!TextUtils.isEmpty(spFileName)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            // getString returns defaultValue when the key is absent; a key stored with another
            // type throws ClassCastException.
            return sharedPreferences.getString(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * 获取boolean类型数据
     */
    private static boolean getBoolean2(Context context, String spFileName, String key, boolean defaultValue) {
        if (!TextUtils.isEmpty(spFileName)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            // retData starts as the default and is replaced only when the key exists.
            boolean retData = defaultValue;
            retData = sharedPreferences.getBoolean(key, retData);
            return retData;
        }

        return defaultValue;
    }

    /**
     * 获取boolean类型数据
     */
    public static boolean getUpdateBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean2(context, SPFILE, key, defaultValue);
    }
}
