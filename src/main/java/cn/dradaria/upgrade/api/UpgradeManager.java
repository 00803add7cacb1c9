/*
 * Client-side entry point for version checks, downloads and installs. A process-wide singleton
 * holds the credentials, the configuration, the current download request and the listener list.
 * getVersion2 asks VersionRequestManager for the latest version, wrapping the caller's callback in
 * VersionCallbackWrapper, which may start a silent download. startDownload and startInstall build
 * a DownloadRequest, and launchService flattens it with the configuration into byte arrays and
 * starts UpgradeService with a binder. Events then come back through DownloadCallback.
 */
package cn.dradaria.upgrade.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.dradaria.upgrade.api2.AppLog;
import cn.dradaria.upgrade.api2.CommonUtils;
import cn.dradaria.upgrade.endpoint.UpgradeUrls;
import cn.dradaria.upgrade.http.DownloadListener2;
import cn.dradaria.upgrade.http.DownloadRequest;
import cn.dradaria.upgrade.http.DownloadState;
import cn.dradaria.upgrade.http.VersionCallback;
import cn.dradaria.upgrade.http.VersionRequestManager;
import cn.dradaria.upgrade.model.VersionData;
import cn.dradaria.upgrade.service.DownloadBinder;
import cn.dradaria.upgrade.service.UpgradeService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 版本检查与安装包下载的客户端入口，下载在独立的UpgradeService中进行
 */
public class UpgradeManager {
    /**
     * Package-private so that DownloadCallback and VersionCallbackWrapper log under the same tag.
     */
    static final String TAG = "UpgradeManager";
    private static UpgradeManager instance;
    private VersionRequestManager versionFetcher;
    private Context appContext;
    private boolean debugMode = false;
    private String authId;
    private String authKey;
    /**
     * Fallback save directory from CommonUtils, used whenever the configuration or request gives a
     * null or empty directory.
     */
    private String defaultDir = "";
    /**
     * Package-private so DownloadCallback can iterate it; addListener keeps the entries unique.
     */
    ArrayList<DownloadListener2> listeners =
            new ArrayList<DownloadListener2>();
    NubiaUpdateConfiguration configuration;

    /**
     * The request whose state DownloadCallback updates. launchService assigns it only while it is
     * null, so a later request does not replace it.
     */
    DownloadRequest downloadRequest;

    /**
     * Binder handed to the service so that it can report events back into this manager and its
     * listeners.
     */
    private DownloadBinder downloadCallback = new DownloadCallback(this);

    private UpgradeManager(Context context, String authId, String authKey) {
        this.authId = authId;
        this.authKey = authKey;
        versionFetcher = new VersionRequestManager();
        // Keeps the application context rather than the caller's context, so the singleton does
        // not hold an Activity.
        appContext = context.getApplicationContext();
        defaultDir = CommonUtils.getInstance().getDefaultPath(context);
        NubiaUpdateConfigurationBuilder builder =
                new NubiaUpdateConfigurationBuilder();
        builder.autoInstall = false;
        builder.title = "Upgrade";
        // These defaults differ from the builder's own, notably wifiOnly false. downloadDir stays
        // null, so defaultDir applies until setConfiguration replaces the configuration.
        builder.wifiOnly = false;
        builder.silentDownload = false;
        builder.showNotification = false;
        builder.intervalMillis = 1000L;
        configuration = NubiaUpdateConfigurationBuilder.build(builder);
    }

    public static UpgradeManager getInstance(Context context, String authId,
                                             String authKey) {
        // The whole check runs inside the lock. After the first call, the context and credentials
        // passed in are ignored.
        synchronized (UpgradeManager.class) {
            if (instance == null) {
                instance = new UpgradeManager(context, authId, authKey);
            }
            return instance;
        }
    }

