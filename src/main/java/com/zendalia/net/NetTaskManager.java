/*
 * Front end to a single TaskQueueThread that is started in the constructor. Tasks are queued in
 * arrival order. Before an updateold task is queued, earlier tasks with the same name and the
 * manifest app id are removed. notifyOnConnected moves tasks parked while offline back into the
 * run queue.
 */
package com.zendalia.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class NetTaskManager {
    private Context mContext;
    private TaskQueueThread mQueue;

    public NetTaskManager(Context context) {
        this.mContext = context;
        this.mQueue = new TaskQueueThread(this.mContext);
        this.mQueue.start();
    }

    private String getAppID() {
        ApplicationInfo applicationInfo;
        String appIdValue = "";
        try {
            applicationInfo = this.mContext.getPackageManager().getApplicationInfo(this.mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
            e.printStackTrace();
        }
        if (applicationInfo != null) {
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                Object appId = bundle.get("APP_MONITOR_APPID");
                if (appId != null) {
                    appIdValue = appId.toString();
                }
            }
        }
        // Returns an empty string when the package info, metadata or APP_MONITOR_APPID key is
        // missing; removeByNameAndAppId then removes nothing, because it needs a non-empty app id.
        return appIdValue;
    }

    public void addTask(AbstractNetTask abstractNetTask) {
        if (abstractNetTask.getLaunchMode() == AbstractNetTask.LaunchMode.updateold) {
            removeTaskByName(abstractNetTask.getName(), getAppID());
            this.mQueue.enqueue(abstractNetTask);
            return;
        }
        this.mQueue.enqueue(abstractNetTask);
    }

    public void cleanTask() {
        // Stops the worker loop and clears pending tasks; tasks parked for retry are kept.
        this.mQueue.shutdown();
    }

    public Context getContext() {
        return this.mContext;
    }

    public void notifyOnConnected() {
        this.mQueue.mergeRetryQueue();
    }

    public void removeTask(String appId) {
        this.mQueue.removeByAppId(appId);
    }

    public void removeTaskByName(String name, String appId) {
        this.mQueue.removeByNameAndAppId(name, appId);
    }
}
