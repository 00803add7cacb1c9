/*
 * Writes SDK messages to the Android log under one fixed tag, gated by the static debugEnabled
 * flag set through setDebugEnabled. Errors are always logged, while info and debug messages appear
 * only when debugging is on. In debug mode, prependLocation prefixes each message with the calling
 * thread and the file and line it was logged from, found by walking the current stack trace.
 */
package cn.dradaria.accountsdk.util;

import android.util.Log;

/**
 * 
 * SDK 中使用的日志实现
 * <p>
 * 可配置是否生成调试日志
 * 
 */
public class SdkLog
{

    public static boolean debugEnabled = false;
    private static final String TAG = "NBAccountSDK";

    /**
     * 返回触发logDebug log error的方法信息
     * <p>
     * 格式 [当前线程名(当前线程ID):文件名:行号]
     * </p>
     */
    private static String getCallerLocation()
    {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (null != traces)
        {
            for (StackTraceElement traceItem : traces)
            {
                // Skips native frames, Thread's own frames and every SdkLog frame, so the first
                // frame left is the code that called the logger.
                if (!traceItem.isNativeMethod()
                    && !traceItem.getClassName().equals(Thread.class.getName())
                    && !traceItem.getClassName().equals(SdkLog.class.getName()))
                {
                    StringBuilder caller = new StringBuilder();
                    caller.append("[").append(
                        Thread.currentThread().getName()).append("(").append(
                        Thread.currentThread().getId()).append("):").append(
                        traceItem.getFileName()).append(":").append(traceItem.getLineNumber())
                        .append("]");
                    return caller.toString();
                }
            }
        }
        return null;
    }

    public static void logError(String logMsg)
    {
        if (debugEnabled)
        {
            Log.e(TAG, prependLocation(logMsg));
        }
        else
        {
            Log.e(TAG, logMsg);
        }
    }

    public static void logDebugWithTag(String tag, String logMsg)
    {
        if (debugEnabled)
        {
            // The given tag goes into the message text; the log tag stays TAG.
            Log.d(TAG, "[" + tag + "] " + prependLocation(logMsg));
        }
    }

    public static void setDebugEnabled(boolean debugEnabled)
    {
        SdkLog.debugEnabled = debugEnabled;
    }

    public static void logInfo(String logMsg)
    {
        if (debugEnabled)
        {
            Log.i(TAG, prependLocation(logMsg));
        }
    }

    public static void logDebug(String logMsg)
    {
        if (debugEnabled)
        {
            Log.d(TAG, prependLocation(logMsg));
        }
    }

    private static String prependLocation(String logMsg)
    {
        String callerLocation = getCallerLocation();
        if (null != callerLocation)
        {
            return callerLocation + " - " + logMsg;
        }
        else
        {
            return logMsg;
        }
    }

}
