/*
 * Carries the network type from ClickCallback's success path into the outer data store's
 * performClick, along with the ad, listener, task manager and package name.
 */
package com.zendalia.floating;

class NetworkClickRunnable implements Runnable {
    final ClickCallback parent;
    final int networkType;

    NetworkClickRunnable(ClickCallback clickCallback, int i) {
        this.parent = clickCallback;
        this.networkType = i;
    }

    @Override
    public void run() {
        this.parent.holder.outer.dataStore.performClick(this.parent.ad, this.networkType, this.parent.listener, this.parent.holder.outer.netTaskManager, this.parent.holder.packageName);
    }
}
