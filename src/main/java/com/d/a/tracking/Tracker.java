/*
 * A singleton that records analytics events (install, startup, sessions, profile changes,
 * exceptions and custom events) as JSON envelopes and hands them to an uploader made by
 * TrackerFactory. init must run first: it starts a worker thread, stores app identity, loads
 * persisted flags, and registers a WhiteListCallback, whose result then drives the install,
 * startup and first-session tracking. Session timing is kept in SharedPreferences under lastTime,
 * elapsed and lastActive, measured by elapsedTime. The environment, switch states and flags are
 * static, so they are shared by the class and outlive re-init.
 */
package com.d.a.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.dradaria.analytics.handler.AnalyticsApi;
import com.talmetec.sdk.common.AppUtils;
import com.talmetec.sdk.common.Constants;
import com.talmetec.sdk.common.CrashReporter;

/**
 * Event tracker. The main tracker class.
 */
public class Tracker {
	private static Tracker instance;
	/**
	 * A bit mask held statically. loadFlags replaces it with the persisted value, and saveFlags
	 * writes it back.
	 */
	private static int flags;

	/**
	 * Read by updateBaseUrl. A setEnvironment call made before the first getInstance decides the
	 * URL the constructor picks.
	 */
	private static ServerEnv env = ServerEnv.Dev;
	private static SwitchState startupState = SwitchState.On;
	private static SwitchState sessionState = SwitchState.On;

	private DeviceInfo deviceInfo;
	private String baseUrl;
	private boolean enabled;
	private boolean isVisitor;
	private String channelId;
	private String appKey;
	private String appId;
	private Handler mainHandler;
	private EventTracker uploader;
	Handler workHandler;
	private String accountId;
	/**
	 * These defaults stay in use until the setters replace them; the getters expose them to other
	 * classes.
	 */
	private int fetchInterval = 21600;
	Context context;
	boolean sessionStarted;
	private int threshold = 10000;
	private int retentionTime = 345600;
	private long lastTime = -1;
	/**
	 * -1 means unset; the first elapsedTime call then captures the current elapsedRealtime as the
	 * base.
	 */
	private long elapsedBase = -1;
	/**
	 * Set to wall-clock milliseconds in init. elapsedTime adds the monotonic time since
	 * elapsedBase to it.
	 */
	private long timeOffset = -1;
	/**
	 * Because the array is empty, containsIllegalChar returns false for every string.
	 */
	private char[] illegalChars = new char[] {};
	/**
	 * Set by WhiteListCallback when non-blank, and passed to AppUtils when DeviceInfo first builds
	 * the device id.
	 */
	String whiteSheetValue;
	boolean whiteListed;

	/**
	 * Creation is locked on the class, so concurrent first calls share one instance.
	 */
	public static Tracker getInstance() {
		synchronized (Tracker.class) {
			if (instance == null) {
				instance = new Tracker();
			}
		}
		return instance;
	}

	private Tracker() {
		updateBaseUrl();
	}

	/**
	 * This overload turns both session and startup tracking on.
	 */
	public void init(Context context, String appId, String appKey, String channelId, String accountId) {
		init(context, appId, appKey, channelId, SwitchState.On, SwitchState.On, accountId);
	}

	/**
	 * Replaces the monotonic base used by elapsedTime. Leaving it at -1 lets the first elapsedTime
	 * call pick the base.
	 */
	public void setElapsedBase(long elapsedBase) {
		this.elapsedBase = elapsedBase;
	}

	public void init(Context context, String appId, String appKey, String channelId,
			SwitchState sessionState, SwitchState startupState, String accountId) {
		// The preference helpers all read through this context, so a null one is rejected before
		// any state changes.
		if (context == null) {
			throw new RuntimeException("context cannot be null");
		}
		// These switch states are static, so a later init overrides them for every caller.
		Tracker.sessionState = sessionState;
		Tracker.startupState = startupState;
		// Stays false until WhiteListCallback sets it, so onPause ignores calls made before that
		// callback arrives.
		sessionStarted = false;
		// The worker publishes its Handler asynchronously; until it does, post2 starts a new
		// thread for each runnable.
		startWorker();
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		// resolveValue is given "unknown" as its default. checkAccount, buildEnvelope and
		// buildContext treat that exact word as an anonymous account.
		this.channelId = AppUtils.resolveValue(channelId, "unknown", "method init:param [channelId] is Null or empty!");
		this.accountId = AppUtils.resolveValue(accountId, "unknown", "Set accountId is null!");
		// Anchors elapsedTime at the wall clock now, so later event times advance by the monotonic
		// clock and ignore later wall-clock changes.
		timeOffset = System.currentTimeMillis();
		// When no flags are persisted yet, the in-memory flags are kept as the default.
		loadFlags(this.context);
		uploader = TrackerFactory.createTracker(this);
		deviceInfo = new DeviceInfo(this);
		CrashReporter.install();
		// If no bit of mask 62 is set, bit 2 is added and persisted. For example, flags 0 becomes
		// 2 and is saved, so the next init skips this block, since 2 & 62 is non-zero.
		if (!hasFlag(62)) {
			addFlags(2);
			saveFlags(this.context);
		}
		// The result arrives through WhiteListCallback, which fetches time and policy and starts
		// install, startup and session tracking.
		AnalyticsApi.initialize2(this.context, this.appId, this.appKey, this.channelId, new WhiteListCallback(this));
	}

