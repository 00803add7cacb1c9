/*
 * Handles the outcome of the version request made in checkVersionUpdate. Each of the three
 * callbacks first ends the check and posts the cancel message to the manager's handler. With no
 * new version or an error, the game starts through doGameInit. When there is no new version, the
 * update cache directory is also deleted; on an error, NetworkErrorTask logs the code on the main
 * thread. A new version is stored in the manager and leads to one of four outcomes: a confirmation
 * dialog, an immediate install, a force dialog, or a background download while the game starts.
 */
package cn.dradaria.sdk.appupdate;

import android.os.Handler;

import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.DirConstants;
import cn.dradaria.sdk.util.FileUtils;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.sdk.util.UpdatePrefs;
import cn.dradaria.upgrade.api.NubiaUpdateConfigurationBuilder;
import cn.dradaria.upgrade.http.VersionCallback;
import cn.dradaria.upgrade.model.VersionData;

class UpdateCallback implements VersionCallback {
    final AppUpdateManager owner;

    UpdateCallback(AppUpdateManager manager) {
        owner = manager;
    }

    @Override
    public void onNoNewVersion() {
        Logger2.error("AppUpdateManager", "onGetNoVersion-------");
        owner.endVersionCheck();
        owner.postCancelMessage();
        owner.doGameInit();
        // Finding nothing newer clears the update cache directory, so no older downloaded package
        // is picked up later.
        FileUtils.deleteRecursively(CommonUtils.getOwnCacheDirectory(owner.context, DirConstants.UPDATE_DIR));

    }

    @Override
    public void onError(int error) {
        Logger2.error("AppUpdateManager", "onError error code:" + error);
        owner.endVersionCheck();
        owner.postCancelMessage();
        owner.doGameInit();
        new Handler(owner.context.getMainLooper()).post(new NetworkErrorTask(this, error));
    }

    @Override
    public void onNewVersion(VersionData versionData) {

        Logger2.error("AppUpdateManager", "onGetNewVersion-------" + "get new version " + "url:" + versionData.getMd5()
                + ";content;" + versionData.getDownloadUrl()
                + ";ChecsumPatch:" + versionData.getTitle() + ";checsum:" + versionData.getFileSize()
                + ";getToVersionCode:" + versionData.getChangelog() + ";isForceUpdate:" + versionData.isSilent() +
                ";isSlientDownload:" + NubiaUpdateConfigurationBuilder.build(owner.updateConfig).isSilentDownload());

        // The check ends before any dialog or download, so another checkVersionUpdate is accepted
        // from here on.
        owner.endVersionCheck();
        owner.postCancelMessage();
        owner.versionData = versionData;

        // When silent download is configured, or there is no usable activity for a dialog, the
        // version is only stored and logged.
        if (NubiaUpdateConfigurationBuilder.build(owner.updateConfig).isSilentDownload() ||
                owner.activity == null || owner.activity.isFinishing()) {
            Logger2.error("AppUpdateManager", "onGetNewVersion isSlientDownload-------" + NubiaUpdateConfigurationBuilder.build(owner.updateConfig).isSilentDownload());
            if (owner.activity != null) {
                Logger2.error("AppUpdateManager", "onGetNewVersion mActivity isFinishing-------" + owner.activity.isFinishing());
            }
        } else {
            // Stored so that DownloadListener2 and DownloadErrorTask, which run later, know
            // whether this update was marked isSilent.
            UpdatePrefs.putUpdateBoolean(this.owner.context, "force", versionData.isSilent());
            if (versionData.isSilent()) {
                owner.showUpdateDialog(versionData);
            } else {
                // Passes getFileSize() as the file name and getChangelog() as the expected version
                // code.
                boolean isLocalHasPackage = owner.isLocalPackageReady(versionData.getFileSize(),
                        versionData.getChangelog(), owner.context);
                Logger2.debug("AppUpdateManager", "isLocalHasPackage===" + isLocalHasPackage);
                if (isLocalHasPackage) {
                    Logger2.debug("AppUpdateManager", "CommonUtils.isCanSilentInstall()====" + CommonUtils.hasInstallPermission());
                    // 判断安装权限
                    if (CommonUtils.hasInstallPermission()) {
                        ResponseUtil.sendErrorResponse(owner.packageName,
                                "requestTypeVersionUpgrade",
                                31);
                        owner.activity.finish();
                        owner.updateChecker.startInstall(owner.context,owner.versionData);
                    } else {
                        owner.showForceUpdateDialog(versionData);
                    }

                } else {
                    Logger2.debug("AppUpdateManager", "NOT force upgrade,and not LocalHasPackage,download background,and doGameInit ===");
                    owner.doGameInit();
                    owner.updateChecker.startDownload(owner.context, versionData);
                }
            }
        }
    }

}
