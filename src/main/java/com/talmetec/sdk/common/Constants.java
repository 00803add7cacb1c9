/*
 * Exposes the Tracker class's simple name as a shared log tag under two names.
 */
package com.talmetec.sdk.common;

import com.d.a.tracking.Tracker;

public interface Constants {

	final public static String logTag = Tracker.class.getSimpleName();
	final public static String LOG_TAG = logTag;
	
}
