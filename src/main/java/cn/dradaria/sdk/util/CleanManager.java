/*
 * Binds to a process manager service and, when the device and the security package allow it, to a
 * game mode service. Each binder is kept in a package-private field that the connection objects
 * set and clear. Binding is asynchronous, so the fields stay null until onServiceConnected runs,
 * and both public calls do nothing while their service is null. cleanExcludeCurrentApp hands its
 * work to CleanExcludeTask, while addGameToWhiteList calls the game mode service directly on the
 * caller's thread.
 */
package cn.dradaria.sdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import cn.dradaria.processmanager.service.IProcessManagerService;
import cn.dradaria.sdk.stats.StatsParamsBuilder;
import cn.dradaria.security.performance.aidl.IGameModeService;

import java.lang.reflect.Method;

public class CleanManager {

	private final String processManagerPackage = "cn.dradaria.processmanager";
	private final String powerSavingPackage = "cn.dradaria.powersaving";
	private final String securityPackage = "cn.dradaria.security2";

	private final String processManagerServiceClass = "cn.dradaria.processmanager.service.ProcessManagerService";
	private final String gameModeServiceClass = "cn.dradaria.powersaving.service.GameModeService";
	private final String securityGameModeServiceClass = "cn.dradaria.security.powermanage.service.GameModeService";

	/**
	 * Minimum versionCode of the security package that isSupportedVersion accepts, compared with
	 * >=.
	 */
	private final int supportedVersionCode = 226032316;

	Context context;
	IProcessManagerService processManagerService;
	IGameModeService gameModeService;

	public CleanManager(Context context) {
		this.context = context;

		bindProcessManager();

		// Game mode binding needs both the system property check and the version check; otherwise
		// gameModeService stays null for the life of this object.
		if (isGameModeSupported() && isSupportedVersion()) {
			bindGameMode();
		}
	}

	private void bindProcessManager() {
		bindService(processManagerPackage, processManagerServiceClass, processManagerConnection);
	}

	private void bindService(String packageName, String className, ServiceConnection serviceConnection) {
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(packageName, className));
			// BIND_AUTO_CREATE starts the service if it is not running. The boolean returned by
			// bindService is ignored, and exceptions such as a refused bind are only logged.
			context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			Logger2.warn("CleanManager", "bind service fail: %s", e.getLocalizedMessage());
		}
	}

	private void bindGameMode() {
		// The power saving package's service is preferred; without that package, the security
		// package's GameModeService is bound through the same connection.
		if (isPowerSavingInstalled()) {
			bindService(powerSavingPackage, gameModeServiceClass, gameModeConnection);
		} else {
			bindService(securityPackage, securityGameModeServiceClass, gameModeConnection);
		}
	}

	private boolean isPowerSavingInstalled() {
		boolean isInstalled = true;
		try {
			PackageManager pm = context.getPackageManager();
			// Only existence matters: the lookup throws NameNotFoundException when the package is
			// absent, and that turns the result to false.
			pm.getApplicationInfo(powerSavingPackage, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.warn("CleanManager", "bind service: %s", e.getLocalizedMessage());
			isInstalled = false;
		}
		return isInstalled;
	}

	private boolean isGameModeSupported() {
		boolean isSupported = false;
		try {
			// SystemProperties is a hidden API, so it is read via reflection
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getDeclaredMethod("get", String.class);
			String perf = (String) get.invoke(null, "persist.product.perf");
			// Any reflection failure, or a null property value making equals throw, lands in the
			// catch and leaves the result false.
			if (perf.equals("1")) {
				isSupported = true;
			}
		} catch (Exception e) {
			Logger2.warn("CleanManager", "is support game mode: %s", e.getLocalizedMessage());
		}
		Logger2.verbose("CleanManager", "is support game mode: %s", isSupported);
		return isSupported;
	}

	private boolean isSupportedVersion() {
		// A missing security package leaves version at -1, which is below the threshold, so the
		// check fails.
		int version = -1;
		boolean isSupported = false;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(securityPackage, PackageManager.GET_SIGNATURES);
			version = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.warn("CleanManager", "is support version: %s", e.getLocalizedMessage());
		}

		if (version >= supportedVersionCode) {
			Logger2.debug("CleanManager", "is support version");
			isSupported = true;
		} else {
			Logger2.debug("CleanManager", "is not support version");
		}
		return isSupported;
	}

	public void addGameToWhiteList(String packageName) {
		// Both checks run again on every call, including the reflective property read and a
		// package lookup.
		if (isGameModeSupported() && isSupportedVersion()) {
			try {
				if (gameModeService != null) {
					// The delete runs before the insert, so a RemoteException from the delete also
					// skips the insert and the stats event.
					gameModeService.deleteGameFromWhiteList(packageName);
					Logger2.info("CleanManager", "delete game from white lis success");

					gameModeService.insertGameToWhiteList(packageName);
					Logger2.info("CleanManager", "insert game to white lis success");
					StatsParamsBuilder.logEventToAll(context, "addGameModeSuccess", packageName);
				}
			} catch (RemoteException e) {
				Logger2.warn("CleanManager", "add after delete game from white lis fail: %s", e.getLocalizedMessage());
			}
		}
	}

	public void cleanExcludeCurrentApp(String packageName, String whiteApp) {
		// The task keeps packageName for its stats event and receives whiteApp as its only
		// parameter.
		new CleanExcludeTask(this, packageName).execute(new String[]{whiteApp});
	}

	/**
	 * Although declared below the constructor, these instance initializers are assigned before the
	 * constructor body runs, so bindService receives non-null connections.
	 */
	private ServiceConnection processManagerConnection = new ProcessManagerConnection(this);

	private ServiceConnection gameModeConnection = new GameModeConnection(this);
}
