/*
 * Receives download callbacks from the upgrade library on behalf of AppUpdateManager. Start,
 * resume, progress and pause are only logged. An error posts the cancel message, closes the
 * activity and hands the code to DownloadErrorTask on the main thread. On completion, the new
 * version is installed right away only when versionData is known and the stored "force" flag is
 * set, and response 31 or 32 is reported to the package first.
 */
package cn.dradaria.sdk.appupdate;

import android.os.Handler;

import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.UpdatePrefs;

class DownloadListener2 implements cn.dradaria.upgrade.http.DownloadListener2 {
    final AppUpdateManager owner;

    DownloadListener2(AppUpdateManager manager) {
        owner = manager;
    }

    @Override
    public void onStart() {
        Logger2.error("AppUpdateManager", "IDownLoadListener onStartDownload----");
    }

    @Override
    public void onResume() {
        Logger2.error("AppUpdateManager", "IDownLoadListener onResumeDownload----");
    }

    @Override
    public void onProgress(int f) {
        Logger2.error("AppUpdateManager", "IDownLoadListener onDownloadProgress ===" + f);
    }

    @Override
    public void onPause() {
        Logger2.error("AppUpdateManager", "IDownLoadListener onDownLoadPause---");
    }

    @Override
    public void onError(int code) {
        owner.postCancelMessage();
        owner.activity.finish();

        Logger2.error("AppUpdateManager", "IDownLoadListener onDownError:" + code);
        // Posted to the main looper because DownloadErrorTask may show a toast.
        new Handler(owner.context.getMainLooper()).post(new DownloadErrorTask(this, code));
    }

    @Override
    public void onComplete(String filepath) {
        Logger2.error("AppUpdateManager", "IDownLoadListener onDownloadComplete-->path===" + filepath);
        owner.postCancelMessage();
        // Only UpdateCallback.onNewVersion sets versionData, so a download with no earlier result
        // there installs nothing.
        if (owner.versionData != null) {

            boolean force = UpdatePrefs.getUpdateBoolean(owner.context, "force", false);
            Logger2.error("AppUpdateManager", "IDownLoadListener onDownloadComplete force:" + force);
            // Without the force flag, the finished package stays in the update directory, where
            // isLocalPackageReady can find it on a later check.
            if (force) {
                // 判断安装权限
                if (CommonUtils.hasInstallPermission()) {
                    Logger2.error("AppUpdateManager", "IDownLoadListener onDownloadComplete start silent upgrade");
                    ResponseUtil.sendErrorResponse(owner.packageName,
                            "requestTypeVersionUpgrade",
                            31);
                } else {
                    Logger2.error("AppUpdateManager", "IDownLoadListener onDownloadComplete start normal upgrade");
                    ResponseUtil.sendErrorResponse(owner.packageName,
                            "requestTypeVersionUpgrade",
                            32);
                }
                owner.updateChecker.startInstall(owner.context,owner.versionData);
                owner.activity.finish();
            }
        } else {
            Logger2.error("AppUpdateManager", "error mVersionData == null");
        }
    }
}
