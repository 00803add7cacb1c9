/*
 * Runs one version check off the main thread: queryVersion collects device info, posts it
 * encrypted to the version URL and parses the reply into a PostResponse, and deliverResult turns
 * that response into one listener callback on the main thread. Error codes are 1000 for a network
 * failure, 1001 for a parse failure and 2004 for server busy; code 0 carries the parsed data.
 */
package cn.dradaria.upgrade.http;

import android.content.Context;
import android.os.AsyncTask;

import cn.dradaria.upgrade.api2.AppLog;
import cn.dradaria.upgrade.api2.DeviceInfoCollector;
import cn.dradaria.upgrade.endpoint.UpgradeUrls;
import cn.dradaria.upgrade.model.PostApkInfo;
import cn.dradaria.upgrade.model.VersionData;
import cn.dradaria.upgrade.parser.VersionDataParser;

import java.io.IOException;

 class VersionTask extends AsyncTask<Object, Object, PostResponse> {

		private final VersionCallback listener;
		private final Context context;
		private final String appId;
		private final String appKey;
		final VersionRequestManager owner;
		
		VersionTask( VersionRequestManager manager,VersionCallback listener,Context context,String appId,String appKey) {
			this.owner = manager;
			this.listener = listener;
			this.context = context;
			this.appId=appId;
			this.appKey=appKey;
		}

		/**
		 * Returns null when no device info is collected or the task was already cancelled;
		 * deliverResult then only logs.
		 */
		protected PostResponse queryVersion(Object... params) {
			PostResponse postResponse = new PostResponse(owner);
			PostApkInfo postApkInfo = DeviceInfoCollector.collect(context);
			if (postApkInfo == null) {
				AppLog.error("HttpRequestManager","PostApkInfo NULL!!!");
				return null;
			} else {
				// Checked once, after collecting device info and before the network call; a cancel
				// during the post is not seen here.
				if(isCancelled() == true){
					return null;
				}
				String json;
				try {
				
					
					json = HttpUtils.postRequest(
							UpgradeUrls.getVersionUrl(), postApkInfo
									.encrypt(appId,appKey),appId,appKey);
					AppLog.debug("HttpRequestManager","getVersionJsonResult:"+ json);
					if (json != null &&json.equals("server_busy")) {
						postResponse.code = 2004;
						return postResponse;
					}
				} catch (IOException e) {
					e.printStackTrace();
					postResponse.code = 1000;
					return postResponse;
				}

				// A null json, as for a status other than 200, 599 or 600, is handed to the parser
				// too.
				VersionData data = VersionDataParser.parseVersionData(json);
				if (data == null) {
					postResponse.code = 1001;
					AppLog.error("HttpRequestManager","cheversion json parse error");
				} else {
					postResponse.data = data;
					postResponse.code = 0;
				}
				return postResponse;
			}
		}

		protected void deliverResult(PostResponse result) {
			super.onPostExecute(result);
			if (result == null || listener == null) {
				AppLog.error("HttpRequestManager","getVersion result null");
				return;
			} else {
				// A code-0 result is split on isForced: forced data goes to onNewVersion, any
				// other to onNoNewVersion.
				if(result.code == 0 && result.data.isForced()){
					listener.onNewVersion(result.data);
				} else if (result.code == 0) {
					listener.onNoNewVersion();
				} else {
					listener.onError(result.code);
				}
			}
		}

		@Override
		protected PostResponse doInBackground(Object... params) {
			return queryVersion(params);
		}

		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(PostResponse result) {
			deliverResult(result);
		}
	}
