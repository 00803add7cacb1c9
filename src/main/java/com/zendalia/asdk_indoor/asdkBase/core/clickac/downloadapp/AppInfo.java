package com.zendalia.asdk_indoor.asdkBase.core.clickac.downloadapp;

/**
 * An app to download: its url and size, and, once known, its package and file.
 */
public class AppInfo {
	private final String downloadUrl;
	private final long length;
	String packageName;
	String filePath;

	public AppInfo(String downloadUrl, long length) {
		this.downloadUrl = downloadUrl;
		this.length = length;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getLength() {
		return length;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getFilePath() {
		return filePath;
	}
}
