/*
 * Holds the download and install options for the upgrade service and travels to it as a
 * Parcelable. The fields are package-private so that NubiaUpdateConfigurationBuilder, in the same
 * package, can fill them directly; other callers read them through getters. UpgradeManager
 * marshals the whole object into a byte array for the service.
 */
package cn.dradaria.upgrade.api;

import android.os.Parcel;
import android.os.Parcelable;

public class NubiaUpdateConfiguration implements Parcelable {

    /**
     * VersionCallbackWrapper reads this flag: when it is true, a forced new version is downloaded
     * automatically on Wi-Fi. autoInstall has no getter and reaches the service only through the
     * parcel.
     */
    boolean silentDownload;
    // 下载完毕不用用户确认就安装
    boolean autoInstall;
    String title;
    // 显示通知消息
    boolean showNotification;
    boolean wifiOnly;
    /**
     * 下载方式
     */
    int downloadMode = -1;
    String authId;
    String authKey = "";

    /**
     * 下载文件保存目录
     */
    String downloadDir;
    /**
     * With the default of -1, UpgradeManager passes that value on unchanged as the request's total
     * bytes.
     */
    long sizeLimit = -1;// 下载文件大小限制
    long intervalMillis = 1000;// 下载过程中UI更新时间间隔 默认为1000ms

    public String getDownloadDir() {
        return downloadDir;
    }

    public long getSizeLimit() {
        return sizeLimit;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in writeToParcel's order: three booleans, title, mode, autoInstall, the two auth
     * strings, the directory, then the two longs. Each boolean is a single byte, and any nonzero
     * byte reads as true.
     */
    protected NubiaUpdateConfiguration(Parcel in) {
        silentDownload = in.readByte() != 0;
        showNotification = in.readByte() != 0;
        wifiOnly = in.readByte() != 0;
        title = in.readString();
        downloadMode = in.readInt();
        autoInstall = in.readByte() != 0;
        authId = in.readString();
        authKey = in.readString();
        downloadDir = in.readString();
        sizeLimit = in.readLong();
        intervalMillis = in.readLong();
    }

    public NubiaUpdateConfiguration() {
    }

    public static final Parcelable.Creator<NubiaUpdateConfiguration> CREATOR = new NubiaUpdateConfigurationCreator();

    public String getTitle() {
        return title;
    }

    public boolean isSilentDownload() {
        return silentDownload;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public String getAuthId() {
        return authId;
    }

    public String getAuthKey() {
        return authKey;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte((byte) (silentDownload ? 1 : 0));
        out.writeByte((byte) (showNotification ? 1 : 0));
        out.writeByte((byte) (wifiOnly ? 1 : 0));
        out.writeString(title);
        out.writeInt(downloadMode);
        out.writeByte((byte) (autoInstall ? 1 : 0));
        out.writeString(authId);
        out.writeString(authKey);
        out.writeString(downloadDir);
        out.writeLong(sizeLimit);
        out.writeLong(intervalMillis);
    }
}
