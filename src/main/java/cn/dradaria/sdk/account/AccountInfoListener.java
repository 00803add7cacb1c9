/*
 * Binder callback for the account-info query that records the outcome in the owning
 * AccountManager: 0 when info arrives, 1 on an exception; the info itself is ignored.
 */
package cn.dradaria.sdk.account;

import cn.dradaria.accountsdk.aidl.IGetAccountInfoListener;
import cn.dradaria.accountsdk.aidl.SystemAccountInfo;

class AccountInfoListener extends IGetAccountInfoListener.Stub {
	AccountInfoListener(AccountManager manager) {
		this.manager = manager;
	}

	final AccountManager manager;

	@Override
	public void onComplete(SystemAccountInfo info) {

		manager.loginState = 0;
	}

	@Override
	public void onException(int errorCode, String errorMessage) {
		manager.loginState = 1;
	}
}
