package com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Downloads an app's package file into the cache folder and opens the system's installer on it;
 * DownloadManager then reports the install and the first launch.
 */
public class DownloadAppHelper implements Runnable {
	private final AppInfo appInfo;
	private DownLoadStateChangListener listener;

	public DownloadAppHelper(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public void setListener(DownLoadStateChangListener listener) {
		this.listener = listener;
	}

	public static void download(DownloadAppHelper helper) {
		ThreadManager.getLongPool().execute(helper);
	}

	/**
	 * Downloads the app an ad points at: its click url, with the ad's bundle as package.
	 */
	public static void download(AbsHjAd.Ad ad, DownLoadStateChangListener listener) {
		AppInfo appInfo = new AppInfo(ad.clkurl, 0);
		appInfo.packageName = TextUtils.isEmpty(ad.bundle) ? null : ad.bundle.trim();
		DownloadAppHelper helper = new DownloadAppHelper(appInfo);
		helper.setListener(listener);
		download(helper);
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onStartDownLoadApp(appInfo);
		}
		File file = new File(HjUIUtils.getContext().getExternalCacheDir() != null
				? HjUIUtils.getContext().getExternalCacheDir() : HjUIUtils.getContext().getCacheDir(),
				"hj_" + Math.abs(appInfo.getDownloadUrl().hashCode()) + ".apk");
		HttpHelper.HttpResult result = HttpHelper.download(appInfo.getDownloadUrl());
		InputStream in = result == null ? null : result.getInputStream();
		boolean done = false;
		if (in != null) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				long total = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					total += n;
					if (listener != null) {
						listener.onDownLoadProgress(appInfo, total);
					}
				}
				out.close();
				done = true;
			} catch (Exception e) {
				HjAdLogUtils.e("download " + appInfo.getDownloadUrl() + ": " + e);
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception ignored) {
					}
				}
			}
		}
		if (result != null) {
			result.close();
		}
		if (!done) {
			if (listener != null) {
				listener.onDownLoadedEro(appInfo);
			}
			return;
		}
		appInfo.filePath = file.getAbsolutePath();
		if (appInfo.packageName == null) {
			PackageInfo info = HjUIUtils.getContext().getPackageManager().getPackageArchiveInfo(appInfo.filePath, 0);
			appInfo.packageName = info == null ? null : info.packageName;
		}
		if (listener != null) {
			listener.onDownLoadedApp(appInfo);
		}
		DownloadManager.waitForInstall(appInfo, listener);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			HjUIUtils.getContext().startActivity(intent);
		} catch (Exception e) {
			HjAdLogUtils.e("install " + appInfo.filePath + ": " + e);
		}
	}
}
