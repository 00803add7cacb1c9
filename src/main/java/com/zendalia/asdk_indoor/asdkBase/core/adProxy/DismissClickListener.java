/*
 * Dialog button handler that reports state 33 to the optional click-state listener whichever
 * button was pressed, matching what CancelClickListener sends when the dialog is cancelled.
 */
package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import android.content.DialogInterface;

import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;

class DismissClickListener implements DialogInterface.OnClickListener {
	final HjAdController controller;
	final ClickAdStateChangListener listener;

	DismissClickListener(HjAdController controller,
			ClickAdStateChangListener listener) {
		this.controller = controller;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.listener != null)
			this.listener
					.onClickAdStateChang(33);
	}
}
