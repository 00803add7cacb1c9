/*
 * Sends the activity's saved extras for its package through ResponseUtil, then finishes the splash
 * activity.
 */
package cn.dradaria.sdk.activity;

import cn.dradaria.sdk.util.ResponseUtil;

class SplashFinishTask implements Runnable {
    final SplashActivity activity;
    SplashFinishTask(SplashActivity activity) {
        this.activity=activity;
    }
    public void run() {
        ResponseUtil.sendBundleResponse(activity.packageName, activity.extras);
        activity.finish();
    }
}
