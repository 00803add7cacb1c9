/*
 * Describes one file download (source URL, target directory and file name, an optional MD5 check
 * and byte progress) and carries it between Android components as a Parcelable. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: six strings, the
 * MD5 string, a verify flag int, then the total and downloaded byte counts. CREATOR rebuilds
 * instances through DownloadRequestCreator.
 */
package cn.dradaria.upgrade.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 下载请求对象
 * 
 */
public class DownloadRequest implements Parcelable{
    // 下载请求的URL
    private String url;
    // 下载请求的标题
    private String title;
    // 下载包名
    private String packageName;
    // 下载的应用名
    private String appName;
    // 下载保存的路径
    private String saveDir;
    // 下载文件名

    private String fileName;
    
    private String md5;
    
    /**
     * Defaults to false, so the MD5 is written to the parcel only after setVerify(true).
     */
    private boolean verify = false;

    public String getFileName() {
        return fileName;
    }

    /**
     * -1 marks the total size as unknown until setTotalBytes is called.
     */
    private long totalBytes = -1;
    private long downloadedBytes;

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Public, mutable and not written to the parcel, so a rebuilt request starts again at PREPARE.
     */
    public DownloadState state = DownloadState.PREPARE;

    public DownloadRequest() {

    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public String getUrl() {
        return this.url;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getSaveDir() {
        // Adds a trailing separator so callers can append the file name directly: "/sdcard/dl"
        // becomes "/sdcard/dl/". Null stays null.
        if (this.saveDir != null && !this.saveDir.endsWith(File.separator)) {
            return this.saveDir + File.separator;
        }
        return this.saveDir;
    }

    public String getFileNameValue() {
        return this.fileName;
    }

    public long getDownloadedBytes() {
        return this.downloadedBytes;
    }

    public DownloadState getState() {
        return state;
    }

    public DownloadRequest(Parcel in) {
        // 下载请求的URL
        url = in.readString();
        // 下载请求的标题
        title = in.readString();
        // 下载包名
        packageName = in.readString();
        // 下载的应用名
        appName = in.readString();
        // 下载保存的路径
        saveDir = in.readString();
        // 下载文件名

        fileName = in.readString();
        
        md5 = in.readString();
        
        // Any nonzero int restores verify as true, and zero restores it as false.
        String verifyStr = in.readInt() == 0 ? "false" : "true";
        
        verify = verifyStr.equals("false") ? false : true;

        totalBytes = in.readLong();
        downloadedBytes = in.readLong();


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // 下载请求的URL
        out.writeString(url);
        // 下载请求的标题
        out.writeString(title);
        // 下载包名
        out.writeString(packageName);
        // 下载的应用名
        out.writeString(appName);
        // 下载保存的路径
        out.writeString(saveDir);
        // 下载文件名

        out.writeString(fileName);
        
        // 只在需要校验时写入md5
        if(verify) {
        	out.writeString(md5);
        	out.writeInt(1);
        }else {
        	// Without verification an empty string takes the MD5's place, so an unverified request
        	// reads back with md5 "" even if one was set.
        	out.writeString("");
        	out.writeInt(0);
        }

        // 总大小
        out.writeLong(totalBytes);
        // 已下载大小
        out.writeLong(downloadedBytes);
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild instances on the receiving
     * side.
     */
    public static final Creator<DownloadRequest> CREATOR = new DownloadRequestCreator();

	public void setMd5(String md5) {
		this.md5 = md5;
	}
	
	public String getMd5() {
		return this.md5;
	}

	public void setVerify(boolean verify) {
		this.verify = verify;
	}
	
	public boolean isVerify() {
		return this.verify;
	}
}
