/*
 * Handles avatar-upload outcomes on this handler's thread. Message 1 calls updateAccountAvatar.
 * Message 2 stops loading, logs the error_code stored in the message bundle, and shows a toast
 * chosen by that code. It uses the same what values and error_code key that
 * AvatarUploadResponseListener puts on its messages.
 */
package cn.dradaria.sdk.activity;

import android.os.Handler;
import android.os.Message;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.util.Logger2;

class AvatarMessageHandler extends Handler {

    final AvatarActivity activity;
    AvatarMessageHandler(AvatarActivity activity) {
        this.activity=activity;
    }
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 1:
                activity.updateAccountAvatar();
                break;
            case 2:
                activity.stopLoading();
                // getInt returns 0 if the key is absent, and 0 falls to the default toast.
                int errorCode = msg.getData().getInt("error_code");
                Logger2.error(AvatarActivity.TAG,
                        activity.packageName + "modify avatar code is "
                        + errorCode);
                switch (errorCode) {
                    case 1500:
                        activity.showToast(R.string.modify_avatar_prams_error);
                        break;
                    case 2101:
                        activity.showToast(R.string.modify_avatar_failed);
                        break;
                    // 2102 and 2106 share the login-invalid text, and 2101 shares the generic
                    // failure text with the default branch.
                    case 2102:
                        activity.showToast(R.string.modify_avatar_login_invalid);
                        break;
                    case 2103:
                        activity.showToast(R.string.modify_avatar_img_too_big);
                        break;
                    case 2104:
                        activity.showToast(R.string.modify_avatar_upload_failed_2);
                        break;
                    case 2105:
                        activity.showToast(R.string.modify_avatar_upload_failed);
                        break;
                    case 2106:
                        activity.showToast(R.string.modify_avatar_login_invalid);
                        break;
                    default:
                        activity.showToast(R.string.modify_avatar_failed);
                        break;
                }

                break;
        }
    }

}
