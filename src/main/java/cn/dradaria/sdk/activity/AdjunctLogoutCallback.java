/*
 * When a completion fires, clears the stored account for the activity's package, marks the system
 * account as logged out, sends an error response with code 2101 for the activity's request type,
 * and then closes AdjunctAccountActivity.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.CompletionListener;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.sdk.util.UserPrefs;

class AdjunctLogoutCallback implements CompletionListener {

    final AdjunctAccountActivity activity;
    AdjunctLogoutCallback(AdjunctAccountActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onComplete() {
        Logger2.debug("AdjunctAccountActivity", activity.requestType + " logout");
        AccountManager.getInstance().resetAccount(activity.packageName);
        UserPrefs.setSystemAccountLogin(activity, false);
        ResponseUtil.sendErrorResponse(activity.packageName, activity.requestType, 2101);
        activity.finish();
    }
}
