/*
 * Handles the reply to a request for a password-recovery SMS code and updates the recovery screen.
 * Error code 0 confirms the send and starts the resend timer. Any other code re-enables the send
 * button, restores its label and shows a toast chosen by the code.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.R;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.sdk.util.Logger2;

class FindPwdResponseListener implements NetResponseListener {
    final FindPwdActivity activity;

    FindPwdResponseListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    public void handleSendCodeResponse(CommonResponse response) {
        activity.stopLoading();
        // Zero means the code was sent, so the button is left as it is and the resend timer
        // starts.
        if (response.getErrorCode() == 0) {
            activity.showToast(R.string.nubia_phone_sms_send_success);
            activity.resendTimer.start();
        } else {
            activity.sendCodeButton.setEnabled(true);
            activity.sendCodeButton.setText(R.string.my_btn_find_pwd_sms);
            Logger2.warn(FindPwdActivity.TAG, activity.packageName + " send verify code sms error code is " + response.getErrorCode());
            // Known codes get their own message; for example, 2015 shows
            // find_pwd_mobile_not_register. Any other code falls back to the generic send-failed
            // text.
            if (response.getErrorCode() == 1500) {
                activity.showToast(R.string.find_pwd_prams_error);
            } else if (response.getErrorCode() == 2014) {
                activity.showToast(R.string.find_pwd_mobile_is_registered);
            } else if (response.getErrorCode() == 2015) {
                activity.showToast(R.string.find_pwd_mobile_not_register);
            } else if (response.getErrorCode() == 2024) {
                activity.showToast(R.string.verify_code_invalid);
            } else if (response.getErrorCode() == 2021) {
                activity.showToast(R.string.send_verify_code_upper_limit);
            } else {
                activity.showToast(R.string.verify_code_send_sms_failed);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        // The result is cast without a check, so the caller must deliver a CommonResponse.
        handleSendCodeResponse((CommonResponse)result);
    }
}
