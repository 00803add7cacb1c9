/*
 * Stand-in for an outside analytics service (com.umeng.analytics), which is not rebuilt: logs its
 * start and sends nothing.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    public static void init(Context context) {
        Log.d("Analytics", "init " + context.getPackageName());
    }
}
