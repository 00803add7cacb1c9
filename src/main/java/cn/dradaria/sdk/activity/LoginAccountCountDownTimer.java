/*
 * A timer for ChangeLoginAccountActivity whose ticks do nothing. On finish, if the account is
 * logged in, it reports the login through CallbackRegistry and closes the activity. In all cases
 * it sets isAdjunctBound, which ChangeLoginAccountCallback checks on success.
 */
package cn.dradaria.sdk.activity;

import android.os.CountDownTimer;

import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.util.AccountManager;

class LoginAccountCountDownTimer extends CountDownTimer {

    final ChangeLoginAccountActivity activity;
    public LoginAccountCountDownTimer(ChangeLoginAccountActivity activity,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity=activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (activity.accountInfo.isUserLogin()) {
            AccountDetail ad = AccountManager.getInstance().getAccountDetail();
            AccountRelativeInfo accountRelativeInfo = AccountManager.getInstance().getAccountInfo(activity.packageName);
            CallbackRegistry.notifyLogin(0,ad.getUserName(),accountRelativeInfo.getBehaviorDataConfig(),activity.accountInfo.getUid());
            activity.finish();
        }
        // This is set whether or not the login branch ran, including when
        // ChangeLoginAccountCallback calls onFinish directly on failure.
        activity.isAdjunctBound = true;
    }


}
