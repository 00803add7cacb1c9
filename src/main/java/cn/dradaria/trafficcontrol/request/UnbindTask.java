/*
 * Delayed task posted by UnbindScheduler. It disconnects the owner's ServiceClient using the
 * stored Context, but only when a client exists and its queue is empty; otherwise it does nothing
 * until the next scheduled task.
 */
package cn.dradaria.trafficcontrol.request;

import android.content.Context;

import cn.dradaria.analytics.util.Logger2;

class UnbindTask implements Runnable {

    final UnbindScheduler owner;
    private final Context context;

    UnbindTask(UnbindScheduler unbindScheduler, Context context) {
        owner = unbindScheduler;
        this.context = context;
    }

    @Override
    public void run() {
        if (owner.remoteService != null && owner.remoteService.isQueueEmpty()) {
            Logger2.error(UnbindScheduler.TAG,
                    "unbind to remote service for too long not send data");
            owner.remoteService.disconnect(context);
        }
    }

}
