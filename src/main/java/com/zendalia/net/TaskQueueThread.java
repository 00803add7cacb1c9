/*
 * Two SyncQueues hold the work: pendingQueue feeds the run loop, and retryQueue holds tasks that
 * found no connection. Removal by app id, or by name and app id, is applied to both queues, so a
 * removed task can't return through a retry merge. shutdown sets a flag read by the loop and
 * clears only the pending queue.
 */
package com.zendalia.net;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.utils.SyncQueue;

/**
 * Single worker running queued tasks. Tasks found offline are parked in a retry queue instead of
 * running, and mergeRetryQueue moves them back.
 */
class TaskQueueThread extends Thread {
    private Context context;
    private SyncQueue<AbstractNetTask> pendingQueue = new SyncQueue<>();
    private SyncQueue<AbstractNetTask> retryQueue = new SyncQueue<>();
    private boolean stopped;

    public TaskQueueThread(Context context) {
        this.context = context;
    }

    public void shutdown() {
        this.stopped = true;
        this.pendingQueue.clean();
    }

    public void enqueue(AbstractNetTask abstractNetTask) {
        this.pendingQueue.enQueue(abstractNetTask);
    }

    public void removeByAppId(String appId) {
        // Only null is skipped; an empty app id still removes tasks whose getAppID is empty.
        if (appId != null) {
            this.pendingQueue.removeByFilter(new TaskAppIdFilter(this, appId));
            this.retryQueue.removeByFilter(new TaskAppIdFilter(this, appId));
        }
    }

    public void removeByNameAndAppId(String name, String appId) {
        // An empty name or app id does nothing, so an updateold task with no manifest app id
        // removes nothing.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(appId)) {
            this.pendingQueue.removeByFilter(new TaskNameAppIdFilter(this, name, appId));
            this.retryQueue.removeByFilter(new TaskNameAppIdFilter(this, name, appId));
        }
    }

    public void mergeRetryQueue() {
        this.pendingQueue.mergeFrom(this.retryQueue);
    }

    @Override
    public void run() {
        while (!this.stopped) {
            AbstractNetTask abstractNetTask = this.pendingQueue.deQueue();
            // When deQueue returns null, the loop simply checks stopped again.
            if (abstractNetTask != null) {
                // without a connection the task is kept for a retry once connected
                if (!NetworkManager.isNetworkConnected(this.context)) {
                    this.retryQueue.enQueue(abstractNetTask);
                    continue;
                }
                // The worker thread takes the task's name while the task runs.
                setName(abstractNetTask.getName());
                abstractNetTask.execute();
            }
        }
    }
}
