/*
 * Dialog cancel handler that reports state 33 to the optional click-state listener, the same state
 * DismissClickListener sends when a dialog button is pressed.
 */
package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import android.content.DialogInterface;

import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;

class CancelClickListener implements DialogInterface.OnCancelListener {
	final HjAdController controller;
	final ClickAdStateChangListener listener;

	CancelClickListener(HjAdController controller,
			ClickAdStateChangListener listener) {
		this.controller = controller;
		this.listener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.listener != null)
			this.listener
					.onClickAdStateChang(33);
	}
}
