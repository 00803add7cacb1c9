/*
 * Handles clicks on the update dialog's two footer buttons, behind a guard against repeated taps.
 * The confirm button closes the dialog and kills the app's own process. The close button closes
 * the dialog and then checks whether the package for versionData is already on disk. If it is, it
 * reports code 31 or 32 to the game, finishes the manager's activity and starts the install.
 * Otherwise it asks the manager to post its dismiss message and starts the download.
 */
package cn.dradaria.sdk.appupdate;

import android.os.Process;
import android.view.View;

import cn.dradaria.nbgame.R;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.upgrade.model.VersionData;

import com.e.a.a_2;
import com.e.a.r;

class UpdateButtonListener implements r {

  final AppUpdateManager manager;
  final VersionData versionData;

  UpdateButtonListener(AppUpdateManager manager, VersionData versionData) {
    this.manager = manager;
    this.versionData = versionData;
  }

  @Override
  public void a(a_2 dialog, View v) {
    // Taps that arrive too soon after the previous one are ignored entirely.
    if (CommonUtils.isRapidRepeat()) {
      return;
    }

    switch (v.getId()) {
      case R.id.footer_confirm_button:
        dialog.c();
        Process.killProcess(Process.myPid());
        break;

      case R.id.footer_close_button:
        dialog.c();
        boolean isPackageReady =
            manager.isLocalPackageReady(versionData.getFileSize(), versionData.getChangelog(),
                manager.context);
        if (isPackageReady) {
          Logger2.info("AppUpdateManager",
              "CommonUtils.isCanSilentInstall()====" + CommonUtils.hasInstallPermission());
          // the error code tells the game whether the update can be installed silently
          if (CommonUtils.hasInstallPermission()) {
            ResponseUtil
                .sendErrorResponse(manager.packageName, "requestTypeVersionUpgrade", 31);
          } else {
            ResponseUtil
                .sendErrorResponse(manager.packageName, "requestTypeVersionUpgrade", 32);
          }
          manager.activity.finish();
          // The install uses the manager's versionData, while the readiness check and the download
          // use this listener's own copy.
          manager.updateChecker.startInstall(manager.context, manager.versionData);
        } else {
          manager.postDismissMessage();
          manager.updateChecker.startDownload(manager.context, versionData);
        }
        break;

      default:
        break;
    }
  }
}
