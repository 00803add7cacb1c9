/*
 * Runnable whose only step is ReportEroTask.reProtHisEros, so that call can be posted to a thread
 * or handler.
 */
package com.zendalia.asdk_indoor.asdkBase.core.adProxy;

import com.zendalia.asdk_indoor.asdkBase.core.repero.ReportEroTask;

class ErrorReportRunnable implements Runnable {
	final HjAdController controller;

	ErrorReportRunnable(HjAdController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		ReportEroTask.reProtHisEros();
	}
}
