/*
 * Receives state changes for one download started by BrowserDownloadListener and forwards them to
 * the browser with the package name: code 3 on completion, 4 on install and 5 on open. Completion
 * and failure both remove the URL from dUrls, so the same link can start a new download.
 */
package com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb;

import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.AppInfo;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownLoadStateChangListener;

class DownloadStateListener implements DownLoadStateChangListener {

	final BrowserDownloadListener owner;
	final String url;
	DownloadStateListener(BrowserDownloadListener listener, String s) {
		owner = listener;
		url = s;
	}

	@Override
	public void onDownLoadedApp(AppInfo appInfo) {
		owner.browser.dUrls.remove(url);
		owner.browser.reportDownloadState(3,appInfo.getPackageName());
	}

	@Override
	public void onAppInsalled(AppInfo appInfo) {
		owner.browser.reportDownloadState(4,appInfo.getPackageName());
	}

	@Override
	public void onDownLoadProgress(AppInfo appInfo, long process) {
	}

	@Override
	public void onDownLoadedEro(AppInfo appInfo) {
		owner.browser.dUrls.remove(url);
	}

	@Override
	public void onStartDownLoadApp(AppInfo appInfo) {
	}

	@Override
	public void onAppOpen(AppInfo appInfo,boolean isSuccesss) {
		owner.browser.reportDownloadState(5,appInfo.getPackageName());
	}
}
