package com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp;

public interface DownLoadStateChangListener {
	void onStartDownLoadApp(AppInfo appInfo);

	void onDownLoadProgress(AppInfo appInfo, long progress);

	void onDownLoadedApp(AppInfo appInfo);

	void onDownLoadedEro(AppInfo appInfo);

	void onAppInsalled(AppInfo appInfo);

	/**
	 * activated: the app could be launched.
	 */
	void onAppOpen(AppInfo appInfo, boolean activated);
}
