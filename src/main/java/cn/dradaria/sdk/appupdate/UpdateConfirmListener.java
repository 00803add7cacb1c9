/*
 * Handles the footer buttons of an update dialog. Confirm closes the dialog and continues into the
 * manager's game initialisation. Close reports code 32 to the game, closes the dialog, finishes
 * the activity and starts installing the manager's versionData.
 */
package cn.dradaria.sdk.appupdate;

import android.view.View;

import cn.dradaria.nbgame.R;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.ResponseUtil;

import com.e.a.a_2;
import com.e.a.r;

class UpdateConfirmListener implements r {
  final AppUpdateManager manager;

  UpdateConfirmListener(AppUpdateManager manager) {
    this.manager = manager;
  }


  @Override
  public void a(a_2 dialog, View v) {
    if (CommonUtils.isRapidRepeat()) {
      return;
    }

    switch (v.getId()) {
      case R.id.footer_confirm_button:
        dialog.c();
        manager.doGameInit();
        break;

      case R.id.footer_close_button:
        // Code 32 is sent here without checking install permission, unlike the ready-package path
        // in UpdateButtonListener.
        ResponseUtil
            .sendErrorResponse(manager.packageName, "requestTypeVersionUpgrade", 32);
        dialog.c();
        manager.activity.finish();
        manager.updateChecker.startInstall(manager.context, manager.versionData);
        break;

      default:
        break;
    }
  }
}
