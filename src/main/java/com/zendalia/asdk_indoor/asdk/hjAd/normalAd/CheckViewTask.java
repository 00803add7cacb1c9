/*
 * Lets ShowAdTask run the ad's blocking checkView on a separate thread.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

class CheckViewTask implements Runnable {
    final ShowAdTask showTask;
    CheckViewTask(ShowAdTask showAdTask) {
        this.showTask=showAdTask;
    }

    @Override
    public void run() {
        showTask.adNormal.checkView();
    }
}
