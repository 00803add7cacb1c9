/*
 * Runs one app-update check at a time for a package, then either continues into game
 * initialization or leads the user to install a newer version. checkVersionUpdate sets up the
 * upgrade library, records the calling activity and package, and starts the version request.
 * UpdateCallback receives the result and DownloadListener2 follows any download, and both read
 * this manager's package-private fields: context, activity, packageName, versionData,
 * updateChecker and updateConfig. Changes to the waiting dialog go through handler messages.
 * versionChecking turns away overlapping checks until a result arrives, and doGameInit ends in
 * InitFinishCallback closing the activity.
 */
package cn.dradaria.sdk.appupdate;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dradaria.sdk.R;
import cn.dradaria.nbgame.net.BusinessController;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.nbgame.ui.ProgressDialogFragment;
import cn.dradaria.sdk.account2.InitRequest;
import cn.dradaria.sdk.activity.GameInitActivity;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.config.SdkConfig;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.DataRestoreUtil;
import cn.dradaria.sdk.util.DirConstants;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.upgrade.api.NubiaUpdateConfigurationBuilder;
import cn.dradaria.upgrade.api.UpgradeManager;
import cn.dradaria.upgrade.http.VersionCallback;
import cn.dradaria.upgrade.model.VersionData;

import com.e.a.aa;
import com.e.a.i;

import java.io.File;

public class AppUpdateManager {
    /**
     * Application context from getInstance, used for cache directories, preferences and the
     * upgrade library; activity, by contrast, is replaced on each accepted check.
     */
    Context context;
    Activity activity;
    String packageName;

    private static AppUpdateManager instance;
    private DialogFragment progressDialog = null;

    /**
     * Message codes sent to UpdateHandler: the first when a check starts, and the cancel code
     * after every version result and when a download ends or fails.
     */
    private static final int UPDATE_WAIT_DIALOG = 1;
    private static final int UPDATE_WAIT_DIALOG_CANCEL = 2;
    private static final int UPDATE_WAIT_DIALOG_DISMISS = 3;
    private Handler handler = new UpdateHandler(this);
    /**
     * True from startVersionCheck until a version result calls endVersionCheck; while it is set,
     * checkVersionUpdate turns new calls away.
     */
    private boolean versionChecking = false;
    /**
     * Set by UpdateCallback.onNewVersion; while it is null, DownloadListener2.onComplete installs
     * nothing.
     */
    VersionData versionData;

    VersionCallback httpCallback = new UpdateCallback(this);
    UpgradeManager updateChecker;
    NubiaUpdateConfigurationBuilder updateConfig;

    /**
     * Registered with updateChecker in initUpdateManager and removed by unregisterListener.
     */
    private cn.dradaria.upgrade.http.DownloadListener2 downloadListener = new DownloadListener2(this);

    private AppUpdateManager(Context con) {
        context = con;
    }

