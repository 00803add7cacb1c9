/*
 * Checks for a new version: checkVersion starts a VersionTask on the AsyncTask thread pool and
 * cancels any task it started before, while requestVersion does the same post-and-parse
 * synchronously on the calling thread.
 */
package cn.dradaria.upgrade.http;

import android.content.Context;
import android.os.AsyncTask;

import cn.dradaria.upgrade.api2.AppLog;
import cn.dradaria.upgrade.endpoint.UpgradeUrls;
import cn.dradaria.upgrade.model.PostApkInfo;
import cn.dradaria.upgrade.model.VersionData;
import cn.dradaria.upgrade.parser.VersionDataParser;

import java.io.IOException;

public class VersionRequestManager {

	

	private AsyncTask<Object, Object, PostResponse> task;

	/**
	 * Null input gives null; a network failure gives code 1000 and an unparseable reply 1001. The
	 * "server_busy" marker is not checked here and goes to the parser.
	 */
	protected PostResponse requestVersion(PostApkInfo postApkInfo,String appId,String appKey) {
		PostResponse postResponse;
		if (postApkInfo == null) {
			postResponse = null;
		} else {
			postResponse = new PostResponse(this);
			String json;
			try {
				json = HttpUtils.postRequest(
						 UpgradeUrls.getVersionUrl(),
								postApkInfo.encrypt(appId,appKey),appId,appKey);
				
				AppLog.debug("HttpRequestManager","JsonResult:"+ json);
			} catch (IOException e) {
				e.printStackTrace();
				postResponse.code = 1000;
				return postResponse;
			}
			VersionData  versionData = VersionDataParser.parseVersionData(json);
			if (versionData == null) {
				postResponse.code = 1001;
			}
			else{
				postResponse.data = versionData;
			}
		}
		return postResponse;
	}

	public synchronized void checkVersion(Context context,String appId,String appKey, VersionCallback listener) {
		// cancel(true) may interrupt the old task's thread; an old task cancelled before finishing
		// skips onPostExecute and never calls its listener.
		if (task != null) {
			task.cancel(true);
		}
		task = new VersionTask( this,listener,context,appId,appKey);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object());
	}
}
