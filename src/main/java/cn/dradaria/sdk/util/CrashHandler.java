/*
 * Installs itself as the process-wide default uncaught exception handler and keeps the handler it
 * replaced. On a crash it gathers package and Build fields into deviceProperties, logs the stack
 * trace with its cause chain, passes the throwable to the replaced handler, then sleeps and kills
 * the process. None of this takes effect until init has been called.
 */
package cn.dradaria.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;
	private Properties deviceProperties;

	private static CrashHandler instance;

	private CrashHandler() {
		deviceProperties = new Properties();
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// The handler in place before this call is kept so a crash can still reach it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (!handleException(thread, throwable) && (defaultHandler != null)) {
			defaultHandler.uncaughtException(thread, throwable);
		} else {
			// Reached for every throwable, since handleException returns true. It waits 3000 ms,
			// kills its own pid, then calls System.exit(10).
			try {
				Thread.sleep(3000L); 
			} catch (InterruptedException e) {
				Logger2.error("CrashHandler", "Error:" + e.toString());
			}

			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	private boolean handleException(Thread thread, Throwable throwable) {
		// A null throwable skips collection and logging but still leads to the kill.
		if (throwable == null) {
			return true;
		}
		collectDeviceInfo(context);

		dumpStackTrace(thread, throwable);

		return true;
	}

	private String dumpStackTrace(Thread thread, Throwable throwable) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);

		Throwable cause = throwable.getCause();
		// printStackTrace already prints the Caused by sections, so each cause in the chain is
		// printed again as its own trace.
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String result = sw.toString();
		Logger2.error(result);

		// The replaced handler is called here, inside the crash path, before uncaughtException's
		// sleep and kill.
		defaultHandler.uncaughtException(thread, throwable);

		return null;
	}

	public void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A null versionName is stored as "not set", because Properties, a Hashtable,
				// rejects null values.
				String versionName = pi.versionName == null ? "not set" : pi.versionName;
				deviceProperties.put("versionName", versionName);
				deviceProperties.put("versionCode", pi.versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.error("CrashHandler", "Error while collect package info:" + e.toString());
		}

		// Reads every static field of Build, including non-public ones made accessible. A field
		// that fails, including one whose null value makes put throw, is logged and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceProperties.put(field.getName(), field.get(null));
				Logger2.debug("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Logger2.error("CrashHandler", "Error while collect crash info" + e.toString());
			}
		}
	}
}
