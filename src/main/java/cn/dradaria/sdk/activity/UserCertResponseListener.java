/*
 * Handles the certification reply for UserCertificationActivity. It stops loading and logs the
 * reply, then either finishes with a result code or keeps the activity open showing the server's
 * message.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.sdk.util.Logger2;

class UserCertResponseListener implements NetResponseListener {

    final UserCertificationActivity activity;
    UserCertResponseListener(UserCertificationActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResult(Object response) {

        onResponse((CommonResponse) response);
    }

    public void onResponse(CommonResponse response) {
        activity.stopLoading();
        Logger2.verbose("UserCertActivity", "userCertification commonResponse: %s",
                response.toString());
        int errorCode = response.getErrorCode();
        Logger2.verbose("UserCertActivity", "userCertification errorCode: %s",
                errorCode);
        // 0 and 3001 both finish with 0. 3002 to 3004 and -1 leave the activity open with the
        // error message in messageView. Any other code finishes with 2301, the same code the
        // auth-strategy listeners use.
        if (errorCode == 0 || errorCode == 3001) {
            activity.finishWithResult(0);
        }else if (errorCode == 3002 || errorCode == 3003 || errorCode == 3004 || errorCode == -1) {
            Logger2.info("UserCertActivity", "userCertification errorMessage: %s", response.getErrorMessage());
            activity.messageView.setText(response.getErrorMessage());
        } else {
            Logger2.info("UserCertActivity", "userCertification errorMessage: %s", response.getErrorMessage());
            activity.finishWithResult(2301);
        }

    }


}
