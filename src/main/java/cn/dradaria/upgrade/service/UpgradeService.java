/*
 * A started service that downloads an app update, checks it by MD5, and can patch the installed
 * APK with a Bsdiff diff. It then installs the result and reports to a client through a binder
 * callback. onCreate starts a worker thread whose looper runs InstallHandler. onStartCommand waits
 * for that handler, unpacks the configuration, download request and callback from the intent
 * extras, and posts message 100. Download events come back through DownloadCallback, and
 * notification updates go through ProgressHandler on the main thread. The finished file returns as
 * message 102 to handleDownloadFinished. Most fields are package-visible and shared by these
 * classes across both threads.
 */
package cn.dradaria.upgrade.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.dradaria.upgrade.api.NubiaUpdateConfiguration;
import cn.dradaria.upgrade.api2.CommonUtils;
import cn.dradaria.upgrade.api2.Md5Util;
import cn.dradaria.upgrade.api2.AppLog;
import cn.dradaria.upgrade.endpoint.UpgradeUrls;
import cn.dradaria.upgrade.http.DownloadManager3;
import cn.dradaria.upgrade.http.DownloadRequest;

import com.zupgrade.sdk.util.Bsdiff;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UpgradeService extends Service implements Runnable {
    Notification notification;
    DownloadRequest downloadRequest;
    String dstApkPath;
    /**
     * The worker thread sets looper and handler in run, and the main thread reads them in
     * onDestroy and onStartCommand. They are volatile so those polling loops see the new value.
     */
    private volatile Looper looper;
    volatile Handler handler;
    ProgressHandler progressHandler;
    NubiaUpdateConfiguration configuration;
    private PackageManager packageManager;
    NotificationManager notificationManager;
    /**
     * Client callback from the start intent. It is set to null after any RemoteException, so later
     * events skip it.
     */
    DownloadBinderInterface binderCallback;
    Context context;
    Notification.Builder notificationBuilder;
    DownloadManager3 downloader;
    DownloadCallback downloadCallback;
    /**
     * Notification body text. onStartCommand fills it from the configuration's getAuthKey, and
     * ProgressHandler appends the sizes to it.
     */
    String contentText;
    /**
     * Both values are passed to startDownload; they come from the "authid" and "authkey" extras
     * and stay null when those are absent.
     */
    String authId = null;
    String authKey = null;
    private boolean debug = false;

    /**
     * Runs for message 10000. A getDownloadMode value above zero is used as the small icon
     * resource, and the title is getAuthId when that is not empty, else getTitle. The builder is
     * kept so that ProgressHandler can update the same notification.
     */
    @SuppressLint("NewApi")
    final void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationBuilder = new Notification.Builder(UpgradeService.this);
        if (configuration.getDownloadMode() > 0) {
            notificationBuilder.setSmallIcon(configuration.getDownloadMode());
        }
        notificationBuilder.setAutoCancel(true);
        String authname = configuration.getAuthId();
        if (!TextUtils.isEmpty(authname)) {
            notificationBuilder.setContentTitle(authname);
        } else {
            notificationBuilder.setContentTitle(configuration.getTitle());
        }
        if (!TextUtils.isEmpty(contentText)) {
            notificationBuilder.setContentText(contentText);
        }
        notificationBuilder.setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = notificationBuilder.build();
        } else {
            notification = notificationBuilder.getNotification();
        }
        notificationManager.notify(3, notification);
    }

    /**
     * Opens the system package installer for the file in a new task, since the context need not be
     * an Activity. Does nothing when the file is missing.
     */
    final void openApkFile(Context context, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(install);
        }
    }

    /**
     * Runs pm install -r, which replaces an installed package, through CommonUtils.execCommand. It
     * counts as success only when the output contains "Success"; empty or null output is a
     * failure. From Android N the app's own package name is passed with -i as the installer.
     */
    final boolean silentInstall(String path) {
        String cmd = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cmd = "pm install -r " + shellQuote(path);
        } else {
            cmd = "pm install -r -i " + context.getApplicationContext().getPackageName() + " " + shellQuote(path);
        }
        AppLog.info("UpgradeService", "cmd:" + cmd);
        String doExec = CommonUtils.execCommand(cmd);
        AppLog.info("UpgradeService", "doExec:" + doExec);
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(doExec) && doExec.contains("Success")) {
            isSuccess = true;
            AppLog.error("UpgradeService", "SlientInstall PACH Success!!!<installApk>");
        } else {
            isSuccess = false;
            AppLog.error("UpgradeService", "SlientInstall PACH ERROR!!!<installApk>");
        }
        return isSuccess;
    }

    /**
     * Wraps the value in single quotes and turns each quote inside it into '\'' so the shell sees
     * one argument: a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Returning null means the service cannot be bound. Clients start it with an intent and
     * receive events through the binder passed in its extras.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Listens for "command_pause". From API 33 the receiver is registered as not exported, so
        // other apps cannot send to it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("command_pause");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(commandReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commandReceiver, intentFilter);
        }
        context = getApplicationContext();
        packageManager = context.getPackageManager();
        downloadCallback = new DownloadCallback(this);
        downloader = new DownloadManager3(this);
        progressHandler = new ProgressHandler(this);
        // Its run prepares the looper and InstallHandler; onStartCommand and onDestroy wait until
        // these exist.
        Thread serviceThread = new Thread(null, this, "DownAndInstall");
        serviceThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(commandReceiver);
        if (downloader != null) {
            downloader.pause();
        }
        // Nothing calls notify, so this polls every 100 ms until the worker thread has published
        // its looper. Quitting the looper drops pending messages, such as a delayed 101.
        while (looper == null) {
            synchronized (this) {
                try {
                    wait(100);
                } catch (InterruptedException e) {
                }
            }
        }
        looper.quit();

        // Cancels notification id 3 whether or not showNotification ran, getting the manager first
        // if needed.
        if (notificationManager != null) {
            notificationManager.cancel(3);
        } else {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(3);
        }
        AppLog.debug("UpgradeService", ":UpgradeService onDestroy over");
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Blocks until run has created handler, polling every 100 ms, so the message posted below
        // has a target.
        while (handler == null) {
            synchronized (this) {
                try {
                    wait(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The configuration arrives as raw parcel bytes. It has to be unmarshalled and
                // rewound to position 0 before CREATOR can read it.
                Parcel parcel = Parcel.obtain();
                byte[] configabyte = bundle.getByteArray("ConfigurationData");
                parcel.unmarshall(configabyte, 0, configabyte.length);
                parcel.setDataPosition(0);
                this.configuration = NubiaUpdateConfiguration.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                contentText = this.configuration.getAuthKey();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // From API 18 Bundle.getBinder is public. Older releases call getIBinder by
                    // reflection, and if that fails binderCallback is left unchanged.
                    binderCallback = DownloadBinder.asInterface(bundle.getBinder("downLoadBinderProxy"));
                } else {
                    AppLog.debug("UpgradeService", "onstartCommand sdk<18");
                    try {
                        Class<?> cls = Class.forName("android.os.Bundle");
                        Method method = cls.getMethod("getIBinder", String.class);
                        IBinder ibinder = (IBinder) method.invoke(bundle, "downLoadBinderProxy");
                        binderCallback = DownloadBinder.asInterface(ibinder);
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
                // The request is unpacked only on the first start. Later starts keep the existing
                // request while replacing configuration, callback and credentials.
                if (downloadRequest == null) {
                    Parcel parcel2 = Parcel.obtain();
                    byte[] configabyte2 = bundle.getByteArray("downloadRequest");
                    parcel2.unmarshall(configabyte2, 0, configabyte2.length);
                    parcel2.setDataPosition(0);
                    this.downloadRequest = DownloadRequest.CREATOR.createFromParcel(parcel2);
                    parcel2.recycle();
                }
                // The debug extra is passed to both UpgradeUrls and AppLog.
                debug = bundle.getBoolean("debug", false);
                UpgradeUrls.setDebugMode(debug);
                AppLog.DEBUG_ENABLED = debug;
                authId = bundle.getString("authid", null);
                authKey = bundle.getString("authkey", null);
                handler.sendEmptyMessage(100);
            }
        } else {
            // START_STICKY restarts bring a null intent, with no configuration or request, so the
            // service stops itself through 101.
            AppLog.error("UpgradeService", ":UpgradeService Restart!!!");
            handler.sendEmptyMessage(101);
        }

        return START_STICKY;
    }

    /**
     * Runs on the worker thread for message 102. In verify mode the file at path is a patch, and
     * its MD5 must equal getMd5(). It is applied to this app's installed APK (sourceDir) to write
     * dstApkPath, the patch is deleted, and the result's MD5 must equal getFileName(). Otherwise
     * path is the full APK and is checked against getFileName(). A match reports onFinished with
     * the final path; a mismatch deletes the file and reports error 1005. Each normal return,
     * early ones included, schedules 101 to stop the service 2 s later.
     */
    void handleDownloadFinished(String path) {
        if (downloadRequest.isVerify()) {
            String tempFileMd5 = Md5Util.fileMd5(path);
            // When fileMd5 returns null, nothing is reported to the client and the service just
            // stops.
            if (tempFileMd5 == null) {
                handler.sendEmptyMessageDelayed(101, 2000L);
                return;
            }
            if (tempFileMd5.equalsIgnoreCase(downloadRequest.getMd5())) {
                try {
                    String s = packageManager.getApplicationInfo(context.getPackageName(), 0).sourceDir;
                    Bsdiff bsdiff = new Bsdiff();
                    bsdiff.applyPatchToOldApk(s, dstApkPath, path);
                    File diffFile = new File(path);
                    if (diffFile.exists()) {
                        diffFile.delete();
                    }
                    String dstApkFileMd5 = Md5Util.fileMd5(dstApkPath);
                    if (dstApkFileMd5 == null) {
                        handler.sendEmptyMessageDelayed(101, 2000L);
                        return;
                    }
                    if (dstApkFileMd5.equalsIgnoreCase(downloadRequest.getFileName())) {
                        if (binderCallback != null) {
                            binderCallback.onFinished(dstApkPath);
                        }
                    } else {
                        discardWithError(dstApkPath);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    binderCallback = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    discardWithError(dstApkPath);
                }
            } else {
                discardWithError(path);
            }
        } else {
            String tempFileMd5 = Md5Util.fileMd5(path);
            if (tempFileMd5 == null) {
                handler.sendEmptyMessageDelayed(101, 2000L);
                return;
            }
            if (tempFileMd5.equalsIgnoreCase(downloadRequest.getFileName())) {
                try {
                    if (binderCallback != null) {
                        binderCallback.onFinished(path);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    binderCallback = null;
                }
            } else {
                discardWithError(path);
            }
        }
        handler.sendEmptyMessageDelayed(101, 2000L);
    }

    /**
     * Deletes the file at filePath, when there is one, and tells the caller of error 1005.
     */
    private void discardWithError(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            if (binderCallback != null) {
                binderCallback.onError(1005);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            binderCallback = null;
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        looper = Looper.myLooper();
        handler = new InstallHandler(UpgradeService.this);
        Looper.loop();
    }

    /**
     * Registered in onCreate for "command_pause" and unregistered in onDestroy.
     */
    private BroadcastReceiver commandReceiver = new CommandReceiver(this);
}
