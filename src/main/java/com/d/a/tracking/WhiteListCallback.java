/*
 * Receives the result of the registration made in Tracker.init and runs the tracker's startup
 * sequence in order. It stores the white-list state, fetches time, fetches policy unless
 * white-listed, tracks the install once, tracks startup, opens the session and checks the account.
 */
package com.d.a.tracking;

import cn.dradaria.trafficcontrol.interfaces.ResultCallback;
import com.talmetec.sdk.common.AppUtils;
import com.talmetec.sdk.common.Constants;

class WhiteListCallback implements ResultCallback {
    final Tracker owner;

    WhiteListCallback(Tracker sdk) {
        owner = sdk;
    }
    @Override
    public void onResult(boolean isWhite, String whiteInfo) {
    	AppUtils.logInfo(Constants.LOG_TAG, "WhiteSheetCallback.onResult = " + isWhite);
    	owner.whiteListed = isWhite;
    	if (!AppUtils.isBlank(whiteInfo))
    		owner.whiteSheetValue = whiteInfo;
    	owner.fetchTime();
    	if (!owner.whiteListed) {
    		owner.fetchPolicy();
    	}
    	if (!owner.hasInstalled(owner.getContext())) {
    		owner.trackInstall();
    		owner.markInstalled(owner.getContext());
    	}
        owner.trackStartup();
    	// Set before onResume, so onPause calls from now on are honored.
    	owner.sessionStarted = true;
        owner.onResume();
    	owner.checkAccount();
	 }

}
