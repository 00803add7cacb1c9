package cn.dradaria.sdk.util;

import android.util.Log;

/**
 * The host's log. Only the members that the code in the build calls are here so far.
 */
public class Logger2 {

    private static final String TAG = "nbgame";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
