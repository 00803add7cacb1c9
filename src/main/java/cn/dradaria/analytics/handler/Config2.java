package cn.dradaria.analytics.handler;

import cn.dradaria.analytics.util.DebugConfig;

import java.util.concurrent.TimeUnit;

/**
 * Process-wide mutable settings held in static fields. AnalyticsApi.initialize2 fills in
 * packageName, appId, appKey and channel.
 */
public class Config2 {

    public static long longTimeout = 30000;
    public static long shortTimeout = 3000;
    public static int retryCount = 1;
    /**
     * Compared with the traffic-control version by PackageUtils.canTransferToTrafficControl.
     * "2.0.0" becomes 200.
     */
    public static String sdkVersion = "2.0.0";
    public static boolean enabled = true;
    public static String packageName = null;
    public static String appId = null;
    public static String appKey = null;
    public static String channel = null;

    public static String platform = "Android";
    public static String separator = "|";

    public static boolean debugMode = false;

    public static int unknownCode = -3;

    public static int cacheSeconds = 3600;
    public static int socketTimeout = 3000;
    public static int retryAttempts = 0;

    public static long lastUpdateTime = 0;
    /**
     * Added to local millis by PackageUtils.toServerTime.
     */
    public static long serverTimeOffset = 0;
    public static long sessionInterval = TimeUnit.DAYS.toMillis(1);

    static {
        // Runs after the field initialiser, so it sets the final value: 5 minutes in debug, 1 day
        // otherwise.
        if (DebugConfig.isEnabled()) {
            sessionInterval = TimeUnit.MINUTES.toMillis(1 * 5);
        } else {
            sessionInterval = TimeUnit.DAYS.toMillis(1);
        }
    }
}
