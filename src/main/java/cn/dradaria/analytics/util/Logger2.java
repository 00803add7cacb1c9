package cn.dradaria.analytics.util;

import android.util.Log;

import cn.dradaria.analytics.handler.Config2;

/**
 * info and error write only when DebugConfig is enabled. infoWhenEnabled follows Config2.enabled
 * instead, which starts true.
 */
public class Logger2 {
    private static final String TAG = Logger2.class.getSimpleName();

    /**
     * The single-argument forms log under the tag "Logger2".
     */
    public static void info(String message) {
        if (DebugConfig.isEnabled()) {
            Log.i(TAG, message);
        }
    }

    public static void info(String tag, String message) {
        if (DebugConfig.isEnabled()) {
            Log.i(tag, message);
        }
    }

    public static void error(String message) {
        if (DebugConfig.isEnabled()) {
            Log.e(TAG, message);
        }
    }

    public static void error(String tag, String message) {
        if (DebugConfig.isEnabled()) {
            Log.e(tag, message);
        }
    }

    public static void infoWhenEnabled(String tag, String message) {
        if (Config2.enabled) {
            Log.i(tag, message);
        }
    }

}
