/*
 * Handles the reply to an email registration. Error code 0 runs the success steps: it marks
 * success, opens email validation with the address and password, notifies any register listener,
 * then finishes and checks the account. Each other code shows a toast, and codes 2040 and 2041
 * also load a new captcha image.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;

import cn.dradaria.sdk.R;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.ActivityOpenManage;

class RegisterByEmailResponseListener implements NetResponseListener {

  private final RegisterByEmailActivity activity;
  private final String email;
  /**
   * The entered password. It goes into the bundle under "emailPassword" and, together with the
   * address, into checkAccount.
   */
  private final String password;

  RegisterByEmailResponseListener(RegisterByEmailActivity activity, String email, String password) {
    this.activity = activity;
    this.email = email;
    this.password = password;
  }

  @Override
  public void onResult(Object obj) {
    CommonResponse response = (CommonResponse) obj;
    handleResponse(response);
  }

  public void handleResponse(CommonResponse response) {
    // Loading stops before any branching, so it ends for every reply.
    activity.stopLoading();
    if (response.getErrorCode() == 0) {
      activity.onRegisterSuccess();
      Bundle bundle = new Bundle();
      bundle.putString("emailAddress", email);
      bundle.putString("emailPassword", password);
      ActivityOpenManage.openActivity(activity, ValidateEmailActivity.class.getName(), activity.packageName, bundle);
      // The listener receives 0, the user name, this package's behavior config and the email. If
      // there is no listener, a toast is shown instead.
      if (CallbackRegistry.hasRegisterListener()) {
        AccountDetail accountDetail = AccountManager.getInstance().getAccountDetail();
        AccountRelativeInfo accountRelativeInfo = AccountManager.getInstance().getAccountInfo(activity.packageName);
        CallbackRegistry.notifyRegister(0, accountDetail.getUserName(), accountRelativeInfo.getBehaviorDataConfig(), email);
      } else {
        activity.showToast(R.string.have_email_register);
      }
      activity.finish();
      // finish only asks the activity to close, so this call still runs on the same activity right
      // after it.
      activity.checkAccount(email, password);
    } else if (response.getErrorCode() == 1500) {
      activity.showToast(R.string.dialog_register_database_bad);
    } else if (response.getErrorCode() == 2040) {
      activity.showToast(R.string.dialog_email_empty_captcha);
      activity.loadCaptcha();
    } else if (response.getErrorCode() == 2041) {
      activity.showToast(R.string.dialog_email_empty_captcha);
      activity.loadCaptcha();
    } else if (response.getErrorCode() == 2006) {
      activity.showToast(R.string.register_email_is_exist);
    } else if (response.getErrorCode() == 2007) {
      activity.showToast(R.string.register_email_not_register);
    } else if (response.getErrorCode() == 2030) {
      activity.showToast(R.string.register_send_email_frequently);
    } else if (response.getErrorCode() == 2036) {
      activity.showToast(R.string.register_send_email_error_2036);
    } else {
      activity.showToast(R.string.dialog_email_failed);
    }
  }
}
