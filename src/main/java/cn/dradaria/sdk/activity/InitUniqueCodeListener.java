/*
 * Handles the unique-code reply during init. On error code 0 the code is stored on the activity,
 * and login goes on either through the account manager or through the activity's own
 * loginByUniqueCode. Any failure stops loading, shows a toast for the code, opens the account
 * instruction screen and finishes the init screen.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.R;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.nbgame.net.account.NeoStoreAccountManager;
import cn.dradaria.sdk.util.ActivityOpenManage;

class InitUniqueCodeListener implements NetResponseListener {

  private final InitActivity activity;
  /**
   * Set by the caller. It decides which of the two login paths runs once the code arrives.
   */
  private final boolean useSystemAccount;

  InitUniqueCodeListener(InitActivity activity, boolean useSystemAccount) {
    this.activity = activity;
    this.useSystemAccount = useSystemAccount;
  }

  @Override
  public void onResult(Object obj) {
    CommonResponse response = (CommonResponse) obj;
    handleResponse(response);
  }

  public void handleResponse(CommonResponse response) {
    if (response.getErrorCode() == 0) {
      // The code is stored before either path runs, because the account-manager path passes this
      // field on.
      activity.uniqueCode = response.get("unique_code").toString();
      if (useSystemAccount) {
        NeoStoreAccountManager.getInstance().loginByUniqueCode(activity, activity.appInfo, activity.uniqueCode);
      } else {
        activity.loginByUniqueCode();
      }
    } else {
      // On failure only, loading is stopped here, before the error toast.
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
      ActivityOpenManage.openActivity(activity, AccountInstructionActivity.class.getName(), activity.packageName);
      activity.finish();
    }
  }
}
