/*
 * Runs the one-key clean that spares one app on a background thread, through the owning
 * CleanManager's bound process manager service. It then records a cleanSuccess event on the main
 * thread when the remote call went through.
 */
package cn.dradaria.sdk.util;

import android.os.AsyncTask;
import android.os.RemoteException;

import cn.dradaria.sdk.stats.StatsParamsBuilder;

class CleanExcludeTask extends AsyncTask<String, Integer, Boolean> {

	final CleanManager cleanManager;
	final String packageName;

	CleanExcludeTask(CleanManager cleanManager, String packageName) {
		this.cleanManager = cleanManager;
		this.packageName = packageName;
	}

	@Override
	protected Boolean doInBackground(String... whiteList) {
		try {
			if (cleanManager.processManagerService != null) {
				cleanManager.processManagerService.oneKeyCleanExcludeCurrentApp(whiteList[0]);
				Logger2.info("CleanManager", "clean exclude current app success");
				return true;
			}
		} catch (RemoteException e) {
			Logger2.warn("CleanManager", "clean exclude current app fail: %s", e.getLocalizedMessage());
			return false;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			StatsParamsBuilder.logEventToAll(cleanManager.context, "cleanSuccess", packageName);
		}
	}
}
