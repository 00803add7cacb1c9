/*
 * Splash countdown that ticks once a second while the ad is not dismissed, lowering showAdTime and
 * redrawing the view. Starting from 3, the ticks give 2, 1, 0, then -1. The -1 tick closes with
 * reason 0 about 4 seconds in and restores the value captured at construction.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

class CountDownTask implements Runnable {
    final HjSplashAd splashAd;
    long initialShowTime=0;
    CountDownTask(HjSplashAd splashAd) {
        this.splashAd=splashAd;
        initialShowTime=splashAd.showAdTime;
    }

    @Override
    public void run() {
        if (!splashAd.isDismiss) {
            splashAd.showAdTime--;
            if (splashAd.showAdTime < 0) {
                splashAd.closeView(0);
                splashAd.showAdTime = initialShowTime;
            } else {
                splashAd.getAdView().innerView.getView().invalidate();
                HjUIUtils.postDelayed(this, 1000);
            }
        }
    }
}
