/*
 * Ignores the what value: any message dismisses and nulls the progress dialog, hides the progress
 * bar and opens the folder popup.
 */
package cn.dradaria.sdk.activity;

import android.os.Handler;
import android.os.Message;

class ChangeAvatarHandler extends Handler {

    final ChangeAvatarActivity activity;
    ChangeAvatarHandler(ChangeAvatarActivity activity) {
        this.activity=activity;
    }

    public void handleMessage(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.progressDialog = null;
        activity.hideProgressBar();
        activity.showFolderPopup();
    }
}
