/*
 * Handles the result of a login-account change for ChangeLoginAccountActivity. It coordinates with
 * LoginAccountCountDownTimer through the activity's isAdjunctBound and waitingResult flags.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.util.AccountManager;

class ChangeLoginAccountCallback extends ResultCallback<Void> {

    final ChangeLoginAccountActivity activity;
    ChangeLoginAccountCallback(ChangeLoginAccountActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResult(int responseCode, Void response) {
        // On failure the countdown's onFinish is called directly instead of waiting for the timer,
        // and then the activity closes.
        if(responseCode != 0) {
            activity.countdownTimer.onFinish();
            activity.finish();
        } else if (responseCode == 0) {
            // On success, the login is reported and the activity closed only when isAdjunctBound
            // is set (the timer's onFinish sets it) and waitingResult is not. If waitingResult is
            // set, it opens the adjunct account screen. If neither holds, nothing happens here.
            if (activity.isAdjunctBound && !activity.waitingResult) {
                AccountDetail ad = AccountManager.getInstance().getAccountDetail();
                AccountRelativeInfo accountRelativeInfo = AccountManager.getInstance().getAccountInfo(activity.packageName);
                CallbackRegistry.notifyLogin(0,ad.getUserName(),accountRelativeInfo.getBehaviorDataConfig(),activity.accountInfo.getUid());
                activity.finish();
            } else if (activity.waitingResult) {
                activity.goToAdjunctAccount();
            }
        }
    }
}
