/*
 * Handles the result of an avatar change for AvatarActivity. It always stops loading first. On
 * code 0 it reports the account through CallbackRegistry.reportQuery and finishes; otherwise it
 * shows a toast picked by the code. In every case it passes the code to showBackend.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.R;
import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.util.AccountManager;

class AvatarModifyCallback extends ResultCallback<String> {

    final AvatarActivity activity;
    AvatarModifyCallback(AvatarActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResult(int responseCode, String response) {
        activity.stopLoading();
        if (responseCode == 0) {
            AccountDetail ad = AccountManager.getInstance().getAccountDetail();
            AccountRelativeInfo accountRelativeInfo = AccountManager.getInstance().getAccountInfo(activity.packageName);
            CallbackRegistry.reportQuery(ad.getUserName(), accountRelativeInfo.getBehaviorDataConfig(),0);
            activity.finish();
        } else if (responseCode == 13001) {
            activity.showToast(R.string.modify_avatar_failed);
        } else if (responseCode == 13002) {
            activity.showToast(R.string.modify_avatar_path_is_null);
        } else if (responseCode == 13003) {
            activity.showToast(R.string.modify_avatar_prams_error);
        } else if (responseCode == 13004) {
            activity.showToast(R.string.modify_avatar_no_user);
        } else if (responseCode == 2) {
            activity.showToast(R.string.modify_avatar_login_invalid);
        } else {
            activity.showToast(R.string.modify_avatar_no_user);
        }
        // This runs after finish() on success as well, so showBackend also receives code 0.
        activity.showBackend(responseCode);
    }
}
