/*
 * Writes debug and warning lines to the Android log under the tag each caller chooses.
 */
package com.zendalia.utils;

import android.util.Log;

/**
 * Writes to android.util.Log under one tag.
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Each call makes a new instance; nothing is cached per tag.
     */
    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void d(String msg) {
        Log.d(this.tag, msg);
    }

    public void w(String msg) {
        Log.w(this.tag, msg);
    }

    public void w(String msg, Throwable tr) {
        Log.w(this.tag, msg, tr);
    }
}