    public static synchronized AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager(GameApplication.getContext());
        }
        return instance;
    }

    /**
     * Asks the user to confirm an update and passes versionData to UpdateButtonListener for the
     * choice; it reads activity, so it runs only after checkVersionUpdate has stored one.
     */
    void showUpdateDialog(VersionData versionData) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.content_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.content);
        message.setText(activity.getString(R.string.sure_update));
        new i(activity).a(new aa(view))
                .a(new UpdateCancelListener(this))
                .a(true)
                .a(new UpdateButtonListener(this, versionData))
                .a(R.layout.normal_footer)
                .a().a();

    }

    /**
     * Checks whether the update directory already holds the named package with the given version code.
     */
    boolean isLocalPackageReady(String title, String versionCode, Context context) {

        String path = "";
        File file = CommonUtils.getOwnCacheDirectory(this.context, DirConstants.UPDATE_DIR);
        if (file != null) {
            path = file.getAbsolutePath() + "/" + title;
        }
        Logger2.debug("AppUpdateManager", "path=======" + path);
        boolean isLocalHasPackage = false;
        // The archive path comes from the manager's own context, while the PackageManager comes
        // from the context argument.
        PackageManager pm = context.getPackageManager();
        // An empty path means the cache directory was unavailable, so the result stays false
        // without a filesystem lookup.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            Logger2.debug("AppUpdateManager", "versionCode====" + versionCode);
            // an unreadable or incomplete archive yields no package info
            if (info != null) {
                Logger2.debug("AppUpdateManager", "packageInfo.versionCode====" + info.versionCode);
                // Compared as strings: a versionCode of "120" matches an archive whose versionCode
                // is 120, but "0120" would not.
                if (versionCode.equals(String.valueOf(info.versionCode))) {
                    isLocalHasPackage = true;
                }
            }
        }
        return isLocalHasPackage;
    }


    /**
     * Used when a matching package is already downloaded but install permission is missing; unlike
     * showUpdateDialog, it hands no versionData to its listeners.
     */
    void showForceUpdateDialog(VersionData versionData) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.content_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.content);
        message.setText(activity.getString(R.string.sure_update));
        new i(activity).a(new aa(view)).a(new UpdateDismissListener(this)).a(true)
                .a(new UpdateConfirmListener(this))
                .a(R.layout.normal_footer).a().a();

    }

    /**
     * Rebuilt on every accepted check. A fresh configuration downloads into the update cache
     * directory over any network, with a notification and not silently. The shared UpgradeManager
     * then gets the SDK key and IV, debug mode when a test server is in use, this configuration
     * and downloadListener.
     */
    private void initUpdateManager() {
        Logger2.debug("AppUpdateManager", "initUpdateManager");
        updateConfig = new NubiaUpdateConfigurationBuilder();
        updateConfig.setTitle("update");
        String filePath ;
        File file = CommonUtils.getOwnCacheDirectory(context, DirConstants.UPDATE_DIR);
        if (file != null) {
            filePath = file.getAbsolutePath();
            updateConfig.setDownloadDir(filePath);
        } else {
            Logger2.error("AppUpdateManager", "download file is null");
        }
        updateConfig.setWifiOnly(false);
        updateConfig.setShowNotification(true);
        updateConfig.setSilentDownload(false);
        updateChecker = UpgradeManager.getInstance(context, SdkConfig.getAesKey(),
                SdkConfig.getAesIv());
        updateChecker.setDebugMode(SdkConfig.isTestServer());
        updateChecker.setConfiguration(NubiaUpdateConfigurationBuilder.build(updateConfig));
        updateChecker.addListener(downloadListener);
    }


    /**
     * Called by UpdateCallback on every version result, so a later checkVersionUpdate is accepted
     * again.
     */
    void endVersionCheck() {
        versionChecking = false;
        Logger2.debug("AppUpdateManager", "endVersionCheck");
    }


    private void startVersionCheck() {
        versionChecking = true;
        Logger2.debug("AppUpdateManager", "startVersionCheck");
    }

    /**
     * Prepares the account client and restores the package's data before making it the current
     * package. It then runs InitRequest, whose InitFinishCallback finishes activity, and starts
     * the Lua info fetch alongside without waiting for it.
     */
    void doGameInit() {
        Logger2.debug("AppUpdateManager", "doGameInit begin");
        AccountHelper.getAccountClient(activity);
        DataRestoreUtil.restoreOne(activity, packageName);
        AccountManager.getInstance().setCurrentPackage(packageName);

        new InitRequest(activity, packageName).start(new InitFinishCallback(this));
        BusinessController.getInstance().fetchLuaInfo(activity);
    }

    /**
     * The dialog is not cancelable, so back cannot dismiss it; commitAllowingStateLoss lets the
     * transaction go through even after the activity has saved its state.
     */
    void showProgressDialog() {
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        progressDialog = new ProgressDialogFragment();
        progressDialog.setCancelable(false);
        ft.add(progressDialog, getClass().getSimpleName());
        ft.commitAllowingStateLoss();
        Logger2.debug("AppUpdateManager", "showProgressDialog");
    }

    /**
     * Does nothing before the first showProgressDialog; the reference is kept after dismissal.
     */
    void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            Logger2.debug("AppUpdateManager", "cancelProgressDialog");
        }
    }

    /**
     * Returns the result of Handler.sendEmptyMessage, which is false when the message could not be
     * queued.
     */
    boolean postCancelMessage() {
        return handler.sendEmptyMessage(UPDATE_WAIT_DIALOG_CANCEL);
    }

    void postDismissMessage() {
        handler.sendEmptyMessage(UPDATE_WAIT_DIALOG_DISMISS);
    }


    /**
     * Entry point for an update check; activity must be a GameInitActivity because of the cast
     * below.
     */
    public void checkVersionUpdate(Activity activity, String packageName) {
        Logger2.debug("AppUpdateManager", "checkVersionUpdate:" + packageName + ",sVersionChecking:" + versionChecking);

        // A check is already running. A request for another package gets error response 38 and a
        // repeat for the same package gets none; in both cases the new activity is closed and a
        // log task is posted to the main thread.
        if (versionChecking) {
            if (!packageName.equals(this.packageName)) {
                ResponseUtil.sendErrorResponse(packageName,
                        "requestTypeVersionUpgrade",
                        38);
            }
            activity.finish();
            new Handler(context.getMainLooper()).post(new TooManyVersionsTask(this));
            return;
        }
        ((GameInitActivity)(activity)).finishAllButItself();
        startVersionCheck();

        initUpdateManager();
        Logger2.debug("AppUpdateManager", "set sVersionChecking:" + versionChecking + ",with mPackageName:" + this.packageName);
        // Set before the request because UpdateCallback and DownloadListener2 read activity and
        // packageName; the log above still shows the previous package.
        this.packageName = packageName;
        this.activity = activity;
        updateChecker.getVersion2(context, httpCallback);
        handler.sendEmptyMessage(UPDATE_WAIT_DIALOG);

    }

    public void unregisterListener() {
        // No listener was added when no version check ran.
        if (updateChecker != null) {
            updateChecker.removeListener(downloadListener);
        }
    }


}
