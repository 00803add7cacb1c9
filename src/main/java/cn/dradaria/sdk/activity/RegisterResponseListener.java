/*
 * Handles the reply to a registration from the register screen. Every reply stops loading and logs
 * the package and code. Code 0 notifies the register listener or, if there is none, shows a
 * success toast and opens login. Both then finish all screens and check the new account. Other
 * codes show a toast.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.R;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.Logger2;

class RegisterResponseListener implements NetResponseListener {

  private final RegisterActivity activity;
  /**
   * The user name and password entered for the new account. The name goes to the register
   * listener, and both go to checkAccount.
   */
  private final String username;
  private final String password;

  RegisterResponseListener(RegisterActivity activity, String username, String password) {
    this.activity = activity;
    this.username = username;
    this.password = password;
  }

  @Override
  public void onResult(Object obj) {
    CommonResponse response = (CommonResponse) obj;
    handleResponse(response);
  }

  public void handleResponse(CommonResponse response) {
    activity.stopLoading();
    Logger2.info(RegisterActivity.TAG, activity.packageName + " doRegister responseCode: " + response.getErrorCode());
    if(response.getErrorCode() == 0) {
      if (CallbackRegistry.hasRegisterListener()) {
        AccountDetail accountDetail = AccountManager.getInstance().getAccountDetail();
        AccountRelativeInfo accountRelativeInfo = AccountManager.getInstance().getAccountInfo(activity.packageName);
        CallbackRegistry.notifyRegister(0, accountDetail.getUserName(), accountRelativeInfo.getBehaviorDataConfig(), username);
      } else {
        activity.showToast(R.string.dialog_register_success);
        ActivityOpenManage.openActivity(activity, LoginActivity.class.getName(), activity.packageName);
      }
      // Both outcomes of the listener check reach finishAll and then checkAccount, in that order.
      activity.finishAll();
      activity.checkAccount(username, password);
    } else if (response.getErrorCode() == 1500) {
      activity.showToast(R.string.dialog_register_database_bad);
    } else if (response.getErrorCode() == 2014) {
      activity.showToast(R.string.dialog_register_failed2);
    } else if (response.getErrorCode() == 2024) {
      activity.showToast(R.string.dialog_network_bad);
    } else {
      activity.showToast(R.string.dialog_register_failed);
    }
  }
}
