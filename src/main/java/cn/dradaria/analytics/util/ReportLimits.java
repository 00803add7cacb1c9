package cn.dradaria.analytics.util;

/**
 * 埋点限制参数
 */
public class ReportLimits {

    public ReportLimits() {
    }

    /**
     * Intervals are in milliseconds: 600000 is 10 minutes and 300000 is 5 minutes.
     */
    public static int uploadIntervalMs = 600000;
    public static int maxRecords = 360;
    public static int maxBatchSize = 10;
    public static int sendIntervalMs = 300000;
    public static boolean testMode = false;
}
