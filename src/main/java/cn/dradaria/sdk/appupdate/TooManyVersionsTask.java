/*
 * Logs on the main thread that checkVersionUpdate turned a request away because a check was
 * already running.
 */
package cn.dradaria.sdk.appupdate;

import cn.dradaria.sdk.util.Logger2;

class TooManyVersionsTask implements Runnable {
    final AppUpdateManager owner;


    TooManyVersionsTask(AppUpdateManager apkUpdateManager) {
        owner = apkUpdateManager;
    }

    @Override
    public void run() {
        Logger2.error("AppUpdateManager", "checkVersionUpdate->太多版本检测");
    }
}
