/*
 * Queue filter that selects tasks whose getAppID equals the given id;
 * TaskQueueThread.removeByAppId applies it to both queues.
 */
package com.zendalia.net;

import com.zendalia.utils.SyncQueue;

class TaskAppIdFilter implements SyncQueue.IMatchFilter {
    final String appId;
    final TaskQueueThread queue;

    TaskAppIdFilter(TaskQueueThread taskQueueThread, String appId) {
        this.queue = taskQueueThread;
        this.appId = appId;
    }

    public boolean matches(AbstractNetTask abstractNetTask) {
        // appId is on the left, so a task returning null does not match.
        return this.appId.equals(abstractNetTask.getAppID());
    }

    @Override
    public boolean isMatch(Object obj) {
        return matches((AbstractNetTask) obj);
    }
}
