/*
 * Carries one version-check result (name, download URL, md5, size, package, title, texts, flags
 * and timestamp). It can be written to and rebuilt from a Parcel, so it can be passed between
 * Android components; VersionDataCreator rebuilds it through the Parcel constructor.
 */
package cn.dradaria.upgrade.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionData implements Parcelable {

	private String versionName;
	private boolean forced;
	private String downloadUrl;
	private String updateMessage;
	private boolean silent;
	private String md5;
	private String fileSize;
	private String packageName;
	private String title;
	private String changelog;
	/**
	 * Stays 0 unless set or read from a Parcel.
	 */
	private long timestamp = 0;

	
	public VersionData() {

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side without the
	 * other shifts every later field.
	 */
	public VersionData(Parcel parcel) {
		// Booleans travel as ints: any non-zero value reads as true.
		if (parcel.readInt() != 0) {
			forced = true;
		} else {
			forced = false;
		}
		versionName = parcel.readString();
		updateMessage = parcel.readString();
		downloadUrl = parcel.readString();
		md5 = parcel.readString();
		fileSize = parcel.readString();
		packageName = parcel.readString();
		changelog = parcel.readString();
		if (parcel.readInt() != 0) {
			silent = true;
		} else {
			silent = false;
		}
		title = parcel.readString();
		timestamp = parcel.readLong();
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setForced(boolean forced) {
		this.forced = forced;
	}

	public boolean isForced() {
		return forced;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * Despite the parameter name, this fills updateMessage; setChangelog fills changelog.
	 */
	public void setUpdateMessage(String changeLog) {
		this.updateMessage = changeLog;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public String getMd5() {
		return md5;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getChangelog() {
		return changelog;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isSilent() {
		return silent;
	}

	public void setChangelog(String changeLog) {
		this.changelog = changeLog;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * A new version that names where to download it (the apk_url kept in md5).
	 */
	public boolean isValid() {
		// True only when forced is set and md5 is non-empty; e.g. forced with md5 "" gives false.
		return forced && md5 != null && md5.length() > 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Order here: forced, versionName, updateMessage, downloadUrl, md5, fileSize, packageName,
		// changelog, silent, title, timestamp.
		if (forced) {
			parcel.writeInt(1);
		} else {
			parcel.writeInt(0);
		}
		parcel.writeString(versionName);
		parcel.writeString(updateMessage);
		parcel.writeString(downloadUrl);
		parcel.writeString(md5);
		parcel.writeString(fileSize);
		parcel.writeString(packageName);
		parcel.writeString(changelog);
		if (silent) {
			parcel.writeInt(1);
		} else {
			parcel.writeInt(0);
		}
		parcel.writeString(title);
		parcel.writeLong(timestamp);
	}
	
	
	/**
	 * Android looks for a static field named CREATOR to rebuild Parcelable objects, so it must
	 * keep this name.
	 */
	public static final Parcelable.Creator<VersionData> CREATOR = new VersionDataCreator();
	
}
