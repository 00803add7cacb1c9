package cn.dradaria.sdk.appupdate;

import android.os.Handler;

import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.DirConstants;
import cn.dradaria.sdk.util.FileUtils;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.sdk.util.UpdatePrefs;
import cn.dradaria.upgrade.model.VersionData;

class UpdateCallback implements cn.dradaria.upgrade.http.k {
    final AppUpdateManager owner;

    UpdateCallback(AppUpdateManager manager) {
        owner = manager;
    }

    @Override
    public void a() {
        Logger2.error("AppUpdateManager", "onGetNoVersion-------");
        owner.endVersionCheck();
        owner.postCancelMessage();
        owner.doGameInit();
        FileUtils.deleteRecursively(CommonUtils.getOwnCacheDirectory(owner.context, DirConstants.UPDATE_DIR));

    }

    @Override
    public void a(int error) {
        Logger2.error("AppUpdateManager", "onError error code:" + error);
        owner.endVersionCheck();
        owner.postCancelMessage();
        owner.doGameInit();
        new Handler(owner.context.getMainLooper()).post(new NetworkErrorTask(this, error));
    }

    @Override
    public void a(VersionData versionData) {

        Logger2.error("AppUpdateManager", "onGetNewVersion-------" + "get new version " + "url:" + versionData.c()
                + ";content;" + versionData.b()
                + ";ChecsumPatch:" + versionData.h() + ";checsum:" + versionData.d()
                + ";getToVersionCode:" + versionData.f() + ";isForceUpdate:" + versionData.g() +
                ";isSlientDownload:" + cn.dradaria.upgrade.api.b.a(owner.updateConfig).f());

        owner.endVersionCheck();
        owner.postCancelMessage();
        owner.versionData = versionData;

        if (cn.dradaria.upgrade.api.b.a(owner.updateConfig).f() ||
                owner.activity == null || owner.activity.isFinishing()) {
            Logger2.error("AppUpdateManager", "onGetNewVersion isSlientDownload-------" + cn.dradaria.upgrade.api.b.a(owner.updateConfig).f());
            if (owner.activity != null) {
                Logger2.error("AppUpdateManager", "onGetNewVersion mActivity isFinishing-------" + owner.activity.isFinishing());
            }
        } else {
            UpdatePrefs.putUpdateBoolean(this.owner.context, "force", versionData.g());
            if (versionData.g()) {
                owner.showUpdateDialog(versionData);
            } else {
                boolean isLocalHasPackage = owner.isLocalPackageReady(versionData.d(),
                        versionData.f(), owner.context);
                Logger2.debug("AppUpdateManager", "isLocalHasPackage===" + isLocalHasPackage);
                if (isLocalHasPackage) {
                    Logger2.debug("AppUpdateManager", "CommonUtils.isCanSilentInstall()====" + CommonUtils.hasInstallPermission());
                    // 判断安装权限
                    if (CommonUtils.hasInstallPermission()) {
                        ResponseUtil.sendErrorResponse(owner.packageName,
                                "requestTypeVersionUpgrade",
                                31);
                        owner.activity.finish();
                        owner.updateChecker.b(owner.context,owner.versionData);
                    } else {
                        owner.showForceUpdateDialog(versionData);
                    }

                } else {
                    Logger2.debug("AppUpdateManager", "NOT force upgrade,and not LocalHasPackage,download background,and doGameInit ===");
                    owner.doGameInit();
                    owner.updateChecker.a(owner.context, versionData);
                }
            }
        }
    }

}
