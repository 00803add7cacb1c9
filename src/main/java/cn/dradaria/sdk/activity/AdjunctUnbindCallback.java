/*
 * Handles a result with no payload for AdjunctAccountActivity. On code 0 it reports a login
 * through CallbackRegistry and closes the activity. On any other code it resets the package's
 * account in memory, clears it from the stored preferences, and closes the activity.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.UserPrefs;

class AdjunctUnbindCallback extends ResultCallback<Void> {

    final AdjunctAccountActivity activity;
    final AccountRelativeInfo account;

    AdjunctUnbindCallback(AdjunctAccountActivity activity,AccountRelativeInfo account) {
            this.activity=activity;
            this.account=account;
        }

        @Override
        public void onResult(int responseCode, Void response) {
            if(responseCode == 0) {
                AccountDetail ad = AccountManager.getInstance().getAccountDetail();
                AccountRelativeInfo accountRelativeInfo = AccountManager.getInstance().getAccountInfo(activity.packageName);
                // The user name comes from the current account detail and the config from the
                // package's account info, but the uid comes from the account passed to the
                // constructor, not from the package lookup.
                CallbackRegistry.notifyLogin(responseCode,ad.getUserName(),accountRelativeInfo.getBehaviorDataConfig(),account.getUid());
                activity.finish();
            } else {
                AccountManager.getInstance().resetAccount(activity.packageName);
                UserPrefs.clearAccount(activity.getContext(), activity.packageName);
                activity.finish();
            }
        }
    }
