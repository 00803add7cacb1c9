/*
 * Process-wide singleton that probes the system account service and opens its account detail
 * screen. getLoginEnvironment and AccountInfoListener share the package-private loginState field:
 * the probe resets it, then the listener or a RemoteException may overwrite it, and the probe
 * returns whatever it holds afterwards.
 */
package cn.dradaria.sdk.account;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.dradaria.accountsdk.aidl.SystemAccountInfo;
import cn.dradaria.sdk.config.AccountHelper;
import cn.dradaria.sdk.util.Logger2;

public class AccountManager {

	private static AccountManager instance;
	int loginState = 0;


	public static synchronized AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}

		return instance;
	}

	private AccountManager() {

	}

	/**
	 * 0: account service answered, 1: account service failed, 2: not a nubia ROM
	 */
	public int getLoginEnvironment(Context context) {

		// Reset so a 1 left by an earlier failed probe does not carry into this call.
		loginState=0;
		int state;
		if (!AccountHelper.getAccountClient(context).isNubiaRom()) {
			state=2;
		}
		else{
			try {
				AccountHelper.getAccountClient(context).getSystemAccountInfo(
						new AccountInfoListener(this));
			} catch (RemoteException e) {
				//服务挂了
				loginState=1;
			}
			// Reads loginState as it stands once the query call returns: 0 unless the listener or
			// the catch above has set 1.
			state=loginState;
		}

		Logger2.info("AccountManager", "getLoginEnviroment:" + state);
		return state;
	}

	public boolean isAccountInfoValid(SystemAccountInfo info) {
		// Valid only with both token key and token id present; null info, or either value null or
		// empty, gives false.
		if (info == null || TextUtils.isEmpty(info.getTokenKey())
				|| TextUtils.isEmpty(info.getTokenId())) {
			return false;
		}

		return true;
	}

	public void openAccountDetail(Context context) {
		try {
			Intent intent = new Intent();
			intent.setClassName("cn.dradaria.accounts",
					"cn.dradaria.accounts.details.AccountDetailActivity");
			intent.setAction("cn.dradaria.account.SETTING_ENTER_ACCOUNT_DETAILS_ACTION");
			context.startActivity(intent);

		} catch (ActivityNotFoundException ex) {
			Logger2.warn("AccountManager", "jump to account detail activity fail: %s",
					ex.getLocalizedMessage());
		}
	}
}
