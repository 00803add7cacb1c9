/*
 * Posted by ClickCallback when a success reply can't be parsed; it clicks the ad with the fallback
 * URL already set.
 */
package com.zendalia.floating;

class FallbackClickRunnable implements Runnable {
    final ClickCallback parent;

    FallbackClickRunnable(ClickCallback clickCallback) {
        this.parent = clickCallback;
    }

    @Override
    public void run() {
        this.parent.adControl.clickAd(this.parent.ad, this.parent.listener);
    }
}
