package com.d.a.tracking;

/**
 * Names the tracker uses itself, as event kinds and as context keys. Tracker reads every public
 * field by reflection and refuses an event name or property key equal to one of them. The type,
 * value, reason and callstack keys are left out: the tracker puts them into properties itself.
 */
public class ReservedNames {
	public static final String INSTALL = "install";
	public static final String STARTUP = "startup";
	public static final String SESSION = "session";
	public static final String EVENT = "event";
	public static final String PROFILE = "profile";
	public static final String EXCEPTIONS = "exceptions";
	public static final String DEVICE_ID = "deviceid";
	public static final String TIMESTAMP = "timestamp";
	public static final String IS_VISITOR = "isvistor";
	public static final String CHANNEL_ID = "channelid";
	public static final String VERSION = "version";
	public static final String SDK_VERSION = "sdkversion";
	public static final String DEVICE_BRAND = "devicebrand";
	public static final String DEVICE_VERSION = "deviceversion";
	public static final String START_TIME = "start_time";
	public static final String END_TIME = "end_time";
	public static final String DURATION = "duration";
}
