/*
 * Handles downloads a WebView page triggers. Each new non-empty URL with a positive length starts
 * an app download through DownloadAppHelper. A URL already in the browser's shared dUrls set only
 * shows a toast. The URL stays in dUrls until the DownloadStateListener registered for it reports
 * completion or failure, so a page cannot start the same download twice.
 */
package com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.AppInfo;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadAppHelper;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp.DownloadManager;

class BrowserDownloadListener implements DownloadListener {

	final BrowserPagNative browser;
	AppInfo appInfo;
	
	BrowserDownloadListener(BrowserPagNative bpn) {
		browser = bpn;
	}
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Downloads whose contentLength is zero or negative are ignored without any message.
		if (!TextUtils.isEmpty(url) && contentLength > 0) {
			if(!browser.dUrls.contains(url)){
				// appInfo is only the most recent download. Clicking its URL again opens the app
				// if installed; otherwise the download starts again.
				if(appInfo !=null && url.equals(appInfo.getDownloadUrl())
						&& DownloadManager.isAppInstalled(appInfo.getPackageName())){
					String pak = appInfo.getPackageName();
					DownloadManager.open(pak);
					HjAdLogUtils.i("WebView 打开 已安装 app--->" +pak);
				}else{
					browser.dUrls.add(url);
					appInfo = new AppInfo(url, contentLength);
					DownloadAppHelper downloadAppHelper = new DownloadAppHelper(
							appInfo);
					// The state listener gets this instance so it can reach the browser's dUrls
					// set and report download events.
					downloadAppHelper
							.setListener(new DownloadStateListener(
									this, url));
					DownloadAppHelper.download(downloadAppHelper);
				}
			}else{
				HjUIUtils.showToastSafe("正在下载...");
			}
		}

	}
}
