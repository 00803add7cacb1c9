/*
 * Sends a single event with its package to ReYunStatistics and then UmengStatistics.
 */
package cn.dradaria.sdk.stats;

import android.content.Context;

/**
 * Sends one event to both statistics.
 */
public class StatsParamsBuilder {

    public static void logEventToAll(Context context, String event, String pkg) {
        // Passes code 0, as this path carries no result code.
        ReYunStatistics.logEventWithCode(context, event, pkg, 0);
        UmengStatistics.logEvent(context, event, pkg);
    }
}
