/*
 * Runs on the main thread when ToastUtil posts it. Under the shared lock it cancels the toast held
 * in ToastUtil.toast and shows a new one built from a string resource.
 */
package cn.dradaria.sdk.util;

import android.widget.Toast;

import cn.dradaria.nbgame.ui.GameApplication;

final class ShowResToastTask implements Runnable {
  final int resId;
  final int duration;

  ShowResToastTask(int rId, int duration) {
    this.resId = rId;
    this.duration = duration;
  }

  @Override
  public void run() {
    synchronized (ToastUtil.lock) {
      if (ToastUtil.toast != null) {
        ToastUtil.toast.cancel();
      }

      // The resource is resolved only when the task runs; an ID with no string behind it throws
      // Resources.NotFoundException.
      ToastUtil.toast =
          Toast.makeText(GameApplication.getContext(), GameApplication.getContext()
              .getResources().getString(resId), duration);
      ToastUtil.toast.show();
    }
  }
}
