/*
 * Handles the unique-code reply on the login screen. On error code 0 it stores the code, the
 * entered account and the password on the activity, then goes on by one of two paths. On failure,
 * loading stops and a toast matched to the code is shown. The screen stays open for another try.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.R;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.nbgame.net.account.NeoStoreAccountManager;

class LoginUniqueCodeListener implements NetResponseListener {

  private final LoginActivity activity;
  private final String account;
  private final String password;
  /**
   * Set by the caller. It chooses which login path runs once the code arrives.
   */
  private final boolean fastLogin;

  LoginUniqueCodeListener(LoginActivity activity, String account, String password, boolean fastLogin) {
    this.activity = activity;
    this.account = account;
    this.password = password;
    this.fastLogin = fastLogin;
  }

  @Override
  public void onResult(Object obj) {
    CommonResponse response = (CommonResponse) obj;
    handleResponse(response);
  }

  public void handleResponse(CommonResponse response) {
    if (response.getErrorCode() == 0) {
      // All three fields are set before either path starts, so both paths see the same values on
      // the activity.
      activity.uniqueCode = response.get("unique_code").toString();
      activity.userName = account;
      activity.password = password;
      // Without fast login, the game login runs with the code. With fast login, NeoStore login
      // starts right away.
      if (!fastLogin) {
        activity.loginWithUniqueCode();
      } else {
        NeoStoreAccountManager.getInstance().loginByUniqueCode(activity, activity.appInfo, activity.uniqueCode);
      }
    } else {
      // Loading is stopped only on failure; on success the login goes on.
      activity.stopLoading();
      if (response.getErrorCode() == 1500) {
        activity.showToast(R.string.dialog_login_database_bad);
      } else if (response.getErrorCode() == 1501) {
        activity.showToast(R.string.dialog_login_failed2);
      } else if (response.getErrorCode() == 1502) {
        activity.showToast(R.string.dialog_login_failed2);
      } else if (response.getErrorCode() == 2000) {
        activity.showToast(R.string.dialog_login_illegal_nickname);
      } else if (response.getErrorCode() == 2001) {
        activity.showToast(R.string.dialog_login_illegal_address);
      } else if (response.getErrorCode() == 2128) {
        activity.showToast(R.string.dialog_login_black_white_error);
      } else {
        activity.showToast(R.string.dialog_login_failed_common);
      }
    }
  }
}
