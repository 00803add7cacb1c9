/*
 * Background body reached from FloatingAdListener: passes the outer manager's ad key, show count
 * and show limit to access$5900.
 */
package com.zendalia.floating;

class ReportTaskRunnable implements Runnable {
    final FloatingAdListener holder;

    ReportTaskRunnable(FloatingAdListener floatingAdListener) {
        this.holder = floatingAdListener;
    }

    @Override
    public void run() {
        FloatingAdManager.access$5900(this.holder.outer, this.holder.outer.adKey, this.holder.outer.showCount, this.holder.outer.showLimit);
    }
}
