/*
 * Timer job that asks the owner's checker on each tick whether the connection is idle. If it is,
 * the job disconnects the service and stops repeating.
 */
package cn.dradaria.accountsdk.task;

import java.util.TimerTask;

import cn.dradaria.accountsdk.util.SdkLog;

class IdleCheckTask extends TimerTask {

    final IdleTimer owner;

    IdleCheckTask(IdleTimer owner) {

        super();

        this.owner = owner;

    }

    @Override
    public void run() {

        if(owner.idleChecker.isIdle()) {

            SdkLog.logDebug("disconnect--service");

            owner.idleChecker.disconnectService();

            cancel();

        }

    }

}
