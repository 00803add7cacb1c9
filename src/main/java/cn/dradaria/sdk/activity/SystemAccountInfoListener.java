/*
 * Receives the system account info through the binder callback and passes it to the init screen as
 * handler messages, which the handler handles on its own thread. The info is stored on the
 * activity first. Valid info also sets the system-account-login preference, and errors pass their
 * code to the handler.
 */
package cn.dradaria.sdk.activity;

import android.os.Handler;
import android.os.Message;

import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;
import cn.dradaria.accountsdk.aidl.SystemAccountInfo;
import cn.dradaria.sdk.account.AccountManager;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.UserPrefs;

class SystemAccountInfoListener extends IGetAccountInfoListener.Stub {

  private final InitActivity activity;
  private final Handler handler;

  SystemAccountInfoListener(InitActivity activity, Handler handler) {
    this.activity = activity;
    this.handler = handler;
  }

  @Override
  public void onComplete(SystemAccountInfo accountInfo) {
    // The info is stored before it is checked, so the activity keeps it even when it is judged
    // invalid and message 2 is sent.
    activity.systemAccountInfo = accountInfo;
    if (AccountManager.getInstance().isAccountInfoValid(activity.systemAccountInfo)) {
      Logger2.info(activity.TAG, "getSystemAccountInfo onComplete: " + accountInfo.toString());
      // 1: valid system account info received
      handler.sendEmptyMessage(1);
      UserPrefs.setSystemAccountLogin(activity, true);
    } else {
      // 2: system account info is empty
      handler.sendEmptyMessage(2);
    }
  }

  @Override
  public void onException(int errorCode, String msg) {
    Logger2.info(activity.TAG, "getSystemAccountInfo onException errorCode = " + errorCode + "; errorMsg = " + msg);
    // A full Message is built here because the error code has to travel in arg1, which an empty
    // message cannot carry.
    Message message = new Message();
    // 3: fetching system account info failed, error code in arg1
    message.what = 3;
    message.arg1 = errorCode;
    handler.sendMessage(message);
  }
}
