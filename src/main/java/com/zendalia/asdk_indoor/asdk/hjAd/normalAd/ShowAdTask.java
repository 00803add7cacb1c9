/*
 * Display step posted by onAdReach: it shows the view, then starts checkView on a new thread
 * because checkView sleeps.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

class  ShowAdTask implements Runnable{
    final AbsHjAdNormal adNormal;
    ShowAdTask(AbsHjAdNormal adNormal) {
        this.adNormal=adNormal;
    }

    @Override
    public void run() {
        adNormal.getAdView().showAdView();
        new Thread(new CheckViewTask(this)).start();
    }
}
