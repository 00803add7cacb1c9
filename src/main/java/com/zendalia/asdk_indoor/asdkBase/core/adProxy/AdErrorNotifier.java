/*
 * Runnable that carries one load failure's message and code to the controller's ad state listener,
 * logging both first; nothing happens if no listener is set at the time it runs.
 */
package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdLogUtils;

class AdErrorNotifier implements Runnable {
	final HjAdController controller;
	final String errorMsg;
	final int errorCode;

	AdErrorNotifier(HjAdController controller, String errorMsg,
			int errorCode) {
		this.controller = controller;
		this.errorMsg = errorMsg;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		// The listener is read when run executes, not when the notifier is built.
		if (this.controller.adStateListener != null) {
			HjAdLogUtils.d("onAdLoadFailed eorroMsg:" + this.errorMsg);
			HjAdLogUtils.d("onAdLoadFailed eorroCode:" + this.errorCode);
			this.controller.adStateListener.onAdError(this.errorMsg,
					this.errorCode);
		}
	}
}
