/*
 * Does the same job as ShowResToastTask with ready text: under ToastUtil.lock it cancels the toast
 * in ToastUtil.toast, then stores and shows a new one, so the next task can cancel it in turn.
 */
package cn.dradaria.sdk.util;

import android.widget.Toast;

import cn.dradaria.nbgame.ui.GameApplication;

final class ShowTextToastTask implements Runnable {
  final String  text;
  final int duration;

  ShowTextToastTask(String text, int duration) {
      this.text = text;
      this.duration = duration;
  }

  @Override
  public void run() {
    synchronized (ToastUtil.lock) {
      if (ToastUtil.toast != null) {
        ToastUtil.toast.cancel();
      }
      ToastUtil.toast = Toast.makeText(GameApplication.getContext(), text, duration);
      ToastUtil.toast.show();
    }
  }
}
