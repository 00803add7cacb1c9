/*
 * Handles the reply to a request for a register SMS code. On code 0 it shows a toast and starts
 * the activity's countdown timer. Each listed error code shows its own toast.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.R;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;

class RegisterSmsResponseListener implements NetResponseListener {

  private final RegisterActivity activity;

  RegisterSmsResponseListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Object obj) {
    CommonResponse response = (CommonResponse) obj;
    handleResponse(response);
  }

  /**
   * Codes not listed below show no toast; the only effect is that loading stops.
   */
  public void handleResponse(CommonResponse response) {
    activity.stopLoading();
    // The timer starts only after a successful send, so failed requests start no countdown.
    if (response.getErrorCode() == 0) {
      activity.showToast(R.string.dialog_verify_sms_After);
      activity.countdownTimer.start();
    } else if (response.getErrorCode() == 1500) {
      activity.showToast(R.string.dialog_register_database_bad);
    } else if (response.getErrorCode() == 2014) {
      activity.showToast(R.string.dialog_register_failed2);
    } else if (response.getErrorCode() == 2021) {
      activity.showToast(R.string.dialog_operation_fast);
    } else if (response.getErrorCode() == 2022) {
      activity.showToast(R.string.dialog_phone_error);
    } else if (response.getErrorCode() == 2023) {
      activity.showToast(R.string.dialog_has_registered);
    }
  }
}
