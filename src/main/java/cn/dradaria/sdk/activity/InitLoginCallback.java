/*
 * Receives the result of a relogin started from the init screen. Loading always stops and the
 * screen always finishes. On code 0 the login path continues and the account is enabled for the
 * package. Any other code is formatted into the relogin-failed toast.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.util.AccountManager;

class InitLoginCallback extends ResultCallback<Void> {

  private final InitActivity activity;

  InitLoginCallback(InitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(int errorCode, Void result) {
    activity.stopLoading();
    if (errorCode == 0) {
      activity.loginWithNubiaAccount(true);
      activity.gotoRealIdentity();
      AccountManager.getInstance().setAccountEnable(activity.packageName, true);
    } else {
      activity.showToast(String.format(activity.getString(R.string.dialog_relogin_failed), errorCode));
    }
    activity.finish();
  }
}
