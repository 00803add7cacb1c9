/*
 * Handles the result of the token login the init screen starts with the system account's token id
 * and key. Code 0 logs in by token through the account manager and reports the result. Code 2011
 * calls reLoginWhenTokenInvalid. Any other code logs, toasts the code, clears the saved account
 * and closes the screen.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.R;
import cn.dradaria.nbgame.net.account.NeoStoreAccountManager;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.UserPrefs;

class InitTokenLoginCallback extends ResultCallback<Void> {

  private final InitActivity activity;

  InitTokenLoginCallback(InitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(int errorCode, Void result) {
    activity.stopLoading();
    if (errorCode == 0) {
      NeoStoreAccountManager.getInstance().loginByToken(activity, activity.appInfo, activity.systemAccountInfo.getTokenId(),
              activity.systemAccountInfo.getTokenKey());
      // The temp session id read back here is passed to handleLoginResult as the nick name.
      String nickName = AccountManager.getInstance().getAccountInfo(activity.packageName).getTempSessionId();
      activity.handleLoginResult(errorCode, nickName);
    } else if (2011 == errorCode) {
      // Neither this branch nor the success branch finishes the screen; only the last branch does.
      AccountHelper.getAccountClient(activity).reLoginWhenTokenInvalid(activity);
    } else {
      Logger2.error(activity.TAG, "loginBySystemAccountMode response with errorcode:" + errorCode);
      activity.showToast(String.format(activity.getString(R.string.login_failed_format_2), errorCode));
      UserPrefs.clearAccount(activity, activity.packageName);
      activity.finish();
    }
  }
}
