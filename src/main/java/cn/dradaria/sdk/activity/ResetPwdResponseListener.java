/*
 * Handles the password-reset reply for ResetPwdActivity. On code 0 it reports 0 for
 * requestTypeFindPwd, notifies a bind listener if one is registered or else shows a toast, logs
 * out, records the findPassword event and calls finishAll. On any other code it stops loading,
 * shows a toast chosen by the code and records the event with that code, leaving the activity
 * open.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.EventTracker;
import cn.dradaria.sdk.R;
import cn.dradaria.sdk.stats.ReYunStatistics;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.ResponseUtil;

class ResetPwdResponseListener implements NetResponseListener {

    final ResetPwdActivity activity;
    ResetPwdResponseListener(ResetPwdActivity activity) {
        this.activity=activity;
    }

    public void onResponse(CommonResponse response) {
        if (response.getErrorCode() == 0) {
            ResponseUtil.sendErrorResponse(activity.packageName, "requestTypeFindPwd",
                    0);
            activity.stopLoading();
            // The success toast appears only when no bind listener is registered; when one is,
            // notifyBind is called instead.
            if(CallbackRegistry.hasBindListener()) {
                AccountDetail ad = AccountManager.getInstance().getAccountDetail();
                AccountRelativeInfo accountRelativeInfo = AccountManager.getInstance().getAccountInfo(activity.packageName);
                CallbackRegistry.notifyBind(ad.getUserName(),accountRelativeInfo.getBehaviorDataConfig(),0);
            } else {
                activity.showToast(R.string.nbsdk_toast_pwd_reset_succ_login_now);
            }
            // EventTracker.logout runs with the current accountInfo after every successful reset,
            // before finishAll.
            EventTracker.logout(activity.getContext(), activity.accountInfo, null, activity.packageName);
            ReYunStatistics.logEventWithCode(activity, "findPassword", activity.packageName, 0);
            activity.finishAll();
        } else {
            activity.stopLoading();
            // 1500, 2015 and 2024 have their own texts, and any other code shows the generic
            // reset-failed text.
            if(response.getErrorCode() == 1500) {
                activity.showToast(R.string.nbsdk_toast_network_error);
            }else if (response.getErrorCode() == 2015) {
                activity.showToast(R.string.nbsdk_toast_pwd_length);
            }else if(response.getErrorCode() == 2024) {
                activity.showToast(R.string.nbsdk_pwd_deny_words);
            } else {
                activity.showToast(R.string.nbsdk_toast_pwd_reset_failed);
            }
            ReYunStatistics.logEventWithCode(activity, "findPassword", activity.packageName,response.getErrorCode());
        }
    }

    @Override
    public void onResult(Object response) {

        onResponse((CommonResponse) response);
    }

}
