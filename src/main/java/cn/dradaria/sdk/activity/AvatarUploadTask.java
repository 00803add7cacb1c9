/*
 * Calls saveBitmapToFile before the upload because changeUserAvatar is handed the activity's
 * tempFile together with the session id. The reply goes to AvatarUploadResponseListener, which
 * reaches the activity through this task's activity field.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.config.AccountHelper;

class AvatarUploadTask implements Runnable {
    final AvatarActivity activity;
    AvatarUploadTask(AvatarActivity activity) {
        this.activity=activity;
    }
    public void run() {
        activity.saveBitmapToFile();
        AccountHelper.getAccountClient(activity.getContext())
                .changeUserAvatar(
                        activity.accountInfo.getSessionId(),
                        activity.tempFile, new AvatarUploadResponseListener(this));
    }
}