    private void launchService(Context context, DownloadRequest
            downloadRequest, DownloadBinder downLoadBinderProxy) {
        // A null request or an empty URL never reaches the service; listeners get onError(1003)
        // instead.
        if (downloadRequest == null || TextUtils.isEmpty(downloadRequest
                                                                 .getUrl())) {
            try {
                AppLog.error(
                        TAG,
                        "Start ApkDown error Url empty");
                downloadCallback.onError(1003);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        } else {
            // The request's own directory takes priority; only a null or empty one falls back to
            // defaultDir.
            if (downloadRequest.getSaveDir() == null || TextUtils
                                                                .isEmpty(downloadRequest.getSaveDir())) {
                downloadRequest.setSaveDir(defaultDir);
            }
            if (this.downloadRequest == null) {
                this.downloadRequest = downloadRequest;
                this.downloadRequest.state = DownloadState.PREPARE;
            }
            // The configuration is flattened into a raw byte array instead of being put into the
            // Bundle as a Parcelable. Whoever unmarshals it must read the fields in
            // writeToParcel's order.
            Parcel out = Parcel.obtain();
            out.setDataPosition(0);
            configuration.writeToParcel(out, 0);
            byte[] configData = out.marshall();
            out.recycle();

            Parcel out2 = Parcel.obtain();
            downloadRequest.writeToParcel(out2, 0);
            byte[] requestData = out2.marshall();
            out2.recycle();

            Intent intent = new Intent(context, UpgradeService.class);
            Bundle bundle = new Bundle();
            bundle.putByteArray("ConfigurationData", configData);
            bundle.putByteArray("downloadRequest", requestData);
            // Bundle.putBinder exists from API 18. Older releases are handled by reflection on a
            // method named putIBinder. If that reflection fails, the error is only printed and the
            // Bundle is sent without the binder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bundle.putBinder("downLoadBinderProxy", downLoadBinderProxy);
            } else {
                AppLog.debug(TAG,
                        "startApkDown sdk<18");
                try {
                    Class<?> clazz = Class.forName("android.os.Bundle");
                    Method method = clazz.getMethod("putIBinder", String
                            .class, IBinder.class);
                    method.invoke(bundle, "downLoadBinderProxy",
                            downLoadBinderProxy);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            // The debug flag and credentials travel as plain extras alongside the two byte arrays.
            bundle.putBoolean("debug", debugMode);
            bundle.putString("authid", authId);
            bundle.putString("authkey", authKey);
            intent.putExtras(bundle);
            context.startService(intent);
        }
    }


    /**
     * 检查升级，检查完毕后如果有更
     * 新，在onSuccess()回调中执行静默下载
     */
    public void getVersion2(Context activityContext, VersionCallback
            versionCallback) {
        // The caller's context goes both to the fetcher and into the wrapper, which reuses it for
        // the Wi-Fi check and any silent download.
        AppLog.debug(TAG, "getVersion() start");
        versionFetcher.checkVersion(activityContext, authId, authKey,
                                           new VersionCallbackWrapper(this, versionCallback, activityContext));
    }

    public void startDownload(Context context, VersionData versionData) {
        if (versionData == null) {
            AppLog.error(TAG,
                    "startApkDown VersionData Null !!!");
        } else {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.setUrl(versionData.getMd5());
            downloadRequest.setAppName(configuration.getTitle());
            String saveDir = configuration.getDownloadDir();
            if (saveDir == null || TextUtils.isEmpty(saveDir)) {
                saveDir = defaultDir;
            }
            downloadRequest.setSaveDir(saveDir);
            downloadRequest.setTitle(versionData.getChangelog());
            downloadRequest.setPackageName(versionData.getPackageName());
            downloadRequest.setFileName(apkFileName(versionData));
            downloadRequest.setMd5(versionData.getTitle());
            // Verification is turned on only when the value passed to setMd5 is non-null and
            // non-empty.
            if (versionData.getTitle() != null && !TextUtils.isEmpty
                    (versionData.getTitle())) {
                downloadRequest.setVerify(true);
            } else {
                downloadRequest.setVerify(false);
            }
            // The configuration's size limit, -1 by default, becomes the request's total bytes.
            downloadRequest.setTotalBytes(configuration.getSizeLimit());

            // 已下载则直接通知完成
            if (isApkDownloaded(versionData)) {
                // When the file already exists, the service is not started; listeners get
                // onFinished with the directory, a separator and the file name. For example, a
                // directory of /sdcard/up and a file a.apk give /sdcard/up/a.apk.
                try {
                    String savePath = String.valueOf(downloadRequest.getSaveDir());
                    if (!savePath.endsWith(File.separator)) {
                        savePath += File.separator;
                    }
                    downloadCallback.onFinished(savePath +
                                                        apkFileName(versionData));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                launchService(context, downloadRequest,
                        downloadCallback);
            }
        }
    }

    /**
     * A null argument is ignored and the previous configuration stays. The new one applies only to
     * requests built afterwards.
     */
    public void setConfiguration(NubiaUpdateConfiguration configuration) {
        if (configuration != null) {
            this.configuration = configuration;
        }
    }

    public void addListener(DownloadListener2 listener) {
        // indexOf compares with equals, so a listener equal to one already registered is not added
        // a second time.
        if (listener != null && listeners.indexOf(listener) == -1) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener2 listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Also switches UpgradeUrls to its debug host and turns AppLog debug output on or off
     * globally. The flag is then sent to the service with every launch.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        UpgradeUrls.setDebugMode(debugMode);
        AppLog.DEBUG_ENABLED = debugMode;
    }

    /**
     * 查询本地是否已经下载了该版本的安装包
     */
    public boolean isApkDownloaded(VersionData versionData) {
        // Checks only that a file exists at the expected path; its size and checksum are not
        // compared here.
        String saveDir = configuration.getDownloadDir();
        if (saveDir == null || TextUtils.isEmpty(saveDir)) {
            saveDir = defaultDir;
        }
        if (!saveDir.endsWith(File.separator)) {
            saveDir += File.separator;
        }
        File file = new File(saveDir
                                     + apkFileName(versionData));
        return file.exists();
    }

    private static String apkFileName(VersionData versionData) {
        // Keeps only the last path component of the getFileSize() value, so a/b/x.apk gives x.apk;
        // a null value stays null.
        String name = versionData.getFileSize();
        return name == null ? null : new File(name).getName();
    }

    public void startInstall(Context context, VersionData versionData) {
        if (versionData == null) {
            AppLog.error(TAG,
                    "Install VersionData Null !!!");
        } else {
            // Builds the same request as startDownload but skips the already-downloaded check and
            // always launches the service.
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.setUrl(versionData.getMd5());
            downloadRequest.setAppName(configuration.getTitle());
            String saveDir = configuration.getDownloadDir();
            if (saveDir == null || TextUtils.isEmpty(saveDir)) {
                saveDir = defaultDir;
            }
            downloadRequest.setSaveDir(saveDir);
            downloadRequest.setTitle(versionData.getChangelog());

            downloadRequest.setPackageName(versionData.getPackageName());
            downloadRequest.setFileName(apkFileName(versionData));
            downloadRequest.setMd5(versionData.getTitle());
            downloadRequest.setTotalBytes(configuration.getSizeLimit());
            if (versionData.getTitle() != null && !TextUtils.isEmpty
                                           (versionData.getTitle())) {
                downloadRequest.setVerify(true);
            } else {
                downloadRequest.setVerify(false);
            }
            launchService(context, downloadRequest,
                                 downloadCallback);
        }
    }
}
