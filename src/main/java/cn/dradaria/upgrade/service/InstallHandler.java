/*
 * Runs on the service's worker looper and drives the install flow by message code. Message 100
 * installs an already finished download or starts one, 102 hands a downloaded path to
 * handleDownloadFinished, and 101 stops the service. It reads and writes UpgradeService's
 * package-visible fields directly. Message 100 therefore needs configuration and downloadRequest,
 * which onStartCommand sets before posting it.
 */
package cn.dradaria.upgrade.service;

import android.os.Handler;
import android.os.Message;

import cn.dradaria.upgrade.api2.AppLog;
import cn.dradaria.upgrade.api2.CommonUtils;

class InstallHandler extends Handler {
    final UpgradeService service;

    InstallHandler(UpgradeService s) {
        this.service = s;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        switch (what) {
        case 100: {

            boolean download = CommonUtils.getInstance().isDownloadComplete(service.downloadRequest);
            StringBuilder builder = new StringBuilder();
            // Save directory and file name are joined with no separator, so the directory value
            // must already end with one. In verify mode dstApkPath is also where
            // handleDownloadFinished writes the patched APK.
            builder.append(service.downloadRequest.getSaveDir()).append(service.downloadRequest.getFileNameValue());
            service.dstApkPath = builder.toString();
            AppLog.debug("UpgradeService", "MSG_CHECK_INSTALL->mDstApkFilePath:" + service.dstApkPath);
            // Both branches take the same steps whether or not the request is marked for
            // verification.
            if (!service.downloadRequest.isVerify()) {
                if (download) {
                    // With notifications off, the system installer is opened directly. Otherwise a
                    // silent pm install is tried first, and the installer is the fallback when it
                    // fails.
                    if (!service.configuration.isShowNotification()) {
                        service.openApkFile(service.context, service.dstApkPath);
                    } else {
                        boolean issilentInstall = service.silentInstall(service.dstApkPath);
                        if (!issilentInstall) {
                            AppLog.error("UpgradeService", "SlientInstall PACH ERROR!!!");
                            service.openApkFile(service.context, service.dstApkPath);
                        }
                    }
                    service.handler.sendEmptyMessageDelayed(101, 2000L);// 2s之后再结束服务
                } else {
                    // When there is no finished file yet, the download starts, and
                    // DownloadCallback later posts 102 with the file's path.
                    service.downloader.startDownload(service, service.downloadRequest, service.downloadCallback, service.authId,
                            service.authKey);
                }
            } else {
                if (download) {
                    if (!service.configuration.isShowNotification()) {
                        service.openApkFile(service.context, service.dstApkPath);
                    } else {
                        boolean issilentInstall = service.silentInstall(service.dstApkPath);
                        if (!issilentInstall) {
                            AppLog.error("UpgradeService", "SlientInstall PACH ERROR!!!");
                            service.openApkFile(service.context, service.dstApkPath);
                        }
                    }
                    service.handler.sendEmptyMessageDelayed(101, 2000L);// 2s之后再结束服务
                } else {
                    service.downloader.startDownload(service, service.downloadRequest, service.downloadCallback, service.authId,
                            service.authKey);
                }
            }

            break;
        }
        case 102: {
            // obj carries the path set by DownloadCallback.onComplete.
            String path = (String) msg.obj;
            service.handleDownloadFinished(path);
            break;
        }
        case 101:
            service.stopSelf();
            break;

        default:
            break;
        }
    }

}
