/*
 * Wraps a caller's callback for the logout session request; it logs the response code and always
 * reports 0 with null.
 */
package cn.dradaria.sdk;

import cn.dradaria.sdk.util.Logger2;

final class LogoutCallback extends ResultCallback<Void> {
	final ResultCallback callback;

	LogoutCallback(ResultCallback callback){
		this.callback = callback;
	}

	@Override
	public void onResult(int code, Void aVoid) {
		Logger2.debug("LogOut", "responseCode=" + code);
		if(callback != null){
			callback.onResult(0, null);
		}
	}
}