	public void setTimeOffset(long timeOffset) {
		this.timeOffset = timeOffset;
	}

	public Handler getHandler() {
		return workHandler;
	}

	public Context getContext() {
		return context;
	}

	public int getFetchInterval() {
		return fetchInterval;
	}

	public int getThreshold() {
		return threshold;
	}

	public int getRetentionTime() {
		return retentionTime;
	}

	/**
	 * Without a worker Handler (before WorkerThread sets it, or after clear), each runnable gets
	 * its own thread, so their order is not kept.
	 */
	void post2(Runnable r) {
		if (getHandler() == null) {
			new Thread(r).start();
		} else getHandler().post(r);
	}

	/**
	 * Closes the previous session if a lastActive time exists, using the saved lastTime as its
	 * start, then restarts timing at now. For example, with lastTime 1000, lastActive 5000 and now
	 * 9000, a session from 1000 to 5000 is sent and lastTime and elapsed become 9000. With
	 * lastActive 0, nothing is sent.
	 */
	public void onResume() {
		if (sessionState == SwitchState.Off) {
			return;
		}
		long currentTime = elapsedTime();
		long lastTime = getSavedTime();
		if (getLastActiveTime() != 0) {
			trackSession(accountId, getLastActiveTime(), lastTime);
			saveLastTime(currentTime);
			saveElapsed(currentTime);
		} else {
			saveElapsed(currentTime);
			saveLastTime(currentTime);
		}
	}

	/**
	 * Always records now as lastActive. Once at least 30000 ms have passed since lastTime, it
	 * sends the session from lastTime to now and restarts timing. For example, with lastTime 1000
	 * and now 40000, the session 1000–40000 is sent; with now 20000, only lastActive is saved.
	 */
	public void onPause(String pageName) {
		if (sessionState == SwitchState.Off)
			return;
		if (!sessionStarted) return;
		long currentTime = elapsedTime();
		saveLastActive(currentTime);
		long lastTime = getSavedTime();
		if (currentTime - lastTime >= 30000) {
			trackSession(accountId, lastTime, getLastActiveTime());
			saveElapsed(currentTime);
			saveLastTime(currentTime);
		}
	}

	/**
	 * Returns milliseconds on the wall-clock scale: timeOffset plus the monotonic time since
	 * elapsedBase. For example, offset 1700000, base 500 and realtime 2500 give 1702000.
	 */
	private long elapsedTime() {
		if (elapsedBase == -1) {
			elapsedBase = SystemClock.elapsedRealtime();
		}
		return timeOffset + SystemClock.elapsedRealtime() - elapsedBase;
	}

	/**
	 * Only moves lastTime forward; a later onPause measures its 30000 ms window from here.
	 */
	public void onStop(String pageName) {
		if (sessionState == SwitchState.Off)
			return;
		long currentTime = elapsedTime();
		saveLastTime(currentTime);
	}

	/**
	 * Skips the name and type/value handling, so the map is sent without type and value fields,
	 * although its keys are still checked against reserved names.
	 */
	public void trackException(final Map<String, Object> pairs) {
		trackEvent("exceptions", null, null, pairs, true);
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	boolean hasInstalled(Context context) {
		SharedPreferences s = context.getSharedPreferences("", Context.MODE_PRIVATE);
		return s.getBoolean("installed", false);
	}

	void saveLastTime(long time) {
		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();
		ed.putLong("lastTime", time);
		// commit writes synchronously, so the calling thread waits for the disk write; this
		// applies to every saver here.
		ed.commit();
	}

	void saveElapsed(long time) {
		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();
		ed.putLong("elapsed", time);
		ed.commit();
	}

	void saveAccountId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();
		ed.putString("accountId", accountId);
		ed.commit();
	}

