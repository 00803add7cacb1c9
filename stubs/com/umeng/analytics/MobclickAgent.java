/*
 * Stand-in for an outside analytics service (com.umeng.analytics), which is not rebuilt: it logs
 * the page events that the screens report and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    static final String TAG = "Analytics";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }
}
