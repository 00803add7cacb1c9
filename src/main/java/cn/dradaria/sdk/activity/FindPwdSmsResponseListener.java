/*
 * Handles the reply to submitting a phone number and SMS code on the password-reset screen. Error
 * code 0 opens the reset-password screen with both values; every other code shows a toast.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;

import cn.dradaria.sdk.R;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.sdk.util.ActivityOpenManage;

class FindPwdSmsResponseListener implements NetResponseListener {

  private final FindPwdActivity activity;
  /**
   * The number and code the user submitted are forwarded under "phoneNum" and "sms" so the next
   * screen receives them.
   */
  private final String phoneNumber;
  private final String smsCode;

  FindPwdSmsResponseListener(FindPwdActivity activity, String phoneNumber, String smsCode) {
    this.activity = activity;
    this.phoneNumber = phoneNumber;
    this.smsCode = smsCode;
  }

  @Override
  public void onResult(Object obj) {
    CommonResponse response = (CommonResponse) obj;
    handleResponse(response);
  }

  public void handleResponse(CommonResponse response) {
    // Loading ends for every reply, before any branching.
    activity.stopLoading();
    if (response.getErrorCode() == 0) {
      Bundle bundle = new Bundle();
      bundle.putString("phoneNum", phoneNumber);
      bundle.putString("sms", smsCode);
      // This screen is not finished here, so Back from the reset screen returns to it.
      ActivityOpenManage.openActivity(activity, ResetPwdActivity.class.getName(), activity.packageName, bundle);
    } else if (response.getErrorCode() == 1500) {
      activity.showToast(R.string.dialog_find_database_bad);
    } else if (response.getErrorCode() == 2014) {
      activity.showToast(R.string.dialog_sms_illegal_phone);
    } else if (response.getErrorCode() == 2015) {
      activity.showToast(R.string.dialog_smscode_invalid);
    } else if (response.getErrorCode() == 2024) {
      activity.showToast(R.string.dialog_network_bad);
    } else if (response.getErrorCode() == 2021) {
      activity.showToast(R.string.dialog_operation_fast);
    } else {
      activity.showToast(R.string.dialog_smscode_submit_failed);
    }
  }
}
