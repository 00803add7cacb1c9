/*
 * Runs a Looper on a new thread and publishes its Handler as the tracker's workHandler.
 */
package com.d.a.tracking;

import android.os.Handler;
import android.os.Looper;

class WorkerThread extends Thread {
    final Tracker owner;

    WorkerThread(Tracker sdk) {
        owner = sdk;
    }

    @Override
    public void run() {
    	Looper.prepare();
    	owner.workHandler = new Handler(Looper.myLooper());
		Looper.loop();
	}
}
