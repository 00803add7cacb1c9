/*
 * Turns the account client's reply to an avatar upload into a message on the activity's handler2,
 * so the outcome is handled on that handler's thread rather than inside this callback.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.os.Message;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.sdk.util.Logger2;

class AvatarUploadResponseListener implements NetResponseListener {

    final AvatarUploadTask uploadTask;
    AvatarUploadResponseListener(AvatarUploadTask uploadTask) {
        this.uploadTask=uploadTask;
    }

    public void onResponse(CommonResponse response) {

        Logger2.info(AvatarActivity.TAG, uploadTask.activity.packageName + "modify avatar code is "
                + response.getErrorCode());
        // Success is sent as empty message 1. Any other code goes as message 2, with the code in
        // the bundle under "error_code".
        if (response.getErrorCode() == 0) {
            uploadTask.activity.handler2.sendEmptyMessage(1);
        } else {
            Bundle b = new Bundle();
            b.putInt("error_code", response.getErrorCode());
            Message m = uploadTask.activity.handler2.obtainMessage();
            m.what = 2;
            m.setData(b);
            uploadTask.activity.handler2.sendMessage(m);
        }
    }

    @Override
    public void onResult(Object response) {

        onResponse((CommonResponse) response);
    }
}
