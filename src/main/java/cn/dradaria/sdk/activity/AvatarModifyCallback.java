package cn.dradaria.sdk.activity;

import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.util.AccountManager;

/**
 * Handles the avatar modification result.
 */
class AvatarModifyCallback extends ResultCallback<String> {

    final AvatarActivity activity;
    AvatarModifyCallback(AvatarActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResult(int responseCode, String response) {
        activity.stopLoading();
        // On success, the query is reported to the registry and the activity finishes.
        if (responseCode == 0) {
            AccountDetail ad = AccountManager.getInstance().getAccountDetail();
            AccountRelativeInfo accountRelativeInfo = AccountManager.getInstance().getAccountInfo(activity.packageName);
            CallbackRegistry.reportQuery(ad.getUserName(), accountRelativeInfo.getBehaviorDataConfig(),0);
            activity.finish();
        } else if (responseCode == 13001) {
            activity.showToast(2131427536);
        } else if (responseCode == 13002) {
            activity.showToast(2131427537);
        } else if (responseCode == 13003) {
            activity.showToast(2131427538);
        } else if (responseCode == 13004) {
            activity.showToast(2131427543);
        } else if (responseCode == 2) {
            activity.showToast(2131427539);
        } else {
            activity.showToast(2131427543);
        }
        // showBackend runs for every code, including success after finish().
        activity.showBackend(responseCode);
    }
}
