/*
 * Handles the server reply to an email password-reset request from the email reset screen. The
 * reply's error code picks the path. On 0 it reports the result, resets the stored account for the
 * package, opens the email validation screen with the address and closes this screen. Each other
 * code shows its own toast and leaves the screen open for another try.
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
import cn.dradaria.sdk.util.ResponseUtil;

class FindPwdByEmailResponseListener implements NetResponseListener {

  private final FindPwdByEmailActivity activity;
  /**
   * The address the user entered. It is passed on in the bundle under "emailAddress" so the
   * validation screen receives it.
   */
  private final String emailAddress;

  FindPwdByEmailResponseListener(FindPwdByEmailActivity activity, String emailAddress) {
    this.activity = activity;
    this.emailAddress = emailAddress;
  }

  @Override
  public void onResult(Object obj) {
    CommonResponse response = (CommonResponse) obj;
    handleResponse(response);
  }

  public void handleResponse(CommonResponse response) {
    // Both calls run before the code is checked, so every reply passes through them, whether it
    // succeeds or fails.
    activity.showProgressBar();
    activity.stopLoading();
    if (response.getErrorCode() == 0) {
      ResponseUtil.sendErrorResponse(activity.packageName, "requestTypeFindPwd", 0);
      // If a bind listener is registered, it receives the account's user name, this package's
      // behavior config and 0. If none is registered, a toast is shown instead.
      if (CallbackRegistry.hasBindListener()) {
        AccountDetail bean = AccountManager.getInstance().getAccountDetail();
        AccountRelativeInfo accountRelativeInfo = AccountManager.getInstance().getAccountInfo(activity.packageName);
        CallbackRegistry.notifyBind(bean.getUserName(), accountRelativeInfo.getBehaviorDataConfig(), 0);
      } else {
        activity.showToast(R.string.dialog_email_account_has_not_associate);
      }
      // The reset comes after the listener has read this package's account data.
      AccountManager.resetAccount(activity.packageName);

      Bundle bundle = new Bundle();
      bundle.putString("emailAddress", emailAddress);
      ActivityOpenManage.openActivity(activity, ValidateEmailActivity.class.getName(), activity.packageName, bundle);
      // The screen closes only after the next screen has been opened, so Back does not lead back
      // to it.
      activity.finish();
    } else if (response.getErrorCode() == 1500) {
      activity.showToast(R.string.dialog_find_database_bad);
    } else if (response.getErrorCode() == 2040) {
      activity.showToast(R.string.dialog_email_empty_captcha);
    } else if (response.getErrorCode() == 2041) {
      activity.showToast(R.string.dialog_email_error_captcha);
    } else if (response.getErrorCode() == 2006) {
      activity.showToast(R.string.dialog_email_error_input);
    } else if (response.getErrorCode() == 2007) {
      activity.showToast(R.string.dialog_email_illegal_address);
    } else if (response.getErrorCode() == 2030) {
      activity.showToast(R.string.dialog_email_error_send);
    } else if (response.getErrorCode() == 2036) {
      activity.showToast(R.string.dialog_email_send_freqency_hight);
    } else {
      activity.showToast(R.string.dialog_email_account_not_exist);
    }
  }
}
