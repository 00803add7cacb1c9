/*
 * Runnable posted by ClickCallback: when run, it clicks the callback's ad through the callback's
 * ad control and reports to its listener.
 */
package com.zendalia.floating;

class ClickAdRunnable implements Runnable {
    final ClickCallback parent;

    ClickAdRunnable(ClickCallback clickCallback) {
        this.parent = clickCallback;
    }

    @Override
    public void run() {
        this.parent.adControl.clickAd(this.parent.ad, this.parent.listener);
    }
}
