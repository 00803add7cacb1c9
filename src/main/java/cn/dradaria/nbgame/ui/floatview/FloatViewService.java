/*
 * Started service that binds the shared FloatManager to the package in its start intent and runs
 * FloatStateCheckTask every second on a single Timer until destroyed. It also provides helpers
 * that find the foreground package, through running tasks before Lollipop and usage statistics
 * afterwards, and that check whether a package is a home launcher.
 */
package cn.dradaria.nbgame.ui.floatview;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

@SuppressLint("NewApi")
public class FloatViewService extends Service {

	private static final String TAG = FloatViewService.class.getSimpleName();
	private Timer timer;
	FloatManager floatManager;
	/**
	 * Created with the service, so it posts to the thread that constructed it, which is the main
	 * thread for a service.
	 */
	Handler handler = new Handler();

	/**
	 * Collects the package of every activity that handles MAIN with CATEGORY_HOME, i.e. each
	 * installed launcher, querying afresh on every call.
	 */
	private List<String> getLauncherPackages() {
		List<String> launcherPackages = new ArrayList<>();
		PackageManager pm = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> launchers = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo ri : launchers) {
			launcherPackages.add(ri.activityInfo.packageName);
		}

		return launcherPackages;
	}

	final boolean isLauncherPackage(String packageName) {
		List<String> launcherPackages = getLauncherPackages();
		return launcherPackages.contains(packageName);
	}

	/** 获取栈顶应用程序的包名, 从5.0开始该方法已废弃 */
	@SuppressWarnings("deprecation")
	private String getTopActivityPackage() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
						.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if (runningTaskInfos.size() > 0) {
			return runningTaskInfos.get(0).topActivity.getPackageName();
		} else {
			return null;
		}
	}

	/** Android 5.0及以上使用UsageStatsManager获取topActivity */
	@SuppressLint("NewApi")
	final String getForegroundPackage() {
		String packageName = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			packageName = getTopActivityPackage();
		} else {
			final int INTERVAL = 4;
			UsageStatsManager usageStatsManager = (UsageStatsManager) getApplicationContext()
							.getSystemService(Context.USAGE_STATS_SERVICE);
			long time = System.currentTimeMillis();
			// Asks for all stats from time 0 to now with interval type INTERVAL and keeps the
			// entry with the latest last-used time. Ties keep the earlier entry, and an empty list
			// leaves the result null.
			List<UsageStats> stats = usageStatsManager.queryUsageStats(INTERVAL, 0, time);
			UsageStats recentStats = null;
			for (UsageStats currStats : stats) {
				if (recentStats == null || recentStats.getLastTimeUsed() < currStats.getLastTimeUsed()) {
					recentStats = currStats;
				}
			}

			if (recentStats != null) {
				packageName = recentStats.getPackageName();
			}

		}
		return packageName;
	};

	@Override
	public IBinder onBind(Intent intent) {
		// TODO: Return the communication channel to the service.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger2.info(TAG, "FloatViewService onDestroy");

		// Cancelling and clearing the timer lets a later onStartCommand start a fresh one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger2.info(TAG, "FloatViewService onStartCommand");
		// Only the first call ever builds FloatManager, so the package extra matters only then;
		// the intent can be null when the system restarts the service.
		floatManager = FloatManager.getInstance(GameApplication.getContext(),
				intent != null ? intent.getStringExtra("packageName") : null);
		// Repeated start commands add no second timer while one exists; the task runs at once,
		// then every 1000 ms.
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new FloatStateCheckTask(this), 0, 1000);
			timer.purge();
		}

		return super.onStartCommand(intent, flags, startId);
	}
}
