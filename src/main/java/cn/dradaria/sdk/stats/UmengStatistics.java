package cn.dradaria.sdk.stats;

import android.content.Context;

import cn.dradaria.sdk.util.Logger2;

/**
 * Events for the outside analytics service (com.umeng.analytics), which is not rebuilt: its
 * stand-in sends nothing, so the events are only logged.
 */
public class UmengStatistics {

    public static void logEvent(Context context, String event, String pkg) {
        Logger2.debug("Analytics", "event %s of %s", event, pkg);
    }

    public static void onEvent(Context context, String event, String pkg) {
        logEvent(context, event, pkg);
    }
}
