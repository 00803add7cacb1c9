/*
 * Turns a throwable's stack trace into text when constructed; report() then posts it on the
 * single-thread pool named after the network task, so reports go out one at a time and off the
 * caller's thread.
 */
package com.zendalia.asdk_indoor.asdkBase.common.utils;

import com.zendalia.asdk_indoor.asdkBase.common.schedule.ThreadManager;
import com.zendalia.asdk_indoor.asdkBase.core.net.AbsNetTask;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Sends one exception of the SDK, with the device's details, to the exception report address.
 */
public class ExceptionReporter {
	String errorMessage;

	public ExceptionReporter(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		errorMessage = writer.toString();
	}

	public void report() {
		final ExceptionNetTask task = new ExceptionNetTask(this, AbsNetTask.ReqType.POST);
		ThreadManager.getSinglePool(task.getName()).execute(new Runnable() {
			@Override
			public void run() {
				HjAdLogUtils.i("exception report: " + task.execute());
			}
		});
	}
}
