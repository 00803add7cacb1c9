/*
 * Handles the reply to an email bind from ValidateEmailActivity. On code 0 it opens LoginActivity
 * for the same package and finishes. On any other code it keeps the activity open and shows a
 * message chosen by the code.
 */
package cn.dradaria.sdk.activity;

import android.widget.Toast;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.sdk.R;
import cn.dradaria.sdk.util.ActivityOpenManage;

class EmailBindResponseListener implements NetResponseListener {

    final ValidateEmailActivity activity;
    EmailBindResponseListener(ValidateEmailActivity activity) {
        this.activity=activity;
    }

    public void onResponse(CommonResponse response) {
        if (response.getErrorCode() == 0) {
            ActivityOpenManage.openActivity(activity.getContext(), "cn.dradaria.sdk.activity.LoginActivity", activity.packageName);
            activity.finish();
        } else if (response.getErrorCode() == 2034) {
            Toast.makeText(activity.getContext(), R.string.nbsdk_bind_failed, Toast.LENGTH_SHORT).show();
        } else if(response.getErrorCode() == 1500) {
            activity.showToast(R.string.nbsdk_toast_network_error);
        }else {
            Toast.makeText(activity.getContext(), R.string.nbsdk_toast_code_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(Object response) {
        onResponse((CommonResponse) response);
    }
}
