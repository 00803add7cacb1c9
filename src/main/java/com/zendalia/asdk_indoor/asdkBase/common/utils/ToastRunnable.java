/*
 * Wraps a message in a Runnable that, when run, shows it as a short Toast using the context from
 * HjUIUtils.getContext.
 */
package com.zendalia.asdk_indoor.asdkBase.common.utils;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final String message;

	ToastRunnable(String msg) {
		message = msg;
	}

	@Override
	public void run() {
		Toast.makeText(HjUIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
	}
}
