/*
 * Installs a process-wide handler for uncaught exceptions. It records the exception text and its
 * stack trace in a map, sends the map through Tracker.trackException, and then passes the
 * exception on to the default handler that was in place before install. The single instance is
 * created at most once.
 */
package com.talmetec.sdk.common;

import com.d.a.tracking.Tracker;

import java.util.HashMap;
import java.util.Map;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler; 
	
	private static CrashReporter instance;
	
	private Map<String, Object> extras = new HashMap<String, Object>();
	
	/**
	 * Saves the previous default handler before replacing it, so that handler can still be called
	 * afterwards.
	 */
	private CrashReporter() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	public static void install() {
		// Not synchronized; calls after the first do nothing.
		if (instance == null) {
			instance = new CrashReporter();
		}
	}
	
	@Override
    public void uncaughtException(Thread Thread, Throwable ex) {
		extras.put("reason", ex.toString());
		StackTraceElement[] s = ex.getStackTrace();
		StringBuilder sb = new StringBuilder();
		// Joins the text of each stack frame into one line, with a trailing space after each
		// frame.
		for (int i=0;i<s.length;i++) {
			sb.append(s[i].toString()).append(" ");
		}
		extras.put("callstack", sb.toString());
		Tracker tracker = Tracker.getInstance();
		tracker.trackException(extras);
		// Delegates only after tracking, so the earlier handler still receives the crash.
		if (defaultHandler != null) defaultHandler.uncaughtException(Thread, ex);
	}
	
}
