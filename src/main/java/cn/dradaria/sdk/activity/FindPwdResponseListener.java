package cn.dradaria.sdk.activity;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.sdk.util.Logger2;

/**
 * Handles the result of a password-reset SMS code request.
 */
class FindPwdResponseListener implements NetResponseListener {
    final FindPwdActivity activity;

    FindPwdResponseListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    public void handleSendCodeResponse(CommonResponse response) {
        // Loading stops first, whatever the outcome.
        activity.stopLoading();
        if (response.getErrorCode() == 0) {
            activity.showToast(2131427433);
            // On success the resend countdown starts. On failure the send button is re-enabled
            // instead.
            activity.resendTimer.start();
        } else {
            activity.sendCodeButton.setEnabled(true);
            activity.sendCodeButton.setText(2131427338);
            Logger2.warn(FindPwdActivity.TAG, activity.packageName + " send verify code sms error code is " + response.getErrorCode());
            // Known error codes get their own toast. Any other code falls through to a general
            // message.
            if (response.getErrorCode() == 1500) {
                activity.showToast(2131427553);
            } else if (response.getErrorCode() == 2014) {
                activity.showToast(2131427554);
            } else if (response.getErrorCode() == 2015) {
                activity.showToast(2131427555);
            } else if (response.getErrorCode() == 2024) {
                activity.showToast(2131427529);
            } else if (response.getErrorCode() == 2021) {
                activity.showToast(2131427530);
            } else {
                activity.showToast(2131427531);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        // The result must be a CommonResponse, otherwise this cast throws ClassCastException.
        handleSendCodeResponse((CommonResponse)result);
    }
}
