/*
 * Logs through android.util.Log at five levels; one-argument forms use the fixed tag "nbgame", and
 * the format forms fall back instead of throwing when a pattern does not fit. A separate write
 * appends lines to a file on external storage while DirConstants allows it.
 */
package cn.dradaria.sdk.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * The host's log, on android.util.Log. Each level takes a message, a tag and a message, or a tag,
 * a format and its arguments (String.format).
 */
public class Logger2 {

    private static final String TAG = "nbgame";

    static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            // With no arguments the text is not parsed, so a lone "%" is safe to log; null becomes
            // "null".
            return String.valueOf(fmt);
        }
        try {
            return String.format(fmt, args);
        } catch (IllegalFormatException e) {
            // A pattern that does not fit, e.g. "%d" with "x", logs "%d [x]".
            return fmt + " " + Arrays.toString(args);
        } catch (NullPointerException e) {
            // A null format with arguments lands here, leaving just the arguments, e.g. "[1, 2]".
            return Arrays.toString(args);
        }
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void verbose(String tag, String fmt, Object... args) {
        Log.v(tag, format(fmt, args));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String fmt, Object... args) {
        Log.d(tag, format(fmt, args));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String fmt, Object... args) {
        Log.i(tag, format(fmt, args));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void warn(String tag, String fmt, Object... args) {
        Log.w(tag, format(fmt, args));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }

    /** Appends a line to the log file under DirConstants.LOG_DIR, while file logging is on. */
    static void write(String msg) {
        if (!DirConstants.isEnabled()) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), DirConstants.LOG_DIR);
        // If the directory can't be made, the FileWriter fails and the IOException is caught
        // below.
        dir.mkdirs();
        // Append mode, so each call adds one line to log.txt instead of replacing it.
        try (FileWriter writer = new FileWriter(new File(dir, "log.txt"), true)) {
            writer.write(msg + "\n");
        } catch (IOException e) {
            // A write failure is logged under the fixed tag, not thrown to the caller.
            Log.w(TAG, e.toString());
        }
    }
}