	boolean isAboveThreshold(int storedCount) {
		return storedCount >= 10000;
	}

	void saveCount(int count) {
		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();
		ed.putInt("count", count);
		ed.commit();
	}

	void saveLastActive(long time) {
		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();
		ed.putLong("lastActive", time);
		ed.commit();
	}

	String loadAccountId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		return preferences.getString("accountId", "");
	}

	/**
	 * Being static, it can run before getInstance. An existing instance recomputes baseUrl at
	 * once, but URLs already returned by getUrl are unchanged.
	 */
	public static void setEnvironment(ServerEnv environment) {
		env = environment;
		if (instance != null)
			instance.updateBaseUrl();
	}

	/**
	 * In every branch, a system property named nbgame.server overrides the per-environment
	 * default.
	 */
	private void updateBaseUrl() {
		if (env == ServerEnv.Dev) {
			baseUrl = System.getProperty("nbgame.server", "http://10.206.19.187:8000");
		} else if (env == ServerEnv.Debug) {
			baseUrl = System.getProperty("nbgame.server", "http://10.206.19.187:8000");
		} else if (env == ServerEnv.Release) {
			baseUrl = System.getProperty("nbgame.server", "https://api.example");
		} else if (env == ServerEnv.Test) {
			baseUrl = System.getProperty("nbgame.server", "http://api-test.example");
		} else {
			baseUrl = System.getProperty("nbgame.server", "http://10.206.19.187:8000");
		}
	}

	/**
	 * Any qualifier other than the three known ones, such as "event" or "startup", maps to the
	 * upload path. A null qualifier throws.
	 */
	public String getUrl(String pathQualifier) {
		String url = baseUrl;
		if (pathQualifier.equals("fetchtime")) {
			url += "/stat/fetch_sys_time.do";
		} else if (pathQualifier.equals("fetchpolicy")) {
			url += "/stat/fetch_report_policy.do";
		} else if (pathQualifier.equals("checkwhite")) {
			url += "/stat/check_white.do";
		} else {
			url += "/stat/upload_data.do";
		}
		return url;
	}

	/**
	 * For a named account, a profile event is tracked only when the id differs from the last saved
	 * one, and trackProfile saves the new id. For "unknown", the id is just saved, so a later real
	 * id counts as a change.
	 */
	final void checkAccount() {
		if (!accountId.equals("unknown")) {
			String lastId = loadAccountId(context);
			if (!accountId.equals(lastId)) {
				trackProfile(accountId, null);
			}
		} else {
			saveAccountId(context);
		}
	}

	/**
	 * The account is replaced before sending, so the profile envelope's who is the new id.
	 */
	public void trackProfile(String id, Map<String, Object> properties) {
		accountId = id;
		saveAccountId(context);
		trackEvent("profile", null, null, properties, true);
	}

	/**
	 * who falls back to the encrypted device id when the id is null or "unknown".
	 */
	private JSONObject buildEnvelope(String who, String what) throws JSONException {
		JSONObject envelope = new JSONObject();
		envelope.put("appid", appId);
		envelope.put("appkey", appKey);
		envelope.put("who", who != null && !who.equals("unknown") ? who : deviceInfo.getDeviceId());
		envelope.put("what", what);
		envelope.put("when", this.elapsedTime());
		return envelope;
	}

	/**
	 * Also refreshes the isVisitor field as a side effect. The key is sent spelled "isvistor".
	 */
	private JSONObject buildContext(long timeStamp) throws JSONException {
		JSONObject context = new JSONObject();
		context.put("deviceid", deviceInfo.getDeviceId());
		context.put("timestamp", timeStamp);
		isVisitor = accountId == null || "unknown".equals(accountId);
		context.put("isvistor", String.valueOf(isVisitor));
		context.put("channelid", AppUtils.isBlank(channelId) ? "unknown" : channelId);
		context.put("version", deviceInfo.getVersion());
		context.put("sdkversion", "");
		return context;
	}

	/**
	 * The context timestamp reuses the envelope's when, so the two values match.
	 */
	void trackStartup() {
		if (startupState == SwitchState.Off)
			return;
		if (getContext() == null) {
			AppUtils.logError(Constants.LOG_TAG, "trackStartup Error: Null context! Did you call the method 'init'?");
		} else {
			JSONObject envelope = null;
			try {
				envelope = buildEnvelope(
						AppUtils.resolveValue(accountId, "unknown", "method trackStartup:param [accountId] is Null or empty!"),
						"startup");
				JSONObject context = buildContext(envelope.optLong("when"));
				envelope.put("context", context);
				uploader.track("startup", envelope);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Also adopts id as the current account. Unlike other events, when is overwritten with the
	 * session start, and the start, end and duration go into the context.
	 */
	void trackSession(String id, long lastTime, long currentTime) {
		if (getContext() == null) {
			AppUtils.logError(Constants.LOG_TAG, "trackSessionStart Error: Null context! Did you call the method 'init'?");
		} else {
			accountId = id;
			JSONObject envelope = null;
			try {
				envelope = buildEnvelope(id, "session");
				JSONObject context = buildContext(lastTime);
				envelope.put("when", lastTime);
				context.put("devicebrand", deviceInfo.getBrand());
				context.put("deviceversion", deviceInfo.getModel());
				context.put("start_time", lastTime);
				context.put("end_time", currentTime);
				context.put("duration", AppUtils.elapsedMillis(lastTime, currentTime));
				envelope.put("context", context);
				uploader.track("session", envelope);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	int getPlatformId() {
		return 2;
	}

	void markInstalled(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = preferences.edit();
		ed.putBoolean("installed", true);
		ed.commit();
	}

	/**
	 * Gated by the startup switch as well, so turning startup Off also suppresses install events.
	 */
	void trackInstall() {
		if (startupState == SwitchState.Off)
			return;
		if (getContext() == null) {
			AppUtils.logError(Constants.LOG_TAG, "trackInstall Error: Null context! Did you call the method 'init'?");
		} else {
			JSONObject envelope = null;
			try {
				envelope = buildEnvelope(
						AppUtils.resolveValue(accountId, "unknown", "method trackInstall:param [accountId] is Null or empty!"),
						"install");
				JSONObject context = buildContext(envelope.optLong("when"));
				envelope.put("context", context);
				uploader.track("install", envelope);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A caller-supplied properties map is modified in place: type and value are added to it.
	 */
	public void trackCustomEvent(String eventName, String type, String value, Map<String, Object> properties) {
		trackEvent(eventName, type, value, properties, false);
	}

	/**
	 * Custom events get a name check, and a blank type or value defaults to "count" or "0".
	 * Profile and exception calls set skipValueCheck and skip both steps.
	 */
	private void trackEvent(String eventName, String type, String value, Map<String, Object> properties,
			boolean skipValueCheck) {
		if (getContext() == null) {
			AppUtils.logError(Constants.LOG_TAG,
					"trackCustomEvent + [" + eventName + "] + Error: Null context! Did you call the method 'init'?");
		} else if (!skipValueCheck && isIllegalName(eventName)) {
			AppUtils.logError(Constants.LOG_TAG,
					"Illegal event name [" + eventName + "], please try another name!");
		} else {
			if (!skipValueCheck) {
				type = AppUtils.isBlank(type) ? "count" : type;
				value = AppUtils.isBlank(value) ? "0" : value;
			}
			if (!skipValueCheck) {
				if (properties == null) {
					properties = new HashMap<String, Object>();
				}
				properties.put("type", type);
				properties.put("value", value);
			}
			JSONObject envelope;
			try {
				envelope = buildEnvelope(accountId, eventName);
				JSONObject context = buildContext(envelope.optLong("when"));
				if (properties != null) {
					// A reserved key or a String value with an illegal char aborts the whole event
					// with nothing sent. A null key or value is only logged and skipped.
					for (String key : properties.keySet()) {
						Object val = properties.get(key);
						if (key != null && val != null) {
							if (isIllegalName(key)) {
								AppUtils.logError(Constants.LOG_TAG, "Illegal event map key [" + key + "], please try another key!");
								return;
							} else if (val instanceof String && containsIllegalChar(val.toString())) {
								AppUtils.logError(Constants.LOG_TAG, "Illegal event map value [" + val + "], please try another value!");
								return;
							} else {
								context.put(key, val);
							}
						} else {
							AppUtils.logError(Constants.LOG_TAG,
									"trackCustomEvent + [" + eventName + "] with null parameter:" + key + " " + val);
						}
					}
				}
				envelope.put("context", context);
				// Custom, profile and exception events all go out under the kind "event"; their
				// name travels in what.
				uploader.track("event", envelope);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean containsIllegalChar(String toCheck) {
		boolean hasIllegalChar = false;
		for (char ch : illegalChars) {
			if (toCheck.indexOf(ch) != -1) {
				hasIllegalChar = true;
				break;
			}
		}
		return hasIllegalChar;
	}

	// A name is illegal if it is null, contains an illegal char or equals one of the reserved names.
	private boolean isIllegalName(String eventName) {
		if (eventName == null || containsIllegalChar(eventName)) {
			return true;
		}
		// The value of each public field of ReservedNames is read with get(null) and compared; if
		// access fails, the error is printed and that field is skipped.
		Field[] fs = ReservedNames.class.getFields();
		for (int i = 0, j = fs.length; i < j; i++) {
			try {
				if (eventName.equals(fs[i].get(null))) return true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Clears only the in-memory mask; a later loadFlags restores the persisted value.
	 */
	static void resetFlags() {
		flags = 0;
	}

	/**
	 * Returns 0 when nothing is saved yet; the other getters below do the same.
	 */
	long getSavedTime() {
		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		return preferences.getLong("lastTime", 0);
	}

	int getStoredCount() {
		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		return preferences.getInt("count", 0);
	}

	long getLastActiveTime() {
		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		return preferences.getLong("lastActive", 0);
	}

	/**
	 * Caller parameters go in first, so the fixed keys such as app_id, data and device_id
	 * overwrite any same-named ones. If compression throws, data is left out while is_gzip still
	 * reads 1.
	 */
	String buildRequestBody(HashMap<String, String> customeParam, String data) {
		RequestParams params = new RequestParams();
		if (customeParam != null) {
			for (String key : customeParam.keySet()) {
				params.put(key, customeParam.get(key));
			}
		}
		boolean isGzip = AppUtils.isOversized(data);
		params.put("app_id", this.appId);
		if (data != null) {
			try {
				if (isGzip) {
					AppUtils.logInfo(Constants.LOG_TAG, "Data before zip: \n" + data);
				}
				params.put("data", isGzip ? AppUtils.compress(data) : data);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		params.put("device_id", deviceInfo.getDeviceId());
		// is_debug is sent only when bit 64 of the flags is set.
		if (hasFlag(64)) {
			params.put("is_debug", "1");
		}
		params.put("is_gzip", isGzip ? "1" : "0");
		params.put("", AppUtils.generateRandomId());
		params.put("up_time", System.currentTimeMillis() + "");
		params.put("version", "");
		// The checksum covers every other parameter, and it is added after signing so it is not
		// part of its own input.
		String checksum = params.sign();
		params.put("checksum", checksum);
		return params.toString();
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * Stops the worker and uploader and resets to the anonymous account; calling init again starts
	 * a new worker and uploader.
	 */
	void clear() {
		stopWorker();
		uploader.stop();
		accountId = "unknown";
	}

	/**
	 * Quitting the worker's Looper ends WorkerThread.run. The main-thread Handler is never quit.
	 */
	private void stopWorker() {
		if (workHandler != null && workHandler != mainHandler) {
			workHandler.getLooper().quit();
			workHandler = null;
		}
	}

	/**
	 * mainHandler is refreshed first so stopWorker's comparison uses it; any previous worker is
	 * stopped before a new one starts.
	 */
	private void startWorker() {
		mainHandler = new Handler(Looper.getMainLooper());
		stopWorker();
		new WorkerThread(this).start();
	}

	/**
	 * Sends no payload; "fetchpolicy" is one of the qualifiers getUrl recognizes.
	 */
	final void fetchPolicy() {
		uploader.track("fetchpolicy", null);
	}

	final void fetchTime() {
		uploader.track("fetchtime", null);
	}

	void setLastTime(long time) {
		lastTime = time;
	}

	void setFetchInterval(int interval) {
		this.fetchInterval = interval;
	}

	public void setRetentionTime(int retentionTime) {
		this.retentionTime = retentionTime;
	}

	boolean isWhiteListed() {
		return whiteListed;
	}

	/**
	 * Returns an empty string before init creates DeviceInfo.
	 */
	public String getDeviceId() {
		return deviceInfo != null ? deviceInfo.getDeviceId() : "";
	}

	public static void addFlags(int newFlags) {
		flags |= newFlags;
	}

	public static void loadFlags(Context c) {
		SharedPreferences prefs = c.getSharedPreferences("", Context.MODE_PRIVATE);
		flags = prefs.getInt("flags", flags);
	}

	public static void saveFlags(Context c) {
		SharedPreferences prefs = c.getSharedPreferences("", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("flags", flags);
		editor.commit();
	}

	/**
	 * True if any bit of the mask is set. For example, flags 2 with mask 62 gives true.
	 */
	public static boolean hasFlag(int flag) {
		return (Tracker.flags & flag) != 0;
	}
}
