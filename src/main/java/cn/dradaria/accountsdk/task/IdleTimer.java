/*
 * Runs the idle check on a background Timer and builds a fresh IdleCheckTask on each start.
 */
package cn.dradaria.accountsdk.task;

import java.util.Timer;
import java.util.TimerTask;

import cn.dradaria.accountsdk.util.SdkLog;

class IdleTimer {

    ServiceIdleChecker idleChecker;

    private Timer timer;

    private TimerTask checkTask;

    public IdleTimer(ServiceIdleChecker idleChecker) {

        this.idleChecker = idleChecker;

        timer = new Timer();

    }

    public void start() {

        // A TimerTask cannot be scheduled twice, so any earlier task is cancelled and a new one is
        // built.
        cancelCheck();

        checkTask = new IdleCheckTask(this);

        // The first check comes after 5 seconds and then repeats every 5 seconds until cancelled.
        timer.scheduleAtFixedRate(checkTask, 5000, 5000);

        SdkLog.logDebug("start--timer");

    }

    public void cancelCheck() {

        if(checkTask != null) {

            checkTask.cancel();
        }

    }

}
