/*
 * Queue filter that matches tasks by both name and app id; it is used when an updateold task
 * replaces earlier ones.
 */
package com.zendalia.net;

import android.text.TextUtils;

import com.zendalia.utils.SyncQueue;

class TaskNameAppIdFilter implements SyncQueue.IMatchFilter {
    final String appId;
    final TaskQueueThread queue;
    final String name;

    TaskNameAppIdFilter(TaskQueueThread taskQueueThread, String name, String appId) {
        this.queue = taskQueueThread;
        this.name = name;
        this.appId = appId;
    }

    public boolean matches(AbstractNetTask abstractNetTask) {
        // TextUtils.equals treats two nulls as equal; the caller only builds this filter with
        // non-empty values.
        return TextUtils.equals(this.name, abstractNetTask.getName()) && TextUtils.equals(this.appId, abstractNetTask.getAppID());
    }

    @Override
    public boolean isMatch(Object obj) {
        return matches((AbstractNetTask) obj);
    }
}
