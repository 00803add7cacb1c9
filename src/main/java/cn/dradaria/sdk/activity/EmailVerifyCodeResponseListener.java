/*
 * Stops ValidateEmailActivity's loading state and toasts the reply to an email code request. It
 * behaves like EmailSendCodeResponseListener except that 2007, not 2006, selects the second
 * email-format text.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.sdk.R;

class EmailVerifyCodeResponseListener implements NetResponseListener {

    final ValidateEmailActivity activity;
    EmailVerifyCodeResponseListener(ValidateEmailActivity activity) {
        this.activity=activity;
    }

    public void onResponse(CommonResponse response) {
        activity.stopLoading();
        // Success shows the verification text and leaves the activity open. 2030 and 2036 have
        // their own texts, and anything else shows the verify-failed text.
        if (response.getErrorCode() == 0) {
            activity.showToast(R.string.nbsdk_verification_toast);
        } else if (response.getErrorCode() == 2007) {
            activity.showToast(R.string.nbsdk_toast_email_format2);
        } else if(response.getErrorCode() == 2030) {
            activity.showToast(R.string.nbsdk_register_resend_over_day);
        } else if(response.getErrorCode() == 2036) {
            activity.showToast(R.string.nbsdk_register_resend_over_mouth);
        } else {
            activity.showToast(R.string.nbsdk_toast_verify_faild);
        }
    }

    @Override
    public void onResult(Object response) {

        onResponse((CommonResponse) response);
    }
}
